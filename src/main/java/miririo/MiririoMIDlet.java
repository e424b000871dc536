/*
 * Acts as the hub of the game: it owns every screen, the shared images and the main record store,
 * and each screen calls back into it to move to the next one. On first run the constructor seeds
 * five records: a nickname placeholder " ", an empty value later filled from server replies, an id
 * "0", a saved game "0" and a generated code. startApp copies a lock code into the id record while
 * that record is still "0". The network methods queue a request and block the calling thread,
 * checking the shared response field every five seconds until setResponse replaces "BOS"; they
 * then show an InfoForm with a result code and reset response to "BOS". Message screens also start
 * a five-second timer that dispatches them.
 */
package miririo;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

public class MiririoMIDlet extends MIDlet {

    /**
     * Set by the constructor and cleared by quit, so the static quit can reach the running MIDlet.
     */
    static MiririoMIDlet instance;
    MenuCanvas splashCanvas;
    GameCanvas gameCanvas;
    MenuCanvas2 optionsCanvas;
    InfoForm resultForm;
    TopScoresForm choiceForm;
    WaitScreen messageForm;
    RegistrationForm registrationForm;
    TransferForm textForm;
    private Timer timer;
    Display display = null;
    /**
     * RMS record ids start at 1; this store uses 1 for the nickname, 2 for the value taken from
     * "OK;" replies and sent as gsm, 3 for the id, 4 for the saved game and 5 for the generated
     * code.
     */
    RmsStore store = new RmsStore("SERENATRECORD");
    // "BOS" marks that no server response has arrived yet.
    String response = "BOS";
    RequestQueue scoreClient = new RequestQueue("http://scores.example/cep/servlet/ScoreMaster2", this);
    Image icon, background1, background2, background3, sedat1Image, sedat2Image, sedat3Image, ahImage, heartImage, dogImage, dogFlipImage, girlImage, ladyImage, windowImage, textImage;
    Image[] items = new Image[10];
    Image[] neighbors = new Image[3];
    int soundOn = 1;

    public MiririoMIDlet() {
        instance = this;
        display = Display.getDisplay(this);
        try {
            // The store is opened and closed around each use rather than kept open, and the
            // methods below follow the same open, read or write, close pattern.
            store.open();
            // Records are added only when the store is empty, so a fresh store gives them ids 1 to
            // 5 in this order; later runs keep whatever was written.
            if (store.isEmpty()) {
                store.addRecord(" ");
                store.addRecord("");
                store.addRecord("0");
                store.addRecord("0");
                store.addRecord(generateCode());
            }
            store.close();
        } catch (RecordStoreException rse) {
            System.out.println(rse.toString());
        }
    }

    // Builds a random six-character code from digits and lowercase letters, skipping easily confused ones.
    public String generateCode() {
        String code = "";
        char ch = '\0';
        // Each of the six positions picks a digit or a letter through GameCanvas.randomInt(2); a
        // result other than 0 or 1 would leave ch holding the previous character.
        for (int i = 0; i < 6; i++) {
            switch (GameCanvas.randomInt(2)) {
                case 0:
                    do {
                        // Adding 48 maps 0 to 9 onto the ASCII digits, so a roll of 7 gives 55,
                        // the character '7'; rolls giving '0', '1' or '5' are drawn again.
                        ch = (char) (GameCanvas.randomInt(10) + 48);
                    } while (ch == '0' || ch == '1' || ch == '5');
                    break;
                case 1:
                    do {
                        // Adding 97 maps 0 to 25 onto 'a' to 'z'; the loop repeats until a letter
                        // outside the listed ones comes up.
                        ch = (char) (GameCanvas.randomInt(26) + 97);
                    } while (ch == 'o' || ch == 'j' || ch == 'l' || ch == 'i' || ch == 'x' || ch == 'q' || ch == 'S');
                    break;
            }
            code += ch;
        }
        return code;
    }

    public void startApp() {
        // Images are loaded before any screen is shown, so later canvases can use the shared
        // fields.
        loadImages();
        try {
            store.open();
            // Record 3 still holding "0" means no lock code has been copied yet. readLockCode
            // returns "0" on failure, so a failed read leaves the record at "0" and the copy is
            // tried again on the next start.
            if (store.readRecord(3).equals("0")) {
                String lockCode = readLockCode();
                store.writeRecord(3, lockCode);
            }
            // The splash opens with menu 0, score 0 and level 20, values it passes on unchanged to
            // the options screen.
            showSplash(0, 0, 20);
            store.close();
        } catch (RecordStoreException rse) {
            System.out.println(rse.toString());
        }
    }

