/*
 * Asks the admin server for upgrade info, sending a fixed client version and the runtime bitness.
 * The raw response or an error is passed to an optional UpgradeCallback.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import com.milario.util.RuntimeInfoUtil;

/**
 * 检查升级
 */

public class UpgradeChecker {

    private UpgradeCallback mCallback;
    private final Context mContext;

    public UpgradeChecker(Context context) {
        this.mContext = context;
    }

    public void checkUpgrade() {
        String adminWebUrl = AppPrefs.getInstance().getAdminWebUrl();
        // clientVersion is a fixed literal in the URL. bit is "64" when RuntimeInfoUtil reports a
        // 64-bit runtime, and "32" otherwise.
        String url = adminWebUrl + "/rest/v1.1"
                + "/android/upgrade-info?clientVersion=" + "1.8.0729"
                + "&bit=" + (RuntimeInfoUtil.is64BitRuntime() ? "64" : "32");

        ApiHelper.setErrorToastEnabled(url, true);
        // The request is given the application context, not the context passed to the constructor.
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
                // Server error codes and transport failures both go to onError; a null callback
                // drops them.
                if (mCallback != null) {
                    mCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallback != null) {
                    mCallback.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (mCallback != null) {
                    mCallback.onSuccess(response);
                }
            }
        }, mContext.getApplicationContext() , "检查与更新");
    }

    public void setCallback(UpgradeCallback callback) {
        this.mCallback = callback;
    }

    public interface UpgradeCallback {
        void onSuccess(String response);
        void onError();
    }
}
