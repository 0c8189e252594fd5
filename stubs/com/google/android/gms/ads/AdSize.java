// Stand-in for Google Mobile Ads (old API): ad sizes in dp; g is the full-width 50 dp banner.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize g = new AdSize(-1, 50);
    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int b() {
        return width;
    }

    public int a() {
        return height;
    }

    public boolean c() {
        return width == -1;
    }

    public int b(Context context) {
        return c() ? context.getResources().getDisplayMetrics().widthPixels : px(context, width);
    }

    public int a(Context context) {
        return px(context, height);
    }

    private static int px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return (c() ? "FULL_WIDTH" : String.valueOf(width)) + "x" + height;
    }
}
