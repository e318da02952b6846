/*
 * Turns bytes into a single-line Base64 string for text payloads.
 */
package app.base.common.util;

import android.util.Base64;

public class CodecUtils {

    /**
     * Base64 without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
