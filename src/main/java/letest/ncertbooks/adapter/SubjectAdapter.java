/*
 * Shows PdfBook titles and narrows them by a case-insensitive substring match on the title. items
 * is the full list and shown is what gets bound; with an empty query, shown is the same list
 * object as items. setItems reapplies the stored searchQuery, while the Filter from
 * getSearchFilter computes matches in performFiltering and swaps shown in publishResults before
 * notifying. A tap reports the PdfBook at the tapped position of shown, so positions always refer
 * to the filtered list.
 */
package letest.ncertbooks.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.previousyearpaper.R;

import java.util.ArrayList;

import letest.ncertbooks.model.PdfBook;

/**
 * Subjects (or books) list with a title search. With no query it shows the given list itself.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.Holder> {

    public interface OnSubjectClickListener {
        void onSubjectSelected(PdfBook subject);

        void onDataReady(boolean isOffline, boolean dataAvailable);
    }

    private ArrayList<PdfBook> items;
    private ArrayList<PdfBook> shown;
    private final int titleLines;
    private final OnSubjectClickListener listener;
    /**
     * Read only by setItems. setSearchQuery stores the query without refiltering, and the Filter
     * never writes it, so the two can hold different queries.
     */
    private String searchQuery = "";

    public SubjectAdapter(Activity activity, ArrayList<PdfBook> items, int titleLines, OnSubjectClickListener listener, String downloadTag, String type) {
        this.items = items;
        this.shown = items;
        this.titleLines = titleLines;
        this.listener = listener;
    }

    public void setItems(ArrayList<PdfBook> items) {
        this.items = items;
        // Does not notify the adapter, so the caller must do that after swapping the data.
        shown = matching(searchQuery);
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
    }

    private ArrayList<PdfBook> matching(String query) {
        // An empty or null query returns items itself rather than a copy, so later changes to that
        // list appear in shown as well.
        if (TextUtils.isEmpty(query))
            return items;
        ArrayList<PdfBook> result = new ArrayList<>();
        for (PdfBook book : items) {
            // Both sides are lowercased, so the query "sci" matches the title "Science Part 1".
            // Books with a null title never match a non-empty query.
            if (book.getTitle() != null && book.getTitle().toLowerCase().contains(query.toLowerCase()))
                result.add(book);
        }
        return result;
    }

    public Filter getSearchFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint is treated as an empty query, which gives back the full list.
                results.values = matching(constraint == null ? "" : constraint.toString());
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because values always comes from matching, which returns an
                // ArrayList<PdfBook>. Android runs this method on the UI thread, so shown is
                // swapped there.
                shown = (ArrayList<PdfBook>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setMaxLines(titleLines);
        holder.title.setText(shown.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // The count comes from shown, so bind and click positions index into the filtered list and
        // never into items.
        return shown.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onSubjectSelected(shown.get(getAdapterPosition()));
                }
            });
        }
    }
}
