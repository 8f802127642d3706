/*
 * Reuses the sub-category host screen but picks its fragment by the type extra. After the parent
 * sets a title, it falls back to the title of the serialized data Category.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import letest.ncertbooks.fragments.ImportantNotesFragment;
import letest.ncertbooks.fragments.McqFragment;
import letest.ncertbooks.model.Category;

/**
 * Started with type 8 (a content category: cat_id, title, show_date) it lists the category's
 * notes; otherwise the MCQ class grid, which reads cat_id from this intent. Without a title the
 * title of "data" shows.
 */
public class NcertMcqActivity extends SubCatActivity implements McqFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Category data = (Category) getIntent().getSerializableExtra("data");
        // Runs after super.onCreate; the parent set a title only when the title extra was
        // non-empty, so this fallback never overwrites it.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && data != null
                && !TextUtils.isEmpty(data.getTitle()) && getSupportActionBar() != null)
            getSupportActionBar().setTitle(data.getTitle());
    }

    @Override
    protected Fragment createFragment() {
        // e.g. type 8 gives the notes list, while type 0 or no type gives the MCQ grid.
        if (getIntent().getIntExtra("type", 0) == 8)
            return ImportantNotesFragment.newInstance();
        return McqFragment.newInstance();
    }
}
