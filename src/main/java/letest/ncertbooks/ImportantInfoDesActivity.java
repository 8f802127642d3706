/*
 * Saves a note passed in the intent as a Chapter before the parent screen starts, so the parent's
 * lookup by id finds it locally.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Collections;

import letest.ncertbooks.model.Chapter;

/**
 * One important-info item in full, shown by the update screen by its "id". A note hands over its
 * "title" and "des", kept as that item so they show without a fetch; a notification hands an
 * empty "des", and the item is then loaded by id like an update.
 */
public class ImportantInfoDesActivity extends DailyUpdateFullDesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String des = getIntent().getStringExtra("des");
        if (!TextUtils.isEmpty(des)) {
            Chapter item = new Chapter();
            // A missing id becomes 0.
            item.setId(getIntent().getIntExtra("id", 0));
            item.setTitle(getIntent().getStringExtra("title"));
            item.setDescription(des);
            App.getInstance().getDataSource().saveChapters(Collections.singletonList(item));
        }
        // Called after the save so the item is already stored when the parent looks it up.
        super.onCreate(savedInstanceState);
    }
}
