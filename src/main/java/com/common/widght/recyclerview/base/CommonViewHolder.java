/*
 * Wraps one inflated RecyclerView row and offers setters that find a child view by id and change
 * it. Every lookup goes through getView, which caches found children so rebinding the same row
 * skips findViewById. Each setter returns the holder so calls can be chained.
 */
package com.common.widght.recyclerview.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View convertView;
    private SparseArray<View> views;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
        this.views = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own params are resolved against it.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    public CommonViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public CommonViewHolder setImageRes(int viewId, int imageRes) {
        ImageView v = getView(viewId);
        v.setImageResource(imageRes);
        return this;
    }

    public CommonViewHolder setText(int viewId, String msg) {
        TextView v = getView(viewId);
        v.setText(msg);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView v = getView(viewId);
        v.setTextColor(color);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space.
        getView(viewId).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public View getConvertView() {
        return this.convertView;
    }

    /**
     * The cast is unchecked: the caller's target type decides, and a mismatch throws
     * ClassCastException where the result is assigned. An id with no match gives null, which is
     * stored, but the next call searches again because get also returns null.
     */
    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.convertView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }
}
