/*
 * Inflates a biography layout into itself and offers setters for the body text and the small
 * title; each setter does nothing when its bound TextView is null.
 */
package com.milario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

/**
 * descrption：族谱个人信息的个人传记的view
 * <p>
 */

public class LookOverClanPersonalBiography extends LinearLayout {
    @BindView(R.id.tv_personal_biography)
    TextView tvPersonalBiography;
    @BindView(R.id.tv_personal_biography_frag)
    TextView tvSmallTitle;
    public LookOverClanPersonalBiography(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_look_over_person_biography, this);
        ButterKnife.bind(this);
    }

    public void setPersonalBiography(String biography){
        // The null check skips the write once unbinding has cleared the field; a null biography is
        // still passed to setText, which shows empty text.
        if (tvPersonalBiography != null) {
            tvPersonalBiography.setText(biography);
        }
    }

    public void setSmallTitle(String smallTitle) {
        // Unlike the biography, a null title is ignored, so the previous title stays in place.
        if (smallTitle != null && tvSmallTitle != null) {
            tvSmallTitle.setText(smallTitle);
        }
    }

}
