// Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: the one drawing
// call the game makes, an image drawn with a manipulation such as a horizontal flip.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

    int FLIP_HORIZONTAL = 8192;

    void drawImage(Image image, int x, int y, int anchor, int manipulation);
}
