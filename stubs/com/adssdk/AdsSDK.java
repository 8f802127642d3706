// Stand-in for the ads SDK: no ad network here. No ad is ever cached, so the screens' ad
// callbacks are not kept.
package com.adssdk;

import com.adssdk.util.AdsCallBack;

public class AdsSDK {
    private static final AdsSDK instance = new AdsSDK();

    public static AdsSDK getInstance() {
        return instance;
    }

    public void addAdsCallBack(String key, AdsCallBack callBack) {
    }

    public void removeAdsCallBack(String key) {
    }
}
