/*
 * Gates the game behind an unlock code and starts it through super.startApp() only once the stored
 * status reads true or a typed code passes checkUnlockCode. The status and a generated lock code
 * live in two record stores, each written as record 1; the status is true, Connect or NotConnect.
 * When no usable status is stored, a lock code is built from a fixed prefix plus three millisecond
 * digits and stored, and a welcome form offers to connect. proccessMsg takes a reply string and
 * moves the status and form on; the code entry form appears once the status is Connect. Once
 * unlocked, commandAction ignores every command.
 */
package miririo;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class lock_gprs extends MiririoMIDlet implements CommandListener{
    public static Display m_display;
    private Form fmMain;
    private Command cmdExit, cmdUnlock;
    private Command cmdConnect;
    private TextField tfUnlockKey;

    private static final String CONST_LOCKID = "423";
    private static final String CONST_APPNAME = "Miririo Sedat";
    private static final String CONST_SERVICE_NUMBER = "0000";

    /**
     * Lock code kept in the lock-code store and passed to connect; checkUnlockCode derives the
     * expected unlock code from it.
     */
    private static String lockCode;
    private static String generatedLockCode;
    private static String unlockCode;
    private static String rms_isUnlock = "rms_isUnlock";
    private static String rms_lockCode = "rms_lockCode";
    private RecordStore rs;

    private boolean unlock = false;

    private int digit;

    private void initScreen(){
        m_display = Display.getDisplay(this);
        fmMain = new Form(" ORNEK MAGAZA ");
        cmdExit = new Command("CIKIS", Command.EXIT, 0);
        fmMain.addCommand(cmdExit);
        fmMain.setCommandListener(this);
        m_display.setCurrent(fmMain);
    }

    /**
     * Splits the code into a prefix and its last three digits a, b and c. It writes c, then each
     * prefix digit plus the tail digit aligned from the right, modulo 10, then the tail, and
     * finally replaces the last digit with the digit sum modulo 10. Example: 423517 gives prefix
     * 423 and tail 517, so 7, 9, 3, 0 and 517 form 7930517; the digits of 793051 sum to 25, giving
     * 7930515.
     */
    private String convertCode(String lockcode){
        String unlockCode = "";
        int a,b,c;
        try{
            String s = lockcode.substring(0,lockcode.length() - 3);
            String s1 = lockcode.substring(lockcode.length() - 3);
            c = Integer.parseInt(s1.substring(s1.length() - 1));
            b = Integer.parseInt(s1.substring(s1.length() - 2,s1.length() - 1));
            a = Integer.parseInt(s1.substring(s1.length() - 3,s1.length() - 2));
            int x,y,z;
            if(s.length() == 1){
                x = (c + Integer.parseInt(s))%10;
                unlockCode = unlockCode + c + x + "" + s1;
            }else if(s.length() == 2){
                int m = Integer.parseInt(s.substring(0, 1));
                int n = Integer.parseInt(s.substring(1));
                x = (m + b)%10;
                y = (n + c)%10;
                unlockCode = unlockCode + c + x + y + s1;
            }else if(s.length() == 3){
                int m = Integer.parseInt(s.substring(0, 1));
                int n = Integer.parseInt(s.substring(1, 2));
                int p = Integer.parseInt(s.substring(2));
                x = (m + a)%10;
                y = (n + b)%10;
                z = (p + c)%10;
                unlockCode = unlockCode + c + x + y + z + s1;
            }
            // replace the last digit with a checksum of the others
            unlockCode = unlockCode.substring(0, unlockCode.length() - 1);
            int d = 0;
            for(int i = 0; i < unlockCode.length(); i++){
                d += Integer.parseInt("" + unlockCode.charAt(i));
            }
            unlockCode  = unlockCode + d % 10;
        }catch(Exception e){
        }
        return unlockCode;
    }

    /**
     * Accepts the typed code when it equals (lockCode × 10421 + 1) modulo 10 to the power of the
     * lock-code length; for a toy lock code 12 that is 125053 mod 100, which is 53. Empty,
     * non-numeric or out-of-int-range input throws and yields false, and leading zeros are dropped
     * by parseInt.
     */
    private boolean checkUnlockCode(String userCode){
        try{
            int code = Integer.parseInt(userCode);
            String defaultCode = lockCode;
            int a = defaultCode.length();
            int b = 1;
            for(int i = 0;i < a; i++) b = b*10;
            if((((Long.parseLong(defaultCode)*(Long.parseLong("10421"))) + Long.parseLong("1"))%b) == code) return true;
            else return false;
        }catch(Exception ex){
            return false;
        }
    }

    private void proccess(){
        try{
            // An empty status store on first launch reads as an empty string, which takes the
            // new-lock-code path below.
            openRecStore(rms_isUnlock);
            String s = readRecord();
            if(s.equals("true")){
                unlock = true;
                super.startApp();
            }else{
                initScreen();
                openRecStore(rms_lockCode);
                lockCode = readRecord();
                if(s.equals("Connect") && lockCode.length() > 0){
                    buildScreen(false);
                }else{
                    try{
                        openRecStore(rms_isUnlock);
                        writeRecord("NotConnect");
                    }catch(Exception ex){
                    }
                    // Prefix 423 plus three time digits gives a six-digit input, so convertCode
                    // takes its three-digit-prefix branch and returns seven digits.
                    String req = CONST_LOCKID + getMilliSecond(3);
                    lockCode = convertCode(req);
                    try{
                        openRecStore(rms_lockCode);
                        writeRecord(lockCode);
                    }catch(Exception ex){
                    }
                    // Clears any items already on the form before adding the welcome text.
                    while(fmMain.size()>0){
                        fmMain.delete(0);
                    }
                    fmMain.append(CONST_APPNAME);
                    cmdConnect = new Command("DEVAM", Command.SCREEN, 1);
                    fmMain.append("Hosgeldiniz.");
                    fmMain.append("\nOyununuz, Ornek Magaza Koruma Sistemi ile korunmaktadir. Satin almak icin lutfen DEVAM a tiklayin.");
                    fmMain.append("\nDetayli bilgi: www.ornekmagaza.example");
                    fmMain.addCommand(cmdExit);
                    fmMain.addCommand(cmdConnect);
                }
            }
        }catch (Exception exception){
            System.out.println(exception.getMessage());
        }
    }

    /**
     * A time ending in 123456 with numDigit 3 gives "456".
     */
    private String getMilliSecond(int numDigit){
        String millisecond = "";
        millisecond = Long.toString(new Date().getTime());
        millisecond = millisecond.substring(millisecond.length() - numDigit);
        return millisecond;
    }

    private void buildConnectingScreen(){
        while(fmMain.size()>0){
            fmMain.delete(0);
        }
        fmMain.append(CONST_APPNAME);
        fmMain.append("\nOyununuzun kurulum islemleri gerceklestiriliyor.\n");
        fmMain.append("\nLutfen bekleyin...");
    }

    /**
     * wrongKey changes only the message and the unlock command label. Each removal sits in its own
     * try so that one failing does not skip the rest.
     */
    private void buildScreen(boolean wrongKey){
        while(fmMain.size()>0){
            fmMain.delete(0);
        }
        try{
            fmMain.removeCommand(cmdUnlock);
        }catch(Exception ex){
        }
        try{
            fmMain.removeCommand(cmdConnect);
        }catch(Exception ex){
        }
        try{
            fmMain.removeCommand(cmdExit);
        }catch(Exception ex){
        }
        if(wrongKey){
            fmMain.append("Hatali Sifre!\nLutfen tekrar deneyin.\n");
            cmdUnlock = new Command("Tekrar dene", Command.SCREEN, 0);
        }else{
            fmMain.append("Sifreniz, oyunun ucretlendirilecegi SMS ile size ulastirilacaktir. Lutfen sifrenizi girerek islemlerinizi tamamlayin.");
            cmdUnlock = new Command("Devam", Command.SCREEN, 0);
        }
        // Numeric field of at most 10 characters, read by commandAction when the unlock command
        // fires.
        tfUnlockKey = new TextField("Sifre : ", "", 10, TextField.NUMERIC);
        fmMain.append(tfUnlockKey);
        cmdConnect = new Command("Yeni sifre al", Command.SCREEN, 1);
        cmdExit = new Command("CIKIS", Command.SCREEN, 2);
        fmMain.addCommand(cmdUnlock);
        fmMain.addCommand(cmdConnect);
        fmMain.addCommand(cmdExit);
    }

    private void buildScreenFinal(){
        while(fmMain.size()>0){
            fmMain.delete(0);
        }
        try{
            fmMain.removeCommand(cmdUnlock);
        }catch(Exception ex){
        }
        try{
            fmMain.removeCommand(cmdConnect);
        }catch(Exception ex){
        }
        try{
            fmMain.removeCommand(cmdExit);
        }catch(Exception ex){
        }
        fmMain.append("Oyununuzun kurulum islemi basariyla tamamlandi. Baslamak icin lutfen bu sayfadan cikip uygulamayi tekrar baslatin.");
        cmdExit = new Command("CIKIS", Command.SCREEN, 2);
        fmMain.addCommand(cmdExit);
    }

    /**
     * false stores Connect, so the next launch goes straight to code entry with the stored lock
     * code.
     */
    public void proccessMsg(String msg){
        if(msg.equals("true")){
            try{
                openRecStore(rms_isUnlock);
                writeRecord("true");
            }catch(Exception ex){
            }
            try{
                buildScreenFinal();
            }catch(Exception ex){
            }
        }else if(msg.equals("false")){
            try{
                openRecStore(rms_isUnlock);
                writeRecord("Connect");
            }catch(Exception ex){
            }
            buildScreen(false);
        }else{
            try{
                openRecStore(rms_isUnlock);
                writeRecord("NotConnect");
            }catch(Exception ex){
            }
            errorScreen();
        }
    }

    public void startApp() {
        proccess();
    }

    public void pauseApp() {
        try{
            super.pauseApp();
        }catch(Exception ex){
        }
    }

    public void destroyApp(boolean uncond) {
        try{
            super.destroyApp(uncond);
        }catch(Exception ex){
        }
    }

    public void exitMidlet(){
        destroyApp(true);
        notifyDestroyed();
    }

    public void commandAction(Command command, Displayable displayable) {
        if(unlock) return;
        // Commands are compared by identity, so these fields must hold the instances currently on
        // the form, which the build methods replace.
        if(command == cmdExit){
            exitMidlet();
        }else if (command == cmdUnlock) {
            unlockCode = tfUnlockKey.getString();
            if (checkUnlockCode(unlockCode)) {
                try{
                    // The status is stored as true before starting, so later launches start the
                    // game without asking again.
                    openRecStore(rms_isUnlock);
                    writeRecord("true");
                }catch(Exception ex){
                }
                unlock = true;
                try{
                    super.startApp();
                }catch(Exception ex){
                }
            } else {
                buildScreen(true);
            }
        }else if (command == cmdConnect){
            buildConnectingScreen();
            new connect(this, lockCode);
        }
    }

    public void errorScreen(){
        while(fmMain.size()>0){
            fmMain.delete(0);
        }
        fmMain.append(CONST_APPNAME);
        fmMain.append("\nBaglanti Hatasi!\n");
        fmMain.append("\nGPRS baglanti ve ayarlarinizi kontrol ederek tekrar deneyin.");
        try{
            fmMain.removeCommand(cmdConnect);
        }catch(Exception ex){
        }
        // Replaces the previous connect command with a retry command, which commandAction treats
        // the same way.
        cmdConnect = new Command("Tekrar dene", Command.SCREEN, 1);
        fmMain.addCommand(cmdConnect);
    }

    private void openRecStore(String storename){
        try {
            // Creates the store if it is missing; on failure rs keeps its previous value.
            rs = RecordStore.openRecordStore(storename, true);
        }catch (Exception ex) {
        }
    }

    private boolean writeRecord(String key) throws Exception{
        boolean result = true;
        String s = key;
        byte r[] = s.getBytes();
        // Overwrites record 1 once it exists, keeping one value per store, then closes the store,
        // so each write needs its own openRecStore first.
        if(rs.getNumRecords()>0) rs.setRecord(1, r, 0, r.length);
        else rs.addRecord(r, 0, r.length);
        closeRecords();
        return result;
    }

    /**
     * Joins every record into one string through a 100-byte buffer, so a longer record makes
     * getRecord throw; an empty store gives an empty string.
     */
    private String readRecord() throws Exception{
        String result = "";
        byte[] res = new byte[100];
        if(rs.getNumRecords()>0){
            for (int i = 1 ; i <= rs.getNumRecords( ) ; i++){
                int len = rs.getRecord(i, res, 0);
                result += new String(res, 0, len);
            }
            return result;
        }
        closeRecords();
        return result;
    }

    private void closeRecords(){
        try{
            rs.closeRecordStore();
        }catch (Exception ex) {
        }
    }
}
