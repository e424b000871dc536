package miririo;

import javax.microedition.lcdui.Font;

public class Fonts {

    public static final Font menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
}
