/*
 * Returns the text between the first and second "__" in a string, or null when it has none or is
 * null, after logging the exception.
 */
package com.mimetra.ad;

import com.mimetra.util.Logger;

public class AdConfigUtil {
    public static String parseSuffix(String replaceString){
        String s = null;
        try {
            s = replaceString.split("__")[1];
        } catch (Exception e) {
            Logger.w("AdConfigUtil", e.getMessage());
        }

        return s;
    }
}
