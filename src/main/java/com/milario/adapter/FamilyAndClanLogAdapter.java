/*
 * Shows family and clan operation logs, each row with its time, a type icon and the log text with
 * its keyword tinted. The constructor decodes all six icons and resolves four colors once. For
 * each row, bindLog picks one icon and a matching color span from the item's image code. The span
 * is rebuilt on every bind, so no color carries over from a row bound earlier.
 */
package com.milario.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.FamilyAndClanLogInfo;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

public class FamilyAndClanLogAdapter extends BaseQuickAdapter<FamilyAndClanLogInfo.OperationBean, BaseViewHolder> {

    //增加
    private Bitmap increaseIcon;
    //减少
    private Bitmap decreaseIcon;
    //修改
    private Bitmap modifyIcon;
    //合并
    private Bitmap combineIcon;
    //同意
    private Bitmap agreeIcon;
    //拒绝
    private Bitmap refuseIcon;

    //红色
    private int redColor;
    //绿色
    private int greenColor;
    //蓝色
    private int blueColor;
    //黄色
    private int yellowColor;

    /**
     * Used only as scratch space inside bindLog; it is reset to null at the start of each call
     * before the switch sets it.
     */
    private ForegroundColorSpan span;

    public FamilyAndClanLogAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        // Loading here means the bitmaps are decoded once per adapter rather than on every bind.
        loadIcons(context);
    }

    private void loadIcons(Context context) {
        //加载图标
        increaseIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.dr_icon_increase);
        decreaseIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.dr_icon_decrease);
        agreeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.dr_icon_agree);
        refuseIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.dr_icon_refuse);
        modifyIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.dr_icon_modify);
        combineIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.dr_icon_combine);

        redColor = ContextCompat.getColor(context, R.color.colorLogRed);
        yellowColor = ContextCompat.getColor(context, R.color.colorLogYellow);
        blueColor = ContextCompat.getColor(context, R.color.colorLogBlue);
        greenColor = ContextCompat.getColor(context, R.color.colorLogGreen);
    }


    private void bindLog(ImageView imageView, TextView textView, FamilyAndClanLogInfo.OperationBean item) {
        String image = item.getImage();
        // The keyword and the log both go through TextFormatter, so the keyword is searched for in
        // text converted the same way.
        String highLightText = TextFormatter.getInstance().format(item.getKeyword());
        String content = TextFormatter.getInstance().format(item.getLog());
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        //判断图标
        imageView.setImageDrawable(null);
        // Clearing the icon and the span first means a null or unknown code shows no icon and no
        // tint, instead of the previous entry's.
        span = null;
        if (image != null) {
            // Codes "00" to "05" pick the icon and color. "02" and "03" share yellow, and "01" and
            // "05" share red. A null or unknown code leaves the row without an icon and the
            // keyword untinted.
            switch (image) {
                case "00":
                    imageView.setImageBitmap(increaseIcon);
                    span = new ForegroundColorSpan(blueColor);
                    break;
                case "01":
                    imageView.setImageBitmap(decreaseIcon);
                    span = new ForegroundColorSpan(redColor);
                    break;
                case "02":
                    imageView.setImageBitmap(modifyIcon);
                    span = new ForegroundColorSpan(yellowColor);
                    break;
                case "03":
                    imageView.setImageBitmap(combineIcon);
                    span = new ForegroundColorSpan(yellowColor);
                    break;
                case "04":
                    imageView.setImageBitmap(agreeIcon);
                    span = new ForegroundColorSpan(greenColor);
                    break;
                case "05":
                    imageView.setImageBitmap(refuseIcon);
                    span = new ForegroundColorSpan(redColor);
                    break;
            }
        }

        // indexOf returns -1 when the keyword is absent, and setSpan then throws; the catch lets
        // the row still get plain text. Only the first match is tinted: for log "X added Y" and
        // keyword "added" the span covers indices 2 to 7.
        try {
            if (span != null) {
                builder.setSpan(span, content.indexOf(highLightText), content.indexOf(highLightText) + highLightText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        textView.setText(builder);

    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyAndClanLogInfo.OperationBean item) {

        // A null item leaves the row's views as they were.
        if (item != null) {
            helper.setText(R.id.tv_operation_time, item.getCreateTime());
            bindLog(helper.getView(R.id.iv_operation_type), helper.getView(R.id.tv_operation_log), item);
        }
    }

}
