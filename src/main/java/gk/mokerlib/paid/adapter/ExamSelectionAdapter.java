/*
 * Lists exams from a list the caller owns, each row with a title, a subscription switch and an
 * optional image. Binding reads the bean at the row's position, checks the switch when the bean's
 * subscription value is non-empty, and loads the image through the shared Picasso instance from
 * the base path joined to the bean's image name. A click on a row reports the position last bound
 * to that holder through OnCustomClick.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.PaidMocker;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.ExamBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class ExamSelectionAdapter extends RecyclerView.Adapter<ExamSelectionAdapter.ViewHolder> {
    private List<ExamBean> children;
    private OnCustomClick onCustomClick;
    /**
     * Prefix joined directly to each exam's image name with no separator added, so it must already
     * end with any needed slash.
     */
    private String imagepath;

    public ExamSelectionAdapter(List<ExamBean> children, OnCustomClick onCustomClick, String imagepath) {
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.imagepath = imagepath;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_exam_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recorded before the null check, so a click on a row whose entry is null still reports
        // its index.
        holder.position = position;
        ExamBean examBean = children.get(position);
        if (examBean != null) {
            holder.tvTitle.setText(examBean.getTitle());
            // Any non-empty subscription value counts as subscribed; the switch only displays
            // this, since no listener is attached to it here.
            holder.aSwitch.setChecked(!SupportUtil.isEmptyOrNull(examBean.getHasSubscribe()));
            // When either the base path or the image name is empty, no load starts and the
            // recycled image view keeps what it showed before.
            if (!SupportUtil.isEmptyOrNull(imagepath) && !SupportUtil.isEmptyOrNull(examBean.getImage())) {
                Picasso picasso = PaidMocker.getInstance(holder.itemView.getContext()).getPicasso();
                if (picasso != null) {
                    picasso.load(imagepath + examBean.getImage()).placeholder(R.drawable.paid_image_placeholder).into(holder.ivTitle);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    /**
     * Finds the row views once at creation; the whole row, not the switch, is the click target.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView tvTitle;
        Switch aSwitch;
        ImageView ivTitle;

        @Override
        public void onClick(View v) {
            onCustomClick.onCustomClick(position);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            aSwitch = itemView.findViewById(R.id.switch_subscribe);
            ivTitle = itemView.findViewById(R.id.iv_exam);
            itemView.setOnClickListener(this);
        }
    }

    public interface OnCustomClick {
        void onCustomClick(int position);
    }
}
