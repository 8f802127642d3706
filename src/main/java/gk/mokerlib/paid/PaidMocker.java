/*
 * Holds the paid-MCQ settings in one process-wide instance, which the app fills through chained
 * setters that each return the same object. Most settings live only in memory. The security code
 * and mock home type are written straight to the private "paid_mocker" preferences with apply, so
 * they survive the process. refresh tells a registered reload listener, if there is one, to
 * reload.
 */
package gk.mokerlib.paid;

import android.content.Context;

import com.config.config.ConfigManager;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.util.HtmlHelper;
import gk.mokerlib.paid.util.PaidLoginDetail;

/**
 * The paid-MCQ library's settings, set up by the app.
 */
public class PaidMocker {
    private static final String PREFS = "paid_mocker";
    /**
     * Created by the first getInstance call and returned from then on; a later call with another
     * context gets the same instance.
     */
    private static PaidMocker instance;
    /**
     * The application context is kept, so this long-lived object holds no activity.
     */
    private final Context context;
    /**
     * Created once with the instance and shared by every caller of getHtmlHelper.
     */
    private final HtmlHelper htmlHelper = new HtmlHelper();
    /**
     * All four are false until set.
     */
    private boolean paidEnabled, adsEnabled, debugMode, languageEnglish;
    private ConfigManager configManager;
    private ConfigManager appConfig;
    private LanguageCallback languageCallback;
    private MCQPaidLoginCallback loginCallback;
    private OnReloadListener onReloadListener;
    private PaidLoginDetail loginDetail;
    private String accountName, facebookAccountName;
    private AdvanceMCQProperty advanceMCQProperty;

    /**
     * Called by refresh; what a reload does is left to the implementer.
     */
    public interface OnReloadListener {
        void onReload();
    }

    private PaidMocker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PaidMocker getInstance(Context context) {
        if (instance == null) {
            instance = new PaidMocker(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public Picasso getPicasso() {
        // Returns Picasso's global instance, which is not owned by this object.
        return Picasso.get();
    }

    public HtmlHelper getHtmlHelper() {
        return htmlHelper;
    }

    public PaidMocker setPaidEnabled(boolean paidEnabled) {
        this.paidEnabled = paidEnabled;
        return this;
    }

    public PaidMocker setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
        return this;
    }

    public PaidMocker setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public PaidMocker setAppConfig(ConfigManager appConfig) {
        this.appConfig = appConfig;
        return this;
    }

    public PaidMocker setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public PaidMocker setSecurityCode(Context context, String securityCode) {
        // Uses the context passed in, not the stored one; both reach the same app preferences.
        // apply writes in the background and reports no failure, but the new value can be read
        // right away.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("security_code", securityCode).apply();
        return this;
    }

    public PaidMocker setLanguageEnglish(boolean languageEnglish) {
        this.languageEnglish = languageEnglish;
        return this;
    }

    public PaidMocker setLanguageCallback(LanguageCallback languageCallback) {
        this.languageCallback = languageCallback;
        return this;
    }

    public PaidMocker setLoginCallback(MCQPaidLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public PaidMocker setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
        return this;
    }

    public PaidMocker setLoginDetail(PaidLoginDetail loginDetail) {
        this.loginDetail = loginDetail;
        return this;
    }

    public PaidMocker setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public PaidMocker setFacebookAccountName(String facebookAccountName) {
        this.facebookAccountName = facebookAccountName;
        return this;
    }

    public PaidMocker setMockHomeType(Context context, int mockHomeType) {
        // Stored in the same preferences as the security code, under the key "mock_home_type".
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("mock_home_type", mockHomeType).apply();
        return this;
    }

    public PaidMocker setAdvanceMCQProperty(AdvanceMCQProperty advanceMCQProperty) {
        this.advanceMCQProperty = advanceMCQProperty;
        return this;
    }

    public void refresh() {
        // Does nothing when no listener is set.
        if (onReloadListener != null) {
            onReloadListener.onReload();
        }
    }
}
