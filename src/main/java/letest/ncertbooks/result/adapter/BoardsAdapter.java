/*
 * Binds a list of board items into grid cells for a RecyclerView whose base adapter is also given
 * a native-ad layout. Each bound cell shows the board title and an image that Picasso loads from a
 * URL built from the item's image name. Tapping a cell opens ContentActivity with that board's id
 * when the device is online, and shows a short toast otherwise. The index used at bind time is
 * kept in the holder so the click handler can look up the same item later.
 */
package letest.ncertbooks.result.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;
import com.previousyearpaper.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.model.BoardItem;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.result.util.PreferenceUtils;
import letest.ncertbooks.utils.Logger2;

public class BoardsAdapter extends NativeAdsListAdapter {

    private Context context;
    private List<BoardItem> boards;
    private String tag = "BoardsAdapter";
    public BoardsAdapter(Activity mActivity, List<BoardItem> boards) {
        // The Activity is kept as the context, so startActivity can be called on it directly
        // without adding a new-task flag to the intent.
        super(mActivity, boards, R.layout.native_ad_result_app_install, null);
        this.context = mActivity;
        this.boards = boards;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_result, parent, false);
        return new BoardViewHolder(itemLayoutView);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders made by onAbstractCreateViewHolder are filled here; any other holder type
        // is left as it is.
        if (holder instanceof BoardViewHolder) {
            BoardViewHolder viewHolder = (BoardViewHolder) holder;
            // Saved so that onClick reads the item bound most recently; a recycled holder gets its
            // new index when it is bound again.
            viewHolder.position = position;
            viewHolder.title.setText(boards.get(position).getTitle());
            Logger2.logWithTag(tag, "==>"+ PreferenceUtils.buildImageUrl(boards.get(position).getImage()));
            // The URL is the fixed base path from buildImageUrl plus the item's image name.
            Picasso.get().load(PreferenceUtils.buildImageUrl(boards.get(position).getImage()))
                    .into(viewHolder.icon);
            Logger2.logWithTag(tag, position+"==>"+boards.get(position).getId());
        }
    }



    class BoardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView icon;
        int position;

        public BoardViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            title = itemLayoutView.findViewById(R.id.item_cat_tv);
            icon = itemLayoutView.findViewById(R.id.item_cat_iv);
            itemLayoutView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The connectivity check runs on every tap, so a cell bound while offline still opens
            // once the connection returns.
            if (!AppUtils.isNoInternet(context)) {
                Intent intent = new Intent(context, ContentActivity.class);
                // The board id goes under the extra key "board_category_id", taken from the
                // position saved at bind time.
                intent.putExtra("board_category_id",boards.get(position).getId());
                context.startActivity(intent);
            } else {
                showToast("No internet connection. ");
            }
    }
}

    private void showToast(final String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
