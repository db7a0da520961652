/*
 * Feeds a list widget with one row per stored phone number, each row showing the number and a
 * delete area. Row views are inflated once, cached with a holder in the view tag and reused. A tap
 * on the delete area passes the row's position to the registered listener.
 */
package com.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alronor.app.alronor.R;

import java.util.List;

public class LoginAccountAdapter extends BaseAdapter {

    private Context context;
    private List<String> phones;
    /**
     * Optional; delete taps are ignored while it is null.
     */
    private OnDeleteClickListener deleteListener;

    public LoginAccountAdapter(Context context, List<String> phones) {
        this.context = context;
        this.phones = phones;
    }

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows.
        return this.phones == null ? 0 : this.phones.size();
    }

    @Override
    public Object getItem(int position) {
        return this.phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LoginAccountViewHolder viewHolder;
        // Only a fresh view needs its children looked up; a recycled view already carries its
        // holder in its tag.
        if (null == view) {
            view = LayoutInflater.from(this.context).inflate(R.layout.login_account_item, viewGroup, false);
            viewHolder = new LoginAccountViewHolder();
            viewHolder.deleteLayout = (RelativeLayout) view.findViewById(R.id.rl_delete_login_phone);
            viewHolder.phoneText = (TextView) view.findViewById(R.id.item_login_phone);
            view.setTag(viewHolder);
        } else {
            viewHolder = (LoginAccountViewHolder) view.getTag();
        }
        // A null entry leaves the earlier text of a reused row in place.
        if (this.phones.get(position) != null) {
            viewHolder.phoneText.setText(this.phones.get(position));
        }
        // A new listener is attached on every bind so the captured position matches the row now
        // shown, not the one the view first held.
        viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginAccountAdapter.this.deleteListener != null) {
                    LoginAccountAdapter.this.deleteListener.onDeleteClick(position);
                }
            }
        });


        return view;
    }

    public interface OnDeleteClickListener {
        public void onDeleteClick(int position);
    }


    public static class LoginAccountViewHolder {
        RelativeLayout deleteLayout;
        TextView phoneText;
    }
}
