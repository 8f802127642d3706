// Stand-in for the ads SDK: no ad network here. It keeps the screens' ad callbacks by key; as no
// ad is ever cached, none is called.
package com.adssdk;

import com.adssdk.util.AdsCallBack;

import java.util.HashMap;
import java.util.Map;

public class AdsSDK {
    private static final AdsSDK instance = new AdsSDK();
    private final Map<String, AdsCallBack> callBacks = new HashMap<>();

    public static AdsSDK getInstance() {
        return instance;
    }

    public void addAdsCallBack(String key, AdsCallBack callBack) {
        callBacks.put(key, callBack);
    }

    public void removeAdsCallBack(String key) {
        callBacks.remove(key);
    }
}
