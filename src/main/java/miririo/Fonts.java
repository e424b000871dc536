package miririo;

import javax.microedition.lcdui.Font;

public class Fonts {

    public static final Font menuFont = MenuCanvas.boldFont;
}
