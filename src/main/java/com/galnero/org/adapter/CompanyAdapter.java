/*
 * Shows companies as name plus square logo tiles, using the ViewHolder pattern to reuse row views.
 * Tile size comes from the screen width read once in the constructor, so three tiles fit across a
 * row after a fixed margin budget. The logo comes from each company's additional info and the name
 * goes through the shared text formatter.
 */
package com.galnero.org.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.AvatarHelper;
import app.chat.DisplayUtil;
import app.chat.util.TextFormatter;

import com.common.widght.imageview.XCRoundRectImageView;
import com.galnero.org.model.CompanyBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {

    private Context context;
    private int screenWidth, unit;
    private List<CompanyBean.CompanyInfo> companies;

    public CompanyAdapter(Context context, List<CompanyBean.CompanyInfo> companies) {
        this.context = context;
        this.companies = companies;
        screenWidth = DisplayUtil.getInstance().getScreenWidth(context);
        // Integer division gives a width unit on a 320-wide baseline, for example 1080 / 320 = 3,
        // and a screen narrower than 320 gives 0.
        unit = screenWidth / 320;
    }

    @Override
    public int getCount() {
        return companies == null ? 0 : companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commpany, parent, false);

            holder.image = convertView.findViewById(R.id.commpany_image);
            holder.name = convertView.findViewById(R.id.commpany_name);
            // The holder rides on the view's tag, so recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 更改布局
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // Width and height are the same, making the tile square, for example (1080 - 3 * 40) / 3 =
        // 320 pixels.
        params.width = (screenWidth - unit * 40) / 3;
        params.height = (screenWidth - unit * 40) / 3;
        holder.image.setLayoutParams(params);
        /**
         * 获取企业头像信息
         */
        AvatarHelper.setFirstImage(companies.get(position).getAdditionalInfo(), holder.image);
        // A null name still sets empty text, so a recycled row never keeps the previous company's
        // name.
        if (companies.get(position).getCompanyName() != null) {
            holder.name.setText(TextFormatter.getInstance()
                    .format(companies.get(position).getCompanyName()));
        } else {
            holder.name.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        XCRoundRectImageView image;
        TextView name;
    }
}
