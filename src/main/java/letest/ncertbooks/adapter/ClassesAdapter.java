/*
 * Feeds a RecyclerView from a list of Category2 items, choosing for each item between a full-width
 * ad row and a class cell by its id. getItemViewType picks the type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder either sets the cell title, capped at titleLines, or
 * hands the ad container to AppUtils.showNativeAd. A tap on a cell reaches the listener as the
 * adapter position. The list is kept by reference, so the caller must notify the adapter after
 * changing it.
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

import letest.ncertbooks.model.Category2;
import letest.ncertbooks.utils.AppUtils;

/**
 * Class grid. The placeholder item of AppUtils.buildItems (id -10) is a full-width ad row (view
 * type 2); every other item is a class cell (view type 1).
 */
public class ClassesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final ArrayList<Category2> items;
    private final Activity activity;
    private final ItemClickListener listener;
    /**
     * Maximum number of lines for each cell title. It is applied again on every bind because
     * holders are recycled.
     */
    private final int titleLines;
    private final boolean showAdMedia;

    public ClassesAdapter(ArrayList<Category2> items, Activity activity, ItemClickListener listener, int titleLines, boolean showAdMedia) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        this.titleLines = titleLines;
        this.showAdMedia = showAdMedia;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item with id -10 at position 3 gives type 2, so item_browse_ad is inflated
        // for it; any other id gives 1.
        return items.get(position).getId() == -10 ? 2 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The ad row
            // needs no fields because binding looks up rl_native_ads through itemView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_ad, parent, false)) {
            };
        }
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type. This agrees with
        // getItemViewType because only type 1 creates a CellHolder.
        if (holder instanceof CellHolder) {
            ((CellHolder) holder).title.setMaxLines(titleLines);
            ((CellHolder) holder).title.setText(items.get(position).getTitle());
        } else {
            // Called again each time the ad row is bound, including when it scrolls back into
            // view.
            AppUtils.showNativeAd(activity, holder.itemView.findViewById(R.id.rl_native_ads), showAdMedia, R.layout.native_pager_ad_app_install);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CellHolder extends RecyclerView.ViewHolder {
        final TextView title;

        CellHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the item is being removed or has not been
                    // laid out yet. Such a tap is dropped rather than reporting -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
