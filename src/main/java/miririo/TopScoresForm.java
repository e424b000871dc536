/*
 * Shows the score entries as a numbered Form list and, on GERI, returns to the options screen with
 * the menu, score and level it was given.
 */
package miririo;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;

public class TopScoresForm extends Form implements CommandListener {

  MiririoMIDlet midlet;
  Vector scores;
  Command backCommand;
  int menu;
  int score;
  int level;
  public Font plainFont=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  public Font boldFont=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

  public TopScoresForm(MiririoMIDlet midlet, Vector scores, int menu, int score, int level) {
    super("Top Skorlar");
    this.midlet = midlet;
    this.scores = scores;
    this.menu=menu;
    this.score=score;
    this.level=level;
    buildList();
    backCommand = new Command("GERI",Command.BACK, 2);   
    this.addCommand(backCommand);   
    this.setCommandListener(this);
  }
  
  public void commandAction(Command c, Displayable s){
    if (c == backCommand)
	  midlet.showOptions(menu,score,level);
  }

	protected void buildList() {
		this.append("TOP Skorlar\n-----------------\n");
		for (int i=0 ; i<scores.size() ; i++) {
			String ntp=(String)scores.elementAt(i);
			// Each entry is split at its first colon and the parts joined by a space: "ali:120" at
			// index 0 becomes "1. ali 120". An entry without a colon makes substring(0, -1) throw.
			this.append(""+(i+1)+". "+ntp.substring(0,ntp.indexOf(":"))+" "+ntp.substring(ntp.indexOf(":")+1)+" \n");
		}
		this.append("-----------------");
	}
}
