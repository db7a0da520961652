/*
 * Shows a button and a tip line whose text and background switch between two states, and passes
 * taps on the button to an optional listener. The constructor inflates the layout into this view,
 * binds the child views, then applies the starting state, so the children must exist before any
 * state is set. After that, callers change the state with setHasRoot and register a callback with
 * setListener.
 */
package com.common.widght.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class FindRootView extends LinearLayout {

    Context context;
    @BindView(R.id.tv_root)
    TextView tvRoot;
    @BindView(R.id.tip)
    TextView tip;
    /**
     * Starting state applied by the constructor; with its default of true the view opens with the
     * button enabled, the first tip text and the blue background.
     */
    private boolean hasRoot = true;

    public interface OnRootClickListener {

        void onRootClick();
    }

    public OnRootClickListener listener;

    public FindRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.find_root_view, this);
        // Binding looks up children by id, so it has to come after the inflate that adds them.
        ButterKnife.bind(this);
        // Runs after binding because setHasRoot writes to tvRoot and tip, which are null until
        // bound.
        setHasRoot(hasRoot);
    }

    @OnClick(R.id.tv_root)
    public void onViewClicked(View view) {
        // Only tv_root is wired to this handler, so the switch has one case; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_root:
                if (listener != null) {
                    listener.onRootClick();
                }
                break;
        }
    }

    /**
     * Enables or disables the button and picks the matching tip and background, so a disabled
     * button also looks gray.
     */
    public void setHasRoot(boolean hasRoot) {
        tvRoot.setEnabled(hasRoot);
        if (hasRoot) {
            tip.setText(context.getResources().getString(R.string.find_root_tip_1));
            tvRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_corner_three));
        } else {
            tip.setText(context.getResources().getString(R.string.find_root_tip_2));
            tvRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_three_corner));
        }
    }

    public void setListener(OnRootClickListener listener) {
        this.listener = listener;
    }

}