    public void loadImages() {
        // Any failure stops loading at that image, leaving it and all later fields null; the
        // exception is only printed.
        try {
            icon = Image.createImage("/images/icon.png");
            background1 = Image.createImage("/images/bg1.png");
            background2 = Image.createImage("/images/bg2.png");
            background3 = Image.createImage("/images/bg3.png");
            sedat1Image = Image.createImage("/images/sedat1.png");
            sedat2Image = Image.createImage("/images/sedat2.png");
            sedat3Image = Image.createImage("/images/sedat3.png");
            ahImage = Image.createImage("/images/aah.png");
            heartImage = Image.createImage("/images/kalp.png");
            dogImage = Image.createImage("/images/kopek.png");
            dogFlipImage = Image.createImage("/images/kopekflip.png");
            girlImage = Image.createImage("/images/kiz.png");
            ladyImage = Image.createImage("/images/hatun.png");
            windowImage = Image.createImage("/images/pencere.png");
            textImage = Image.createImage("/images/yazi1.png");
            items[0] = Image.createImage("/images/gul.png");
            items[1] = Image.createImage("/images/sutyen.png");
            items[2] = Image.createImage("/images/don.png");
            items[3] = Image.createImage("/images/tava.png");
            items[4] = Image.createImage("/images/terlik.png");
            items[5] = Image.createImage("/images/tencere.png");
            items[6] = Image.createImage("/images/raki.png");
            items[7] = Image.createImage("/images/kedi.png");
            items[8] = Image.createImage("/images/piyano.png");
            items[9] = Image.createImage("/images/tv.png");
            neighbors[0] = Image.createImage("/images/komsu1.png");
            neighbors[1] = Image.createImage("/images/komsu2.png");
            neighbors[2] = Image.createImage("/images/komsu3.png");
        } catch (Exception e) {
            System.out.println("Exception in Image loading:" + e.toString());
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Relies on the static instance and clears it afterwards, so it can be called only once per
     * run.
     */
    public static void quit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public void showSplash(int menu, int score, int level) {
        splashCanvas = new MenuCanvas(this, menu, score, level);
        display.setCurrent(splashCanvas);
    }

    /**
     * The options canvas is built once and then reused, with setMenu updating its menu, score and
     * level.
     */
    public void showOptions(int menu, int score, int level) {
        if (optionsCanvas == null) {
            optionsCanvas = new MenuCanvas2(this, menu, score, level);
        } else {
            optionsCanvas.setMenu(menu, score, level);
        }
        display.setCurrent(optionsCanvas);
    }

    public void showTextScreen(String textContent, int score, int level) {
        textForm = new TransferForm(this, textContent, score, level);
        display.setCurrent(textForm);
    }

    /**
     * The old canvas is released and dropped, and a collection requested, before the new one is
     * built, so both need not sit in memory at once.
     */
    public void showGame(int score, int lives) {
        if (gameCanvas != null) {
            gameCanvas.release();
        }
        gameCanvas = null;
        System.gc();
        gameCanvas = new GameCanvas(this, score, lives);
        display.setCurrent(gameCanvas);
        gameCanvas.startGame();

    }

    /**
     * Cancelling any earlier timer leaves at most one pending timeout at a time.
     */
    public void scheduleTimeout() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {

            public void run() {
                // The task cancels its own timer, ending the timer thread after a single run.
                timer.cancel();
                // Dispatches whichever WaitScreen is in messageForm when the five seconds end,
                // which is the one most recently set by a show method.
                messageForm.dispatch();
            }
        };
        timer.schedule(task, 5000);
    }

    /**
     * Reads record 1 of the separate "rms_lockCode" store, which is created if missing; any
     * RecordStoreException, including one for a missing record, leaves the result at "0".
     */
    public String readLockCode() {
        String message = "0";
        try {
            RmsStore store = new RmsStore("rms_lockCode");
            store.open();
            message = store.readRecord(1);
            store.close();
            store = null;
        } catch (RecordStoreException rse) {
            System.out.println("it can't get id values in db\nError: " + rse.toString());
        }
        return message;
    }

    public void showMessage(String messageString, int menu, int score, int level) {
        // Message screens take a menu code: showWarning passes 300, showNotice 100 and
        // showRegistration 200, while this method passes the caller's value.
        messageForm = new WaitScreen(this, menu, messageString, score, level);

        display.setCurrent(messageForm);
        scheduleTimeout();
    }

    public void showServerChoices(String msg, int menu, int score, int level) {
        Vector msgVector = new Vector();
        sendRequest(msg);
        // The loop ends only once setResponse stores something other than "BOS"; until then the
        // calling thread sleeps in five-second steps.
        while (response.equals("BOS")) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ie) {
            }
        }
        System.out.println(response);
        // A "false" reply shows the InfoForm with menu minus 10 as its code, so menu 12 gives code
        // 2.
        if (response.equals("false")) {
            if (resultForm == null) {
                resultForm = new InfoForm(this, " ", score, level, menu - 10);
            } else {
                resultForm.setResult(" ", score, level, menu - 10);
            }
            display.setCurrent(resultForm);
        } else if (!response.equals("")) {
            // Each pass cuts the text before the first ';' off the front of response, so "a;b;c"
            // yields "a" and "b" here and leaves "c" for the line after the loop.
            while (response.indexOf(";") != -1) {
                String element = response.substring(0, response.indexOf(";"));
                response = response.substring(response.indexOf(";") + 1);
                msgVector.addElement(element);
            }
            msgVector.addElement(response);
            choiceForm = new TopScoresForm(this, msgVector, menu, score, level);
            display.setCurrent(choiceForm);
        }
        // Resetting to "BOS" makes the next wait loop block until a new reply arrives.
        response = "BOS";
    }

    public void showWarning(String warning, int score, int level) {
        messageForm = new WaitScreen(this, 300, warning, score, level);
        display.setCurrent(messageForm);
        scheduleTimeout();
    }

    public void sendBonusRequest(String request, int score, int level) {
        try {
            store.open();
            String gsm = store.readRecord(2);
            store.close();
            // The request must contain ';': the part before it is sent as gsm2 and the part after
            // as pushcode, so "x;y" gives gsm2=x and pushcode=y. Without ';', substring throws and
            // the outer catch only prints the exception.
            String msg = "command=service&game=MIRIRIO&gsm=" + gsm + "&gsm2=" + request.substring(0, request.indexOf(";")) + "&pushcode=" + request.substring(request.indexOf(";") + 1) + "&model=n";
            System.out.println(msg);
            sendRequest(msg);
            while (response.equals("BOS")) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ie) {
                }
            }
            System.out.println("responseStr=" + response);
            // A reply "OK;value" stores value in record 2 and shows code -7; any other reply shows
            // code -9.
            if (response.startsWith("OK;")) {
                store.open();
                store.writeRecord(2, response.substring(response.indexOf(";") + 1));
                store.close();
                if (resultForm == null) {
                    resultForm = new InfoForm(this, request, score, level, -7);
                } else {
                    resultForm.setResult(request, score, level, -7);
                }
                display.setCurrent(resultForm);
            } else {
                if (resultForm == null) {
                    resultForm = new InfoForm(this, request, score, level, -9);
                } else {
                    resultForm.setResult(request, score, level, -9);
                }
                display.setCurrent(resultForm);
            }
            response = "BOS";
        } catch (Exception e) {
            System.out.println("SendBonusRequest catched exception:" + e.toString());
        }
    }

    public void showNotice(String notice, int score, int level) {
        messageForm = new WaitScreen(this, 100, notice, score, level);
        display.setCurrent(messageForm);
        scheduleTimeout();
    }

    public void sendLoginRequest(String nickname, int score, int level) {
        try {
            store.open();
            String gsm = store.readRecord(2);
            String id = store.readRecord(3);
            store.close();
            sendRequest("command=login&game=MIRIRIO&nickname=" + nickname + "&gsm=" + gsm + "&score=" + score + "&id=" + id + "&model=n");
            while (response.equals("BOS")) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ie) {
                }
            }
            System.out.println("responseStr=" + response);
            // "ERROR" gives code 0; "OK;value" saves the nickname in record 1 and value in record
            // 2 and gives code 1; any other reply gives code -9.
            if (response.equals("ERROR")) {
                if (resultForm == null) {
                    resultForm = new InfoForm(this, nickname, score, level, 0);
                } else {
                    resultForm.setResult(nickname, score, level, 0);
                }
                display.setCurrent(resultForm);
            } else if (response.startsWith("OK;")) {
                store.open();
                store.writeRecord(1, nickname);
                store.writeRecord(2, response.substring(response.indexOf(";") + 1));
                store.close();
                if (resultForm == null) {
                    resultForm = new InfoForm(this, nickname, score, level, 1);
                } else {
                    resultForm.setResult(nickname, score, level, 1);
                }
                display.setCurrent(resultForm);
            } else {
                if (resultForm == null) {
                    resultForm = new InfoForm(this, nickname, score, level, -9);
                } else {
                    resultForm.setResult(nickname, score, level, -9);
                }
                display.setCurrent(resultForm);
            }
            response = "BOS";
        } catch (RecordStoreException rse) {
            System.out.println("SendLoginRequest catched exception:" + rse.toString());
        }
    }

    /**
     * If enqueue throws, the exception is dropped and response stays "BOS", so a caller waiting on
     * it keeps waiting.
     */
    public void sendRequest(String urlString) {
        try {
            this.scoreClient.enqueue(urlString);
        } catch (IOException e) {
        }
    }

    public void showRegistrationForm() {
        display.setCurrent(registrationForm);
    }

    public void showTransferForm() {
        display.setCurrent(textForm);
    }

    public void showRegistration(int score, int level) {
        try {
            store.open();
            String nickName = store.readRecord(1);
            // A nickname of " " is the first-run placeholder, meaning no login has succeeded yet.
            // Only then is the registration form shown; otherwise a timed message screen carries
            // the stored nickname.
            if (nickName.equals(" ")) {
                // The registration form is built once; later visits reuse it through buildForm,
                // which only refreshes score and level.
                if (registrationForm == null) {
                    registrationForm = new RegistrationForm(this, score, level);
                } else {
                    registrationForm.buildForm(score, level);
                }
                display.setCurrent(registrationForm);
            } else {
                store.readRecord(2);
                messageForm = new WaitScreen(this, 200, nickName, score, level);
                display.setCurrent(messageForm);
                scheduleTimeout();
            }
            store.close();
        } catch (RecordStoreException rse) {
            System.out.println(rse.toString());
        }
    }

    public void sendUpdateRequest(String nickname, int score, int level) {
        try {
            store.open();
            String gsm = store.readRecord(2);
            String id = store.readRecord(3);
            store.close();
            sendRequest("command=update&game=MIRIRIO&nickname=" + nickname + "&gsm=" + gsm + "&score=" + score + "&id=" + id + "&model=n");
            while (response.equals("BOS")) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ie) {
                }
            }
            System.out.println("responseStr=" + response);
            // Unlike login, an update stores nothing: a reply starting "OK;" gives code 1 and
            // anything else gives code -9.
            if (response.startsWith("OK;")) {
                if (resultForm == null) {
                    resultForm = new InfoForm(this, nickname, score, level, 1);
                } else {
                    resultForm.setResult(nickname, score, level, 1);
                }
                display.setCurrent(resultForm);
            } else {
                if (resultForm == null) {
                    resultForm = new InfoForm(this, nickname, score, level, -9);
                } else {
                    resultForm.setResult(nickname, score, level, -9);
                }
                display.setCurrent(resultForm);
            }
            response = "BOS";
        } catch (RecordStoreException rse) {
            System.out.println(rse.toString());
        }
    }

    /**
     * InfoForm receives code plus 2, so RegistrationForm's showResult(-4) arrives as code -2.
     */
    public void showResult(int code, int score, int level) {
        String nickname = "";
        if (resultForm == null) {
            resultForm = new InfoForm(this, nickname, score, level, code + 2);
        } else {
            resultForm.setResult(nickname, score, level, code + 2);
        }
        display.setCurrent(resultForm);
    }

    public void loadGame() {
        try {
            store.open();
            String lastGame = store.readRecord(4);
            store.close();
            int score = 0;
            int lives = 20;
            // "0" means no saved game and keeps the start values score 0 and lives 20; otherwise a
            // value such as "120;3" gives score 120 and lives 3.
            if (!lastGame.equals("0")) {
                score = Integer.parseInt(lastGame.substring(0, lastGame.indexOf(';')));
                lives = Integer.parseInt(lastGame.substring(lastGame.indexOf(';') + 1));
            }
            if (gameCanvas != null) {
                gameCanvas.release();
            }
            gameCanvas = null;
            System.gc();
            gameCanvas = new GameCanvas(this, score, lives);
            gameCanvas.startGame();
            display.setCurrent(gameCanvas);
        } catch (RecordStoreException rse) {
            System.out.println(rse.toString());
        }
    }

    public void continueGame() {
        // Requires a game canvas created by showGame or loadGame; clearing paused before showing
        // it lets the game resume.
        gameCanvas.paused = false;
        display.setCurrent(gameCanvas);
    }

    public void saveGameScore(int score, int level) {
        try {
            store.open();
            // Written as "score;level", the same two-part form that loadGame parses back.
            store.writeRecord(4, score + ";" + level);
            if (resultForm == null) {
                resultForm = new InfoForm(this, "", score, level, -1);
            } else {
                resultForm.setResult("", score, level, -1);
            }
            display.setCurrent(resultForm);
            store.close();
        } catch (RecordStoreException rse) {
            System.out.println(rse.toString());
        }
    }

    /**
     * Storing any value other than "BOS" ends the wait loop of the request method that is
     * currently blocked.
     */
    public void setResponse(String str) {
        response = str;
    }
}
