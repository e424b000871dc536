/*
 * Runs HTTP GET requests one at a time on its own background thread and passes each response text
 * to the MIDlet. enqueue adds a query string under the object's lock and wakes run. run takes
 * requests in FIFO order and sends each as baseUrl?query outside the lock, so callers never wait
 * on the network.
 */
package miririo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class RequestQueue implements Runnable {

  private String baseUrl;
  private volatile boolean stopped = false;
  private Vector queue = new Vector();
  MiririoMIDlet midlet;

  
  public RequestQueue(String baseUrl, MiririoMIDlet midlet) {
    this.baseUrl = baseUrl;
    this.midlet = midlet;
    new Thread(this).start();
  }

  public synchronized void enqueue(String aRequest) throws IOException {
    queue.addElement(aRequest);
    notify();          
  }

  public void run() { 
    while (!stopped) {
      String nextRequest = null;
      synchronized (this) {
        // The wait sits in a loop so that a wake-up with an empty queue waits again.
        while (queue.size() == 0) {
          try {
            wait();
          } catch (InterruptedException ie) {}

          if (stopped) return;
        }

        nextRequest = (String) queue.elementAt(0);
        queue.removeElementAt(0);
      }

      request(nextRequest);
    }
  }

	private void request(String param) {
    HttpConnection connection = null;
    InputStream dis = null;
	String res = null;

    try {
      connection = (HttpConnection)Connector.open(baseUrl+"?"+param);
      dis = connection.openInputStream();
      // getLength gives -1 when the length is unknown, so only a positive value presizes the
      // buffer.
      long length = connection.getLength();
      StringBuffer sb = null;

      if (length > 0) {
        sb = new StringBuffer( (int)length );
      }
      else {
        sb = new StringBuffer();
      }

      int ch;
      // Each byte read is appended as one char, with no character-set decoding.
      while ((ch = dis.read()) != -1) {
        sb.append((char)ch);
      }
      res = sb.toString();
    } catch (Exception e) {
System.out.println("hata="+e.toString());
res="false";
    } finally {
      if (dis != null) {
        try {
          dis.close();
        } catch (Exception ex) {
System.out.println("hata2="+ex.toString());
res="false";
        }
      }
      if (connection != null) {
        try {
          connection.close();
        } catch (Exception ex) {
System.out.println("hata3="+ex.toString());
res="false";
        }
      }
    }

	midlet.setResponse(res);
  }
}
