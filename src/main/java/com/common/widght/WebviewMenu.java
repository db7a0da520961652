/*
 * A bottom menu for a web view page that inflates its layout into itself. It turns clicks on the
 * back, refresh, share, pack-up and exit buttons into calls on one optional listener. Binding only
 * wires the clicks; no views are kept as fields.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class WebviewMenu extends LinearLayout{

    public WebviewMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.webview_bottom_layout,this);
        ButterKnife.bind(this);
    }


    public interface WebviewMenuListener{
        void onExitClick();
        void onBackClick();
        void onShareClick();
        void onPackUpClick();
        void onRefreshClick();
    }

    /**
     * Public, so it can be assigned directly as well as through setListener; while it is null,
     * clicks do nothing.
     */
    public WebviewMenuListener listener = null;

    public void setListener(WebviewMenuListener listener) {
        this.listener = listener;
    }

    /**
     * The back id comes from com.bclc.picture.R and the rest come from the imported R; each id
     * maps to one callback.
     */
    @OnClick({com.bclc.picture.R.id.back, R.id.refresh, R.id.share, R.id.packUp, R.id.exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.bclc.picture.R.id.back:
                if(listener != null){
                    listener.onBackClick();
                }
                break;
            case R.id.refresh:
                if(listener != null){
                    listener.onRefreshClick();
                }
                break;
            case R.id.share:
                if(listener != null){
                    listener.onShareClick();
                }
                break;
            case R.id.packUp:
                if(listener != null){
                    listener.onPackUpClick();
                }
                break;
            case R.id.exit:
                if(listener != null){
                    listener.onExitClick();
                }
                break;
        }
    }
}
