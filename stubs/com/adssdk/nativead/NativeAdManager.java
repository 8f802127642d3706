// Stand-in for the ads SDK's native ad loader: no ad network here, so no ad is ever cached and
// the ad slot stays empty.
package com.adssdk.nativead;

import android.app.Activity;
import android.widget.RelativeLayout;

public class NativeAdManager {
    private static final NativeAdManager instance = new NativeAdManager();

    public static NativeAdManager getInstance() {
        return instance;
    }

    public boolean isNativeAdCache() {
        return false;
    }

    public void loadNativeAd(RelativeLayout layout, Activity activity) {
    }
}
