/*
 * Binds a UserBean per row of a father picker that has three selection styles. Check mode shows a
 * checkbox whose state comes from a map keyed by person code. Radio mode checks every row except
 * selectedPosition, and the default style checks only selectedPosition. Each row also shows the
 * name, a father line, an avatar that falls back from the small thumbnail to the medium thumbnail
 * to a gender default, and an icon combining alive state and gender. Modes and selections are read
 * at bind time, so the caller sets them and then refreshes the list.
 */
package com.milario.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.UserBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.chat.AvatarHelper;

import java.util.List;

public class SelectFatherAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    /**
     * -1 matches no layout position, so in default mode nothing is checked until this is set.
     */
    private int selectedPosition = -1; //选中的位置
    /**
     * Not consulted while checkMode is on.
     */
    private boolean radioMode = false; //圆钮模式
    private boolean checkMode = false; //复选框模式
    /**
     * Keyed by personKey. A missing key and a false value both leave the box unchecked.
     */
    private ArrayMap<String, Boolean> checkedMap = new ArrayMap<>(32); //多选情况下 默认选中的key


    public SelectFatherAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Prefers the person code and falls back to the clan person code when the first is null or
     * empty.
     */
    private String personKey(UserBean userBean) {
        String personCode = userBean.getPersonCode();
        if (personCode == null || personCode.length() == 0) {
            personCode = userBean.getClanPersonCode();
        }
        return personCode;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBean item) {
        RadioButton rbCheck = holder.getView(R.id.rb_clan_check);
        CheckBox cbCheck = holder.getView(R.id.cb_clan_check);

        if (checkMode) {
            cbCheck.setVisibility(View.VISIBLE);
            rbCheck.setVisibility(View.GONE);
            String personKey = personKey(item);
            // The null check before unboxing prevents a NullPointerException for keys that are not
            // in the map.
            if (checkedMap != null && checkedMap.get(personKey) != null && checkedMap.get(personKey)) {
                cbCheck.setChecked(true);
            } else {
                cbCheck.setChecked(false);
            }
        } else {
            // Example with selectedPosition 3: radio mode checks every row except row 3, and
            // default mode checks only row 3.
            if (radioMode) {
                if (holder.getLayoutPosition() == selectedPosition) {
                    rbCheck.setChecked(false);
                } else {
                    rbCheck.setChecked(true);
                }
            } else {
                rbCheck.setChecked(holder.getLayoutPosition() == selectedPosition);
            }
        }

        holder.setText(R.id.tv_clan_person_name, TextFormatter.getInstance().format(item.getPersonName()));

        String fatherName = item.getFatherName();
        TextView tv_clan_father_name = holder.getView(R.id.tv_clan_father_name);
        // Needs a non-null father name. An empty name clears the line so a recycled row does not
        // keep another person's father.
        if (fatherName.length() > 0) {
            String clan_branch_type = mContext.getString(R.string.father) + fatherName;
            tv_clan_father_name.setText(TextFormatter.getInstance().format(clan_branch_type));
        } else {
            tv_clan_father_name.setText("");
        }

        // An empty small thumbnail falls back to the medium thumbnail derived from the additional
        // info.
        String thumbnailUrl = item.getThumbnailUrlSmall();

        if (thumbnailUrl.length() == 0) {
            thumbnailUrl = AvatarHelper.getMediumThumbnailUrl(item.getAdditionalInfo());
        }

        String gender = item.getGender();

        CircleImageView clan_portrait = holder.getView(R.id.iv_clan_portrait);
        // Only a non-empty URL is loaded. Otherwise a built-in drawable is chosen by gender, with
        // "0" giving the woman image.
        if (thumbnailUrl == null || thumbnailUrl.length() == 0) {
            if ("0".equals(gender)) {
                clan_portrait.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
            } else {
                clan_portrait.setImageResource(com.hyphenate.easeui.R.drawable.man1);
            }
        } else {
            AvatarHelper.setAvatarFromUrl(thumbnailUrl, clan_portrait, gender, (TextView) holder.getView(R.id.tv_clan_name), "");
        }

        ImageView ivClanLive = holder.getView(R.id.iv_clan_live);
        // An alive value of "0" selects the late-person flag for the gender. Any other value shows
        // the plain gender icon.
        if ("0".equals(item.getIsAlive())) {
            if ("0".equals(gender)) {
                ivClanLive.setImageResource(R.drawable.tree_late_woman_flag);
            } else {
                ivClanLive.setImageResource(R.drawable.tree_late_man_flag);
            }
        } else {
            if ("0".equals(gender)) {
                ivClanLive.setImageResource(R.drawable.woman_gender_icon);
            } else {
                ivClanLive.setImageResource(R.drawable.man_gender_icon);
            }
        }
    }

    /**
     * This only ever turns check mode on, so the adapter stays in check mode from then on.
     */
    public void enableCheckMode() {
        this.checkMode = true;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setRadioMode(boolean radioMode) {
        this.radioMode = radioMode;
    }

    /**
     * Stores the caller's map itself, so later edits to that map appear at the next bind.
     */
    public void setCheckedMap(ArrayMap<String, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }
}
