/*
 * Fetches one HTTP GET response on a background thread and hands its body to
 * lock_gprs.proccessMsg. The URL is the fixed base with msg and the application's "Device"
 * property appended. A static flag shared by all instances allows one running thread at a time, so
 * creating another instance while the flag is set starts nothing. The loop in run ends after one
 * attempt, because success and failure both clear the flag, and failure first calls errorScreen.
 */
package miririo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

class connect implements Runnable {

  private static boolean isThreadContinue;
  private HttpConnection connection;
  private InputStream iStream;
  private String responseMsg = "", msg;
  private lock_gprs MIDLET;
  private String BaseUrl = "http://unlock.example/u2.aspx?KEY=U&ID=";

  public connect(lock_gprs MIDlet, String m) {
    this.MIDLET = MIDlet;
    this.msg = m;
    start();
  }

  private void openConnection() throws Exception {
    try {
      connection = (HttpConnection) Connector.open(BaseUrl + msg + "&DEVICE=" + MIDLET.getAppProperty("Device"));
      connection.setRequestMethod("GET");
      iStream = connection.openInputStream();
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      int b;
      // Reads byte by byte until end of stream, collecting the whole body before converting it
      // with the platform default encoding.
      while ((b = iStream.read()) != -1) {
        outputStream.write(b);
      }
      responseMsg = new String(outputStream.toByteArray());
      outputStream.close();
      // Processing happens before the finally block closes the stream and connection.
      proccessMsg();
      System.out.println("msg: " + responseMsg);
    } catch (IOException e) {
      System.out.println(e.toString());
      // The IOException is rethrown as a plain Exception, which run catches to show the error
      // screen.
      throw new Exception(e.toString());
    } finally {
      try {
        if (iStream != null) {
          iStream.close();
        }
        if (connection != null) {
          connection.close();
        }

      } catch (IOException e) {
        throw new Exception(e.toString());
      }
    }
  }

  private void proccessMsg() {
    MIDLET.proccessMsg(responseMsg);
    stop();
  }

  public void start() {
    if (!isThreadContinue) {
      isThreadContinue = true;
      new Thread(this).start();
    }
  }

  public static void stop() {
    if (isThreadContinue) {
      isThreadContinue = false;
    }
  }

  public void run() {
    while (isThreadContinue) {
      try {
        openConnection();
      } catch (Exception e) {
        MIDLET.errorScreen();
        stop();
      }
    }
  }
}
