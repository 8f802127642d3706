/*
 * Callback told whether the chosen language is now English.
 */
package gk.mokerlib.paid.setting;

public interface LanguageCallback {
    void onLanguageChange(boolean isEnglish);
}
