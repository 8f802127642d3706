/*
 * Builds a per-install device identity and stores an encrypted form of it. fetchRemoteKey pulls
 * "auth_key" from Firebase Remote Config, and saves it when it is non-empty. encryptUuid then
 * reads the key back, gets "uuid:md5" (creating and saving a random UUID and its MD5 hex on first
 * use), encrypts that text and stores the result as hex; after that the listener is notified.
 * Every value lives in the package preferences under a "unique_*" key and is written with
 * commit(), so each step reads what the step before it stored. getEncryptedUuid returns null until
 * this chain has run once.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import letest.ncertbooks.result.util.PreferenceUtils;

public class DeviceIdentity {

    /**
     * Package-private route into saveKey; an empty key or a null context is ignored there, so an
     * existing key is never cleared.
     */
    static void setKey(Context ctx, String key) {
        saveKey(ctx, key);
    }

    public static String getEncryptedUuid(Context ctx){
        return PreferenceUtils
                .getPackagePrefs(ctx)
                .getString("unique_uuid_encrypt", null);
    }

    private static void storeEncryptedUuid(Context ctx, String encrypt){
        PreferenceUtils
                .getPackagePrefs(ctx)
                .edit()
                .putString("unique_uuid_encrypt",encrypt)
                .commit();
    }

    /**
     * The cached value is a 36-character UUID, a colon and a 32-character MD5 hex, 69 characters
     * in all. If md5Hex returns "", the plain UUID is returned without being saved, so the next
     * call tries again.
     */
    private static String getUuidMd5(Context ctx) {
        String s = PreferenceUtils.
                getPackagePrefs(ctx)
                .getString("unique_uuid_md5", null);

        if (TextUtils.isEmpty(s) && ctx != null) {
            s = getUuid(ctx);
            String uuid_md5 = md5Hex(s);

            if (!TextUtils.isEmpty(uuid_md5)) {
                s = s+":"+uuid_md5;
                PreferenceUtils
                        .getPackagePrefs(ctx)
                        .edit()
                        .putString("unique_uuid_md5", s)
                        .commit();
            }
        }

        return s;

    }

    /**
     * Created once per install; every later call reads the stored value, so the UUID stays the
     * same until the app's data is cleared.
     */
    private static String getUuid(Context ctx){
        String s =
                PreferenceUtils.getPackagePrefs(ctx)
                        .getString("unique_uuid", null);

        if (TextUtils.isEmpty(s) && ctx != null) {
            s = UUID.randomUUID().toString();
            PreferenceUtils
                    .getPackagePrefs(ctx)
                    .edit()
                    .putString("unique_uuid", s)
                    .commit();
        }

        return s;
    }

    private static String getKey(Context ctx){
        return PreferenceUtils
                .getPackagePrefs(ctx)
                .getString("unique_key", null);
    }

    private static void saveKey(Context ctx, String key){
        if(!TextUtils.isEmpty(key) && ctx != null){
            PreferenceUtils
                    .getPackagePrefs(ctx)
                    .edit()
                    .putString("unique_key",key)
                    .commit();
        }
    }

    /**
     * The listener is called only when the fetch succeeds and the key is non-empty. It is never
     * called on a failed fetch or an empty key, and it is called whether or not encryptUuid
     * succeeded.
     */
    public static void fetchRemoteKey(final Context context, final KeyLoadListener listener){
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();

        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if(task.isSuccessful() && context != null && remoteConfig != null) {
                            final String xey = remoteConfig.getString("auth_key");

                            if(!TextUtils.isEmpty(xey)){
                                setKey(context,xey);
                                encryptUuid(context);
                                if(listener != null)
                                    listener.onKeyLoaded();
                            }
                        }
                    }
                });

    }

    // Encrypts "uuid:md5" with the remote key, stores it as hex and returns it
    private static String encryptUuid(Context ctx){
        String encrypted = null;
        // getKey and getUuidMd5 are called again below; after this check they only read stored
        // values, so both calls see the same strings.
        if (ctx != null && !TextUtils.isEmpty(getKey(ctx)) && !TextUtils.isEmpty(getUuidMd5(ctx))) {

            try {
                Cipher cipher = Cipher.getInstance("ARC4/ECB/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE,
                        new SecretKeySpec(getKey(ctx).getBytes(), "AES"));
                // The key bytes use the platform default charset, while the "uuid:md5" text is
                // encoded as UTF-8.
                encrypted = toHex(cipher.doFinal(getUuidMd5(ctx).getBytes("UTF-8")));
                storeEncryptedUuid(ctx,encrypted);
                return encrypted;
            } catch (NoSuchAlgorithmException |
                    InvalidKeyException |
                    NoSuchPaddingException ex) {
                // Any failure leaves encrypted as null, so nothing is stored and null is returned.
                ex.printStackTrace();
            } catch (BadPaddingException ex) {
                ex.printStackTrace();
            } catch (IllegalBlockSizeException |
                    UnsupportedEncodingException ex) {

                ex.printStackTrace();
            }
        }

        return encrypted;
    }

    private static String md5Hex(String message) {
        try {
            MessageDigest md =
                    MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset; a UUID string is plain ASCII, so it
            // gives the same bytes under common charsets.
            md.update(message.getBytes());
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toHex(byte[] bytes) {
        // Each byte becomes two hex digits. For a byte of -1, v = 255, and 255/16 = 15 and 255%16
        // = 15 give "FF"; a byte of 10 gives "0A".
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = "0123456789ABCDEF".toCharArray()[v/16];
            hexChars[j * 2 + 1] ="0123456789ABCDEF".toCharArray()[v % 16];
        }
        return new String(hexChars);
    }


    /**
     * Callback for fetchRemoteKey, invoked from the Task completion listener after the key has
     * been saved.
     */
    public interface KeyLoadListener{
        void onKeyLoaded();
    }
}
