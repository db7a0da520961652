/*
 * Sends DELETE, GET, POST and PUT requests through the HttpClient from HttpClientProvider and
 * turns each reply into calls on the caller's ResponseCallback. A body is parsed as JSON and its
 * "code" field picks onSuccess or onErrorCode. Transport failures arrive as onErrorCode with the
 * throwable's message and an empty body, so callers never get onFailure from here. After
 * onErrorCode, code 304 runs handleLoginExpired once, guarded by the static reLoginPending flag.
 * Other codes show dialogs only for URLs registered as true in errorToastEnabled. The four methods
 * share this flow but differ in which codes count as success, how a missing code is read, and
 * whether an open dialog is dismissed first.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;

import com.milario.util.ContactDialogHelper;
import com.milario.util.SessionManager;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.draneto.mycenter.utils.NetworkChecker;

import app.chat.util.Logger;
import app.chat.util.ToastUtil;
import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.chat.AppPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求类
 */
public class ApiHelper {
    //是否已触发重新登录处理
    public static boolean reLoginPending = false;

    /**
     * Delegates to NetworkChecker; on failure it separates offline from slow or unstable
     * networks.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkChecker.isNetworkAvailable(context);
    }

    /**
     * Accepts code 200 or any code ContactDialogHelper.isSpecialCode approves. The caller's
     * callback runs later, when the client posts the response back, not before this method
     * returns.
     */
    public static void deleteRequest(final String url, String json, final ResponseCallback callback, final Context context, final String tag) {
        Logger.debug(tag + "请求的接口是" + url);

        // A URL without "http" anywhere in it returns here without invoking any callback method; a
        // null url throws NullPointerException at this check.
        if (!url.contains("http")) return;

        HttpClientProvider.getHttpClient().delete(url, json, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                Logger.debug(tag + "请求成功返回的信息是" + body);
                // Stays null only when the body fails to parse as a JSON object. That is how the
                // catch below tells an unreported parse failure apart from a later failure that
                // came after onErrorCode had already fired.
                String code = null;
                try {
                    // A body that is not a JSON object throws JSONException, which the catch below
                    // reports through onErrorCode.
                    JSONObject obj = new JSONObject(body);
                    // optString yields an empty string when "code" is absent. Such a body is then
                    // judged by the checks below with code "" instead of landing in the catch, and
                    // it fails the 200 test.
                    code = obj.optString("code");
                    // Only these codes reach onSuccess; a body with code "500" goes to
                    // onErrorCode. The caller is told before any re-login or dialog work starts.
                    if ("200".equals(code)
                            || ContactDialogHelper.isSpecialCode(code)) {
                        //接口返回成功
                        callback.onSuccess(body);
                    } else {
                        //接口返回错误码
                        callback.onErrorCode(code, body);
                        //登录过期
                        if (code.equals("304")) {
                            // While reLoginPending stays true, expiry handling is skipped. Several
                            // requests failing with 304 together therefore trigger a single
                            // handleLoginExpired.
                            if (!reLoginPending) {
                                handleLoginExpired(context);
                                reLoginPending = true;
                            }
                        } else {
                            // Business errors on URLs never passed to setErrorToastEnabled show no
                            // dialog; only the caller's onErrorCode sees them.
                            if (errorToastEnabled.containsKey(url)) {
                                // A URL registered with false is silenced the same way.
                                if (errorToastEnabled.get(url)) {
                                    if ("300".equals(code) || "301".equals(code)) {
                                        // Closes whatever DialogManager currently shows before the
                                        // new error message is shown.
                                        DialogManager.getInstance().dismissDialog();
                                        boolean isNeedUnifyExceptionTip = SettingsStore.getInstance().isNeedUnifyExceptionTip();
                                        String unifyExceptionTip = SettingsStore.getInstance().
                                                getUnifyExceptionTip();
                                        // Message choice: an enabled, non-empty unified tip wins.
                                        // Otherwise, with tag "Order" and code "301", the dialog
                                        // reads "Order" + AppConstants.errorMessage + "(301)". The
                                        // raw body is appended after " 相关信息:" only when
                                        // getEnableFullErrMsg is exactly "1".
                                        if (isNeedUnifyExceptionTip && !TextUtils.isEmpty(unifyExceptionTip)) {
                                            DialogManager.getInstance().showRegisterDialog(unifyExceptionTip, context);
                                        } else {
                                            // Comparing from the literal keeps a null setting from
                                            // throwing; null counts as off.
                                            if ("1".equals(AppPrefs.getInstance().
                                                    getEnableFullErrMsg())) {
                                                DialogManager.getInstance().showRegisterDialog(
                                                        tag + AppConstants.errorMessage + "(" + code + ") 相关信息:" + body, context);
                                            } else {
                                                DialogManager.getInstance().showRegisterDialog(
                                                        tag + AppConstants.errorMessage + "(" + code + ")", context);
                                            }
                                        }
                                        // The confirm action registered for this dialog is empty,
                                        // so confirming adds no behaviour of its own.
                                        DialogManager.getInstance().setYesCallback(dialog -> {

                                        });
                                    } else {
                                        DialogManager.getInstance().dismissDialog();
                                        // For other codes the server's "msg" text is shown. If the
                                        // body has no "msg", getString throws into the catch, no
                                        // second callback fires, and no new dialog follows the
                                        // dismiss above.
                                        DialogManager.getInstance().showRegisterDialog(obj.getString("msg"), context);
                                        DialogManager.getInstance().setYesCallback(dialog -> {

                                        });
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a body that never parsed reaches onErrorCode here, with the exception
                    // message as the code, so a parsed response is not reported twice.
                    if (code == null) {
                        callback.onErrorCode(e.getMessage(), body);
                    }
                }
            }

            // Left empty. OkHttpApi reports only through onSuccess and onFailure, so this wrapper
            // method is not called by the client HttpClientProvider returns.
            @Override
            public void onErrorCode(String code, String body) {
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.debug(tag + "请求失败返回的信息是" + t.getMessage());
                // Transport failures reach the caller as onErrorCode, with the throwable's message
                // as the code (which may be null) and an empty body. The caller's onFailure is
                // never used.
                callback.onErrorCode(t.getMessage(), "");
                // Unregistered URLs get a generic unstable-network toast, registered-true URLs get
                // the dialogs below, and URLs registered false get nothing beyond the callback.
                if (errorToastEnabled.containsKey(url)) {
                    if (errorToastEnabled.get(url)) {
                        // Offline is checked first, so a timeout while offline still shows the
                        // network-error dialog.
                        if (!isNetworkConnected(context)) {
                            DialogManager.getInstance().dismissDialog();
                            DialogManager.getInstance().showRegisterDialog(AppConstants.networkErrorMessage, context);
                            DialogManager.getInstance().setYesCallback(dialog -> {

                            });
                        } else {
                            // The timeout test is case-sensitive on two spellings.
                            // "SocketTimeoutException: timeout" and OkHttpApi's
                            // IOException("timeout") both match and get the poor-network dialog,
                            // while "Connection reset" gets the toast.
                            if (!t.toString().contains("timeout") && !t.toString().contains("Timeout")) {
                                ToastHelper.getInstance().showWarning(AppConstants.networkUnstableMessage);
                            } else {
                                DialogManager.getInstance().dismissDialog();
                                DialogManager.getInstance().showRegisterDialog(context.getString(R.string.your_current_network_is_poor_please_try_again_later), context);
                                DialogManager.getInstance().setYesCallback(dialog -> {

                                });
                            }
                        }
                    }
                } else {
                    ToastHelper.getInstance().showWarning(AppConstants.networkUnstableMessage);
                }
            }
        }, context);
    }


    /**
     * Stricter than the other verbs: only code 200 is success, so codes accepted by isSpecialCode
     * elsewhere go to onErrorCode here. Some codes also get their own display handling below.
     */
    public static void getRequest(final String url, final ResponseCallback callback, final Context context, final String tag) {
        Logger.debug(tag + " 请求的接口是" + url);
        if (!url.contains("http")) return;
        HttpClientProvider.getHttpClient().get(url, new ResponseCallback() {
            // Only logs; OkHttpApi never invokes this wrapper's onErrorCode.
            @Override
            public void onErrorCode(String code, String body) {
                Logger.debug(tag + "请求失败返回的信息是" + code);
            }

            @Override
            public void onSuccess(String body) {
                Logger.debug(tag + " 成功返回的信息是" + body);
                String code = null;
                try {
                    JSONObject obj = new JSONObject(body);
                    // As in deleteRequest, a missing code becomes "" and is handled as an error
                    // code.
                    code = obj.optString("code");
                    if ("200".equals(code)) {
                        //接口返回成功
                        callback.onSuccess(body);

                    } else {
                        //接口返回错误码
                        callback.onErrorCode(code, body);
                        //登录过期
                        if (code.equals("304")) {
                            if (!reLoginPending) {
                                handleLoginExpired(context);
                                reLoginPending = true;
                            }
                        } else if ("509".equals(code)) {
                            // 509 不做提示
                        } else if ("389".equals(code)) {
                            // Code 389 shows the server's msg as a toast for any URL, registered
                            // or not. Code 509 above shows nothing, and neither code reaches the
                            // dialog logic.
                            ToastUtil.show(context, obj.getString("msg"));
                        } else {
                            if (errorToastEnabled.containsKey(url)) {
                                // Code 422 is kept out of the dialogs even for URLs registered as
                                // true.
                                if (errorToastEnabled.get(url) && !"422".equals(code)) {
                                    if ("300".equals(code) || "301".equals(code)) {
                                        DialogManager.getInstance().dismissDialog();
                                        boolean isNeedUnifyExceptionTip = SettingsStore.getInstance().isNeedUnifyExceptionTip();
                                        String unifyExceptionTip = SettingsStore.getInstance().
                                                getUnifyExceptionTip();
                                        if (isNeedUnifyExceptionTip && !TextUtils.isEmpty(unifyExceptionTip)) {
                                            DialogManager.getInstance().showRegisterDialog(unifyExceptionTip, context);
                                        } else {
                                            if ("1".equals(AppPrefs.getInstance().
                                                    getEnableFullErrMsg())) {
                                                DialogManager.getInstance().showRegisterDialog(
                                                        tag + AppConstants.errorMessage + "(" + code + ") 相关信息:" + body, context);
                                            } else {
                                                DialogManager.getInstance().showRegisterDialog(
                                                        tag + AppConstants.errorMessage + "(" + code + ")", context);
                                            }
                                        }
                                        DialogManager.getInstance().setYesCallback(dialog -> {

                                        });
                                    } else {
                                        DialogManager.getInstance().dismissDialog();
                                        DialogManager.getInstance().showRegisterDialog(obj.getString("msg"), context);
                                        DialogManager.getInstance().setYesCallback(dialog -> {

                                        });
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (code == null) {
                        callback.onErrorCode(e.getMessage(), body);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {

                Logger.debug(tag + "请求失败返回的信息是" + t.getMessage());
                // Failure handling matches deleteRequest: onErrorCode with the message and an
                // empty body, then the offline dialog, the timeout dialog or the toast.
                callback.onErrorCode(t.getMessage(), "");

                if (errorToastEnabled.containsKey(url)) {
                    if (errorToastEnabled.get(url)) {
                        if (!isNetworkConnected(context)) {
                            DialogManager.getInstance().dismissDialog();
                            DialogManager.getInstance().showRegisterDialog(AppConstants.networkErrorMessage, context);
                            DialogManager.getInstance().setYesCallback(dialog -> {

                            });
                        } else {
                            if (!t.toString().contains("timeout") && !t.toString().contains("Timeout")) {
                                ToastHelper.getInstance().showWarning(AppConstants.networkUnstableMessage);
                            } else {
                                DialogManager.getInstance().dismissDialog();
                                DialogManager.getInstance().showRegisterDialog(context.getString(R.string.your_current_network_is_poor_please_try_again_later), context);
                                DialogManager.getInstance().setYesCallback(dialog -> {

                                });
                            }
                        }
                    }
                } else {
                    ToastHelper.getInstance().showWarning(AppConstants.networkUnstableMessage);
                }
            }
        }, context);
    }

    // 记录不同接口是否显示错误提示
    public static Map<String, Boolean> errorToastEnabled = new HashMap<>();

    /**
     * Registers a URL in errorToastEnabled. Keys are compared as whole strings, so the url passed
     * here must equal the one later given to a request method, query string included. Null or
     * empty urls are ignored, and a later call for the same url overwrites its flag. The map is
     * read when a response arrives, so registration only has to happen before then.
     */
    public static void setErrorToastEnabled(String url, boolean enabled) {
        if (url == null || url.length() <= 0) return;
        errorToastEnabled.put(url, enabled);
    }

    /**
     * Has the broadest success set: besides 200, every listed code reaches onSuccess, so callers
     * must read the code themselves to tell those replies apart.
     */
    public static void postRequest(final String url, String json, final ResponseCallback callback, final Context context, final String tag) {
        Logger.debug(tag + " 请求的接口是" + url);
        if (!url.contains("http")) return;
        HttpClientProvider.getHttpClient().post(url, json, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                Logger.debug(tag + "请求成功返回的信息是" + body + "   ");
                String code = null;
                try {
                    JSONObject obj = new JSONObject(body);
                    // getString throws when code is missing, so the catch reports it through
                    // onErrorCode; DELETE and GET use optString instead.
                    code = obj.getString("code");
                    // Example: a body like {"code":"400"} is delivered to onSuccess here, while
                    // the same body from putRequest goes to onErrorCode.
                    if ("200".equals(code)
                            || code.equals("400")
                            || code.equals("421")
                            || "540".equals(code)
                            || "565".equals(code)
                            || "563".equals(code)
                            || "564".equals(code)
                            || "555".equals(code)
                            || "538".equals(code)
                            || ContactDialogHelper.isSpecialCode(code)
                            || "303".equals(code)) {
                        //接口返回成功
                        callback.onSuccess(body);
                    } else {
                        //接口返回错误码
                        Logger.debug("失败返回的信息是" + body);
                        // Error bodies are logged a second time, then reported before the 304 and
                        // dialog handling.
                        callback.onErrorCode(code, body);
                        //登录过期
                        if (code.equals("304")) {
                            if (!reLoginPending) {
                                handleLoginExpired(context);
                                reLoginPending = true;
                            }
                        } else {
                            if (errorToastEnabled.containsKey(url)) {
                                if (errorToastEnabled.get(url)) {
                                    // Unlike the other verbs, the POST dialogs do not call
                                    // dismissDialog first, so whatever DialogManager already shows
                                    // is not closed here.
                                    if ("300".equals(code) || "301".equals(code)) {
                                        boolean isNeedUnifyExceptionTip = SettingsStore.getInstance().isNeedUnifyExceptionTip();
                                        String unifyExceptionTip = SettingsStore.getInstance().
                                                getUnifyExceptionTip();
                                        if (isNeedUnifyExceptionTip && !TextUtils.isEmpty(unifyExceptionTip)) {
                                            DialogManager.getInstance().showRegisterDialog(unifyExceptionTip, context);
                                        } else {
                                            if ("1".equals(AppPrefs.getInstance().
                                                    getEnableFullErrMsg())) {
                                                DialogManager.getInstance().showRegisterDialog(
                                                        tag + AppConstants.errorMessage + "(" + code + ") 相关信息:" + body, context);
                                            } else {
                                                DialogManager.getInstance().showRegisterDialog(
                                                        tag + AppConstants.errorMessage + "(" + code + ")", context);
                                            }
                                        }
                                        DialogManager.getInstance().setYesCallback(dialog -> {

                                        });
                                    } else {
                                        // A missing "msg" throws into the catch after onErrorCode
                                        // has already fired, so nothing more is reported.
                                        DialogManager.getInstance().showRegisterDialog(obj.getString("msg"), context);
                                        DialogManager.getInstance().setYesCallback(dialog -> {

                                        });
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (code == null) {
                        callback.onErrorCode(e.getMessage(), body);
                    }
                }
            }

            @Override
            public void onErrorCode(String code, String body) {
            }

            @Override
            public void onFailure(Throwable t) {
                // Logs toString, which includes the exception class name, where the other verbs
                // log only the message.
                Logger.debug(tag + "请求失败返回的信息是" + t.toString());
                callback.onErrorCode(t.getMessage(), "");
                if (errorToastEnabled.containsKey(url)) {
                    if (errorToastEnabled.get(url)) {
                        if (!isNetworkConnected(context)) {
                            // No dismissDialog before these dialogs either.
                            DialogManager.getInstance().showRegisterDialog(AppConstants.networkErrorMessage, context);
                            DialogManager.getInstance().setYesCallback(dialog -> {

                            });
                        } else {
                            // Lower-casing matches "timeout" in any case, for example "TIMEOUT";
                            // the other verbs match only "timeout" and "Timeout". The branches run
                            // in the opposite order but pick the same outcomes for those
                            // spellings.
                            if (t.toString().toLowerCase().contains("timeout")) {
                                DialogManager.getInstance().showRegisterDialog(context.getString(R.string.your_current_network_is_poor_please_try_again_later), context);
                                DialogManager.getInstance().setYesCallback(dialog -> {

                                });
                            } else {
                                ToastHelper.getInstance().showWarning(AppConstants.networkUnstableMessage);
                            }
                        }
                    }
                } else {
                    ToastHelper.getInstance().showWarning(AppConstants.networkUnstableMessage);
                }

            }
        }, context);
    }


    /**
     * Accepts codes 200 and 571 as success. The code is read with getString as in postRequest, and
     * dialogs are handled as in deleteRequest, dismissing first.
     */
    public static void putRequest(final String url, String json, final ResponseCallback callback, final Context context, final String tag) {
        Logger.debug(tag + "请求的接口是" + url);

        if (!url.contains("http")) return;
        HttpClientProvider.getHttpClient().put(url, json, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                Logger.debug(tag + "请求成功返回的信息是" + body);
                String code = null;
                try {
                    JSONObject obj = new JSONObject(body);
                    // getString throws when code is missing; the catch reports it through
                    // onErrorCode.
                    code = obj.getString("code");
                    if ("200".equals(code)
                            || "571".equals(code)) {
                        //接口返回成功
                        callback.onSuccess(body);
                    } else {
                        //接口返回错误码
                        callback.onErrorCode(code, body);
                        //登录过期
                        if (code.equals("304")) {
                            if (!reLoginPending) {
                                handleLoginExpired(context);
                                reLoginPending = true;
                            }
                        } else {
                            if (errorToastEnabled.containsKey(url)) {
                                if (errorToastEnabled.get(url)) {
                                    if ("300".equals(code) || "301".equals(code)) {
                                        DialogManager.getInstance().dismissDialog();
                                        boolean isNeedUnifyExceptionTip = SettingsStore.getInstance().isNeedUnifyExceptionTip();
                                        String unifyExceptionTip = SettingsStore.getInstance().
                                                getUnifyExceptionTip();
                                        if (isNeedUnifyExceptionTip && !TextUtils.isEmpty(unifyExceptionTip)) {
                                            DialogManager.getInstance().showRegisterDialog(unifyExceptionTip, context);
                                        } else {
                                            if ("1".equals(AppPrefs.getInstance().
                                                    getEnableFullErrMsg())) {
                                                DialogManager.getInstance().showRegisterDialog(
                                                        tag + AppConstants.errorMessage + "(" + code + ") 相关信息:" + body, context);
                                            } else {
                                                DialogManager.getInstance().showRegisterDialog(
                                                        tag + AppConstants.errorMessage + "(" + code + ")", context);
                                            }
                                        }
                                        DialogManager.getInstance().setYesCallback(dialog -> {

                                        });
                                    } else {
                                        DialogManager.getInstance().dismissDialog();
                                        DialogManager.getInstance().showRegisterDialog(obj.getString("msg"), context);
                                        DialogManager.getInstance().setYesCallback(dialog -> {

                                        });
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (code == null) {
                        callback.onErrorCode(e.getMessage(), body);
                    }
                }
            }

            @Override
            public void onErrorCode(String code, String body) {
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.debug(tag + " 查询失败返回的" + t.getMessage());
                // Failure handling is the same as deleteRequest's.
                callback.onErrorCode(t.getMessage(), "");
                if (errorToastEnabled.containsKey(url)) {
                    if (errorToastEnabled.get(url)) {
                        if (!isNetworkConnected(context)) {
                            DialogManager.getInstance().dismissDialog();
                            DialogManager.getInstance().showRegisterDialog(AppConstants.networkErrorMessage, context);
                            DialogManager.getInstance().setYesCallback(dialog -> {

                            });
                        } else {
                            if (!t.toString().contains("timeout") && !t.toString().contains("Timeout")) {
                                ToastHelper.getInstance().showWarning(AppConstants.networkUnstableMessage);
                            } else {
                                DialogManager.getInstance().dismissDialog();
                                DialogManager.getInstance().showRegisterDialog(context.getString(R.string.your_current_network_is_poor_please_try_again_later), context);
                                DialogManager.getInstance().setYesCallback(dialog -> {

                                });
                            }
                        }
                    }
                } else {
                    ToastHelper.getInstance().showWarning(AppConstants.networkUnstableMessage);
                }
            }
        }, context);
    }


    /**
     * During first launch this only clears reLoginPending and shows nothing. Otherwise it toasts
     * the re-login message and calls SessionManager.logoutToLogin. The request methods set
     * reLoginPending to true right after this returns.
     */
    public static void handleLoginExpired(Context context) {
        if (AppConstants.isFirstLaunch) {
            reLoginPending = false;
        } else {
            ToastHelper.getInstance().showWarning(context.getString(R.string.please_login_again));
            new SessionManager(context).logoutToLogin(context);
        }
    }
}
