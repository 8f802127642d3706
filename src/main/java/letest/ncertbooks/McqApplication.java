/*
 * Sets up the app's shared services and connects them: the login SDK, the MCQ settings manager,
 * the paid mock-test module, PDF viewer settings, a video player helper and a network monitor.
 * Most getters create their object on first call and cache it in a field, and initializeApp calls
 * them once, guarded by initialized. Login data flows from the login SDK's success callback
 * through updateLoginDetails and saveLoginDetails into two login-detail singletons. checkLoggedIn
 * pushes those singletons into the MCQ manager and paid mocker. When a module asks for the login
 * window, its callback is stored, and notifyLoginResult fires it once. Config loading waits until
 * the encrypted device id is non-empty and is retried when the remote key arrives.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.config.config.ConfigManager;
import com.config.network.BroadcastManager;
import com.config.network.ConnectivityListener;
import com.config.util.Logger;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.landelio.AppSettings;
import com.landelio.McqHelper;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQUtil;
import com.previousyearpaper.R;

import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.PaidLoginDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.model.Category;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.DeviceIdentity;
import letest.ncertbooks.utils.pref.AppPreferences;

public class McqApplication extends App  {
    private com.ytplayer.YTPlayer youTubeHelper;
    /**
     * Set in onCreate. Static access through getInstance or isNetworkReady before that sees null.
     */
    private static McqApplication instance;
    public static int requestCode = 1413;
    private AppSettings mcqManager;
    private BroadcastManager broadcastManager;
    private McqHelper mcqHelper;
    private gk.mokerlib.paid.PaidMocker paidMocker;
    /**
     * Makes initializeApp run its body only once per process.
     */
    private boolean initialized = false;
    /**
     * Lets only the first config-loaded broadcast reach onConfigLoaded until resetAndReload clears
     * it.
     */
    private boolean receiverHandled = false;
    /**
     * One-shot callback stored by the paid module's openLoginWindow, fired and cleared in
     * notifyLoginResult only on a successful result.
     */
    private MCQPaidLoginCallback.LoginSuccessful paidLoginSuccess;
    /**
     * One-shot callback stored by the MCQ manager's openLoginWindow, fired with the result and
     * cleared in notifyLoginResult.
     */
    private MCQLoginCallback.LoginSuccessful loginSuccess;
    private NetworkHelper networkHelper;

    public static McqApplication getInstance() {
        return instance;
    }

    public McqHelper getMcqHelper() {
        if (mcqHelper == null) {
            // Built with the static instance, so this needs onCreate to have run.
            mcqHelper = new McqHelper(instance);
        }
        return mcqHelper;
    }

    /**
     * Sets the process-wide default night mode. applyDayNightMode below sets it only for one
     * activity's delegate.
     */
    public void updateDayNightMode(Context context) {
        boolean isDayMode = AppPreferences.isDayMode(context);
        if (!isDayMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public void applyDayNightMode(AppCompatActivity appCompatActivity) {
        if (!AppPreferences.isDayMode(appCompatActivity)) {
            appCompatActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            appCompatActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate, before anything else can call getInstance.
        instance = this;
    }

    @Override
    public void initializeApp() {
        if (initialized) return;
        super.initializeApp();

        updateDayNightMode(McqApplication.instance);
        // Stores the config manager in the inherited field so loadConfigIfNeeded and the key
        // callback below can use it.
        configManager = getConfigManager();
        // This first attempt returns without loading while the encrypted id is empty. onKeyLoaded
        // tries again once the key is present.
        loadConfigIfNeeded();
        DeviceIdentity.fetchRemoteKey(McqApplication.instance, new DeviceIdentity.KeyLoadListener() {
            @Override
            public void onKeyLoaded() {
                // After the remote key loads, the encrypted id is given again to the PDF viewer,
                // the paid mocker and the config manager. Config is loaded then if it was not
                // loaded yet.
                com.pdfviewer.PDFViewer.setSecurityCode(McqApplication.instance, DeviceIdentity.getEncryptedUuid(McqApplication.instance));
                getPaidMocker().setSecurityCode(McqApplication.instance, DeviceIdentity.getEncryptedUuid(McqApplication.instance));
                if (configManager != null) {
                    configManager.setSecurityCodeEnc(DeviceIdentity.getEncryptedUuid(McqApplication.instance));
                    if (!configManager.isConfigLoaded())
                        loadConfigIfNeeded();
                }
            }
        });
        // getLoginHelper inside this call creates the login SDK if it does not exist yet.
        migrateNcertLogin();
        com.pdfviewer.PDFViewer.setDownloadFolder(this, "NCERTBOOKS_DOWNLOADS");
        com.pdfviewer.PDFViewer.setAppSignature(this, AppUtils.getSignatureHash(this));
        // Uses whatever encrypted id exists now. onKeyLoaded sets it again later.
        com.pdfviewer.PDFViewer.setSecurityCode(this, DeviceIdentity.getEncryptedUuid(instance));
        // Each getter creates its object on first call, so these lines create them eagerly during
        // initialization.
        paidMocker = getPaidMocker();
        mcqManager = getMcqManager();
        mcqHelper = getMcqHelper();
        loginHelper = getLoginHelper();


        initialized = true;
    }

    public com.ytplayer.YTPlayer getYouTubeHelper(Context context) {
        if (youTubeHelper == null) {
            String apiKey = getString(R.string.google_api_key);
            // With an empty key the field stays null and the next call tries again. playVideo and
            // cueVideo then catch the resulting exception and print it.
            if (!TextUtils.isEmpty(apiKey)) {
                youTubeHelper = com.ytplayer.YTPlayer.getInstance(context, apiKey)
                        .setConfigManager(configManager)
                        .setPlayerType(com.ytplayer.YTPlayer.PlayerType.OPEN_INTERNAL_PLAYER);
            }

        }
        return youTubeHelper;
    }

    public void playVideo(Context context, String videoId, String title, String articleId) {
        try {
            getYouTubeHelper(context).playVideo(title, videoId, articleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cueVideo(Context context, String videoId, String title, String articleId) {
        try {
            getYouTubeHelper(context).cueVideo(title, videoId, articleId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public com.login.LoginSdk getLoginHelper() {
        if (loginHelper == null) {
            initLogin();
        }
        return loginHelper;
    }

    private void initLogin() {
        // The field is assigned before syncLoginPrefs runs, so getLoginHelper calls inside it
        // return this instance instead of re-entering initLogin.
        loginHelper = com.login.LoginSdk.getInstance(this, configManager)
                .setLoginOptions(true, true)
                .setLoginCallback(new OnLoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // On success the migration flag is set, the SDK's user data is copied into
                        // the detail singletons, and pending login callbacks are fired.
                        LoginSharedPrefUtil.setBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING", true);
                        updateLoginDetails();
                        notifyLoginResult(true);
                    }

                    @Override
                    public void onLoginFailure(Exception e) {

                    }

                });
        syncLoginPrefs();
        // When the SDK has no valid user id, the details are still saved and the callbacks are
        // notified with true.
        if (!AppUtils.isValidValue(getLoginHelper().getUserId())) {
            updateLoginDetails();
            notifyLoginResult(true);
        }
    }

    public void notifyLoginResult(boolean result) {
        // Until login is complete, pending callbacks stay stored and nothing fires.
        if (!getLoginHelper().isLoginComplete()) return;
        // The paid callback fires only on a true result, while the MCQ callback gets the result
        // either way. Each is cleared after one call.
        if (paidLoginSuccess != null && result) {
            paidLoginSuccess.onLoginSuccessful();
            paidLoginSuccess = null;
        }
        if (loginSuccess != null) {
            loginSuccess.onLoginSuccessful(result);
            loginSuccess = null;
        }
    }


    public void initMcqManager(Context context) {
        getMcqManager().init(context);
    }

    private void migrateNcertLogin() {
        // Reads the schema version through a writable database handle. Login completion is reset
        // at most once, when the version equals 17 and the stored flag is not yet set.
        int version = DbHelper.getInstance(instance).getDBHelper().getWritableDatabase().getVersion();
        if (version == 17 && !LoginSharedPrefUtil.getBoolean("ncert_login_migration")) {
            LoginSharedPrefUtil.setBoolean("ncert_login_migration", true);
            if (getLoginHelper().isLoginComplete()) {
                loginHelper.setLoginComplete(false);
                loginHelper.setLoginStatus(false);
            }
        }
    }

    @Override
    public ConfigManager getConfigManager() {
        return super.getConfigManager();
    }

    public void registerReceivers() {
        // Any broadcast on this action rebuilds the paid mocker.
        broadcastManager = new BroadcastManager(instance, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reinitializePaidMocker();
            }
        });
        broadcastManager.register("ACTION_NAME_UNIQUE");
        // The action is the package name plus "_config_loaded", so only this app's config
        // broadcast matches.
        registerReceiver(configLoadedReceiver, new IntentFilter(getPackageName() + "_config_loaded"));
    }

    BroadcastReceiver configLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!receiverHandled) {
                onConfigLoaded();
                receiverHandled = true;
            }
        }
    };

    public void onTerminateCleanup() {
        Logger.e("appApplication", "onTerminate");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch covers cleanup running before registerReceivers.
        try {
            if (broadcastManager != null) {
                broadcastManager.unregister();
            }
            if (configLoadedReceiver != null) {
                unregisterReceiver(configLoadedReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty hook, run by the first config-loaded broadcast after start or after each
     * resetAndReload.
     */
    public void onConfigLoaded() {

    }

    public void resetAndReload() {
        // Clearing the flag lets the next config broadcast run onConfigLoaded again.
        receiverHandled = false;
        loadConfigIfNeeded();
        refreshAppData();
    }

    public void loadConfigIfNeeded() {
        // Config is not requested while no encrypted device id is stored.
        if (TextUtils.isEmpty(DeviceIdentity.getEncryptedUuid(this)))
            return;
        if (!getConfigManager().isConfigLoaded()) {
            configManager.loadConfig();
        }
    }

    public void syncLoginPrefs() {
        // Runs only when the SDK has a valid user id but the "auto_id" preference is not valid.
        // The five keys are read from LoginSharedPrefUtil and written through
        // LoginUtil.updatePref, and then login is marked complete.
        if (getLoginHelper() != null && AppUtils.isValidValue(getLoginHelper().getUserId()) && !AppUtils.isValidValue(LoginSharedPrefUtil.getString("auto_id"))) {
            LoginUtil.updatePref("auto_id", LoginSharedPrefUtil.getString("auto_id"));
            LoginUtil.updatePref("userEmail", LoginSharedPrefUtil.getString("userEmail"));
            LoginUtil.updatePref("userName", LoginSharedPrefUtil.getString("userName"));
            LoginUtil.updatePref("userUid", LoginSharedPrefUtil.getString("userUid"));
            LoginUtil.updatePref("photoUrl", LoginSharedPrefUtil.getString("photoUrl"));
            getLoginHelper().setLoginComplete(true);
            getLoginHelper().setLoginStatus(true);
        }
    }


    public void refreshMocker() {
        getPaidMocker().refresh();
    }

    public void setupAdvancedMcq() {
        // Exam ids are passed as-is to the advanced MCQ settings.
        List<Integer> examIds = new ArrayList<>();
        examIds.add(1196);
        examIds.add(1205);

        AdvanceMCQProperty advanceMCQProperty = new AdvanceMCQProperty();
        advanceMCQProperty.setExamDisable(true);
        advanceMCQProperty.setExamIds(examIds);
        advanceMCQProperty.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);

        getPaidMocker().setMockHomeType(instance, 0);
        getPaidMocker().setAdvanceMCQProperty(advanceMCQProperty);
    }

    /**
     * Created on first call. reinitializePaidMocker replaces it with a fresh instance.
     */
    public gk.mokerlib.paid.PaidMocker getPaidMocker() {
        if (paidMocker == null) {
            paidMocker = createPaidMocker();
        }
        return paidMocker;
    }

    public gk.mokerlib.paid.PaidMocker createPaidMocker() {

        // The field is assigned from the builder chain before getPaidMocker runs below, so that
        // call returns this object instead of recursing into createPaidMocker.
        paidMocker = gk.mokerlib.paid.PaidMocker.getInstance(McqApplication.instance)
                .setPaidEnabled(true)
                .setAdsEnabled(true)
                .setConfigManager(getConfigManager())
                .setAppConfig(getAppConfig())
                .setDebugMode(false)
                .setSecurityCode(McqApplication.instance, DeviceIdentity.getEncryptedUuid(McqApplication.instance))
                .setLanguageEnglish(SettingPreference.isLanguageEnglish(McqApplication.instance))
                .setLanguageCallback(new LanguageCallback() {
                    @Override
                    public void onLanguageChange(boolean isEnglish) {
                        //Put here code related to language change

                    }
                })
                .setLoginCallback(new MCQPaidLoginCallback() {
                    @Override
                    public boolean getLoginStatus() {
                        return checkLoggedIn();
                    }

                    @Override
                    public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                        // The caller's callback is stored before the login page opens, and
                        // notifyLoginResult later fires it.
                        paidLoginSuccess = loginSuccessful;
                        openLogin(context, false);
                    }

                    @Override
                    public void openProfileWindow(Context context, boolean isFromApp) {
                        openLogin(context, isFromApp);
                    }
                })
                .setOnReloadListener(new gk.mokerlib.paid.PaidMocker.OnReloadListener() {
                    @Override
                    public void onReload() {
                        // A reload request from the module clears the config flag, reloads config
                        // and refreshes app data.
                        instance.resetAndReload();
                    }
                });

        getPaidMocker().setLoginDetail(PaidLoginDetail.getInstance(getInstance()));
        // Pushes the stored login details into both modules if both user ids are present.
        checkLoggedIn();

        paidMocker.setAccountName(getString(R.string.account_name));
        paidMocker.setFacebookAccountName(getString(R.string.account_name_facebook));
        return paidMocker;
    }

    public AppSettings getMcqManager() {
        if (mcqManager == null) {

            // Built only on first call, with the ads SDK, config manager and its own login
            // callback.
            mcqManager = AppSettings.getInstance()
                    .setAdsSdk(com.adssdk.AdsSDK.getInstance())
                    .setConfigManager(getConfigManager())
                    .setEnabled(true);

            mcqManager.setLoginCallback(new MCQLoginCallback() {
                @Override
                public boolean onLoginStatus() {
                    return checkLoggedIn();
                }

                @Override
                public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                    loginSuccess = loginSuccessful;
                    openLogin(context, false);
                }
            });
            // checkLoggedIn calls getMcqManager, and the field is already assigned here, so that
            // call does not rebuild the manager.
            checkLoggedIn();
        }
        return mcqManager;
    }

    private void updateLoginDetails() {
        // Relative photo paths are turned into full URLs before saving.
        saveLoginDetails(getInstance(), true, getLoginHelper().getUserId(),
                getLoginHelper().getUserName(), resolveUrl(getLoginHelper().getPhotoUrl()), getLoginHelper().getToken());
    }

    public void saveLoginDetails(Context context, boolean isLoginComplete, String userId, String userName, String userImage, String token) {
        // The stored photoUrl always comes from the login SDK, not from the userImage argument.
        LoginSharedPrefUtil.setString("photoUrl", resolveUrl(getLoginHelper().getPhotoUrl()));
        com.landelio.McqLoginDetail.getInstance(context).setLoginComplete(isLoginComplete).setUserId(userId).setUserName(userName).setUserImage(userImage).setToken(token);
        PaidLoginDetail.getInstance(context).setLoginComplete(isLoginComplete).setUserId(userId).setUserName(userName).setUserImage(userImage);
        checkLoggedIn();
    }

    public boolean checkLoggedIn() {
        // Both detail singletons must hold a non-empty user id. Otherwise nothing is pushed and
        // false is returned.
        if (!TextUtils.isEmpty(com.landelio.McqLoginDetail.getInstance(getInstance()).getUserId()) && !TextUtils.isEmpty(PaidLoginDetail.getInstance(getInstance()).getUserId())) {
            getMcqManager().setLoginDetail(com.landelio.McqLoginDetail.getInstance(getInstance()));
            getPaidMocker().setLoginDetail(PaidLoginDetail.getInstance(getInstance()));
            return true;
        }
        return false;
    }

    public String resolveUrl(String path) {
        if (path != null && !path.startsWith("http") && !path.startsWith("file:")) {
            return AppUtils.getImageBaseUrl() + path;
        }
        return path;
    }



    private void openLogin(Context context, boolean isFromApp) {
        if (getLoginHelper() != null) {
            getLoginHelper().openLoginPage(context, isFromApp);
        }
    }

    public void reinitializePaidMocker() {
        Logger.e("@Test", "reInitializePaidMocker");
        paidMocker = createPaidMocker();
    }


    public void openMcqCategory(Category category, int type, String language, MCQMockHomeBean entry, boolean showInterstitial) {
        MCQCategoryProperty catProperty = MCQUtil.getCatProperty(category, type, language);
        getMcqManager().openMcqCategory(instance, entry, catProperty, showInterstitial);
    }

    public void openMcqCategory(Category category, int type, String language, MCQMockHomeBean entry, boolean showInterstitial, boolean allowMockHome) {
        MCQCategoryProperty catProperty = MCQUtil.getCatProperty(category, type, language);
        getMcqManager().openMcqCategory(instance, entry, catProperty, showInterstitial, allowMockHome);
    }


    public void openMcqActivity(Activity activity, Category category) {
        if (activity == null) return;
        // Sets type 7 on the caller's category object before opening it.
        category.setType(7);
        getInstance().getMcqManager().openCategory(activity, category);
    }

    public void showBookmarks(Activity activity) {
        getMcqManager().openBookmarks(activity);
    }

    public NetworkHelper getNetworkHelper() {
        if (networkHelper == null) {
            networkHelper = new NetworkHelper(this);
        }
        return networkHelper;
    }

    /**
     * True when the active network is connected and fast enough to fetch now.
     */
    public static boolean isNetworkReady() {
        // False before onCreate. Otherwise it uses the monitor's isFast check.
        return instance != null && instance.getNetworkHelper().getNetworkMonitor().isFast();
    }

    public static class NetworkHelper {
        private final NetworkMonitor networkMonitor;

        NetworkHelper(Context context) {
            // Creating the monitor registers it for connectivity broadcasts right away, so it is
            // only created lazily through getNetworkHelper.
            networkMonitor = new NetworkMonitor(context);
        }

        public NetworkMonitor getNetworkMonitor() {
            return networkMonitor;
        }
    }

    /**
     * Tells its listeners, kept by id, of each connectivity change: connected, and fast.
     */
    public static class NetworkMonitor extends BroadcastReceiver {
        private final Context context;
        private final Map<Integer, ConnectivityListener> listeners = new HashMap<>();

        NetworkMonitor(Context context) {
            this.context = context;
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        public void setConnectivityListener(int id, ConnectivityListener listener) {
            // Listeners are keyed by id, so a second listener with the same id replaces the first.
            listeners.put(id, listener);
        }

        public void removeConnectivityListener(int id) {
            listeners.remove(id);
        }

        /**
         * Connected, at a downstream speed that is unknown (0) or at least 150 kbps.
         */
        boolean isFast() {
            int kbps = AppUtils.getDownstreamBandwidth(context);
            // Example, when connected: 0 kbps counts as fast, 100 kbps does not, and 200 kbps
            // does. With no internet the result is always false.
            return !AppUtils.isNoInternet(context) && (kbps == 0 || kbps >= 150);
        }

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            // Checks use the context stored at construction, not the one given to onReceive.
            boolean connected = !AppUtils.isNoInternet(context);
            boolean fast = isFast();
            // Iterates over a copy so a listener can add or remove listeners during dispatch
            // without a ConcurrentModificationException.
            for (ConnectivityListener listener : new ArrayList<>(listeners.values())) {
                listener.onNetworkStateChanged(connected, fast);
            }
        }
    }
}
