package miririo;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// use it for rms transaction
public class RmsStore {

    // The RecordStore used by this class:
    public String myRecordStoreName = "";
    /**
     * Null while closed. Every method except open and close needs open to have been called first.
     */
    private RecordStore myRecordStore = null;

    public RmsStore(String name) {
        myRecordStoreName = name;
    }

    /**
     * Tries to open the RecordStore, creating a new one if none exists.
     */
    public void open() throws RecordStoreException {
        myRecordStore = RecordStore.openRecordStore(myRecordStoreName, true);
    }

    /**
     * Closes the RecordStore if open.
     */
    public void close() throws RecordStoreException {
        if (myRecordStore != null) {
            myRecordStore.closeRecordStore();
            myRecordStore = null;
        }
    }

    /**
     * returns true if the RecordStore is empty.
     */
    public boolean isEmpty() throws RecordStoreException {
        if (myRecordStore.getNumRecords() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Adds a record to the RecordStore.
     */
    public int addRecord(String message) throws RecordStoreException {
        int recordID = 0;
        // Null or empty text is stored as a zero-length record, which readRecord turns back into
        // "".
        if ((message == null) || (message.length() == 0)) {
            // Add the new record to the RecordStore:
            recordID = myRecordStore.addRecord(null, 0, 0);
        } else {
            // Uses the platform default encoding, the same one readRecord decodes with.
            byte[] rec = message.getBytes();

            // Add the new record to the RecordStore:
            recordID = myRecordStore.addRecord(rec, 0, rec.length);
        }
        return recordID;
    }

    /**
     * Returns the text of the given record, or an empty string if it holds no data.
     */
    public String readRecord(int recordID)
            throws RecordStoreException {
        // Record IDs start at 1 in a new store and follow add order. A missing ID throws.
        byte[] recData = myRecordStore.getRecord(recordID);
        if ((recData != null) && (recData.length != 0)) {
            return (new String(recData));
        } else {
            return "";
        }
    }

    /**
     * Updates a record in the RecordStore.
     */
    public void writeRecord(int recordID, String message)
            throws RecordStoreException {
        // The record must already exist and message must be non-null.
        byte[] rec = message.getBytes();
        myRecordStore.setRecord(recordID, rec, 0, rec.length);
    }
}
