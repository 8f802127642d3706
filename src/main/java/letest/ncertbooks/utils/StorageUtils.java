/*
 * Returns true only when external storage is mounted with write access; a read-only mount reports
 * a different state.
 */
package letest.ncertbooks.utils;

import android.os.Environment;

public class StorageUtils {
    public boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}
