/*
 * Builds on BaseApplication: onCreate sets up login preferences and the push library with its open
 * and receive handlers. The book database and the config manager are created on first request.
 * getNetworkManager and getAppConfig both delegate to getConfigManager, so all three return the
 * same object. The native ad loader is filled only by initializeApp, so it must run before
 * anything reads that loader.
 */
package letest.ncertbooks;

import android.content.Context;

import com.config.config.ConfigManager;
import com.login.util.LoginSharedPrefUtil;
import com.onesignal.OneSignal;

import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.onesignal.CategoryNotificationHandler;
import letest.ncertbooks.onesignal.NotificationOpenedHandler;

/**
 * The application: its context, the local book database, the network client (ConfigManager) and
 * the push handlers.
 */
public class App extends BaseApplication {
    protected ConfigManager configManager;
    protected com.login.LoginSdk loginHelper;
    private BookDataSource dataSource;

    public static App getInstance() {
        // The cast holds only while the running application class is App or a subclass of it.
        return (App) BaseApplication.getInstance();
    }

    public static Context getAppContext() {
        return getInstance();
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first so the static instance is set before any setup that calls
        // getInstance.
        super.onCreate();
        LoginSharedPrefUtil.init(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .setNotificationReceivedHandler(new CategoryNotificationHandler())
                .init();
    }

    /**
     * synchronized so that callers on several threads, such as the background loader in
     * BooksActivity, share one data source and never build a second.
     */
    public synchronized BookDataSource getDataSource() {
        if (dataSource == null) {
            dataSource = new BookDataSource(this);
        }
        return dataSource;
    }

    public ConfigManager getConfigManager() {
        if (configManager == null) {
            configManager = ConfigManager.getInstance(this);
        }
        return configManager;
    }

    public ConfigManager getNetworkManager() {
        return getConfigManager();
    }

    /**
     * The app's settings come from the config the ConfigManager loads.
     */
    public ConfigManager getAppConfig() {
        return getConfigManager();
    }

    /**
     * Sets up the network client and the native ad loader before the first screen.
     */
    public void initializeApp() {
        configManager = getConfigManager();
        initNativeAdLoader();
    }

    /**
     * Fetches the config again when it was already loaded (a config not loaded yet is loaded by
     * McqApplication.loadConfigIfNeeded).
     */
    public void refreshAppData() {
        // A config that has not loaded yet is left alone here.
        if (getConfigManager().isConfigLoaded()) {
            getConfigManager().loadConfig();
        }
    }
}
