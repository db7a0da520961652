package app.clan.callback;

import com.bribevel.identification.bean.IdentificationBean;

import java.util.List;

/**
 * The row position arrives as an int when a member is passed or kicked out.
 */
public interface IdentificationCallback {
    void onPassFailed();
    void onIdentificationsFailed();
    void onMemberKickedOut(int position);
    void onMemberPassed(int position);
    void onKickOutFailed();
    void onIdentificationsLoaded(List<IdentificationBean.DataBean> datas);
}
