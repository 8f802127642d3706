/*
 * Keeps one app-wide client that first loads a map of host keys to base URLs from the config host,
 * then sends each getData request to the base URL of the key asked for. loadConfig fills hosts,
 * sets configLoaded and sends a broadcast scoped to the package. A getData call made before that
 * finds no base URL and answers false. Every request, the config one included, goes through call,
 * which checks connectivity, builds a Retrofit client with the package name and current security
 * code, adds the shared stats parameter and hands the outcome to answer, so callbacks always run
 * on the main thread.
 */
package com.config.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.util.Logger;
import com.config.util.SupportUtil;
import com.google.gson.Gson;
import com.helper.util.GsonParser;
import com.previousyearpaper.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Network client: loads the config (host key -> base URL) from the config host, then answers
 * getData calls on the main thread with the server's JSON text (false with no network).
 */
public class ConfigManager {

    // Names the config host's system property and string resource; the property wins.
    private static final String CONFIG_HOST = "config_host";

    /**
     * status is true only when a response body was read; data is then that text, and in every
     * other case an empty string, never null.
     */
    public interface OnNetworkCall {
        void onComplete(boolean status, String data);
    }

    interface Api {
        @GET
        Call<ResponseBody> get(@Url String endpoint, @QueryMap Map<String, String> params);
    }

    /**
     * Set by the first getInstance(Context); contexts passed to later calls are ignored.
     */
    private static ConfigManager instance;
    private final Context context;
    /**
     * Bound to the main looper, which is why answer runs callbacks on the UI thread whatever
     * thread Retrofit calls back on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled only by loadConfig, which adds or overwrites entries and never removes any, so a
     * reload with fewer keys keeps the old ones.
     */
    private final Map<String, String> hosts = new HashMap<>();
    private boolean configLoaded;
    /**
     * Read each time call builds a client, so a new value takes effect on the next request.
     */
    private String securityCodeEnc;
    /**
     * When non-empty, sent with every request as the app_level_stats query parameter.
     */
    private String appLevelStats;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConfigManager getInstance(Context context) {
        if (instance == null)
            instance = new ConfigManager(context);
        return instance;
    }

    /**
     * Null until getInstance(Context) has run.
     */
    public static ConfigManager getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return GsonParser.getGson();
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    /**
     * The base URL the loaded config gives for this host key; null before it loads.
     */
    public String getHostUrl(String hostKey) {
        return hosts.get(hostKey);
    }

    public void setSecurityCodeEnc(String securityCodeEnc) {
        this.securityCodeEnc = securityCodeEnc;
    }

    public void setAppLevelStats(String appLevelStats) {
        this.appLevelStats = appLevelStats;
    }

    private String getConfigHost() {
        String host = System.getProperty(CONFIG_HOST);
        // A non-empty system property wins; a missing or empty one falls back to the string
        // resource.
        return TextUtils.isEmpty(host) ? context.getString(R.string.config_host) : host;
    }

    public void loadConfig() {
        call(getConfigHost(), "get-app-config", new HashMap<String, String>(), new OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                // On failure the config stays unloaded and nothing is broadcast; nothing here
                // tries again.
                if (!status) return;
                try {
                    JSONObject config = new JSONObject(data);
                    // The data object maps host keys to base URLs; a missing key or non-string
                    // value throws, is logged below, and leaves configLoaded false.
                    JSONObject map = config.getJSONObject("data");
                    Iterator<String> keys = map.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        hosts.put(key, map.getString(key));
                    }
                    // A config without enable_statistics counts as true, the same default
                    // ConfigPreferences reads.
                    ConfigPreferences.setEnableStatistics(context, config.optBoolean("enable_statistics", true));
                    configLoaded = true;
                    // The action is the package name plus _config_loaded, e.g. package a.b gives
                    // a.b_config_loaded; a receiver must register for exactly that action to learn
                    // the hosts are ready.
                    context.sendBroadcast(new Intent(context.getPackageName() + "_config_loaded"));
                } catch (Exception e) {
                    Logger.e("ConfigManager", "loadConfig: " + e);
                }
            }
        });
    }

    // Every caller asks with callType 0: a GET.
    public void getData(int callType, String hostKey, String endpoint, Map<String, String> params,
                        OnNetworkCall callback) {
        String baseUrl = getHostUrl(hostKey);
        // An unknown key, or a config not yet loaded, answers false on the main thread instead of
        // throwing.
        if (baseUrl == null) {
            Logger.e("ConfigManager", "no base url for " + hostKey);
            answer(callback, false, "");
            return;
        }
        call(baseUrl, endpoint, params, callback);
    }

    private void call(String baseUrl, String endpoint, Map<String, String> params,
                      final OnNetworkCall callback) {
        // Without a network the client is never built and the caller gets false.
        if (!SupportUtil.isConnected(context)) {
            answer(callback, false, "");
            return;
        }
        Retrofit retrofit = RetrofitGenerator.getClient(baseUrl, context.getPackageName(), securityCodeEnc);
        // RetrofitGenerator may return null; that case is answered like a failed call.
        if (retrofit == null) {
            answer(callback, false, "");
            return;
        }
        // A copy, so adding app_level_stats never changes the caller's map; a caller's own
        // app_level_stats entry is overwritten when the stats string is set.
        Map<String, String> all = new HashMap<>(params);
        if (!TextUtils.isEmpty(appLevelStats))
            all.put("app_level_stats", appLevelStats);
        retrofit.create(Api.class).get(endpoint, all).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = null;
                try {
                    // A non-2xx status or an empty body leaves body null, giving status false; a
                    // read error is logged and gives false too.
                    if (response.isSuccessful() && response.body() != null)
                        body = response.body().string();
                } catch (Exception e) {
                    Logger.e("ConfigManager", endpoint + ": " + e);
                }
                // E.g. a 200 response with body {} answers true with "{}".
                answer(callback, body != null, body != null ? body : "");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e("ConfigManager", endpoint + ": " + t);
                answer(callback, false, "");
            }
        });
    }

    /**
     * Always posts through handler, even when already on the main thread, so onComplete runs after
     * the current call has returned.
     */
    private void answer(final OnNetworkCall callback, final boolean status, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(status, data);
            }
        });
    }
}
