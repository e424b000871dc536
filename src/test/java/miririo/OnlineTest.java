/*
 * Runs the MIDlet against the StandInServer of stubs, reached through the JVM's HTTP proxy
 * settings, so the score and unlock URLs the game uses all land on one local server. A new server
 * on a free port starts before each test and stops after it. noServer instead points the proxy at
 * a port that has just been freed, so connections fail. Other players are added by sending the
 * score server queries of the same form.
 */
package miririo;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.StandInServer;

/** The jobs that reach the score server or the unlock server, through the stand-in of stubs/. */
public class OnlineTest {

    StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which the proxy settings then name.
        server = new StandInServer(0);
        proxy(server.server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.server.stop(0);
    }

    static void proxy(int port) {
        // These system properties send every later HTTP URL connection in this JVM to the given
        // port, whatever host its URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    static void noServer() throws Exception {
        // Opening and closing a socket on port 0 gives a port that most likely has no listener, so
        // connections through the proxy are refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        proxy(socket.getLocalPort());
    }

    /** What another phone sends to the score server. */
    static void send(String query) throws Exception {
        // scores.example is never looked up: the request goes to the proxy, which is the local
        // server.
        InputStream in = new URL("http://scores.example/cep/servlet/ScoreMaster2?" + query).openStream();
        in.close();
    }

    @Test
    public void topScoresShowHighestFirstOrNetworkError() throws Exception {
        // Both logins use fresh nicknames, so they are stored; top10 then answers
        // ayse:300;ali:120, highest first, and the form numbers them.
        send("command=login&game=MIRIRIO&nickname=ali&gsm=&score=120&id=a1&model=n");
        send("command=login&game=MIRIRIO&nickname=ayse&gsm=&score=300&id=b2&model=n");
        Phone phone = new Phone(true);
        phone.shows(MenuCanvas.class);
        phone.menu(Phone.LEFT_SOFT);
        phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        phone.shows(TopScoresForm.class);
        assertEquals("TOP Skorlar\n-----------------\n1. ayse 300 \n2. ali 120 \n-----------------[GERI]", phone.text());
        phone.command("GERI");
        assertEquals(0, phone.menu());
        // With the server gone, the same menu entry shows the network-error form, and back still
        // leads to menu 0.
        noServer();
        phone.press(Phone.FIRE);
        assertTrue(phone.info().startsWith("Network hatasi."));
        phone.command("GERI");
        assertEquals(0, phone.menu());
    }

    @Test
    public void sendScoreRegistersRefusesAHeldNicknameThenUpdates() throws Exception {
        // veli is already held under id other, so the phone's login under that name gets ERROR,
        // which is shown as the name-taken message.
        send("command=login&game=MIRIRIO&nickname=veli&gsm=&score=10&id=other&model=n");
        Phone phone = new Phone(true);
        phone.sendScore();
        phone.shows(RegistrationForm.class);
        phone.type("veli");
        phone.command("KAYIT");
        assertTrue(phone.info().startsWith("veli kullanici adi mevcuttur."));
        phone.command("GERI");
        phone.shows(RegistrationForm.class);
        // The server decodes the query as UTF-8, so this checks that a name with ü comes through
        // intact and is kept in record 1 of SERENATRECORD.
        phone.type("g\u00fcl");
        phone.command("KAYIT");
        assertTrue(phone.info().startsWith("g\u00fcl kullanici adi ile skorunuz kaydedilmistir."));
        assertEquals("g\u00fcl", Phone.record(1));
        phone.command("GERI");
        assertEquals(1, phone.menu());
        // Once registered, the same entry of menu 1 goes through WaitScreen and shows the success
        // message again without the registration form.
        phone.press(Phone.FIRE);
        phone.shows(WaitScreen.class);
        assertTrue(phone.info().startsWith("g\u00fcl kullanici adi ile skorunuz kaydedilmistir."));
    }

    @Test
    public void wallpaperRequestIsTakenAndBackOpensMenu1() throws Exception {
        Phone phone = new Phone(true);
        phone.gameOver();
        phone.press(Phone.RIGHT_SOFT);
        phone.shows(TransferForm.class);
        phone.type("5321234567");
        phone.command("GONDER");
        assertTrue(phone.info().startsWith("Isteginiz isleme alindi."));
        // The service command stores gsm2 and pushcode joined by a semicolon: the number typed and
        // the code the game sent.
        assertEquals("[5321234567;1604]", server.services.toString());
        phone.command("GERI");
        assertEquals(1, phone.menu());
    }

    @Test
    public void purchaseCheckRefusedAsksForThePasswordAndRejectsAWrongOne() throws Exception {
        // Without the unlock record the MIDlet opens on a welcome form; DEVAM asks the unlock
        // server, which always answers false, so the password form follows.
        Phone phone = new Phone(false);
        phone.shows(javax.microedition.lcdui.Form.class);
        assertTrue(phone.text().contains("Hosgeldiniz."));
        assertTrue(phone.text().endsWith("[CIKIS][DEVAM]"));
        phone.command("DEVAM");
        Phone.until(() -> phone.text().endsWith("Sifre : [Devam][Yeni sifre al][CIKIS]"));
        phone.type("1");
        phone.command("Devam");
        assertTrue(phone.text().startsWith("Hatali Sifre!"));
    }

    @Test
    public void purchaseCheckWithoutServerShowsConnectionError() throws Exception {
        // With no listener, the purchase check ends on the connection-error text, followed by the
        // Tekrar dene command.
        noServer();
        Phone phone = new Phone(false);
        phone.shows(javax.microedition.lcdui.Form.class);
        phone.command("DEVAM");
        Phone.until(() -> phone.text().contains("Baglanti Hatasi!") && phone.text().endsWith("[Tekrar dene]"));
    }
}
