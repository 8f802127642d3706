/*
 * Lists attempted paid tests with their title, package title, date and a status badge. Binding
 * reads the result at each position: a status of 1 hides the badge and shows the bottom section,
 * and any other status shows a resume badge whose text and color depend on whether the test was a
 * practice test. Each holder routes clicks on the row and on two of its child views to
 * OnCustomClick with a type code. The result view's label is set once, when the holder is created,
 * from the title given to the constructor.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.PaidMocker;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class PaidResultListAdapter extends RecyclerView.Adapter<PaidResultListAdapter.ViewHolder> {
    private List<PaidResult> lists;
    private OnCustomClick onCustomClick;
    /**
     * Label put on each row's R.id.tv_result view when its holder is created, not on every bind.
     */
    private String title;

    public PaidResultListAdapter(List<PaidResult> lists, OnCustomClick onCustomClick, String title) {
        this.lists = lists;
        this.onCustomClick = onCustomClick;
        this.title = title;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_result_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored so the click listener reports this row's index.
        holder.position = position;
        PaidResult paidResult = lists.get(position);
        if (paidResult != null) {
            holder.tvTitle.setText(paidResult.getTitle());
            holder.tvPackageTitle.setText(paidResult.getPackageTitle());
            holder.tvDate.setText(paidResult.getDate());
            // Status 1 hides the badge and shows the bottom actions.
            if (paidResult.getStatus() == 1) {
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvStatus.setBackgroundColor(SupportUtil.getColor(R.color.paid_status_success, PaidMocker.getInstance(holder.itemView.getContext()).getContext()));
                holder.llBottom.setVisibility(View.VISIBLE);
            } else {
                holder.tvStatus.setVisibility(View.VISIBLE);
                // Practice tests get "Resume" on the failed color; other tests get "Global Resume"
                // on their own color.
                if (paidResult.isPracticeTest()) {
                    holder.tvStatus.setText("Resume");
                    holder.tvStatus.setBackgroundColor(SupportUtil.getColor(R.color.paid_status_failed, PaidMocker.getInstance(holder.itemView.getContext()).getContext()));
                } else {
                    holder.tvStatus.setText("Global Resume");
                    holder.tvStatus.setBackgroundColor(SupportUtil.getColor(R.color.paid_status_global_resume, PaidMocker.getInstance(holder.itemView.getContext()).getContext()));
                }

                // Hidden explicitly so a recycled row that had status 1 does not keep showing its
                // actions.
                holder.llBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Three views share this listener: the whole row, view R.id.tv_result and view R.id.tv_solution.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView tvTitle;
        TextView tvPackageTitle;
        TextView tvDate;
        TextView tvStatus;
        View llBottom;

        @Override
        public void onClick(View v) {
            // type is 1 only for a click on R.id.tv_solution. The row and R.id.tv_result both report 0, so the
            // callback cannot tell those two apart.
            onCustomClick.onCustomClick(position, v.getId() == R.id.tv_solution ? 1 : 0);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPackageTitle = itemView.findViewById(R.id.tv_package_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            llBottom = itemView.findViewById(R.id.ll_bottom);
            ((TextView) itemView.findViewById(R.id.tv_result)).setText(title);
            itemView.findViewById(R.id.tv_result).setOnClickListener(this);
            itemView.findViewById(R.id.tv_solution).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }
    }

    /**
     * Receives the clicked position and the type code chosen in ViewHolder.onClick.
     */
    public interface OnCustomClick {
        void onCustomClick(int position, int type);
    }
}
