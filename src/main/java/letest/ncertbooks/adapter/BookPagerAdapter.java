/*
 * Each page inflates item_entry with one entry's title and description from a list the caller owns
 * and may grow. lastAsked remembers the last index already reported, so the callback fires once
 * when the final page is built, and again only after the list grows and a new final page appears.
 */
package letest.ncertbooks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.previousyearpaper.R;

import java.util.ArrayList;

import letest.ncertbooks.model.Entry;

/**
 * One page per entry. Showing the last page asks the callback for more (once per last page).
 */
public class BookPagerAdapter extends PagerAdapter {

    public interface PagerCallback {
        void onPagerReady();
    }

    private final Context context;
    private final ArrayList<Entry> list;
    private final PagerCallback callback;
    /**
     * Starts at -1 so even a one-entry list, whose last index is 0, triggers the first request.
     */
    private int lastAsked = -1;

    public BookPagerAdapter(Context context, ArrayList<Entry> list, PagerCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_entry, container, false);
        Entry entry = list.get(position);
        ((TextView) view.findViewById(R.id.tv_entry_title)).setText(entry.getTitle());
        ((TextView) view.findViewById(R.id.tv_entry_des)).setText(entry.getDescription());
        container.addView(view);
        // e.g. with 10 entries, building page 9 asks once; rebuilding page 9 after swiping away
        // does not, but page 19 does once the list grows to 20.
        if (position == list.size() - 1 && position != lastAsked) {
            lastAsked = position;
            callback.onPagerReady();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
