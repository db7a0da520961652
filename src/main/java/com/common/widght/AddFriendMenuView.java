/*
 * Compound menu that inflates its own layout, binds its views through ButterKnife, and forwards
 * taps on the contact, QR code and scan rows to one listener callback each; while no listener is
 * set, taps are ignored.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class AddFriendMenuView extends LinearLayout {
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    public AddFriendMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.whoami_addfriend_menu_view,this);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all three rows, dispatching on the clicked view's id.
     */
    @OnClick({R.id.ll_contact_addfriends, R.id.ll_qr_code, R.id.ll_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_contact_addfriends:
                if(listener!=null)
                    listener.onContactAddClick();
                break;
            case R.id.ll_qr_code:
                if(listener!=null)
                    listener.onQrCodeClick();
                break;
            case R.id.ll_scan:
                if(listener!=null)
                    listener.onScanClick();
                break;
        }
    }

    /**
     * true makes the ll_all container visible and false sets it GONE, removing it from layout; the
     * null check skips the call when the field is not bound.
     */
    public void setAllHidden(boolean show){
       if(llAll!=null){
           if(show) {
               llAll.setVisibility(VISIBLE);
           }else{
               llAll.setVisibility(GONE);
           }
       }
    }

    private AddFriendMenuListener listener;

    public void setListener(AddFriendMenuListener listener) {
        this.listener = listener;
    }

    public interface AddFriendMenuListener{
        void onContactAddClick();
        void onQrCodeClick();
        void onScanClick();
    }
}
