/*
 * Displays a group notification row made of an avatar with a fallback name label, a formatted name
 * and a time string. The constructor inflates the layout and binds the four children in one step.
 * The setters skip the update when either the bound view or the argument is null, and setName and
 * setTime return this for chaining.
 */
package com.common.widght.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.chat.AvatarHelper;

public class GroupNotifyView extends LinearLayout {
    @BindView(R.id.header)
    CircleImageView header;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;

    public GroupNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate with a non-null root attaches the layout and returns that root, so the binding
        // source is this view itself.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.group_notify_view, this));
    }

    /**
     * Hands both the circular image and the name label to AvatarHelper, which fills them from the
     * id, url and content.
     */
    public void bindHeader(String id, String url, String content) {
        // Both targets are required, so nothing happens if either is unbound.
        if (header != null && headerName != null) {
            AvatarHelper.setAvatarFromUrl(id, header, url, headerName, content);
        }
    }

    public GroupNotifyView setName(String string) {
        if (name != null && string != null) {
            name.setText(TextFormatter.getInstance().format(string));
        }
        return this;
    }

    public GroupNotifyView setTime(String times) {
        // Unlike setName, the time string is shown as given, without TextFormatter.
        if (time != null && times != null) {
            time.setText(times);
        }
        return this;
    }
}
