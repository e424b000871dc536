/*
 * Collects a nickname of at most six characters and reports back to the MIDlet. Registering with a
 * name that has no non-space characters shows result code -4, any other name goes on to
 * showNotice, and exit returns to options menu 1. The form can be reused, with buildForm
 * refreshing the score and level carried through.
 */
package miririo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class RegistrationForm extends Form implements CommandListener {

    private TextField nicknameField;
    private Command exitCommand, registerCommand;
    MiririoMIDlet midlet;
    int score, level;

    public RegistrationForm(MiririoMIDlet midlet, int score, int level) {
        super("Kayit Sayfasi");
        try {
            this.midlet = midlet;
            buildForm(score, level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void buildForm(int score, int level) {
        this.score = score;
        this.level = level;
        // Items and commands are added only while the form is empty, so calling buildForm again on
        // a reused form updates score and level without adding a second field.
        if (size() == 0) {
            nicknameField = new TextField("Kullanici Adi:", null, 6, TextField.ANY);
            append(nicknameField);
            exitCommand = new Command("CIKIS", Command.BACK, 2);
            addCommand(exitCommand);
            registerCommand = new Command("KAYIT", Command.SCREEN, 1);
            addCommand(registerCommand);
            setCommandListener(this);
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == registerCommand) {
            String nickname = nicknameField.getString();
            if (nickname != null) {
                nickname = nickname.trim();
                String temp = "";
                // Every space is dropped, not only those at the ends, so " a b " becomes "ab".
                for (int i = 0; i < nickname.length(); i++) {
                    if (nickname.charAt(i) != ' ') {
                        temp += nickname.charAt(i);
                    }
                }
                nickname = temp;
            }
            System.out.println("nickname");
            // An entry of only spaces becomes "" here; showResult(-4) then reaches InfoForm as
            // code -2.
            if (nickname.equals("")) {
                midlet.showResult(-4, score, level);
            } else {
                midlet.showNotice(nickname, score, level);
            }
        } else if (c == exitCommand) {
            midlet.showOptions(1, score, level);
        }
    }
}
