/*
 * Shows a fixed waiting message and, when dispatch is called, forwards the stored label, score and
 * level to the midlet request chosen by the action code.
 */
package miririo;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public class WaitScreen extends FullCanvas {

    MiririoMIDlet midlet;
    String label = null;
    int action, level, score;

    public WaitScreen(MiririoMIDlet midlet, int action, String label, int score, int level) {
	try{
            this.midlet = midlet;
	    this.action = action;
	    this.label = label;
	    this.score = score;
	    this.level = level;
        }catch(Exception ex){
        }
    }

    protected void paint(Graphics g){
	    g.setColor(0x000000);
	    // Clears the whole 176 by 208 area before drawing the text.
	    g.fillRect(0, 0, 176, 208);
	    g.setColor(0x66FF00);
	    g.setFont(MenuCanvas.boldFont);
	    g.drawString("A be bekle be yavv!", 64, 64,
		    Graphics.HCENTER | Graphics.TOP);
    }

    public void dispatch(){
	    if(action == 100){
		    midlet.sendLoginRequest(label, score, level);
	    }else if(action == 200){
		    midlet.sendUpdateRequest(label, score, level);
	    }else if(action == 300){
		    midlet.sendBonusRequest(label, score, level);
	    }else{
		    // Any other code goes to the server choice screen, which also receives the action
		    // itself.
		    midlet.showServerChoices(label, action, score, level);
	    }
    }
}
