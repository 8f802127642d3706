package letest.ncertbooks;

import com.config.network.ConnectivityListener;

/**
 * Base of the screens with a navigation drawer: the toolbar title and two hooks. onStatusChanged
 * gets the connection state while the screen is shown; onUpdateAvailable is for a newer app
 * version (no app store is asked here, so nothing calls it).
 */
public abstract class BaseDrawerActivity extends BaseActivity {

    protected abstract void onUpdateAvailable();

    protected abstract void onStatusChanged(boolean status);

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        McqApplication.getInstance().getNetworkHelper().getNetworkMonitor().setConnectivityListener(hashCode(), new ConnectivityListener() {
            @Override
            public void onNetworkStateChanged(boolean isConnected, boolean isFast) {
                onStatusChanged(isConnected);
            }
        });
    }

    @Override
    protected void onPause() {
        McqApplication.getInstance().getNetworkHelper().getNetworkMonitor().removeConnectivityListener(hashCode());
        super.onPause();
    }
}
