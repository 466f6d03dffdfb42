/*
 * Logs long messages at info level in chunks of 2000 characters; a 4500-character message, for
 * example, is logged as chunks of 2000, 2000 and 500.
 */
package pe.selriza.app.util.photo;

import android.util.Log;

public class MSLog {

    public static void i(String key, String message) {
        int length = message.length();

        for (int partIndex = 0; partIndex <= length / 2000; partIndex++) {
            int start = partIndex * 2000;
            int end = (partIndex + 1) * 2000;
            end = (end > length) ? length : end;
            Log.i(key, message.substring(start, end));
        }
    }

}
