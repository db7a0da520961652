/*
 * Draws one step of a vertical withdrawal timeline, where each row has a line above and a line
 * below an icon, plus text and a time. On the first row it also shows the withdrawal amount and
 * target, taken from static text fields of WithDrawResultActivity. A highlighted step colors its
 * top line, text and icon. Its bottom line gets the highlight color only when the next step is
 * highlighted too, and is gray otherwise. The static fields must be set before the list binds, and
 * empty values hide the matching views.
 */
package wallet.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatShareHelper;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.activity.WithDrawResultActivity;
import com.draneto.mywallet.bean.TradRecordBean;

import java.util.List;

/**
 * 提现进度条
 */

public class WithdrawProgressAdapter implements ItemViewDelegate<TradRecordBean.ProgressInfo> {

    @Override
    public void convert(CommonViewHolder holder, List<TradRecordBean.ProgressInfo> data, int position, int viewType) {


        TextView progress_top_line = holder.getView(R.id.progress_top_line);
        ImageView progress_image = holder.getView(R.id.progress_image);
        TextView progress_bottom_line = holder.getView(R.id.progress_bottom_line);
        TextView progress_content = holder.getView(R.id.progress_content);
        TextView progress_time = holder.getView(R.id.progress_time);
        TextView withdraw_amount = holder.getView(R.id.withdraw_amount);
        TextView withdraw_object = holder.getView(R.id.withdraw_object);

        TradRecordBean.ProgressInfo info = data.get(position);
        String isHighlight = info.getIsHighlight();//1 高亮
        String processText = info.getProcessText();
        String processTime = info.getProcessTime();
        // isPoint affects only the icon of a highlighted step.
        String isPoint = info.getIsPoint();

        progress_content.setText(processText);
        progress_time.setText(processTime);


        int highLightColor = ChatShareHelper.getInstance().getColor(com.alronor.app.alronor.R.color.color_back_Blue);
        int grayColor = ChatShareHelper.getInstance().getColor(R.color.text_gray);
        // Written as "1".equals, so a null flag counts as not highlighted and the whole row is
        // drawn gray.
        if ("1".equals(isHighlight)) {
            progress_top_line.setBackgroundColor(highLightColor);
            // isPoint "0" shows the success icon. Any other value, null included, shows the blue
            // non-success icon.
            if ("0".equals(isPoint)) {
                progress_image.setImageResource(R.drawable.bill_icon_success);
            } else {
                progress_image.setImageResource(R.drawable.bill_icon_nosucces_blue);
            }
            progress_content.setTextColor(highLightColor);

            // Looks ahead only when a next item exists. Example with flags 1, 1, 0: row 0 gets a
            // highlighted bottom line, row 1 a gray bottom line, and row 2 is gray throughout.
            if (position + 1 <= data.size() - 1) {
                String isHighlightNext = data.get(position + 1).getIsHighlight();//1 高亮
                if ("1".equals(isHighlightNext)) {
                    progress_bottom_line.setBackgroundColor(highLightColor);
                } else {

                    progress_bottom_line.setBackgroundColor(grayColor);
                }
            } else {

                // A highlighted last row has no next step, so its bottom line is set gray, though
                // the visibility rules below hide it anyway.
                progress_bottom_line.setBackgroundColor(grayColor);
            }

        } else {
            progress_top_line.setBackgroundColor(grayColor);
            progress_image.setImageResource(R.drawable.bill_icon_nosuccess);
            progress_bottom_line.setBackgroundColor(grayColor);
            progress_content.setTextColor(grayColor);
        }

        // The first row hides its top line and the last row its bottom line. INVISIBLE keeps the
        // space, and a single row hides both.
        if (position == 0) {
            progress_top_line.setVisibility(View.INVISIBLE);
            progress_bottom_line.setVisibility(data.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (position == data.size() - 1) {
            progress_bottom_line.setVisibility(View.INVISIBLE);
            progress_top_line.setVisibility(View.VISIBLE);
        } else {
            progress_bottom_line.setVisibility(View.VISIBLE);
            progress_top_line.setVisibility(View.VISIBLE);
        }

        // Only the first row shows the amount and target. TextUtils.isEmpty treats null and ""
        // alike, so each view is hidden when its text is missing.
        if (position == 0) {
            if (!TextUtils.isEmpty(WithDrawResultActivity.amountText)) {
                withdraw_amount.setText(WithDrawResultActivity.amountText);
                withdraw_amount.setVisibility(View.VISIBLE);
            } else {
                withdraw_amount.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(WithDrawResultActivity.contentText)) {
                withdraw_object.setText(WithDrawResultActivity.contentText);
                withdraw_object.setVisibility(View.VISIBLE);
            } else {
                withdraw_object.setVisibility(View.GONE);
            }

        } else {
            // Every other row hides both views, so a recycled holder that was the first row does
            // not carry them down the list.
            withdraw_amount.setVisibility(View.GONE);
            withdraw_object.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isForViewType(List<TradRecordBean.ProgressInfo> data, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.wallet_item_withdraw_progress;
    }
}
