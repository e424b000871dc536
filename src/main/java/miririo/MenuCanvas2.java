/*
 * Draws a full-screen text menu in one of three layouts and turns key presses into calls on the
 * MIDlet. Layout 0 has six items including loading a game, layout 1 has six including score
 * registration, and layout 2 has seven including continue and save. keyPressed moves cursor within
 * menuSizes[menu] or runs the selected item. paint redraws the items, the cursor icon and an OK
 * box, and the sound item flips the MIDlet's shared soundOn flag.
 */
package miririo;

import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MenuCanvas2 extends FullCanvas {

	MiririoMIDlet midlet;
	private int menu;
	private int score;
	private int level;
	/**
	 * Item count per menu value, used to wrap the cursor; a menu outside 0-2 makes this lookup
	 * throw.
	 */
	private int[] menuSizes={6,6,7};
	private int cursor;

	public MenuCanvas2(MiririoMIDlet midlet, int menu, int score, int level){
		try {
			this.midlet=midlet;
			this.menu=menu;
			this.score=score;
			this.level=level;
		} catch (Exception e) {
		}
	}

	/**
	 * Swaps the layout and the score and level passed on to later screens; cursor keeps its old
	 * value.
	 */
	public void setMenu(int menu, int score, int level){
		this.menu=menu;
		this.score=score;
		this.level=level;
		repaint();
	}

	protected void keyPressed(int keyCode) {
		// -7 is FullCanvas's right soft key code (KEY_SOFTKEY2), under the TAMAM box, so it acts
		// like FIRE.
		if (keyCode == -7 || getGameAction(keyCode)==Canvas.FIRE) {
			if (menu==0) {
				if (cursor==0) {
	        			midlet.showGame(0, 20);                				
				} else if (cursor==1) {
	        			midlet.loadGame();
				} else if (cursor==2) {
					midlet.showMessage("command=top10&game=MIRIRIO", menu, score, level);
				} else if (cursor==3) {
        				// Any soundOn other than 0 becomes 0 and 0 becomes 1; repaint refreshes
        				// the sound label.
        				if (midlet.soundOn==0) midlet.soundOn=1;
        				else midlet.soundOn=0;
        				repaint();
				} else if (cursor==4) {
	        			midlet.showResult(menu,score,level);
				} else if (cursor==5) {
         				MiririoMIDlet.quit();
				}
			} else if (menu==1) {
				if (cursor==0) {
	        			midlet.showGame(0, 20);                				
				} else if (cursor==1) {
					midlet.showRegistration(score, level);
				} else if (cursor==2) {
					midlet.showMessage("command=top10&game=MIRIRIO", menu, score, level);
				} else if (cursor==3) {
        				if (midlet.soundOn==0) midlet.soundOn=1;
        				else midlet.soundOn=0;
        				repaint();
				} else if (cursor==4) {
	        			midlet.showResult(menu,score,level);
				} else if (cursor==5) {
	        			MiririoMIDlet.quit();
				}
			} else if (menu==2) {
				// Menu 2 inserts save at index 2, so top scores, sound, help and quit sit one
				// index later than in menus 0 and 1.
				if (cursor==0) {
	        			midlet.showGame(0, 20);   						
				} else if (cursor==1) {
					midlet.continueGame();
				} else if (cursor==2) {
					midlet.saveGameScore(score, level);
				} else if (cursor==3) {
					midlet.showMessage("command=top10&game=MIRIRIO", menu, score, level);
				} else if (cursor==4) {
        				if (midlet.soundOn==0) midlet.soundOn=1;
        				else midlet.soundOn=0;
        				repaint();
				} else if (cursor==5) {
	        			midlet.showResult(menu,score,level);
				} else if (cursor==6) {
    	     				MiririoMIDlet.quit();
				}
			}	
		} else if (getGameAction(keyCode)==Canvas.DOWN) {
			// Down and up wrap: in a six-item menu, down from 5 gives 0 and up from 0 gives 5.
			cursor++;
			if (cursor==menuSizes[menu]) cursor=0;
			repaint();		
		} else if (getGameAction(keyCode)==Canvas.UP) {
			cursor--;
			if (cursor<0) cursor=menuSizes[menu]-1;
			repaint();		
		}
	}

	protected void paint(Graphics g) {
		DirectUtils.getDirectGraphics(g);	   	
		g.setColor(0x000000);
		g.fillRect(0,0,128,128);
		g.setColor(0xEECBC1);
		g.setFont(MenuCanvas.boldFont);

		if (menu==0) {
			// Rows are 15 pixels apart from y 10, and the icon at 7+cursor*15 sits three pixels
			// above its row: cursor 2 is drawn at 37 beside the row at 40.
			g.drawString("Yeni Oyun", 25, 10, Graphics.TOP|Graphics.LEFT);		
			g.drawString("Oyunu Y\u00fckle", 25, 25, Graphics.TOP|Graphics.LEFT);		
			g.drawString("En Iyiler Listesi", 25, 40, Graphics.TOP|Graphics.LEFT);		
			// The sound row names the action a press would take: soundOn 0 shows the switch-on
			// label.
			if (midlet.soundOn==0) g.drawString("Sesi A\u00e7", 25, 55, Graphics.TOP|Graphics.LEFT);		
			else g.drawString("Sesi Kapat", 25, 55, Graphics.TOP|Graphics.LEFT);		
			g.drawString("Yardim", 25, 70, Graphics.TOP|Graphics.LEFT);		
			g.drawString("Cikis", 25, 85, Graphics.TOP|Graphics.LEFT);		
	    		g.drawImage(midlet.icon, 10, 7+cursor*15, Graphics.TOP|Graphics.LEFT);
			g.setClip(0,0,176,208);
		} else if (menu==1) {
			g.drawString("Yeni Oyun", 25, 10, Graphics.TOP|Graphics.LEFT);		
			g.drawString("Skor G\u00f6nder", 25, 25, Graphics.TOP|Graphics.LEFT);		
			g.drawString("En Iyiler Listesi", 25, 40, Graphics.TOP|Graphics.LEFT);		
			if (midlet.soundOn==0) g.drawString("Sesi A\u00e7", 25, 55, Graphics.TOP|Graphics.LEFT);		
			else g.drawString("Sesi Kapat", 25, 55, Graphics.TOP|Graphics.LEFT);		
			g.drawString("Yardim", 25, 70, Graphics.TOP|Graphics.LEFT);		
			g.drawString("Cikis", 25, 85, Graphics.TOP|Graphics.LEFT);		
	    		g.drawImage(midlet.icon, 10, 7+cursor*15, Graphics.TOP|Graphics.LEFT);
        	} else if (menu==2) {
			g.drawString("Yeni Oyun", 25, 10, Graphics.TOP|Graphics.LEFT);		
			g.drawString("Oyuna Devam", 25, 25, Graphics.TOP|Graphics.LEFT);		
			g.drawString("Oyunu Kaydet", 25, 40, Graphics.TOP|Graphics.LEFT);
			g.drawString("En Iyiler Listesi", 25, 55, Graphics.TOP|Graphics.LEFT);		
			if (midlet.soundOn==0) g.drawString("Sesi A\u00e7", 25, 70, Graphics.TOP|Graphics.LEFT);		
			else g.drawString("Sesi Kapat", 25, 70, Graphics.TOP|Graphics.LEFT);		
			g.drawString("Yardim", 25, 85, Graphics.TOP|Graphics.LEFT);		
			g.drawString("Cikis", 25, 100, Graphics.TOP|Graphics.LEFT);		
	    		g.drawImage(midlet.icon, 10, 7+cursor*15, Graphics.TOP|Graphics.LEFT);
               	}

		g.setColor(0xEECBC1);
		// The OK box spans x 84-126 and y 110-125, and its label is anchored bottom-right at (122,
		// 122) inside it.
		g.fillRoundRect(84, 110, 42, 15, 8, 8);
		g.setColor(0x000000);
		g.drawString("TAMAM", 122, 122, Graphics.RIGHT|Graphics.BOTTOM);
	}
}
