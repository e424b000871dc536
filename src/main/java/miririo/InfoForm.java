/*
 * Shows a one-item form whose text is picked by a result code, and whose back command opens
 * another screen picked by the same code. The constructor and setResult store the user name,
 * score, level and code, then call refreshMessage to rebuild the text. Codes 1, 0 and several
 * negatives each have a fixed message, and every other code shows the game's info text.
 */
package miririo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class InfoForm extends Form implements CommandListener
{
	MiririoMIDlet midlet;
	int score;
	String username;
   int resultCode;
   int level;
	
	Command backCommand;
	
   public InfoForm(MiririoMIDlet sm, String xusername, int xscore, int xlevel, 
                   int xresultCode) {
      super("Bilgi Ekrani");
		// for confirmation of saving and creating register.

      try{
			midlet = sm;
			username = xusername;
			score = xscore; //score at the end
         resultCode = xresultCode;
			level = xlevel;
			// Called only after all fields are set, because the message it appends reads
			// resultCode and username.
			refreshMessage();

         backCommand = new Command("GERI", Command.BACK,  2);
         addCommand(backCommand);
         setCommandListener(this);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	public void commandAction(Command c, Displayable d) {
		if(c == backCommand){
			
         // Each code leads to one target: an options screen with a mode number, the registration
         // form, the transfer form, or resuming the game.
         if(resultCode == 1)
            midlet.showOptions(1, score, level);
         else if (resultCode == 2)
            midlet.showOptions(0, score, level);
         else if (resultCode > 2) {
            // Codes above 2 are shifted down by 2 to give the options mode, so 5 opens mode 3. The
            // field keeps the shifted value.
            resultCode -= 2;
            midlet.showOptions(resultCode, score, level);
         }
         else if (resultCode == -1){
            midlet.showOptions(0, score, level);
         }
         else if (resultCode == -2 || resultCode == -3
                  || resultCode == 0) {
            midlet.showRegistrationForm();
         }
         else if (resultCode == -4){
				midlet.continueGame();
			}
         else if (resultCode == -5 || resultCode == -6){
            midlet.showTransferForm();
			} 			
			else if (resultCode == -7){
            midlet.showOptions(1, score, level);
			} 			
         else if (resultCode <= -8){
				// from -8 downwards we go to an option screen.
				resultCode += 10;
            midlet.showOptions(resultCode, score, level);
			} 			
		}
	}
	
   /**
    * Lets the same form be reused with new values instead of building a new one.
    */
   public void setResult(String xusername, int xscore, int xlevel,
                         int xresultCode){
		username = xusername;
				score = xscore;
		resultCode = xresultCode;
		level = xlevel;
		refreshMessage();
	}
	
	public void refreshMessage(){
      // Removes the old message first, so the form holds only one item and repeated calls don't
      // stack messages.
      if(size()>0) delete(0);

      if(resultCode == 1){
         append("" + username + " kullanici adi ile skorunuz kaydedilmistir.");
      } else if(resultCode == 0){
         append("" + username + " kullanici adi mevcuttur." +
                                "Baska bir ad seciniz.");
      } else if(resultCode == -1){
			append("Oyun durumunuz kaydedildi.");	
      } else if((resultCode == -2) ||
                (resultCode == -5)){
			append("Bilgilerizi tam giriniz.");	
      } else if((resultCode == -3) ||
                (resultCode == -6)) {
				append("Telefon numaranizi 10 haneli olarak giriniz. " +
                     "Ornegin 5550000000");	
      } else if(resultCode == -7){
				append("Isteginiz isleme alindi.");	
      } else if(resultCode <= -8){
				append("Network hatasi. Daha sonra tekrar deneyiniz.");
			} else{
            // Every code not matched above, such as 2 or higher, falls through to this info text.
            append("Copyright 2004 Kuzey Oyun." +
                   " Tum haklari saklidir.\n" +
                   "Kahramanimiz Miririo Sedat, Sabayata olan aski ve " +
                   "darbukasiyla Sulukuleyi kasip kavurmaktadir." +
                   " Ote yandan, komsularin ve civardaki k\u00f6peklerin nefretini" +
                   " toplamaktadir. Amacin, sehvet seviyen azalmadan Sabayatin" +
                   " attigi objeleri toplayip puan kazanmak. Komsularin attigi" +
                   " objelere hedef olursan sehvet seviyen azalmakta. Bu " +
                   "arada mahallenin k\u00f6peklerine de dikkat etmelisin." +
                   " Agaca tirmanarak onlardan kacabilirsin." +
                   " Saga hareket etmek icin 6, sola hareket etmek icin 4" +
                   " tusunu kullan. Ziplamak icin 5 e basman gerekir.");
			}
	}
}
