/*
 * Shows a list of category beans as rows inflated from a layout the caller supplies, each row
 * showing either a colored letter tile or an image. onCreateViewHolder always makes an
 * ArticleViewHolder, and onBindViewHolder fills it from the list entry at that position, picking
 * the display mode from the isTextual flag. An image comes from the bean's URL through the shared
 * Picasso instance when it has one, and otherwise from the bean's drawable resource id. Row clicks
 * go to OnCustomClick with the position recorded at bind time, and setTextual sends no change
 * notice, so rows already bound keep their old mode until they are bound again.
 */
package gk.mokerlib.paid.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.PaidMocker;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.bean.CategoryBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.Random;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    /**
     * The caller's list is held by reference, so binding and getItemCount always read its current
     * contents.
     */
    private ArrayList<CategoryBean> categoryBeen;
    private OnCustomClick onCustomClick;
    private int layoutRes;
    /**
     * When true, rows show a first-letter tile instead of an image; false by default.
     */
    private boolean isTextual = false;
    /**
     * Background palette for letter tiles, indexed by getRandomNum.
     */
    private String[] colors = {"#add68a", "#64c195", "#73bd40", "#03a45e", "#569834", "#00864b", "#417729", "#006c3b", "#7dcf51", "#00c26e"};

    public CategoryListAdapter(ArrayList<CategoryBean> categoryBeen, OnCustomClick onCustomClick, int layoutRes) {
        this.categoryBeen = categoryBeen;
        this.onCustomClick = onCustomClick;
        this.layoutRes = layoutRes;
    }

    public void setTextual(boolean textual) {
        isTextual = textual;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ArticleViewHolder(view, onCustomClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            final CategoryBean categoryBean = categoryBeen.get(position);
            // Stored on the holder so a later click reports this row's index.
            articleViewHolder.position = position;
            // Whitespace is trimmed only for the label; the letter tile is taken from the
            // untrimmed name.
            articleViewHolder.category.setText(categoryBean.getCategoryName().trim());
            if (isTextual) {
                articleViewHolder.mainImage.setVisibility(View.GONE);
                articleViewHolder.tvBack.setVisibility(View.VISIBLE);
                // The color is picked afresh on every bind, so a tile can change color when its
                // row scrolls back into view.
                articleViewHolder.tvBack.setBackgroundColor(Color.parseColor(colors[getRandomNum()]));
                articleViewHolder.tvBack.setText(getFilterString(categoryBean.getCategoryName()));
            } else {
                // Both branches set both views' visibility so a recycled holder never keeps the
                // other mode's views showing.
                articleViewHolder.mainImage.setVisibility(View.VISIBLE);
                articleViewHolder.tvBack.setVisibility(View.GONE);
                if (SupportUtil.isEmptyOrNull(categoryBean.getImageUrl())) {
                    articleViewHolder.mainImage.setImageResource(categoryBean.getCategoryImage());
                } else {
                    if (articleViewHolder != null && articleViewHolder.itemView != null && articleViewHolder.itemView.getContext() != null) {
                        Picasso picasso = PaidMocker.getInstance(articleViewHolder.itemView.getContext()).getPicasso();
                        // With no Picasso instance no load starts and the image view keeps
                        // whatever it showed before.
                        if (picasso != null) {
                            picasso.load(categoryBean.getImageUrl()).placeholder(R.drawable.paid_image_placeholder).into(articleViewHolder.mainImage);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first character of the text before the first space; for "General Science" the
     * split gives "General" and the result is "G". An empty name makes charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    private String getFilterString(String categoryName) {
        String firstWord = categoryName.contains(" ") ? categoryName.split(" ")[0] : categoryName;
        return (firstWord.charAt(0) + "");
    }


    @Override
    public int getItemCount() {
        return categoryBeen.size();
    }


    /**
     * Base holder type the adapter is declared with; binding fills only ArticleViewHolder
     * instances, which onCreateViewHolder always returns.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the label, letter tile and image views once per inflated row and forwards row
     * clicks with the last bound position.
     */
    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        int position;
        TextView category, tvBack;
        ImageView mainImage;
        OnCustomClick onClick;

        public ArticleViewHolder(View itemView, OnCustomClick onClick) {
            super(itemView);
            this.onClick = onClick;
            this.category = itemView.findViewById(R.id.tv_category);
            this.tvBack = itemView.findViewById(R.id.tv_category_letter);
            this.mainImage = itemView.findViewById(R.id.iv_category);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onClick.onCustomItemClick(position);
        }
    }

    /**
     * Returns an index from 0 to 8 into colors.
     */
    private int getRandomNum() {
        return new Random().nextInt(9);
    }

    /**
     * Implemented by the caller to receive the adapter position of a clicked row.
     */
    public interface OnCustomClick {
        public void onCustomItemClick(int position);

    }

}
