/*
 * Fills the header of a member form. The surname goes into etAddFirstName, the rest of the person
 * name into etAddLastName, and AvatarHelper sets the portrait and its name label. Surname
 * extraction also handles records whose surname field holds the whole name.
 */
package com.milario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.domain.ClanInfoDataBeanInfo;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.SurnameHelper;

public class CollectInfoHeadView extends LinearLayout {

    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tv_clan_name_on_icon)
    TextView tvClanNameOnIcon;
    @BindView(R.id.et_add_last_name)
    EditText etAddLastName;
    @BindView(R.id.et_add_first_name)
    EditText etAddFirstName;


    public CollectInfoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_clan_edit_head, this);
        ButterKnife.bind(this);
    }

    /**
     * Returns surname unchanged unless both strings are non-empty and equal, meaning the stored
     * surname is the whole name. In that case a name longer than two characters goes through
     * SurnameHelper.getSurnamePrefix, and a shorter one keeps its first character: surname "AB"
     * with name "AB" gives "A". surname must not be null.
     */
    private String extractSurname(String surname, String fullName) {
        String realSurname = surname;
        if (realSurname.length() > 0
                && fullName.length() > 0
                && surname.equals(fullName)) {
            if (realSurname.length() > 2 && surname.equals(fullName)) {
                realSurname = SurnameHelper.getSurnamePrefix(fullName);

            } else {
                realSurname = fullName.substring(0, 1);
            }
        }
        return realSurname;
    }

    /**
     * Does nothing for null data. Either branch cuts the person name at the surname's length, so
     * the surname must not be longer than the name: name "ABC" with surname "A" gives "BC".
     */
    public void setData(ClanInfoDataBeanInfo clanData) {
        if (clanData != null) {


            String realSurname = extractSurname(clanData.getSurname(), clanData.getPersonName());
            etAddFirstName.setText(realSurname);
            if (clanData.getName() != null && clanData.getName().length() > 0) {
                etAddLastName.setText(clanData.getPersonName().substring(realSurname.length()));
            } else {
                etAddLastName.setText(clanData.getPersonName().substring(realSurname.length()));
            }

            String fullName = clanData.getPersonName();
            AvatarHelper.setAvatar(clanData.getAdditionalInfo(),
                    ivPortrait,
                    clanData.getGender(),
                    tvClanNameOnIcon,
                    fullName);
        }
    }
}
