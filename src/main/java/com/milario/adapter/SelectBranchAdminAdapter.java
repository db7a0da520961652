/*
 * Binds one UserBean per row of a selectable person list: a radio button whose checked state comes
 * from selectedPosition and multiSelect, an avatar, a formatted name, a gender icon, and a line
 * naming the father or mother and the grandfather. The caller sets the selection through
 * setSelectedPosition and setMultiSelect and then refreshes the list, because convert reads both
 * fields only when a row is bound. The two gender bitmaps are decoded once, from the application
 * context, and every row shares them.
 */
package com.milario.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.domain.UserBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.chat.AvatarHelper;

import java.util.List;

/**
 * 选择支谱管理员
 */
public class SelectBranchAdminAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    /**
     * Layout position of the selected row. It starts at 100 rather than -1, so until it is set the
     * row at position 100, if there is one, is the row it matches.
     */
    private int selectedPosition = 100;

    /**
     * When true the radio state is inverted: every row is checked except the one at
     * selectedPosition.
     */
    private boolean multiSelect = false;

    private final Bitmap maleIcon;
    private final Bitmap femaleIcon;

    /**
     * Both gender icons are decoded here so that each bind reuses the same bitmaps instead of
     * decoding them per row.
     */
    public SelectBranchAdminAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        Context context = MyApplication.getInstance();
        maleIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.man_gender_icon);
        femaleIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.woman_gender_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean info) {

        // Example with selectedPosition 2: single mode checks only row 2, while multi mode checks
        // rows 0, 1, 3 and onward and leaves row 2 unchecked.
        RadioButton radioButton = helper.getView(R.id.rb_user_select);
        if (multiSelect) {
            if (helper.getLayoutPosition() == selectedPosition) {
                radioButton.setChecked(false);
            } else {
                radioButton.setChecked(true);
            }
        } else {
            radioButton.setChecked(helper.getLayoutPosition() == selectedPosition);
        }


        AvatarHelper.setAvatar(info.getAdditionalInfo(), (CircleImageView) helper.getView(R.id.common_header),
                info.getGender(), (TextView) helper.getView(R.id.tv_person_name_end), info.getPersonName());
        helper.setText(R.id.tv_user_name, TextFormatter.getInstance().format(info.getPersonName()));
        String gender = info.getGender();
        ImageView imageView = helper.getView(R.id.iv_user_gender);
        // Needs a non-null gender. An empty gender hides the icon, "0" shows the female icon and
        // any other value shows the male icon.
        if (gender.length() > 0) {
            imageView.setVisibility(View.VISIBLE);
            if ("0".equals(gender)) {
                imageView.setImageBitmap(femaleIcon);
            } else {
                imageView.setImageBitmap(maleIcon);
            }
        } else {
            // setVisible on the helper makes the view INVISIBLE, and setVisibility then makes it
            // GONE so it takes no space.
            helper.setVisible(R.id.iv_user_gender, false);
            imageView.setVisibility(View.GONE);
        }

        String relative = "";
        // Father gender "0" picks the mother label and anything else picks the father label. When
        // there is no father name the father label is still added on its own.
        if (info.getFatherName().length() > 0) {
            if ("0".equals(info.getFatherGender())) {
                relative += mContext.getString(R.string.mather1) + info.getFatherName();
            } else {
                relative += mContext.getString(R.string.father1) + info.getFatherName();
            }
        } else {
            relative += mContext.getString(R.string.father1) + info.getFatherName();
        }
        // The grandfather part is appended after a full-width comma only when a grandfather name
        // exists.
        if (info.getGrandFatherName().length() > 0) {
            relative += "，" + mContext.getString(R.string.grandpa) + info.getGrandFatherName();
        }

        if (relative.length() > 0) {
            helper.setText(R.id.tv_user_relative, TextFormatter.getInstance().format(relative));
        } else {
            helper.setText(R.id.tv_user_relative, "");
        }

    }

    /**
     * Takes effect at the next bind, so the caller must notify the adapter to redraw rows already
     * on screen.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
