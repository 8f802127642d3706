// Stand-in for the ads SDK's holder of the layout a native ad is bound into.
package com.adssdk;

import android.widget.RelativeLayout;

public class NativeAdLayoutHolder implements NativeAdHolder {
    public NativeAdLayoutHolder(RelativeLayout layout) {
    }
}
