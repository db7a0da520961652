package app.adapter.delegate;

import android.content.Context;

import com.alronor.app.alronor.R;

/**
 * 足迹列表中第 2 种样式 (position % 5 == 1).
 */
public class RootPrintDelegateTwo extends RootPrintDelegate {

    public RootPrintDelegateTwo(Context context) {
        super(context, 1, R.drawable.root_print_mark_two);
    }
}
