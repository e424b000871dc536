package miririo;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas extends FullCanvas {

    private MiririoMIDlet midlet;
    private int score, menu, level;
    private Image logoImage;
    public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public MenuCanvas(MiririoMIDlet midlet, int menu, int score, int level) {
        try {
            this.midlet = midlet;
            this.menu = menu;
            this.score = score;
            this.level = level;
            // If the image fails to load, the exception is only printed and logoImage stays null
            // for paint.
            logoImage = Image.createImage("/images/logo.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0x0);
        g.fillRect(0, 0, 176, 208);
        g.setFont(boldFont);
        g.drawImage(logoImage, 64, 10, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0xEECBC1);
        // The two light rounded boxes sit behind the labels drawn below: text bottom-anchored at y
        // 120 falls inside boxes spanning y 107 to 124.
        g.fillRoundRect(2, 107, 68, 17, 8, 8);
        g.fillRoundRect(96, 107, 30, 17, 8, 8);
        g.setFont(plainFont);
        g.setColor(0xffffff);
        g.drawString("(c)EXAMPLE GAMES", 64, 92, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0x0);
        g.setFont(boldFont);
        g.drawString("CIKIS", 124, 120, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawString("SECENEKLER", 4, 120, Graphics.BOTTOM | Graphics.LEFT);
    }

    public void keyPressed(int keyCode) {
        if (keyCode == -6) //sol soft tuşa basınca...
        {
            // Dropping the logo reference before leaving lets it be collected, since showSplash
            // builds a fresh canvas each time.
            logoImage = null;
            midlet.showOptions(menu, score, level);
        } else if (keyCode == -7) {
            MiririoMIDlet.quit(); //sağ soft tuşa basınca...
        }
    }
}
