/*
 * Dialog built from a theme and a layout resource id; it sets that layout as its content when
 * first created, so one class can show any layout.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class LayoutDialog extends Dialog {

    private int layoutResId;

    public LayoutDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(layoutResId);
    }
}
