package app.clan.callback;

import com.bribevel.identification.bean.IdentificationBean;

import java.util.List;

/**
 * Status arrives as an int, both when it changes and when verification fails.
 */
public interface IdentificationCallback {
    void onCancelled();
    void onSubmitted();
    void onStatusChanged(int status);
    void onVerifyFailed(int status);
    void onVerifyStart();
    void onIdentificationsLoaded(List<IdentificationBean.DataBean> datas);
}
