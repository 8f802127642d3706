// Stand-in for the ads SDK's binder of a native ad into its views: with no ad to show, the
// holder's layout is left as it is.
package com.adssdk.nativead;

import android.app.Activity;

import com.adssdk.NativeAdHolder;

public class NativeAdsUIUtil {
    public static void bindUnifiedNativeAd(Activity activity, NativeAdHolder holder, boolean showMediaContent) {
    }
}
