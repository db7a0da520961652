/*
 * A compound view that inflates its own layout and binds six children through ButterKnife.
 * setProgress switches the half, full and background views by a state number, setIcon sets the
 * status image, and setTextColor colours the status tip text.
 */
package com.milario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

public class DonationResultView extends LinearLayout {

    @BindView(R.id.view_donation_result_half)
    View viewHalf;
    @BindView(R.id.tv_donation_result_status_tips)
    TextView tvDonationResultStatusTips;
    @BindView(R.id.tv_donation_result_status_time)
    TextView tvDonationResultStatusTime;
    @BindView(R.id.view_donation_result_full)
    View viewFull;
    @BindView(R.id.iv_donation_result_status_icon)
    ImageView ivIcon;
    @BindView(R.id.view_donation_result_background)
    View viewBackground;

    public DonationResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_donation_result_item, this);
        // Binding must follow the inflate, because the bound ids are found among the children that
        // the inflate adds.
        ButterKnife.bind(this);
    }

    /**
     * The resource is set as the background, so it stretches to the image view's bounds.
     */
    public void setIcon(int iconId) {
        ivIcon.setBackgroundResource(iconId);
    }

    /**
     * State 0 hides all three views, 1 shows half plus the background, and 2 shows full plus the
     * background. Any other value leaves visibility unchanged.
     */
    public void setProgress(int donationState) {
        switch (donationState) {
            case 0:
                viewHalf.setVisibility(GONE);
                viewFull.setVisibility(GONE);
                viewBackground.setVisibility(GONE);
                break;
            case 1:
                viewHalf.setVisibility(VISIBLE);
                viewFull.setVisibility(GONE);
                viewBackground.setVisibility(VISIBLE);
                break;
            case 2:
                viewHalf.setVisibility(GONE);
                viewFull.setVisibility(VISIBLE);
                viewBackground.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The argument is applied as a colour value, so pass a resolved colour rather than a resource
     * id.
     */
    public void setTextColor(int colorId) {
        tvDonationResultStatusTips.setTextColor(colorId);
    }

}
