/*
 * Binds each Category2's title into one of two card layouts chosen by the constructor's type and
 * reports taps to the listener with the tapped item. The list is held by reference, so the caller
 * changes it and then notifies the adapter.
 */
package letest.ncertbooks.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.previousyearpaper.R;

import java.util.ArrayList;

import letest.ncertbooks.listeners.ClickCallbacks;
import letest.ncertbooks.model.Category2;

/**
 * Sub-category cards: type 0 for the horizontal (priority) list, type 1 for the grid.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    private final int type;
    private final ArrayList<Category2> items;
    private final ClickCallbacks.ItemClickListener<Category2> listener;

    public CategoryAdapter(Activity activity, int type, ArrayList<Category2> items, ClickCallbacks.ItemClickListener<Category2> listener) {
        this.type = type;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 gives the grid layout, e.g. 1 or 2 both pick item_browse_class;
        // both layouts must contain tv_title.
        int layout = type == 0 ? R.layout.item_browse_subject : R.layout.item_browse_class;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the item is being removed or the data
                    // changed but is not laid out yet; the tap is dropped then instead of indexing
                    // with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onItemClick(v, items.get(getAdapterPosition()));
                }
            });
        }
    }
}
