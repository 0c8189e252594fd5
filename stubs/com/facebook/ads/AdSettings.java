// Stand-in for Facebook Audience Network: global settings; a test sets fill=false to make every load answer NO_FILL.
package com.facebook.ads;

public class AdSettings {
    public static boolean fill = true;

    /**
     * Ignores the flag, unlike the SDK.
     */
    public static void setIsChildDirected(boolean isChildDirected) {
    }
}
