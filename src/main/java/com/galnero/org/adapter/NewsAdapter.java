/*
 * Lists news entries in two row layouts, one with an image and one without, chosen by whether an
 * entry carries any additional info. Declaring two view types makes the list keep separate recycle
 * pools, so a reused view always has the same layout as the row being bound. Title, source and
 * reply-count text are bound the same way for both types, and only image rows load a picture
 * through the avatar loader.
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

public class NewsAdapter extends BaseAdapter {
    private Context context;
    private List<ZongqinNewsBean.NewNewsInfo> news;

    public NewsAdapter(Context context, List<ZongqinNewsBean.NewNewsInfo> news) {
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
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, which are 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty additional-info list gives type 0, the text-only row, and anything else
        // gives type 1.
        if (news.get(position).getAdditionalInfo() != null && news.get(position).getAdditionalInfo().size() > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewsHolder holder;
        if (convertView == null) {
            holder = null;
            // A recycled view never reaches this branch, so the layout is picked only when a row
            // is first inflated.
            if (getItemViewType(position) == 1) {
                holder = new NewsHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_culture, parent, false);
                holder.image = convertView.findViewById(R.id.culture_image);
                holder.pageView = convertView.findViewById(R.id.culture_pageview);
                holder.title = convertView.findViewById(R.id.culture_title);
                holder.source = convertView.findViewById(R.id.culture_source);
            }
            if(getItemViewType(position)==0){
                holder=new NewsHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.item_culture_noimage,parent,false);
                // The text-only layout leaves holder.image null, which is why the image step below
                // runs only for type 1.
                holder.pageView = convertView.findViewById(R.id.culture_pageview);
                holder.title = convertView.findViewById(R.id.culture_title);
                holder.source = convertView.findViewById(R.id.culture_source);
            }
            convertView.setTag(holder);
        } else {
            // Because recycling is split by view type, the stored holder matches this row's
            // layout.
            holder = (NewsHolder) convertView.getTag();
        }
        ZongqinNewsBean.NewNewsInfo info = news.get(position);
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
            holder.source.setText("");
        }

        // A null reply count is shown as zero comments, otherwise the count is joined with the 评论
        // suffix.
        if (info.getReplyCount() != null) {
            holder.pageView.setText(TextFormatter.getInstance().format(
                    info.getReplyCount() + "评论"));
        } else {
            holder.pageView.setText(TextFormatter.getInstance().format("0评论"));
        }

        // The type is recomputed here, so it stays consistent with the holder built for the same
        // type.
        if (getItemViewType(position) == 1) {
            AvatarLoader.loadListImage(info.getAdditionalInfo(), holder.image, "2");
        }
        return convertView;
    }

    static class NewsHolder {
        TextView title;
        TextView source;
        ImageView image;
        TextView pageView;
    }
}
