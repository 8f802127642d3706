/*
 * Static accessors over one private preferences file and the config host lookup. Each call fetches
 * the preferences anew, and apply writes asynchronously, so nothing is cached here.
 */
package letest.ncertbooks.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.config.config.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppPreferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new formatter on each call because SimpleDateFormat is not thread-safe; Locale.US
     * keeps ASCII digits so stored and compared dates match, and the device time zone decides
     * where a day ends.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static boolean isDayMode(Context context) {
        // Defaults to true when nothing is stored.
        return prefs(context).getBoolean("day_mode", true);
    }

    /**
     * The content server's API base: the loaded config's "translater_host", empty before it loads.
     */
    public static String getBaseUrl(Context context) {
        String url = ConfigManager.getInstance(context).getHostUrl("translater_host");
        return url != null ? url : "";
    }

    /**
     * WebView text zoom in percent, 100 by default.
     */
    public static int getWebFontSize(Context context) {
        return prefs(context).getInt("web_font_size", 100);
    }

    public static void setWebFontSize(Context context, int size) {
        prefs(context).edit().putInt("web_font_size", size).apply();
    }

    /**
     * True when quotes were fetched from the server earlier today.
     */
    public static boolean isTodateQuoteHit(Context context) {
        // An exact string match on the date: a hit stored at 23:59 stops counting after local
        // midnight.
        return today().equals(prefs(context).getString("quote_hit_date", ""));
    }

    public static void setTodayQuoteHitServer(Context context) {
        prefs(context).edit().putString("quote_hit_date", today()).apply();
    }

    public static void setMaxIdDailyUpdate(Context context, int id) {
        prefs(context).edit().putInt("max_id_daily_update", id).apply();
    }
}
