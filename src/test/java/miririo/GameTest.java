/*
 * Drives the game through Phone, which runs the MIDlet headless, sends key presses and commands,
 * and checks the screens, menus and fields each action leads to. Every test builds a new Phone
 * with the unlock record already set, so the game starts at its splash. The MIDlet handles events
 * on its own thread, so each check waits through shows, until or settle. Fields such as score,
 * lives, state and paused are read or set directly on the GameCanvas.
 */
package miririo;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameTest {

    @Test
    public void splashLeftSoftOpensOptionsRightSoftQuits() throws Exception {
        Phone phone = new Phone(true);
        phone.shows(MenuCanvas.class);
        // Only the opening of the options menu is checked here; a second Phone then starts again
        // at the splash to try the right soft key.
        phone.menu(Phone.LEFT_SOFT);
        phone = new Phone(true);
        phone.shows(MenuCanvas.class);
        phone.press(Phone.RIGHT_SOFT);
        // Quitting from the splash leaves the MIDlet's static instance null.
        assertNull(MiririoMIDlet.instance);
    }

    @Test
    public void mainMenuFlipsSoundShowsHelpAndWraps() throws Exception {
        Phone phone = new Phone(true);
        phone.shows(MenuCanvas.class);
        phone.menu(Phone.LEFT_SOFT);
        // Three DOWNs from the first entry reach the sound switch; FIRE turns soundOn to 0, and
        // the next FIRE turns it back to 1.
        phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(0, phone.midlet.soundOn);
        phone.press(Phone.FIRE);
        assertEquals(1, phone.midlet.soundOn);
        // One DOWN more reaches the help entry, whose text the result form shows.
        phone.press(Phone.DOWN, Phone.FIRE);
        assertTrue(phone.info().startsWith("Copyright 2004 Kuzey Oyun."));
        phone.command("GERI");
        // Back returns to options menu 0 with the cursor still on help, so the two DOWNs that
        // follow wrap past the end of the list to an entry that starts a game.
        assertEquals(0, phone.menu());
        phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        phone.shows(GameCanvas.class);
        phone.menu(Phone.RIGHT_SOFT);
        // In the in-game menu, UP from the first entry wraps to the last one, which ends the
        // MIDlet.
        phone.press(Phone.UP, Phone.FIRE);
        assertNull(MiririoMIDlet.instance);
    }

    @Test
    public void playerMovesLeftAndRight() throws Exception {
        Phone phone = new Phone(true);
        GameCanvas game = phone.newGame();
        // Holding the key for 300 ms lets the game loop move the player over several frames; the
        // test reads an x above 64 as a move to the right.
        phone.hold(Phone.RIGHT, 300);
        int x = game.playerX;
        assertTrue(x > 64);
        phone.hold(Phone.LEFT, 300);
        assertTrue(game.playerX < x);
    }

    @Test
    public void giftsRaiseScoreByType() throws Exception {
        Phone phone = new Phone(true);
        GameCanvas game = phone.newGame();
        // Types 0 to 2 go to enemyItems and must add 10, 20 and 30 points; for example, type 1
        // turns a score of 10 into 30.
        for (int type = 0; type < 3; type++) {
            int score = game.score + 10 * (type + 1);
            phone.drop(game, type);
            // until polls every 50 ms for up to 30 s, because the item has to reach the player
            // first.
            Phone.until(() -> game.score == score);
        }
    }

    @Test
    public void thrownObjectsTakeLivesTillTheEndQuestion() throws Exception {
        Phone phone = new Phone(true);
        GameCanvas game = phone.newGame();
        // Type 3 goes to fallingItems and costs a life, so lives drops below 20.
        phone.drop(game, 3);
        Phone.until(() -> game.lives < 20);
        game.lives = 1;
        phone.drop(game, 4);
        // With one life left, type 4 ends the game; state must be seen at 1 and then at 2, where
        // the end question is shown.
        Phone.until(() -> game.state == 1);
        Phone.until(() -> game.state == 2);
        // DOWN and the right soft key answer the end question and lead to options menu 1.
        assertEquals(1, phone.menu(Phone.DOWN, Phone.RIGHT_SOFT));
    }

    @Test
    public void inGameLeftSoftShowsHelpAndBackResumesRightSoftPauses() throws Exception {
        Phone phone = new Phone(true);
        GameCanvas game = phone.newGame();
        // Help opened in play pauses the game, and back must show the same GameCanvas unpaused;
        // the right soft key then opens the in-game menu, number 2.
        phone.press(Phone.LEFT_SOFT);
        phone.shows(InfoForm.class);
        assertTrue(game.paused);
        phone.command("GERI");
        assertSame(game, phone.shows(GameCanvas.class));
        assertFalse(game.paused);
        assertEquals(2, phone.menu(Phone.RIGHT_SOFT));
    }

    @Test
    public void savedGameLoadsFromMainMenu() throws Exception {
        Phone phone = new Phone(true);
        GameCanvas game = phone.newGame();
        game.score = 70;
        phone.menu(Phone.RIGHT_SOFT);
        // Two DOWNs and FIRE in menu 2 save the game; record 4 of SERENATRECORD then holds score
        // and lives joined by a semicolon, such as 70;20 when 20 lives are left.
        phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertTrue(phone.info().startsWith("Oyun durumunuz kaydedildi."));
        assertEquals("70;" + game.lives, Phone.record(4));
        phone.command("GERI");
        assertEquals(0, phone.menu());
        // UP and FIRE in menu 0 load the save into a new GameCanvas, not the one that was saved.
        phone.press(Phone.UP, Phone.FIRE);
        GameCanvas loaded = phone.shows(GameCanvas.class);
        assertNotSame(game, loaded);
        assertEquals(70, loaded.score);
        assertEquals(game.lives, loaded.lives);
    }

    @Test
    public void continueResumesTheSameGame() throws Exception {
        Phone phone = new Phone(true);
        GameCanvas game = phone.newGame();
        game.score = 40;
        phone.menu(Phone.RIGHT_SOFT);
        // One DOWN and FIRE continue, giving back the very same GameCanvas with its score kept.
        phone.press(Phone.DOWN, Phone.FIRE);
        assertSame(game, phone.shows(GameCanvas.class));
        assertFalse(game.paused);
        assertEquals(40, game.score);
    }

    @Test
    public void emptyNicknameBackShowsRegistrationForm() throws Exception {
        Phone phone = new Phone(true);
        phone.sendScore();
        phone.shows(RegistrationForm.class);
        // KAYIT with the nickname field left empty shows the incomplete-input message, and back
        // returns to the form rather than to a menu.
        phone.command("KAYIT");
        assertTrue(phone.info().startsWith("Bilgilerizi tam giriniz."));
        phone.command("GERI");
        phone.shows(RegistrationForm.class);
    }

    @Test
    public void wallpaperNumberErrorsBackShowTransferForm() throws Exception {
        Phone phone = new Phone(true);
        GameCanvas game = phone.gameOver();
        phone.press(Phone.RIGHT_SOFT);
        // Once the game is over, the right soft key opens TransferForm carrying the final score.
        assertEquals(game.score, phone.shows(TransferForm.class).score);
        phone.command("GONDER");
        assertTrue(phone.info().startsWith("Bilgilerizi tam giriniz."));
        phone.command("GERI");
        phone.shows(TransferForm.class);
        // A five-digit number is refused for not having ten digits, and back again returns to the
        // form.
        phone.type("53212");
        phone.command("GONDER");
        assertTrue(phone.info().startsWith("Telefon numaranizi 10 haneli"));
        phone.command("GERI");
        phone.shows(TransferForm.class);
    }
}
