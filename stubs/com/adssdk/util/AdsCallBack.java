// Stand-in for the ads SDK's callback: told when a native ad has been cached.
package com.adssdk.util;

public interface AdsCallBack {
    void onNativeAdsCache();
}
