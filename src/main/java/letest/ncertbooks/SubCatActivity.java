/*
 * Hosts one fragment in browse_container, titles the action bar from the title extra and wires the
 * up arrow to back. Subclasses override createFragment and may edit the intent before calling
 * super.onCreate, because the extras are copied to the fragment here.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.previousyearpaper.R;

import letest.ncertbooks.fragments.ClassesFragment;

/**
 * Sub-categories of a category: ClassesFragment with this screen's extras (cat_id, type, image,
 * tab_selected, image_url, host_type, title, is_grid_view, tag_download) as its arguments.
 * Subclasses host another fragment (createFragment) the same way.
 */
public class SubCatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_host);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title))
                getSupportActionBar().setTitle(title);
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment with
        // its arguments, and adding another would put a second one in the container.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            // The intent's extras become the fragment's arguments; an intent without extras gives
            // null arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.browse_container, fragment).commit();
        }
    }

    protected Fragment createFragment() {
        return new ClassesFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
