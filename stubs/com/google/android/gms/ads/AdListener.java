// Stand-in for Google Mobile Ads, which is not served here: the one callback the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
