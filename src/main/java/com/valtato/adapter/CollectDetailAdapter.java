/*
 * Binds three row types. Type 0 shows a date header, type 1 a tip row with four column captions,
 * and type 2 a person row with telephone, birth-year and portrait icons plus an integrity text.
 * showMode is fixed at construction and decides which captions are black, which icons use the
 * loaded or disabled bitmap, and whether the integrity text is black or gray. The three bitmaps
 * and two colors are resolved once in the constructor and shared by every row.
 */
package com.valtato.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.valtato.bean.CollectDetailBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class CollectDetailAdapter extends BaseMultiItemQuickAdapter<CollectDetailBean.DateBean, BaseViewHolder> {
    /**
     * Compared with "show_portrait", "show_tel" and "show_integrity"; any other value, including
     * null, takes the last branch of each helper, since the literal is always the receiver of
     * equals.
     */
    private String showMode;
    private Bitmap loadedBitmap;
    private Bitmap loadedDisableBitmap;
    private Bitmap unLoadBitmap;
    private int blackColor;
    private int grayColor;

    public CollectDetailAdapter(List data, String showMode){
        super(data);
        this.showMode = showMode;
        //初始化时，将item对应的layoutId都进行设置
        addItemType(0, R.layout.collect_item_detail_date);
        addItemType(1, R.layout.collect_item_detail_tip);
        addItemType(2, R.layout.collect_item_detail_person);

        // Decoding once here means every bind reuses the same three Bitmap objects instead of
        // decoding per row.
        loadedBitmap = BitmapFactory.decodeResource(
                MyApplication.getInstance().getResources(),
                R.drawable.icon_loaded);

        loadedDisableBitmap = BitmapFactory.decodeResource(
                MyApplication.getInstance().getResources(),
                R.drawable.icon_loaded_disable);

        unLoadBitmap = BitmapFactory.decodeResource(
                MyApplication.getInstance().getResources(),
                R.drawable.icon_un_load);

        blackColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.color_back_Black);
        grayColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.color_back_gray);
    }

    /**
     * A code of "0" always gives the not-loaded icon, whatever the mode; otherwise the loaded icon
     * is used only in "show_portrait" mode. Example: code "17" with mode "show_tel" gives
     * loadedDisableBitmap.
     */
    private Bitmap getPortraitBitmap(String showMode, String personCode){
        if("0".equals(personCode)){
            return unLoadBitmap;
        }else if("show_portrait".equals(showMode)){
            return loadedBitmap;
        }else{
            return loadedDisableBitmap;
        }
    }

    /**
     * Same rule keyed on "show_tel"; it serves both the telephone and the birth-year icons.
     */
    private Bitmap getTelBitmap(String showMode, String personCode){
        if("0".equals(personCode)){
            return unLoadBitmap;
        }else if("show_tel".equals(showMode)){
            return loadedBitmap;
        }else{
            return loadedDisableBitmap;
        }
    }

    /**
     * The integrity text is black only in "show_integrity" mode and gray for every other mode.
     */
    private int getIntegrityColor(String showMode){
        if("show_integrity".equals(showMode)){
            return blackColor;
        }else{
            return grayColor;
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectDetailBean.DateBean dateBean) {
        int type = dateBean.itemType;

        switch (type) {
            case 0:
                baseViewHolder.setText(R.id.tv_collect_detail_date, "采集时间：" + dateBean.getDate());
                // Only the date header at layout position 0 hides bottom_line. The visibility is
                // set both ways because holders are recycled between positions.
                if (baseViewHolder.getLayoutPosition() == 0) {
                    baseViewHolder.setVisible(com.bclc.picture.R.id.bottom_line, false);
                } else {
                    baseViewHolder.setVisible(com.bclc.picture.R.id.bottom_line, true);
                }
                break;
            case 1:
                //显示提示性文字
                applyTextColors(showMode, baseViewHolder);
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_collect_detail_name, dateBean.getPersonName());

                ImageView telIcon = (ImageView) baseViewHolder.getView(R.id.iv_collect_detail_tel);
                // Example: in "show_tel" mode, a tel of "0" gets unLoadBitmap and any other value
                // gets loadedBitmap; the birth-year icon below follows the same rule.
                telIcon.setImageBitmap(getTelBitmap(showMode, dateBean.gettel()));

                ImageView birthday = (ImageView) baseViewHolder.getView(R.id.iv_collect_detail_birthday);
                birthday.setImageBitmap(getTelBitmap(showMode, dateBean.getbirthYear()));

                ImageView portraitIcon = (ImageView) baseViewHolder.getView(R.id.iv_collect_detail_portrait);
                portraitIcon.setImageBitmap(getPortraitBitmap(showMode, dateBean.getuserFileId()));

                TextView textView = (TextView) baseViewHolder.getView(R.id.tv_collect_detail_integrity1);
                textView.setTextColor(getIntegrityColor(showMode));
                textView.setText(dateBean.getDetailIntegrity());
                break;
            default:
                break;
        }
    }

    /**
     * "show_tel" blackens the telephone and birthday captions, and "show_integrity" the integrity
     * caption. Any other mode blackens the portrait caption, even when it is not "show_portrait".
     */
    private void applyTextColors(String showMode, BaseViewHolder baseViewHolder){
        if("show_tel".equals(showMode)) {
            baseViewHolder.setTextColor(R.id.tv_collect_detail_tel, blackColor);
            baseViewHolder.setTextColor(R.id.tv_collect_detail_birthday, blackColor);
            baseViewHolder.setTextColor(R.id.tv_collect_detail_portrait, grayColor);
            baseViewHolder.setTextColor(R.id.tv_collect_detail_integrity, grayColor);
        }else if("show_integrity".equals(showMode)) {
            baseViewHolder.setTextColor(R.id.tv_collect_detail_tel, grayColor);
            baseViewHolder.setTextColor(R.id.tv_collect_detail_birthday, grayColor);
            baseViewHolder.setTextColor(R.id.tv_collect_detail_portrait, grayColor);
            baseViewHolder.setTextColor(R.id.tv_collect_detail_integrity, blackColor);
        }else{
            baseViewHolder.setTextColor(R.id.tv_collect_detail_tel, grayColor);
            baseViewHolder.setTextColor(R.id.tv_collect_detail_birthday, grayColor);
            baseViewHolder.setTextColor(R.id.tv_collect_detail_portrait, blackColor);
            baseViewHolder.setTextColor(R.id.tv_collect_detail_integrity, grayColor);
        }
    }
}
