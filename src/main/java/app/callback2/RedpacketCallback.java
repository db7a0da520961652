/*
 * Declares three hooks, each taking a RedpacketBean.RedpacketInfo: onLoaded, onSubmit, which also
 * takes a pass string, and onCancel.
 */
package app.callback2;

import com.draneto.redpacket.bean.RedpacketBean;

public interface RedpacketCallback {
    void onLoaded(RedpacketBean.RedpacketInfo redpacketInfo);
    void onSubmit(RedpacketBean.RedpacketInfo redpacketInfo,String pass);
    void onCancel(RedpacketBean.RedpacketInfo redpacketInfo);
}
