package miririo;

import static org.junit.Assert.fail;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.ui.CommandUI;

/** Starts the suite's MIDlet, lock_gprs, headless in MicroEmulator as org.microemu.app.Headless does, and plays it. */
class Phone {

    /**
     * Game-key codes as MicroEmulator sends them, with the soft keys as -6 and -7, which
     * FullCanvas also expects.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    final MiririoMIDlet midlet;
    final DisplayAccess display;

    /** unlocked: the test's own call sets the record store rms_isUnlock to "true" before the start. */
    Phone(boolean unlocked) throws Exception {
        Common emulator = new Common(new EmulatorContext() {
            // A display with no window lets the emulator run headless.
            DisplayComponent displayComponent = new NoUiDisplayComponent();
            InputMethod inputMethod = new J2SEInputMethod();
            DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return displayComponent; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            public InputStream getResourceAsStream(String name) { return MiririoMIDlet.class.getResourceAsStream(name); }
            // Platform requests are refused, never opened.
            public boolean platformRequest(String url) { return false; }
        });
        // With --usesystemclassloader the MIDlet shares the test's classes, so
        // MiririoMIDlet.instance is the same static field the tests read.
        emulator.initParams(new Vector(Arrays.asList("--usesystemclassloader", "--rms", "memory", "miririo.lock_gprs")),
                new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        // The store must be written before initMIDlet so that the MIDlet finds it at start.
        if (unlocked) {
            RecordStore store = RecordStore.openRecordStore("rms_isUnlock", true);
            store.addRecord("true".getBytes(), 0, 4);
            store.closeRecordStore();
        }
        emulator.initMIDlet(true);
        midlet = MiririoMIDlet.instance;
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void until(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms and fails after 30 s.
        for (long end = System.currentTimeMillis() + 30000; !holds(condition); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }

    private static boolean holds(Callable<Boolean> condition) throws Exception {
        try {
            return condition.call();
        } catch (RuntimeException e) {
            return false; // the screen is being built on another thread
        }
    }

    /** Waits for a screen of that type and gives it. */
    <T> T shows(Class<T> type) throws Exception {
        until(() -> type.isInstance(display.getCurrent()));
        // Lets the events queued before the switch finish first, so the screen's fields are set.
        settle();
        return type.cast(display.getCurrent());
    }

    /** Presses the keys that open the options menu, and gives its menu number. */
    Object menu(int... keys) throws Exception {
        press(keys);
        // A private field read by reflection and returned boxed, so assertEquals(0, menu())
        // compares Integers.
        return get(shows(MenuCanvas2.class), "menu");
    }

    /** The options menu's "Yeni Oyun", from the splash. */
    GameCanvas newGame() throws Exception {
        shows(MenuCanvas.class);
        menu(LEFT_SOFT);
        press(FIRE);
        return shows(GameCanvas.class);
    }

    /** The message of the result form shown. */
    String info() throws Exception {
        shows(InfoForm.class);
        return text();
    }

    /** A record of the game's own record store. */
    static String record(int id) throws Exception {
        // Opened without create, so it throws if the game never saved.
        RecordStore store = RecordStore.openRecordStore("SERENATRECORD", false);
        // Decoded with the default charset, as the JVM writes it.
        String record = new String(store.getRecord(id));
        store.closeRecordStore();
        return record;
    }

    /** Drops an item of that type onto the player, as the game's own spawns throw them. */
    void drop(GameCanvas game, int type) {
        (type < 3 ? game.enemyItems : game.fallingItems).addElement(new Hazard(game, type, game.playerX, game.playerX, 40, midlet.items[type]));
    }

    /** A new game whose last life a thrown object takes, up to the end question. */
    GameCanvas gameOver() throws Exception {
        GameCanvas game = newGame();
        game.lives = 1;
        drop(game, 3);
        // State 2 is the end question.
        until(() -> game.state == 2);
        return game;
    }

    /** After a game's end question, HAYIR and menu 1's "Skor Gönder". */
    void sendScore() throws Exception {
        gameOver();
        menu(DOWN, RIGHT_SOFT);
        press(DOWN, FIRE);
    }

    static Field field(Object object, String name) throws Exception {
        // Looks only at the object's own class, not its superclasses.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static Object get(Object object, String name) throws Exception {
        return field(object, name).get(object);
    }

    /** Waits till the events sent so far have been handled. */
    void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events already queued; after 5 s the wait ends anyway,
        // without failing.
        display.getDisplay().callSerially(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            display.keyPressed(key);
            display.keyReleased(key);
        }
        settle();
    }

    void hold(int key, long millis) throws InterruptedException {
        display.keyPressed(key);
        // The key stays down for the given time so that the game loop sees it held.
        Thread.sleep(millis);
        display.keyReleased(key);
        settle();
    }

    void command(String label) {
        Vector commands = display.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            // The first command with that label is used; a label that matches nothing fails the
            // test.
            if (((CommandUI) commands.elementAt(i)).getCommand().getLabel().equals(label)) {
                display.commandAction(((CommandUI) commands.elementAt(i)).getCommand(), display.getCurrent());
                return;
            }
        }
        fail("no command " + label + " on " + display.getCurrent());
    }

    /** The texts of the form shown, and the labels of its commands. */
    String text() {
        Form form = (Form) display.getCurrent();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            // A StringItem gives its text, any other item its label, such as "Sifre : ".
            text.append(form.get(i) instanceof StringItem ? ((StringItem) form.get(i)).getText() : form.get(i).getLabel());
        }
        Vector commands = display.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            text.append('[').append(((CommandUI) commands.elementAt(i)).getCommand().getLabel()).append(']');
        }
        return text.toString();
    }

    /** Fills the form's text field as a phone's holds it: MicroEmulator's NUMERIC field refuses numbers past 2147483647. */
    void type(String text) throws Exception {
        Form form = (Form) display.getCurrent();
        for (int i = 0; i < form.size(); i++) {
            // Every TextField on the form gets the text, set straight into the private field and
            // past the field's constraint.
            if (form.get(i) instanceof TextField) field(form.get(i), "field").set(form.get(i), text);
        }
    }
}
