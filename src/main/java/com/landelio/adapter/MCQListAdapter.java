/*
 * Shows a list of strings, each rendered as HTML in a single TextView row, and reports a tap as
 * that row's adapter position through OnItemClick. The list is kept by reference, so whoever
 * changes it must notify the adapter.
 */
package com.landelio.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.previousyearpaper.R;

import java.util.List;

/**
 * A list of texts (HTML allowed); a tap answers the row's position.
 */
public class MCQListAdapter extends RecyclerView.Adapter<MCQListAdapter.ViewHolder> {

    private final List<String> items;
    private final OnItemClick listener;

    public MCQListAdapter(List<String> items, OnItemClick listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of the inflated layout must itself be a TextView, because it is cast directly.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(Html.fromHtml(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView view) {
            super(view);
            textView = view;
            // The listener is attached once per holder and reads the position at tap time, so
            // rebinding a row needs no new listener.
            view.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        }
    }
}
