/*
 * Binds news entries to rows that each have a thumbnail, title, source and reply-count label. Rows
 * are reused through a holder stored in the view tag. Every field is rewritten on each bind, so
 * recycled rows never show stale text. The thumbnail is loaded from the entry's additional info
 * through the shared avatar loader.
 */
package com.galnero.org.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.AvatarLoader;
import app.chat.util.TextFormatter;

import com.galnero.org.model.ZongqinNewsBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class ImageNewsAdapter extends BaseAdapter {
    private Context context;
    private List<ZongqinNewsBean.NewNewsInfo> news;

    public ImageNewsAdapter(Context context, List<ZongqinNewsBean.NewNewsInfo> news) {
        this.context = context;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news == null ? 0 : news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageNewsHolder holder = null;
        if (convertView == null) {
            holder = new ImageNewsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
            holder.image = convertView.findViewById(R.id.image_image);
            // pageView receives the reply-count label, not a page count.
            holder.pageView = convertView.findViewById(R.id.image_pageview);
            holder.title = convertView.findViewById(R.id.image_title);
            holder.source = convertView.findViewById(R.id.image_source);
            convertView.setTag(holder);
        } else {
            holder = (ImageNewsHolder) convertView.getTag();
        }
        // The entry is read once and reused for every field below.
        ZongqinNewsBean.NewNewsInfo info = news.get(position);
        if (info.getTitle() != null) {
            holder.title.setText(TextFormatter.getInstance().format(
                    info.getTitle()));
        } else {
            // Clearing on null matters because the row may be recycled from an earlier entry.
            holder.title.setText("");
        }

        if (info.getNewsSource() != null) {
            holder.source.setText(TextFormatter.getInstance().format(
                    info.getNewsSource()));
        } else {
            holder.source.setText("");
        }

        // The reply count is joined with the 评论 suffix before formatting, for example 12 becomes
        // "12评论".
        if (info.getReplyCount() != null) {
            holder.pageView.setText(TextFormatter.getInstance().format(
                    info.getReplyCount() + "评论"));
        } else {
            // A missing count is shown as zero rather than left blank.
            holder.pageView.setText(TextFormatter.getInstance().format("0评论"));
        }

        // The image is always loaded, even when the additional info is empty or null, and the
        // loader receives the argument "2" as given.
        AvatarLoader.loadListImage(info.getAdditionalInfo(), holder.image, "2");
        return convertView;
    }

    static class ImageNewsHolder {
        TextView title;
        TextView source;
        ImageView image;
        TextView pageView;
    }
}
