/*
 * Lists stored attempts from MCQResultBean rows, showing a title and a summary for each. A
 * completed row shows its date, counts and time taken; an unfinished row shows only its date and
 * "Not finished". Each row has three buttons that report the row's position with an action code
 * through OnCustomClick, so the host decides what to open for each action.
 */
package com.landelio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQResultBean;
import com.previousyearpaper.R;

import java.util.ArrayList;

/**
 * The stored attempts. Each row's buttons answer the row's position with an action: 2 solution,
 * 1 result (update), 0 resume.
 */
public class MCQResultAdapter extends RecyclerView.Adapter<MCQResultAdapter.ViewHolder> {

    private final ArrayList<MCQResultBean> list;
    private final OnCustomClick listener;

    public MCQResultAdapter(ArrayList<MCQResultBean> list, OnCustomClick listener, String title) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MCQResultBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // The counts are shown as stored, and none are derived here; e.g. correct 12, wrong 5 and
        // skipped 3 of 20 reads "Correct: 12  Wrong: 5  Skipped: 3  of 20".
        holder.tvDetails.setText(bean.isCompleted()
                ? bean.getDate() + "\nCorrect: " + bean.getCorrectAns() + "  Wrong: " + bean.getWrongAns()
                + "  Skipped: " + bean.getSkipQue() + "  of " + bean.getNumberQue() + "\nTime: " + bean.getTimeTaken()
                : bean.getDate() + "\nNot finished");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position, int action);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvDetails;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.mcq_result_title);
            tvDetails = view.findViewById(R.id.mcq_result_details);
            // The listeners are set once per holder and read getAdapterPosition at click time, so
            // a recycled holder reports the row it currently shows.
            view.findViewById(R.id.mcq_result_solution).setOnClickListener(v -> listener.onCustomItemClick(getAdapterPosition(), 2));
            view.findViewById(R.id.mcq_result_update).setOnClickListener(v -> listener.onCustomItemClick(getAdapterPosition(), 1));
            view.findViewById(R.id.mcq_result_resume).setOnClickListener(v -> listener.onCustomItemClick(getAdapterPosition(), 0));
        }
    }
}
