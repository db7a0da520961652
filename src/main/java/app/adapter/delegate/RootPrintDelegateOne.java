package app.adapter.delegate;

import android.content.Context;

import com.alronor.app.alronor.R;

/**
 * 足迹列表中第 1 种样式 (position % 5 == 0).
 */
public class RootPrintDelegateOne extends RootPrintDelegate {

    public RootPrintDelegateOne(Context context) {
        super(context, 0, R.drawable.root_print_mark_one);
    }
}
