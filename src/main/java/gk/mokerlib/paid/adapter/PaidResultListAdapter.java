package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.a_2;
import gk.mokerlib.paid.b;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

/**
 * Lists paid test results. A status of 1 shows the bottom actions; any other value hides them and
 * shows a resume label instead.
 */
public class PaidResultListAdapter extends RecyclerView.a_2<PaidResultListAdapter.ViewHolder> {
    private List<PaidResult> lists;
    private OnCustomClick onCustomClick;
    private String title;

    public PaidResultListAdapter(List<PaidResult> lists, OnCustomClick onCustomClick, String title) {
        this.lists = lists;
        this.onCustomClick = onCustomClick;
        this.title = title;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(b.e.E, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        PaidResult paidResult = lists.get(position);
        if (paidResult != null) {
            holder.tvTitle.setText(paidResult.getTitle());
            holder.tvPackageTitle.setText(paidResult.getPackageTitle());
            holder.tvDate.setText(paidResult.getDate());
            if (paidResult.getStatus() == 1) {
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvStatus.setBackgroundColor(SupportUtil.getColor(b.a_2.g, a_2.b(holder.itemView.getContext()).j()));
                holder.llBottom.setVisibility(View.VISIBLE);
            } else {
                holder.tvStatus.setVisibility(View.VISIBLE);
                // Practice tests show "Resume" and all others show "Global Resume", each with its
                // own background color.
                if (paidResult.isPracticeTest()) {
                    holder.tvStatus.setText("Resume");
                    holder.tvStatus.setBackgroundColor(SupportUtil.getColor(b.a_2.n, a_2.b(holder.itemView.getContext()).j()));
                } else {
                    holder.tvStatus.setText("Global Resume");
                    holder.tvStatus.setBackgroundColor(SupportUtil.getColor(b.a_2.f, a_2.b(holder.itemView.getContext()).j()));
                }

                holder.llBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Three views share this listener: the whole row, view b.c.c and view b.c.e.
     */
    class ViewHolder extends RecyclerView.x implements View.OnClickListener {
        int position;
        TextView tvTitle;
        TextView tvPackageTitle;
        TextView tvDate;
        TextView tvStatus;
        View llBottom;

        @Override
        public void onClick(View v) {
            // type is 1 only for a click on b.c.e. The row and b.c.c both report 0, so the
            // callback cannot tell those two apart.
            onCustomClick.onCustomClick(position, v.getId() == b.c.e ? 1 : 0);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(b.c.dx);
            tvPackageTitle = itemView.findViewById(b.c.dg);
            tvDate = itemView.findViewById(b.c.cw);
            tvStatus = itemView.findViewById(b.c.ds);
            llBottom = itemView.findViewById(b.c.aH);
            ((TextView) itemView.findViewById(b.c.c)).setText(title);
            itemView.findViewById(b.c.c).setOnClickListener(this);
            itemView.findViewById(b.c.e).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }
    }

    public interface OnCustomClick {
        void onCustomClick(int position, int type);
    }
}
