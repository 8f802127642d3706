// Stand-in for the ads SDK's list adapter with native ad slots. It shows the list it is given
// through the subclass's own view holders; an item that is an AdModel with model id 1 is an ad
// slot and shows the given ad layout, left empty as there are no ads here.
package com.adssdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.util.AdsCallBack;

import java.util.List;

public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = -1;
    private final List<?> list;
    private final int adLayout;

    /** An item of the list; model id 1 marks an ad slot. */
    public interface AdModel {
        int getModelId();
    }

    public NativeAdsListAdapter(Activity activity, List<?> list, int adLayout, AdsCallBack callBack) {
        this.list = list;
        this.adLayout = adLayout;
    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        return item instanceof AdModel && ((AdModel) item).getModelId() == 1 ? TYPE_AD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(adLayout, parent, false)) {
            };
        }
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_AD) {
            onAbstractBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
