/*
 * Persists settings as text records of the form key=value in one record store, which is created on
 * first use. get and set each open the store, locate the key's record through find, and close the
 * store in a finally block before returning, so no store handle is held between calls. Record
 * store failures are printed and swallowed, so get then answers null and set returns without
 * storing.
 */
package src;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*
 * Keeps key=value settings in the MIDlet's record store
 */
public final class PrefStore {

    private static final String STORE_NAME = "prefs";

    // Value stored under key, or null when never set
    public static String get(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                int id = find(store, key);
                // Record store ids start at 1, so find's 0 can never be a real record.
                if (id > 0) {
                    // Skipping key.length() + 1 characters drops the key and its '='; for example,
                    // key "stat" with record "stat=1" gives "1".
                    return new String(store.getRecord(id)).substring(key.length() + 1);
                }
            } finally {
                // Closing in finally matches every open, even when getRecord throws.
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Stores value under key, replacing the old one
    public static void set(String key, String value) {
        byte[] data = (key + "=" + value).getBytes();
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                int id = find(store, key);
                // Updating in place keeps at most one record per key through this method.
                if (id > 0) {
                    store.setRecord(id, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    // Record id holding key, or 0 when none does
    private static int find(RecordStore store, String key) throws RecordStoreException {
        // With no filter or comparator, every record is visited in no set order; false means later
        // changes are not tracked.
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                // Matching "key=" rather than key keeps "stat" from matching a record such as
                // "status=true".
                if (new String(store.getRecord(id)).startsWith(key + "=")) {
                    return id;
                }
            }
        } finally {
            // Frees the enumeration on every exit, including the early return.
            records.destroy();
        }
        return 0;
    }
}
