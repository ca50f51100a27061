// Stand-in for the ad SDK's AdSize: only the banner size g, whose a() is its height in dp.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize g = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int a() {
        return heightDp;
    }
}
