package app.adapter.delegate;

import android.content.Context;

import com.alronor.app.alronor.R;

/**
 * 足迹列表中第 3 种样式 (position % 5 == 2).
 */
public class RootPrintDelegateThree extends RootPrintDelegate {

    public RootPrintDelegateThree(Context context) {
        super(context, 2, R.drawable.root_print_mark_three);
    }
}
