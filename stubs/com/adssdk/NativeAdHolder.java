// Stand-in for the ads SDK's native ad view holder type.
package com.adssdk;

public interface NativeAdHolder {
}
