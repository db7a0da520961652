/*
 * Posts a caller-built JSON body to a caller-supplied URL and reports the outcome to an optional
 * AddMemberListener. A transport failure and a server error code both end in the same onError
 * call, so the listener cannot tell them apart.
 */
package app.clan;

import android.content.Context;

import com.alronor.app.alronor.R;

import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 描述：家族树添加节点成员相关接口请求
 */
public class AddMemberRequest {

    private final Context context;

    private AddMemberListener listener;

    public AddMemberRequest(Context context) {
        this.context = context;
    }

    public void setListener(AddMemberListener listener) {
        this.listener = listener;
    }

    /**
     * The url and jsonParams are sent as given, with nothing added or checked here. The listener
     * field is read only when a callback fires, so a listener set after addMember but before the
     * reply is still notified.
     */
    public void addMember(String url, String jsonParams) {
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, jsonParams, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError();
                }
            }
        }, context, context.getString(R.string.clan_add_member));
    }

    public interface AddMemberListener {
        void onSuccess(String response);

        void onError();
    }
}
