/*
 * Lists sub-category titles from a Category2 list in item_browse_class cells and reports each tap
 * with the tapped view and its adapter position. The constructor keeps only the list and the
 * listener, and the list is held by reference, so the caller notifies the adapter after changing
 * it.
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
 * Sub-categories of one category; a tap reports the item's position.
 */
public class ClassesAdapter2 extends RecyclerView.Adapter<ClassesAdapter2.Holder> {

    private final ArrayList<Category2> items;
    private final ClickCallbacks.ItemClickListener<Integer> listener;

    public ClassesAdapter2(Activity activity, int catId, ArrayList<Category2> items, ClickCallbacks.ItemClickListener<Integer> listener, int selected) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // No max-lines cap is set here, so titles take as many lines as the layout allows.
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
                    // Taps on an item that is being removed or is not yet laid out are ignored, so
                    // the listener never receives NO_POSITION.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
