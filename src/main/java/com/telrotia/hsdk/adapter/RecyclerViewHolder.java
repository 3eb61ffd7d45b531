/*
 * Adds nothing to BaseViewHolder; it gives the adapters in this package a holder type of their
 * own.
 */
package com.telrotia.hsdk.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
