/*
 * Lists payment transactions with title and amount, date, order id and a status line, and drives
 * paging. Binding formats the row from the bean at its position and colors the status by whether
 * the payment status equals TXN_SUCCESS, ignoring case. The feedback view is shown only for
 * payments whose status is set and is not a success. When a load-more callback is given, binding
 * the last position asks it for the next page. Row clicks and feedback clicks both go to
 * OnCustomClick and are told apart by a boolean.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.PaidMocker;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.TransactionHistoryBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.ViewHolder> {
    private List<TransactionHistoryBean> children;
    private OnCustomClick onCustomClick;
    /**
     * Optional; when null no paging request is made.
     */
    private OnLoadMore onLoadMore;

    public TransactionHistoryAdapter(List<TransactionHistoryBean> children, OnCustomClick onCustomClick, OnLoadMore onLoadMore) {
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.onLoadMore = onLoadMore;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_transaction_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        TransactionHistoryBean transactionHistoryBean = children.get(position);
        if (transactionHistoryBean != null) {
            // The amount follows four spaces and a rupee sign; title "Plan" with amount 99 gives
            // "Plan    ₹99".
            holder.tvTitle.setText(transactionHistoryBean.getTitle() + "    ₹" + transactionHistoryBean.getAmount());
            holder.tvDate.setText(transactionHistoryBean.getUpdatedAt());
            // With no payment status, the status text is empty and the feedback view hidden.
            if (!SupportUtil.isEmptyOrNull(transactionHistoryBean.getPaymentStatus())) {
                // Any non-empty status other than TXN_SUCCESS, in any letter case, counts as
                // failed.
                boolean isSuccess = transactionHistoryBean.getPaymentStatus().equalsIgnoreCase("TXN_SUCCESS");
                holder.tvStatus.setText("Your order has been " + (isSuccess ? "Successful." : "Failed!"));
                holder.tvStatus.setTextColor(SupportUtil.getColor(isSuccess ? R.color.paid_status_success : R.color.paid_status_failed, PaidMocker.getInstance(holder.itemView.getContext()).getContext()));
                // The feedback view and its divider appear only for failed payments.
                holder.llFeedback.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
                holder.vDivider.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
            } else {
                holder.tvStatus.setText("");
                holder.llFeedback.setVisibility(View.GONE);
                holder.vDivider.setVisibility(View.GONE);
            }
            holder.tvOrder.setText("Order Id : " + transactionHistoryBean.getOrderId());
        }
        // The request fires every time the last row is bound, including when it scrolls back into
        // view, so the callback can receive repeat calls for the same page; an empty list binds
        // nothing and makes no request.
        if (onLoadMore != null) {
            // request the next page once the last item is bound
            if (position >= children.size() - 1) {
                onLoadMore.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView tvTitle;
        TextView tvDate;
        TextView tvStatus;
        TextView tvOrder;
        View llFeedback, vDivider;

        @Override
        public void onClick(View v) {
            // The feedback view shares this listener, so fromFeedback is true only when the click
            // came from R.id.tv_feedback and false for the row itself.
            onCustomClick.onCustomClick(position, v.getId() == R.id.tv_feedback);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_order_status);
            tvOrder = itemView.findViewById(R.id.tv_order_id);
            llFeedback = itemView.findViewById(R.id.tv_feedback);
            llFeedback.setOnClickListener(this);
            vDivider = itemView.findViewById(R.id.v_divider);
            itemView.setOnClickListener(this);
        }
    }

    /**
     * Receives the clicked position and whether the click came from the feedback view.
     */
    public interface OnCustomClick {
        void onCustomClick(int position, boolean fromFeedback);
    }

    /**
     * Called from binding with no arguments, so the caller must track which page to fetch.
     */
    public interface OnLoadMore {
        void onLoadMore();
    }

}
