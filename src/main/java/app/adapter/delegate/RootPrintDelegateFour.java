package app.adapter.delegate;

import android.content.Context;

import com.alronor.app.alronor.R;

/**
 * 足迹列表中第 4 种样式 (position % 5 == 3).
 */
public class RootPrintDelegateFour extends RootPrintDelegate {

    public RootPrintDelegateFour(Context context) {
        super(context, 3, R.drawable.root_print_mark_four);
    }
}
