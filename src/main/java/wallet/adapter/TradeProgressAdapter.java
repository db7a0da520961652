/*
 * Draws one step of a vertical timeline in which each row has a line above and a line below an
 * icon, plus text and a time. A highlighted step colors its top line, its text and its icon. Its
 * bottom line gets the highlight color only when the next step is also highlighted, so the
 * connector between two steps is colored only when both are highlighted. A step that is not
 * highlighted is gray throughout. isForViewType claims every position.
 */
package wallet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatShareHelper;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.TradRecordBean;

import java.util.List;

/**
 * 交易进度列表适配器
 */

public class TradeProgressAdapter implements ItemViewDelegate<TradRecordBean.ProgressInfo> {


    @Override
    public void convert(CommonViewHolder holder, List<TradRecordBean.ProgressInfo> data, int position, int viewType) {

        TextView progress_top_line = holder.getView(R.id.progress_top_line);
        ImageView progress_image = holder.getView(R.id.progress_image);
        TextView progress_bottom_line = holder.getView(R.id.progress_bottom_line);
        TextView progress_content = holder.getView(R.id.progress_content);
        TextView progress_time = holder.getView(R.id.progress_time);

        TradRecordBean.ProgressInfo info = data.get(position);
        String isHighlight = info.getIsHighlight();//1 高亮
        String processText = info.getProcessText();
        String processTime = info.getProcessTime();
        // isPoint is checked only on highlighted steps.
        String isPoint = info.getIsPoint();

        progress_content.setText(processText);
        progress_time.setText(processTime);


        // Both colors are looked up again on every bind.
        int highLightColor = ChatShareHelper.getInstance().getColor(com.alronor.app.alronor.R.color.color_back_Blue);
        int grayColor = ChatShareHelper.getInstance().getColor(R.color.text_gray);
        // Written as "1".equals, so a null flag counts as not highlighted.
        if ("1".equals(isHighlight)) {
            progress_top_line.setBackgroundColor(highLightColor);
            if ("0".equals(isPoint)) {
                // isPoint "0" shows the success icon. Any other value, null included, shows the
                // blue non-success icon.
                progress_image.setImageResource(R.drawable.bill_icon_success);
            } else {
                progress_image.setImageResource(R.drawable.bill_icon_nosucces_blue);
            }
            progress_content.setTextColor(highLightColor);

            // The next item is read only when one exists. Example with flags 1, 1, 0: row 0 gets a
            // highlighted bottom line, row 1 a gray bottom line, and row 2 is gray throughout. On
            // a highlighted last row the bottom line color is not set here, but the visibility
            // rules below hide that line.
            if (position + 1 <= data.size() - 1) {
                String isHighlightNext = data.get(position + 1).getIsHighlight();//1 高亮
                if ("1".equals(isHighlightNext)) {
                    progress_bottom_line.setBackgroundColor(highLightColor);
                } else {
                    progress_bottom_line.setBackgroundColor(grayColor);
                }
            }

        } else {
            progress_top_line.setBackgroundColor(grayColor);
            progress_image.setImageResource(R.drawable.bill_icon_nosuccess);
            progress_bottom_line.setBackgroundColor(grayColor);
            progress_content.setTextColor(grayColor);
        }

        // Hiding the first top line and the last bottom line leaves the timeline with open ends.
        // INVISIBLE keeps the space, so icons line up across rows. With a single row the
        // first branch hides both lines, since that row is also the last.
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
    }

    @Override
    public boolean isForViewType(List<TradRecordBean.ProgressInfo> data, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.wallet_item_trade_progress;
    }
}
