/*
 * Keeps the running application in a static field set in onCreate. It also holds the native ad
 * loader, which stays null until initNativeAdLoader runs.
 */
package letest.ncertbooks;

import android.app.Application;

import com.adssdk.nativead.NativeAdManager;

/**
 * The application's base: the instance and the native ad loader.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private NativeAdManager nativeAdLoader;

    public static BaseApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public NativeAdManager getNativeAdLoader() {
        return nativeAdLoader;
    }

    public void initNativeAdLoader() {
        nativeAdLoader = NativeAdManager.getInstance();
    }
}
