/*
 * Reads the language choice from the private paid_setting preferences; English is assumed when
 * nothing was ever stored.
 */
package gk.mokerlib.paid.setting;

import android.content.Context;

public class SettingPreference {
    public static boolean isLanguageEnglish(Context context) {
        return context.getSharedPreferences("paid_setting", Context.MODE_PRIVATE).getBoolean("language_english", true);
    }
}
