/*
 * Turns JSON replies about shared friends, connection details, person pages and connection types
 * into typed data for four registered callbacks. A model of the same simple name from
 * app.clan.request2 is built with this presenter and receives each request. Each notify method
 * parses its string through JsonParser and passes the result on; each Empty variant calls the
 * matching onFail. Callbacks are optional, and null ones are skipped.
 */
package app.presenter;

import app.clan.mvp.presenter.ConnectionView;
import android.content.Context;

import com.bribevel.connection.bean.CommonFriendsBean;
import com.bribevel.connection.bean.ConnectionBean;
import com.bribevel.connection.bean.ConnectionInfoBean;
import com.bribevel.connection.bean.PersonDetailBean;

import app.callback2.CommonFriendsCallback;
import app.callback2.ConnectionListCallback;
import app.callback2.ConnectionTypeCallback;
import app.callback2.PersonDetailCallback;
import app.chat.util.JsonParser;

import java.util.HashMap;
import java.util.List;

/**
 * The model's class shares this class's simple name, so it is written with its full package name
 * wherever it is used.
 */
public class ConnectionPresenter implements ConnectionView {
    private app.clan.request2.ConnectionPresenter connectionModel = null;
    private CommonFriendsCallback commonFriendsCallback = null;
    private ConnectionListCallback connectionInfoCallback = null;
    private PersonDetailCallback personDetailCallback = null;
    private ConnectionTypeCallback connectionCallback = null;

    public ConnectionPresenter(Context context) {
        connectionModel = new app.clan.request2.ConnectionPresenter(context, this);
    }

    public void setCommonFriendsCallback(CommonFriendsCallback callback) {
        this.commonFriendsCallback = callback;
    }

    public void setConnectionInfoCallback(ConnectionListCallback callback) {
        this.connectionInfoCallback = callback;
    }

    public void setPersonDetailCallback(PersonDetailCallback callback) {
        this.personDetailCallback = callback;
    }

    public void setConnectionCallback(ConnectionTypeCallback callback) {
        this.connectionCallback = callback;
    }

    /**
     * Clears the model's context but keeps the model reference, so the request methods still reach
     * the model afterwards.
     */
    public void cancelRequests() {
        if (connectionModel != null) connectionModel.clearContext();
    }

    public void requestCommonFriends(HashMap<String, String> params) {
        connectionModel.querySameRelatives(params);
    }

    public void notifyCommonFriendsEmpty() {
        if (commonFriendsCallback != null) commonFriendsCallback.onFail();
    }

    public void notifyCommonFriends(String result) {
        CommonFriendsBean commonFriendsBean;
        commonFriendsBean = JsonParser.parseObject(result, CommonFriendsBean.class);
        if (commonFriendsBean != null) {
            if (commonFriendsCallback != null) commonFriendsCallback.onLoaded(commonFriendsBean.getData());
        }
    }

    public void requestConnectionInfo(String fatherId, String motherId) {
        connectionModel.queryConnectionDetail(fatherId, motherId);
    }

    public void notifyConnectionInfoEmpty() {
        if (connectionInfoCallback != null) connectionInfoCallback.onFail();
    }

    /**
     * Delivers the work list, the person codes and a count converted through Integer.valueOf, and
     * only when both the bean and its data are non-null.
     */
    public void notifyConnectionInfo(String result) {
        ConnectionInfoBean connectionInfoBean;
        connectionInfoBean = JsonParser.parseObject(result, ConnectionInfoBean.class);
        if (connectionInfoBean != null) {
            ConnectionInfoBean.ConnectionInfo info = connectionInfoBean.getData();
            if (null != info) {
                if (connectionInfoCallback != null) connectionInfoCallback.onLoaded(info.getWorkList(), info.getRelativePersonCodes(), Integer.valueOf(info.getRelativePersonCount()));
            }
        }
    }

    public void requestPersonDetail(String fatherId, String motherId, int page) {
        connectionModel.queryConnectionPersons(fatherId, motherId, page);
    }

    public void notifyPersonDetailEmpty() {
        if (personDetailCallback != null) personDetailCallback.onFail();
    }

    /**
     * Unlike the other notify methods, this one always calls the callback: if parsing fails or
     * data is null, it passes a null list and a page count of 0. For example, a reply whose
     * totalPage is 3 yields page 3 together with that reply's list.
     */
    public void notifyPersonDetail(String result) {
        PersonDetailBean personDetailBean;
        List<PersonDetailBean.PersonInfo> list = null;
        int page = 0;
        personDetailBean = JsonParser.parseObject(result, PersonDetailBean.class);
        if (personDetailBean != null) {
            if (personDetailBean.getData() != null) {
                page = Integer.valueOf(personDetailBean.getData().getTotalPage());
                list = personDetailBean.getData().getList();
            }
        }

        if (personDetailCallback != null) personDetailCallback.onLoaded(list, page);
    }

    public void requestConnection(String personId) {
        connectionModel.queryConnections(personId);
    }

    public void notifyConnectionEmpty() {
        if (connectionCallback != null) connectionCallback.onFail();
    }

    /**
     * Passes getData() unchanged, so the callback may receive null data when the reply carries
     * none.
     */
    public void notifyConnection(String result) {
        ConnectionBean connectionBean;
        connectionBean = JsonParser.parseObject(result, ConnectionBean.class);
        if (connectionBean != null) {
            if (connectionCallback != null) connectionCallback.onLoaded(connectionBean.getData());
        }
    }
}
