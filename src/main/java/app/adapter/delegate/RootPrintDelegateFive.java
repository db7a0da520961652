package app.adapter.delegate;

import android.content.Context;

import com.alronor.app.alronor.R;

/**
 * 足迹列表中第 5 种样式 (position % 5 == 4).
 */
public class RootPrintDelegateFive extends RootPrintDelegate {

    public RootPrintDelegateFive(Context context) {
        super(context, 4, R.drawable.root_print_mark_five);
    }
}
