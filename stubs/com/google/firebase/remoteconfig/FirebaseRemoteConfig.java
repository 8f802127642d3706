// Stand-in for Firebase Remote Config (not served): the values come from a properties file on this
// machine, named by the system property "remote_config" (default: the file beside this source).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private final Properties values = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    // Reads the file again; fails when it cannot be read.
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty("remote_config",
                "stubs/com/google/firebase/remoteconfig/remote_config.properties");
        try (InputStream in = new FileInputStream(path)) {
            values.clear();
            values.load(in);
            // Always true when the file can be read, while Firebase answers false if the fetched
            // values were already active.
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    // Empty when the key has no value, as Firebase answers.
    public String getString(String key) {
        return values.getProperty(key, "");
    }
}
