/*
 * Feeds a list view with local image files, showing each file as a thumbnail with an optional
 * caption taken from a parallel text list. getView reuses rows through a holder stored as the
 * row's tag. It reloads the image only when the row last showed a different path.
 */
package com.syvevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alronor.app.alronor.R;

import app.common.DisplayOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileAdapter extends BaseAdapter {

    private ArrayList<File> files;
    private List<String> texts; //底部文字

    /**
     * texts is read with the same index as files, so it needs at least as many entries as files.
     */
    public LocalFileAdapter(Context context,ArrayList<File> files,List<String> texts) {
        this.files = files;
        this.texts = texts;
    }


    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalFileHolder holder;
        if (convertView == null){
            // A new row and holder are created only when no reusable view is offered; otherwise
            // the holder is taken back from the view's tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.syvevex_item_bodysettle, parent, false);
            holder = new LocalFileHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (LocalFileHolder) convertView.getTag();
        }
        String url = files.get(position).getAbsolutePath();
        if (!url.equals(holder.cover.getTag())){
            ImageLoader.getInstance().displayImage("file://"+url, holder.cover, DisplayOptions.noShowOptions);
            holder.cover.setTag(url);
        }
        if (!(texts.get(position) == null)) {
            holder.label.setText(texts.get(position));
        }
        return convertView;
    }

    private class LocalFileHolder{
        private ImageView cover;
        private TextView label;
        private LocalFileHolder(View view){
            cover = view.findViewById(R.id.bs_item_iv);
            label = view.findViewById(R.id.bs_item_tv);
        }

    }
}
