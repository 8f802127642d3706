/*
 * Drawer screens must supply both hooks; setToolbarTitle changes the title only when the screen
 * has an action bar and does nothing otherwise.
 */
package letest.ncertbooks;

/**
 * Base of the screens with a navigation drawer: the toolbar title and two hooks, onStatusChanged
 * for the connection state and onUpdateAvailable for a newer app version (no app store is asked
 * here, and the home screen's onStatusChanged does nothing, so nothing calls them).
 */
public abstract class BaseDrawerActivity extends BaseActivity {

    protected abstract void onUpdateAvailable();

    protected abstract void onStatusChanged(boolean status);

    public void setToolbarTitle(String title) {
        // getSupportActionBar is null when the theme provides no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
}
