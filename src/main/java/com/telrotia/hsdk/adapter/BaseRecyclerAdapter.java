/*
 * Base for RecyclerView adapters over a List<T>. Subclasses give the row layout for each view type
 * and fill rows in bindData; this class inflates the rows, counts and indexes the list, and
 * reports each tap with the row's position at the moment of the tap.
 */
package com.telrotia.hsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Rows of getItemLayoutId(viewType), bound through bindData; a tap goes to the click listener. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Holds the caller's list by reference. Changes made to that list show up after a notify call,
     * and the list must not be null, because getItemCount calls size() on it.
     */
    protected List<T> mData;
    private OnItemClickListener mClickListener;

    /**
     * context is not stored; inflation uses the parent view's context.
     */
    public BaseRecyclerAdapter(Context context, List<T> list) {
        mData = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutId(viewType), parent, false));
        // The position is read at tap time, so it follows moves made since binding.
        // setOnItemClickListener must be called before any row can be tapped.
        holder.itemView.setOnClickListener(v -> mClickListener.onItemClick(v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // position indexes mData directly, so it stays valid only while it is below getItemCount.
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
