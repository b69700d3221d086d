/*
 * Stand-in for the cross-promotion service: there is nothing to promote here.
 */
package com.fenvabex.sdk.promo;

public final class LBPromo {

    private static final LBPromo INSTANCE = new LBPromo();

    private LBPromo() {
    }

    public static LBPromo getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether a promo interstitial was shown: never
     */
    public boolean showInterstitial() {
        return false;
    }
}
