/*
 * Binds video news entries to rows holding a video player view, title, source and reply-count
 * label. The holder is stored in the view tag, so recycled rows skip the view lookups. Each field
 * is rewritten on every bind, null values become empty text or zero comments, and the player's
 * cover is loaded from the entry's additional info.
 */
package com.galnero.org.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.AvatarLoader;
import app.chat.util.TextFormatter;

import com.galnero.org.model.ZongqinNewsBean;
import com.alronor.app.alronor.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class VideoNewsAdapter extends BaseAdapter {
    private Context context;
    private List<ZongqinNewsBean.NewNewsInfo> news;

    public VideoNewsAdapter(Context context, List<ZongqinNewsBean.NewNewsInfo> news) {
        this.context = context;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news==null?0:news.size();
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
        VideoNewsHolder holder = null;
        if (convertView == null) {
            holder = new VideoNewsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
            // The video_image view is a JCVideoPlayerStandard player, not a plain image.
            holder.video = convertView.findViewById(R.id.video_image);
            holder.title = convertView.findViewById(R.id.video_title);
            holder.source = convertView.findViewById(R.id.video_source);
            holder.pageView=convertView.findViewById(R.id.video_pageview);
            convertView.setTag(holder);
        } else {
            holder = (VideoNewsHolder) convertView.getTag();
        }
        // One lookup per bind feeds all the fields below.
        ZongqinNewsBean.NewNewsInfo info=news.get(position);
        if (info.getTitle() != null) {
            holder.title.setText(TextFormatter.getInstance().format(
                    info.getTitle()));
        } else {
            holder.title.setText("");
        }

        if (info.getNewsSource() != null) {
            holder.source.setText(TextFormatter.getInstance().format(
                    info.getNewsSource()));
        } else {
            // Clearing on null stops a recycled row from showing the previous entry's source.
            holder.source.setText("");
        }

        // The count is joined with the 评论 suffix, for example 5 gives "5评论", and null gives "0评论".
        if (info.getReplyCount() != null) {
            holder.pageView.setText(TextFormatter.getInstance().format(
                    info.getReplyCount() + "评论"));
        } else {
            holder.pageView.setText(TextFormatter.getInstance().format("0评论"));
        }

        // The cover comes from the entry's additional info, and the loader is called even when
        // that info is missing.
        AvatarLoader.loadVideoCover(info.getAdditionalInfo(), holder.video);
        return convertView;
    }

    static class VideoNewsHolder {
        JCVideoPlayerStandard video;
        TextView title;
        TextView source;
        TextView pageView;
    }
}
