/*
 * A single shared instance reports whether an active network is both available and connected,
 * using the application context stored by getInstance.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private static NetworkChecker instance = new NetworkChecker();
    static Context context;
    ConnectivityManager connectivityManager;
    boolean connected = false;

    /**
     * Must run before checkConnectivity; otherwise context is null and the check ends in the catch
     * block.
     */
    public static NetworkChecker getInstance(Context ctx) {
        context = ctx.getApplicationContext();
        return instance;
    }

    public boolean checkConnectivity() {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null &&
                    networkInfo.isAvailable() &&
                    networkInfo.isConnected();
            return connected;


        } catch (Exception e) {
            // On any exception the last stored result is returned, which is false if no check has
            // yet succeeded.
            System.out.println("CheckConnectivity Exception: " + e.getMessage());

        }
        return connected;
    }


}
