package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.previousyearpaper.R;

import letest.ncertbooks.fragments.ImportantNotesFragment;
import letest.ncertbooks.fragments.McqFragment;
import letest.ncertbooks.model.Category;

/**
 * Started with type 8 (a content category: cat_id, title, show_date) it lists the category's
 * notes; otherwise the MCQ class grid, which reads cat_id from this intent.
 */
public class NcertMcqActivity extends BaseActivity implements McqFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_host);
        String title = getIntent().getStringExtra("title");
        Category data = (Category) getIntent().getSerializableExtra("data");
        if (TextUtils.isEmpty(title) && data != null)
            title = data.getTitle();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(title))
                getSupportActionBar().setTitle(title);
        }
        if (savedInstanceState == null) {
            Fragment fragment;
            if (getIntent().getIntExtra("type", 0) == 8) {
                fragment = ImportantNotesFragment.newInstance();
                fragment.setArguments(getIntent().getExtras());
            } else {
                fragment = McqFragment.newInstance();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.browse_container, fragment).commit();
        }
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
