/*
 * Shows person search results, each with a name, a biography whose matched text is coloured, and a
 * combined pedigree and appellation line. The row whose clan person code equals the code given at
 * construction gets a framed background, and its layout position is stored in selectedPosition
 * during binding. findSelectedPosition returns that stored position, or scans the data itself
 * while the value is still 0. Only the first row gets an extra top margin, and three child views
 * send taps to the adapter's child click listener.
 */
package com.milario.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.domain.InfoCheckOutBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class InfoCheckOutAdapter extends BaseQuickAdapter<InfoCheckOutBean.ListBean, BaseViewHolder> {
    /**
     * May be null or empty; in that case no row is framed and findSelectedPosition returns 0.
     */
    private final String selectedPersonCode;
    /**
     * The ten dimension converted to pixels once, and applied only to the row at position 0.
     */
    private final int firstItemTopMargin;
    /**
     * 0 also means "not found yet". So a match at index 0 cannot be told apart from no match, and
     * findSelectedPosition scans again whenever the value is 0.
     */
    private int selectedPosition = 0;
    private ForegroundColorSpan highlightSpan;

    public InfoCheckOutAdapter(int layoutResId, List<InfoCheckOutBean.ListBean> data, String selectedPersonCode) {
        super(layoutResId, data);
        this.selectedPersonCode = selectedPersonCode;
        firstItemTopMargin = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.ten);
        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApplication.getInstance(),R.color.colorLogRed));
    }

    //筛选 高亮
    private SpannableStringBuilder getHighlightString(String content, String highlight) {
        // When highlight is empty, the content is returned unchanged. Otherwise every "%s" in
        // content is replaced by highlight, and the first occurrence of highlight is coloured. For
        // example, content "born in %s" with highlight "Paris" gives "born in Paris", with
        // characters 8 to 13 coloured. Both arguments must be non-null.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if(highlight.length() == 0) {
            return builder;
        }
        content = content.replace("%s", highlight);
        SpannableStringBuilder highlighted = new SpannableStringBuilder(content);
        try {
            highlighted.setSpan(highlightSpan, content.indexOf(highlight), content.indexOf(highlight) + highlight.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception exception) {
            // If highlight does not occur in the text, indexOf returns -1 and setSpan throws. The
            // text is then returned with the placeholder filled in but without colour.
            exception.printStackTrace();
        }
        return highlighted;
    }

    /**
     * Putting the value back to 0 makes the next findSelectedPosition call scan the data again,
     * unless a bind records a match first.
     */
    public void resetSelection(){
        selectedPosition =0;
    }

    @Override
    protected void convert(final BaseViewHolder helper, InfoCheckOutBean.ListBean item) {
        helper.setText(R.id.tv_info_check_out_name, item.getPersonName());
        helper.setText(R.id.tv_info_check_out_biography, getHighlightString( item.getSystemDescription(),item.getSystemMateDescription()));
        ConstraintLayout cl_info_check_out =  helper.getView(R.id.cl_info_check_out);
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) cl_info_check_out.getLayoutParams();
        // The margin is set explicitly on every bind, so a recycled view moved away from position
        // 0 loses the extra margin. The cast requires the row's layout params to be
        // RecyclerView.LayoutParams.
        if (helper.getLayoutPosition()==0) {
            lp.topMargin = firstItemTopMargin;
        } else {
            lp.topMargin = 0;
        }
        cl_info_check_out.setLayoutParams(lp);

        // Each bind of a matching row overwrites selectedPosition with that row's current layout
        // position.
        if (selectedPersonCode !=null && selectedPersonCode.equals(item.getClanPersonCode())) {
            cl_info_check_out.setBackgroundResource(R.drawable.click_background_white_and_gray_five_full_with_blue_frame);
            selectedPosition =  helper.getLayoutPosition();
        } else {
            cl_info_check_out.setBackgroundResource(R.drawable.click_background_white_and_gray_five_full);
        }
        TextView tv_info_check_out_appellation=helper.getView(R.id.tv_info_check_out_appellation);

        String pedigree = item.getPedigree();
        String appellation = item.getAppellation();

        // The middle dot is added only when both parts are non-empty. For example, "A" and "B"
        // give "A·B", and "A" and "" give "A". Both getters must return non-null.
        if (pedigree.length()>0 && appellation.length()>0) {
            pedigree += "·";
        }

        tv_info_check_out_appellation.setText(pedigree + appellation);
        // These three views send their taps to the adapter's child click listener.
        helper.addOnClickListener(R.id.iv_info_check_out_edit);
        helper.addOnClickListener(R.id.tv_info_check_out_appellation);
        helper.addOnClickListener(R.id.tv_info_check_out_name);
    }

    /**
     * Returns the stored position if it is non-zero. Otherwise, for non-empty data and a non-empty
     * code, it finds the first item whose clan person code matches, skips null items, then stores
     * and returns that index. No match leaves 0.
     */
    public int findSelectedPosition(List<InfoCheckOutBean.ListBean> data) {
        if (selectedPosition == 0 ) {
            if (data != null && data.size() != 0) {
                if (selectedPersonCode == null || selectedPersonCode.length() == 0) {
                    return 0;
                }

                for (int i = 0, size = data.size(); i < size; i++) {
                    InfoCheckOutBean.ListBean item = data.get(i);
                    if (item == null) {
                        continue;
                    }
                    String clanPersonCode = item.getClanPersonCode();
                    if (selectedPersonCode.equals(clanPersonCode)) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        return selectedPosition;
    }
}
