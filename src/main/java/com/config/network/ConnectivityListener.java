/*
 * Callback for network changes, reporting whether a connection exists and whether it is fast.
 */
package com.config.network;

public interface ConnectivityListener {
    void onNetworkStateChanged(boolean isConnected, boolean isFast);
}
