/*
 * Asks for a phone number, checks it and passes it with data to the MIDlet, reporting empty or
 * malformed input as result codes -7 and -8.
 */
package miririo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class TransferForm extends Form implements CommandListener {
  
 private TextField phoneField;
 private Command exitCommand;
 private Command sendCommand;
 MiririoMIDlet midlet;
 int score;
 int level;
 String data;

	public TransferForm(MiririoMIDlet midlet, String data, int score, int level) {
		super("Transfer Sayfasi");		
		try {
			this.midlet=midlet;
			init(data, score, level);
		} catch (Exception ex) {        
			ex.printStackTrace();
		}
	}

	public void init(String data, int score, int level) {
		this.score=score;
		this.level=level;
		this.data=data;

		// Widgets are added only while the form is empty, so calling init again to reuse the form
		// updates data, score and level without duplicating the field or commands.
		if (this.size() == 0) {
			phoneField = new TextField("G\u00f6nderim yapacaginiz kisinin telefon numarasini giriniz (ornek:5321234567):", null, 10, TextField.NUMERIC);
			this.append(phoneField);
			exitCommand = new Command("CIKIS",Command.BACK, 2);
			this.addCommand(exitCommand);   
			sendCommand = new Command("GONDER",Command.SCREEN, 1);   
			this.addCommand(sendCommand);   
			this.setCommandListener(this);
		}
	}

  public void commandAction(Command c, Displayable s){
		if (c == sendCommand) {
			String phoneNumber=phoneField.getString().trim();
			String validNumber="";
                		
			if (phoneNumber!=null) {
				for (int i=0 ; i<phoneNumber.length() ; i++) {
					if (phoneNumber.charAt(i) != ' ') {
						validNumber+=phoneNumber.charAt(i);
					}
				}
			}
			// Empty input reports -7. Otherwise the number must have at least 10 digits and start
			// with 5, and the field's 10-character limit makes that exactly 10. A number such as
			// 5321234567 goes on as "number;data", and anything else reports -8.
			if (validNumber.equals("")) {
				midlet.showResult(-7, score, level);
			} else { 
				if (validNumber.length() >= 10 && validNumber.startsWith("5")) {
					midlet.showWarning(validNumber+";"+data,score,level);
				} else {
					midlet.showResult(-8, score, level);
				}
			}
		} else if (c == exitCommand) {
			// Exit goes to showOptions with menu 1, keeping score and level.
			midlet.showOptions(1, score, level);
		}
	}
}
