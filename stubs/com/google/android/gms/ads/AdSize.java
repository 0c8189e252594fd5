// Stand-in for Google Mobile Ads (old API): ad sizes in dp; SMART_BANNER is the full-width banner, 50 dp high here.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /**
     * Fixed at 50 dp high, while the SDK picks 32, 50 or 90 dp by screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFullWidth() {
        return width == -1;
    }

    public int getWidthInPixels(Context context) {
        return isFullWidth() ? context.getResources().getDisplayMetrics().widthPixels : px(context, width);
    }

    public int getHeightInPixels(Context context) {
        return px(context, height);
    }

    private static int px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return (isFullWidth() ? "FULL_WIDTH" : String.valueOf(width)) + "x" + height;
    }
}
