/*
 * Binds quote entries into cards and calls back for more as the end of the list is reached. The
 * adapter reads the caller's list directly, so appended items appear once the adapter is notified.
 */
package letest.ncertbooks.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.previousyearpaper.R;

import java.util.ArrayList;

import letest.ncertbooks.model.Entry;

/**
 * One card per quote. Binding the last quote asks the listener for more (once per last quote).
 */
public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.ViewHolder> {

    public interface QuotesListener {
        void loadMoreQuotes();
    }

    private final Context context;
    private final ArrayList<Entry> items;
    private final QuotesListener listener;
    /**
     * Position of the last row that already triggered a request; -1 means no request yet.
     */
    private int lastAsked = -1;

    public QuotesAdapter(Context context, ArrayList<Entry> items, QuotesListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Entry entry = items.get(position);
        holder.title.setText(entry.getTitle());
        holder.description.setText(entry.getDescription());
        // Asks only for the final row, and only once per position. With 10 quotes, binding
        // position 9 asks once, and rebinding 9 while scrolling back does not ask again; after 10
        // more arrive, position 19 asks. If a request adds nothing, no further request follows.
        if (position == items.size() - 1 && position != lastAsked) {
            lastAsked = position;
            listener.loadMoreQuotes();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, description;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_entry_title);
            description = view.findViewById(R.id.tv_entry_des);
        }
    }
}
