/*
 * Wallet and payment requests go to REST endpoints, and each outcome is passed back to a
 * WalletController. Each public method builds a URL from a base address in AppPrefs and a fixed
 * path. It then packs its inputs into a JSON body or query parameters, registers a toast flag for
 * that URL with ApiHelper, and fires a GET, POST, PUT or DELETE request. Results arrive
 * asynchronously, so a method returns before any callback runs: onSuccess usually hands the raw
 * response string to the view, onErrorCode calls a separate view method, and onFailure calls
 * nothing. The two SMS methods first resolve an IP value through IpFetcher and only then reach the
 * private request builders.
 */
package app.clan.request2;

import android.content.Context;
import android.text.TextUtils;

import com.milario.util.IpFetcher;
import com.alronor.app.alronor.R;

import app.presenter.WalletController;
import app.chat.AppPrefs;
import app.chat.util.Logger;
import app.chat.util.UrlBuilder;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.draneto.mycenter.utils.IpUtils;

/**
 * 钱包 interface
 */
public class WalletApi {

    /**
     * Receives every result of the requests below, so each view method must be safe to call from
     * whatever thread ApiHelper delivers callbacks on.
     */
    private WalletController view;
    private Context context;

    public WalletApi(Context context, WalletController view) {
        // Both references are set once here. Context supplies strings and the device IP lookup and
        // goes to every ApiHelper call. View is the only channel through which results reach
        // callers.
        this.context = context;
        this.view = view;
    }

    /**
     * 验证手机验证码
     * @param payUrl
     * @param areaCode
     * @param account
     * @param code
     * @param ip
     */
    private void verifyPhoneCode(String payUrl, String areaCode, String account, String code, String ip){
        // Reached only from submitVerificationCode after IpFetcher has produced a non-null ip.
        // That ip becomes the last path segment, giving the same URL sendVerificationCode uses,
        // but here the code is POSTed in a body instead of being requested with GET.
        String url = payUrl + "/rest/v1.0/verification-code/" + ip;
        JSONObject obj = new JSONObject();
        try {
            obj.put("areaCode", areaCode);
            // The phone number goes under "tel" here but under "phone" in sendVerificationCode, so
            // the two key names are not interchangeable.
            obj.put("tel", account);
            obj.put("verificationCode", code);
            // Both SMS requests send type "03". If one side changes this value, the code being
            // checked may no longer match the one that was sent.
            obj.put("type", "03");
        } catch (JSONException e) {
            // The keys are literals and the values are strings, so this catch is not expected to
            // run. If it did, the request would still be sent with whatever fields were already
            // set.
            e.printStackTrace();
        }
        // The flag is registered under the exact URL string that the request then uses, so both
        // calls must receive the same string.
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.postRequest(url, obj.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Only success is reported. Error codes and transport failures both leave the view
                // untouched, so a caller waiting on onSignSuccess gets no signal when verification
                // fails.
                view.onSignSuccess();
            }

            @Override
            public void onErrorCode(String code, String response) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u9a8c\u8bc1\u7801\u6821\u9a8c");
    }

    /**
     * 获取验证码
     * @param payUrl 支付地址
     * @param areaCode 区号
     * @param account 账号
     * @param ip
     */
    private void sendVerificationCode(String payUrl, String areaCode, String account, String ip) {
        // The GET counterpart of verifyPhoneCode. It shares the same base path and ip segment, and
        // its fields go in the query string instead of a body.
        String url = payUrl + "/rest/v1.0/verification-code/" + ip;
        HashMap<String, String > params = new HashMap<>(16);
        params.put("areaCode", areaCode);
        params.put("phone", account);
        params.put("type", "03");
        // UrlBuilder returns a new URL with the map appended as query parameters. That full URL,
        // not the bare path, is the key for the toast flag and the target of the GET.
        url = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.onSendCodeSuccess();
            }

            @Override
            public void onErrorCode(String code, String response) {
                // The same failure callback that requestVerificationCode uses when no ip is
                // available, so the view sees one failure signal for both cases.
                view.onCodeSendFailed();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u83b7\u53d6\u9a8c\u8bc1\u7801");
    }

    /**
     * 开通指纹支付
     * @param payPwd 支付密码
     * @param status 指纹支付状态
     */
    public void setFingerprintPayStatus(String payPwd, String status){
        // The status string is forwarded exactly as the caller gives it. The clientId is read from
        // SettingsStore at call time, so it reflects whatever value is stored then.
        String url = AppPrefs.getInstance().getPayWebUrl() +
                "/rest/v1.0/wallets/fingerprint-pay/status";
        JSONObject obj = new JSONObject();
        try {
            obj.put("payPassword", payPwd);
            obj.put("clientId", SettingsStore.getInstance().getClientId());
            obj.put("enableFingerprintPay", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.putRequest(url,obj.toString(),new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                // The raw response body is handed on unparsed; interpreting it is left to the
                // view.
                view.onFingerprintLoaded(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onFingerprintFailed();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u5f00\u901a\u6307\u7eb9\u652f\u4ed8");
    }

    /**
     * 开通钱包
     */
    public void openWallet(){
        // POST with an empty body. The server is given no client fields, so the wallet being
        // opened is determined entirely on the server side.
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/wallets";
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.postRequest(url, "", new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                // The toast appears before the view callback runs. The same onWalletInfoLoaded is
                // used by initWallet, so the view cannot tell which request produced the data.
                ToastHelper.getInstance().showNormal(context.getString(R.string.congratulations_on_opening_your_wallet));
                view.onWalletInfoLoaded(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                // Error codes lead to checkNetwork, exactly as in initWallet.
                view.checkNetwork();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u5f00\u901a\u94b1\u5305");
    }

    /**
     * 组织绑定
     * @param data
     */
    public void bindOrganization(JSONObject data){
        // The caller's JSON is sent unchanged. Data must be non-null, because toString is called
        // on it before any request is made.
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/orders/user-info";
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.putRequest(url, data.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.dispatchBindInfo(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onBindInfoFailed();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u7ec4\u7ec7\u7ed1\u5b9a");
    }

    /**
     * 支付(二维码支付与提现)
     * @param paramsMap 入参map
     */
    public void createTrade(HashMap<String, String> paramsMap){
        // A null map ends the call with no request and no view callback, so the caller receives
        // nothing.
        if(paramsMap == null){
            return;
        }
        //交易类型
        String tradeType = paramsMap.get("tradeType");
        //交易金额
        String tradeAmount = paramsMap.get("tradeAmount");
        //支付方式
        String payWay = paramsMap.get("payWay");
        //备注
        String body = paramsMap.get("body");
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/orders";
        // Assigned again as the first step of the try, so it is non-null by the time postRequest
        // serializes it.
        JSONObject jsonData = null;
        try{
            jsonData = new JSONObject();
            HashMap<String, String> map = new HashMap<>(16);
            // Trade type "01" wraps the fields in a "charge" object. Type "02" wraps them in a
            // "withdraw" object with the password beside it at the top level. Any other tradeType
            // skips both branches, leaving jsonData empty, so "{}" is posted.
            if("01".equals(tradeType)){
                map.put("tradeType", tradeType);
                map.put("tradeAmount", tradeAmount);
                map.put("payWay", payWay);
                map.put("body", body);
                map.put("subject", body);
                map.put("accountType", "0");
                // Both branches report the device IP from IpUtils under spbillCreateIp, and both
                // fix accountType at "0".
                map.put("spbillCreateIp", IpUtils.getIpAddress(context));//获取设备ip
                jsonData.put("charge", new JSONObject(map));
            }else if("02".equals(tradeType)){
                //提现
                String password = paramsMap.get("password");
                // The password fields are read only for withdrawals; charges never send a
                // password.
                String passwordType = paramsMap.get("passwordType");
                map.put("payWay", payWay);
                map.put("tradeAmount", tradeAmount);
                map.put("tradeType", tradeType);
                map.put("body", body);
                map.put("subject", body);
                // "day" is copied only into withdrawals and is taken from the caller's map without
                // being checked.
                map.put("day", paramsMap.get("day"));
                map.put("accountType", "0");
                map.put("spbillCreateIp", IpUtils.getIpAddress(context));//获取设备ip
                // These two keys are always sent as empty strings for withdrawals, whatever the
                // caller passes.
                map.put("payee_real_name", "");
                map.put("payer_show_name", "");
                // payWay "02" and "01" each select a different fixed remark string. Any other
                // payWay adds no remark key at all.
                if("02".equals(payWay)){
                    //提现到支付宝
                    map.put("remark", "\u8f6c\u51fa\u5230\u652f\u4ed8\u5b9d");
                }else if("01".equals(payWay)){
                    //提现到微信
                    map.put("remark", "\u8f6c\u51fa\u5230\u5fae\u4fe1");
                }
                // Example: tradeType "02", payWay "01", passwordType "1" yields {"withdraw":{…,
                // "remark":…}, "password":…, "passwordType":"1", "clientId":…}.
                jsonData.put("withdraw", new JSONObject(map));
                jsonData.put("password", password);
                jsonData.put("passwordType", passwordType);
                // The clientId is added only when passwordType is exactly "1". Other password
                // types send password and passwordType alone.
                if("1".equals(passwordType)){
                    jsonData.put("clientId", SettingsStore.getInstance().getClientId());
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.postRequest(url, jsonData.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                // Success and error-code outcomes go to separate view methods. Transport failures
                // reach neither.
                view.onPayOrderResult(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onCancelPayment();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u652f\u4ed8");
    }

    /**
     * 商城支付
     * @param paramsMap 入参map
     */
    public void createUnifiedOrder(HashMap<String, Object> paramsMap){
        // Uses the mall base URL rather than the pay base URL. The URL is built before the null
        // check, but nothing is sent when the map is null.
        String url = AppPrefs.getInstance().getMallWebUrl() + "/rest/v1.0/orders/unified-orders";
        if(paramsMap == null){
            return;
        }
        // Each map entry becomes a top-level body field, so the caller's keys must already match
        // the server's field names.
        JSONObject jsonData = new JSONObject(paramsMap);
        ApiHelper.setErrorToastEnabled(url,true);
        // The full body is logged before sending.
        Logger.debug("\u4f20\u9012\u7684\u53c2\u6570\u662f"
                + jsonData.toString());
        ApiHelper.postRequest(url, jsonData.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onPayOrderCreated(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onTradeCanceled();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u652f\u4ed8");
    }

    /**
     * 扫码绑定
     * @param gn
     * @param bizType
     */
    public void bindByScanCode(String gn, String bizType){
        // Uses the mall base URL. Both values go into the JSON body, not the path.
        String url = AppPrefs.getInstance().getMallWebUrl() +
                "/rest/v1.0/orders/operations/012";
        JSONObject jsonData = null;
        try{
            jsonData = new JSONObject();
            jsonData.put("gn", gn);
            jsonData.put("bizType", bizType);
        }catch (JSONException e){
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url,true);
        // Only bizType is logged, not gn.
        Logger.debug("\u4f20\u9012\u7684\u53c2\u6570\u662f"
                + bizType);
        ApiHelper.postRequest(url, jsonData.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                // The success response is passed on raw; error codes call a different view method
                // that receives no data.
                view.onPaySettingsLoaded(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onPaySettingsDone();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u626b\u7801\u7ed1\u5b9a");
    }

    /**
     * 保存手势密码
     * @param gesturePwd
     */
    public void saveGesturePassword(String gesturePwd){
        // The gesture password is sent as given, in a one-field POST body.
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/wallets/gesture-password";
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("gesturePassword", gesturePwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.postRequest(url, jsonData.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onPaySettled(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onCancelAction();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u4fdd\u5b58\u624b\u52bf\u5bc6\u7801");
    }

    /**
     * 设置、修改支付密码
     * @param newPayPwd
     */
    public void setPayPassword(String newPayPwd){
        // Setting and changing the pay password both use this single endpoint; only the new value
        // is sent.
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/wallets/pay-password";
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("payPassword", newPayPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.postRequest(url, jsonData.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onPayPasswordSaved(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onPayPasswordCancel();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801");
    }

    /**
     * 交易关闭
     * @param orderId
     */
    public void closeTransaction(String orderId){
        // PUT with only the orderId. All three callbacks are empty, so the view is never told
        // whether the order was closed.
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/order/operations/004";
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.putRequest(url, jsonData.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onErrorCode(String code, String response) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u4ea4\u6613\u5173\u95ed");
    }

    /**
     * 解除绑定
     * @param unbindingType
     */
    public void unbind(String unbindingType){
        // The unbinding type is forwarded unchanged. Success passes the raw response on, and error
        // codes call onUnbindFailed.
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/order/operations/002";
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("unbindingType", unbindingType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.putRequest(url, jsonData.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onUnbindResult(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onUnbindFailed();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u89e3\u9664\u7ed1\u5b9a");
    }

    /**
     * 根据支付结果更新订单状态
     * @param bizOrderId
     * @param orderId
     * @param payWay
     * @param tradeType
     */
    public void updateOrderStatus(String bizOrderId, String orderId, String payWay, String tradeType){
        // The orderId appears twice: as the last path segment and again inside the body.
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/orders/" + orderId;
        JSONObject obj = new JSONObject();
        try{
            // TextUtils.isEmpty is true for both null and "", so in either case the bizOrderId key
            // is left out rather than sent empty.
            if(!TextUtils.isEmpty(bizOrderId)){
                obj.put("bizOrderId",bizOrderId);
            }
            obj.put("orderId", orderId);
            obj.put("payWay", payWay);
            obj.put("tradeType", tradeType);
            // Sent as a JSON boolean, not a string, unlike the string-coded fields elsewhere in
            // the class.
            obj.put("flag", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url,true);
        Logger.debug("\u66f4\u65b0\u8ba2\u5355\u72b6\u6001\u4f20\u9012\u7684\u53c2\u6570\u662f"
                + obj.toString());
        ApiHelper.putRequest(url,obj.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onTradeSuccess();
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onTradeFailedTip();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u6839\u636e\u652f\u4ed8\u7ed3\u679c\u66f4\u65b0\u8ba2\u5355\u72b6\u6001");
    }

    /**
     * 上传身份证照片
     * @param frontImage 身份证正面照片
     * @param backImage 身份证反面照片
     * @param isApply
     */
    public void uploadIdentification(String frontImage, String backImage, boolean isApply){
        String payUrl = AppPrefs.getInstance().getPayWebUrl();
        String url;
        // isApply only chooses between two endpoints; the body with front and back is identical in
        // both cases.
        if(isApply){
           url = payUrl + "/rest/v1.0/wallets/upload-identification-auth";
        }else{
            // 上传身份证信息
            url = payUrl + "/rest/v1.0/wallets/upload-identification";
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("front", frontImage);
            obj.put("back", backImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.postRequest(url, obj.toString(), new ResponseCallback(){
            @Override
            public void onSuccess(String response) {
                view.onIdInfoSubmitted();
            }

            @Override
            public void onErrorCode(String code, String response) {
                // Error codes lead to onPayHidden; transport failures call nothing.
                view.onPayHidden();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u4e0a\u4f20\u8eab\u4efd\u4fe1\u606f");
    }

    /**
     * 校验支付密码
     * @param payPwd
     */
    public void validatePayPassword(String payPwd){
        // The password is not placed in a body. UrlBuilder appends it to the URL, and the request
        // is a GET.
        String url = AppPrefs.getInstance().getPayWebUrl()
                + "/rest/v1.0/wallets/validate-pay-password";
        HashMap<String, String > params = new HashMap<>(16);
        params.put("payPassword", payPwd);
        url = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw response goes to onIdentityVerified; error codes go to
                // onVerifyCancelled.
                view.onIdentityVerified(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onVerifyCancelled();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u6821\u9a8c\u652f\u4ed8\u5bc6\u7801");
    }

    /**
     * 初始化钱包
     * @param skipError 是否跳过错误提示
     */
    public void initWallet(boolean skipError){
        // The only request on version path v1.2. The fingerprint and clientId are read from
        // SettingsStore at call time.
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.2/wallets";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fingerprint", SettingsStore.getInstance().getFingerprint());
            jsonObject.put("clientId", SettingsStore.getInstance().getClientId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // skipError true registers false for this URL and false registers true, so the flag is
        // reset on every call instead of keeping a value from an earlier one.
        if(skipError){
            ApiHelper.setErrorToastEnabled(url,false);
        }else{
            ApiHelper.setErrorToastEnabled(url,true);
        }
        ApiHelper.postRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Shares onWalletInfoLoaded with openWallet and checkNetwork on error, so both
                // paths feed the same view logic.
                view.onWalletInfoLoaded(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.checkNetwork();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u521d\u59cb\u5316\u94b1\u5305");
    }

    /**
     * 微信授权成功通知服务器
     * @param code
     */
    public void notifyWechatAuthorization(String code){
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/wechat/info-str";
        HashMap<String, String> map = new HashMap<>(16);
        // A one-entry map is turned into the JSON body {"code": code}.
        map.put("code", code);
        JSONObject obj = new JSONObject(map);
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.putRequest(url, obj.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.onWechatBound(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
               // Inside this callback, code refers to the server's error code, which shadows the
               // method's code parameter. Any use of the authorization code here would need a
               // renamed variable.
               view.onRequestIgnored();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u5fae\u4fe1\u6388\u6743\u6210\u529f\u901a\u77e5\u670d\u52a1\u5668");
    }


    /**
     * 支付宝授权成功通知服务器
     * @param paramsMap
     */
    public void authorizeAlipay(HashMap<String, String> paramsMap){
        // Like createTrade, a null map returns without sending anything or notifying the view.
        if(paramsMap == null){
            return;
        }
        String url = AppPrefs.getInstance().getPayWebUrl()
                + "/rest/v1.0/alipay/ali-pay/operations/002";
        // Each map entry becomes a top-level body field. The full body is then logged before the
        // PUT.
        JSONObject obj = new JSONObject(paramsMap);
        ApiHelper.setErrorToastEnabled(url,true);
        Logger.debug("\u652f\u4ed8\u5b9d\u6388\u6743\u4f20\u9012\u7684\u53c2\u6570\u662f"
                + obj.toString());
        ApiHelper.putRequest(url, obj.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onAlipayBound(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onAlipayBindError();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u652f\u4ed8\u5b9d\u7ed1\u5b9a");
    }

    /**
     * 保存（重置）指纹验证状态
     * @param payPwd 支付密码
     */
    public void setFingerprintLockStatus(String payPwd){
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/wallets/fingerprint-lock/status";
        JSONObject obj = new JSONObject();
        // The lock flag comes from SettingsStore, not from a parameter, so SettingsStore must
        // already hold the desired state before this call. If isServiceFingerCheck returns true,
        // "1" is sent; otherwise "0" is sent.
        boolean enableFinger = SettingsStore.getInstance().isServiceFingerCheck();
        try {
            if(enableFinger){
                obj.put("enableFingerprintLock", "1");
            }else{
                obj.put("enableFingerprintLock", "0");
            }
            // The pay password and stored clientId go with the flag. Success calls onSetupSuccess
            // and error codes call onSetupDone.
            obj.put("payPassword", payPwd);
            obj.put("clientId", SettingsStore.getInstance().getClientId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.putRequest(url, obj.toString(), new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onSetupSuccess();
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onSetupDone();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u72b6\u6001\u91cd\u7f6e");
    }

    /**
     * 校验手机验证码(短信)
     * @param code 验证码
     */
    public void submitVerificationCode(String code){
        // The base URL, area code and account are read now, before the asynchronous lookup, and
        // the lambda keeps these values. A change to AppPrefs while the lookup runs does not
        // affect this request.
        String url = AppPrefs.getInstance().getPayWebUrl();
        String areaCode = AppPrefs.getInstance().getAreaCode();
        String account = AppPrefs.getInstance().getAccount();
        IpFetcher.signAsync(account, ip -> {
            // A null ip ends the flow silently, with no request and no view callback.
            // requestVerificationCode reports the same case through onCodeSendFailed.
            if (ip == null) {
                return;
            }
            verifyPhoneCode(url,areaCode, account, code, ip);
        });
    }

    /**
     * 检验是否能转出
     * @param tradeAmount 转出金额
     * @param payWay 支付方式
     */
    public void checkWithdrawable(String tradeAmount, String payWay){
        // A GET pre-check before a withdrawal. accountType is fixed at "0", matching what
        // createTrade sends for the actual trade.
        String url = AppPrefs.getInstance().getPayWebUrl() +
                "/rest/v1.0/orders/withdraw";
        HashMap<String, String > params = new HashMap<>(16);
        params.put("tradeAmount", tradeAmount);
        params.put("accountType", "0");
        params.put("payWay", payWay);
        url = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.getRequest(url, new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onCheckMoneyLoaded(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onCheckMoneyFailed();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u68c0\u9a8c\u662f\u5426\u80fd\u8f6c\u51fa");
    }

    /**
     * 删除账单
     * @param orderId
     */
    public void deleteOrder(String orderId){
        // The id goes into the path under the wallets route and the DELETE carries an empty body.
        // Results come back through the income callbacks.
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/wallets/" + orderId;
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.deleteRequest(url, "", new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onIncomeLoaded(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onIncomeFailed();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u5220\u9664\u8d26\u5355");
    }

    /**
     * 获取验证码(短信)
     */
    public void requestVerificationCode(){
        // Same capture-before-async pattern as submitVerificationCode: the preferences are read
        // once, and sendVerificationCode runs only after the ip arrives.
        String url = AppPrefs.getInstance().getPayWebUrl();
        String areaCode = AppPrefs.getInstance().getAreaCode();
        String account = AppPrefs.getInstance().getAccount();
        IpFetcher.signAsync(account, ip -> {
            if (ip == null) {
                // Tells the view that sending failed even though no request was made, so the view
                // should not wait for a server reply in this case.
                view.onCodeSendFailed();
                return;
            }
            sendVerificationCode(url,areaCode, account, ip);
        });
    }

    /**
     * 拉取支付宝授权信息
     */
    public void queryAlipayAuthInfo(){
        // A plain GET with no parameters. The raw response goes to onAuthInfo, and error codes go
        // to onResultIgnored.
        String url = AppPrefs.getInstance().getPayWebUrl()
                + "/rest/v1.0/alipay/ali-pay/info-str";
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.getRequest(url, new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onAuthInfo(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onResultIgnored();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u62c9\u53d6\u6388\u6743\u4fe1\u606f");
    }

    /**
     * 查询绑定的昵称
     * @param type
     */
    public void queryBoundNickname(String type){
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/order/filters/001";
        HashMap<String, String > params = new HashMap<>(16);
        params.put("type", type);
        // The type parameter is appended to the URL with UrlBuilder, and the GET goes to reqUrl.
        String reqUrl = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.getRequest(reqUrl, new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.updateBindInfo(response);
            }

            // Error codes and failures both call nothing, so only a successful lookup reaches the
            // view.
            @Override
            public void onErrorCode(String code, String response) {
                
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u67e5\u8be2\u7ed1\u5b9a\u7684\u6635\u79f0");
    }

    /**
     * 是否可以绑定服务人员
     * @param bizType 业务类型
     * @param orgId
     */
    public void checkBindingEligibility(String bizType, String orgId){
        // Uses the mall base URL, with bizType and orgId both sent as query parameters.
        String url = AppPrefs.getInstance().getMallWebUrl() + "/rest/v1.0/orders/filters/009";
        HashMap<String, String> params = new HashMap<>();
        params.put("bizType", bizType);
        params.put("orgId", orgId);
        String reqUrl = UrlBuilder.appendParams(url, params);
        // The only request built from caller arguments that registers false for its URL.
        ApiHelper.setErrorToastEnabled(reqUrl,false);
        ApiHelper.getRequest(reqUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw eligibility response goes to onBindingStatus; error codes call
                // onStatusIdle.
                view.onBindingStatus(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onStatusIdle();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u662f\u5426\u53ef\u4ee5\u7ed1\u5b9a\u670d\u52a1\u4eba\u5458");
    }

    /**
     * 查询余额明细
     * @param bizType 业务类型
     * @param page 页码
     */
    public void querySmallChangeRecords(String bizType, int page){
        String url = AppPrefs.getInstance().getMallWebUrl()
                + "/rest/v1.0/order/small-change-records";
        HashMap<String, String> params = new HashMap<>(16);
        params.put("bizType", bizType);
        // The int page is turned into text by concatenation, for example 3 becomes "3" in
        // currPage. Zero or negative values are passed through unchecked.
        params.put("currPage", "" + page);
        String reqUrl = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(reqUrl,true);
        ApiHelper.getRequest(reqUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.onChargeRecords(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.notifyChargeReady();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u67e5\u8be2\u4f59\u989d\u660e\u7ec6");
    }

    /**
     * 查询余额明细详情
     * @param tradeId
     */
    public void querySmallChangeRecordInfo(String tradeId){
        String url = AppPrefs.getInstance().getMallWebUrl()
                + "/rest/v1.0/order/small-change-record-info";
        HashMap<String, String> params = new HashMap<>(16);
        // The only parameter sent is tradeId. Error codes call onDismissLoading, the same method
        // queryIdentificationPhoto uses.
        params.put("tradeId", tradeId);
        String reqUrl = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(reqUrl,true);
        ApiHelper.getRequest(reqUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.onChargeDetail(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onDismissLoading();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u67e5\u8be2\u4f59\u989d\u660e\u7ec6\u8be6\u60c5");
    }

    /**
     * 查询提成列表
     * @param currPage 页码
     */
    public void queryCommissionList(int currPage){
        String url = AppPrefs.getInstance().getMallWebUrl() + "/rest/v1.0/orders/filters/007";
        HashMap<String, String> params = new HashMap<>();
        // Uses the same currPage conversion as querySmallChangeRecords and sends no other filter.
        params.put("currPage", "" + currPage);
        String reqUrl = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(reqUrl,true);
        ApiHelper.getRequest(reqUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.onDeductRecords(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onDeductDone();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u67e5\u8be2\u63d0\u6210\u5217\u8868");
    }

    /**
     * 查询提成金额
     */
    public void queryCommissionAmount(){
        // No parameters. The raw total goes to onDeductTotal, and error codes go to
        // onDeductTotalFailed.
        String url = AppPrefs.getInstance().getMallWebUrl() + "/rest/v1.0/orders/filters/006";
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                view.onDeductTotal(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onDeductTotalFailed();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u67e5\u8be2\u63d0\u6210\u91d1\u989d");
    }

    /**
     * 查询当前组织是否绑定过
     * @param orgId
     */
    public void queryOrgBindingInfo(String orgId){
        // The only request sent to the agent-admin base URL; the orgId goes in the query string.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl()
                + "/rest/v1.0/org-infos/binding-info";
        HashMap<String, String > params = new HashMap<>(16);
        params.put("orgId", orgId);
        String reqUrl = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(reqUrl,true);
        ApiHelper.getRequest(reqUrl, new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onBindStateLoaded(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onNoneNeeded();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u7ec4\u7ec7\u7ed1\u5b9a");
    }

    /**
     * 查看缴费人员
     * @param orderId 账单id
     */
    public void queryPayerStaff(String orderId){
        // The orderId is sent as a query parameter. Error codes call onNoOpTick and pass no data.
        String url = AppPrefs.getInstance().getMallWebUrl() + "/rest/v1.0/orders/filters/005";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        String reqUrl = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(reqUrl,true);
        ApiHelper.getRequest(reqUrl,
                new ResponseCallback(){

                    @Override
                    public void onSuccess(String response) {
                        view.onPersonalPayLoaded(response);
                    }

                    @Override
                    public void onErrorCode(String code, String response) {
                        view.onNoOpTick();
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }, context, "\u67e5\u8be2\u7f34\u8d39\u4eba\u5458");
    }

    /**
     * 查询交易记录(账单)
     * @param paramsMap
     */
    public void queryTransactionRecords(HashMap<String, String > paramsMap){
        String payUrl = AppPrefs.getInstance().getMallWebUrl();
        String url = payUrl + "/rest/v1.0/orders/transaction-records";
        // The caller's map is appended unchanged, so its keys and values decide the whole query
        // string; this method adds no parameters of its own.
        url = UrlBuilder.appendParams(url, paramsMap);
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.getRequest(url, new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onTradeRecords(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
               view.notifyTradeRecordsDone();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u67e5\u8be2\u8d26\u5355");
    }

    /**
     * 查询账单详情
     * @param orderId
     */
    public void queryTransactionRecordInfo(String orderId){
        // Fetches details for one order by orderId. Error codes call onClosed.
        String url = AppPrefs.getInstance().getMallWebUrl() + "/rest/v1.0/orders/transaction-record-info";
        HashMap<String, String> params = new HashMap<>(16);
        params.put("orderId", orderId);
        String reqUrl = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(reqUrl,true);
        ApiHelper.getRequest(reqUrl, new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onTradeRecordInfo(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
              view.onClosed();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u67e5\u8be2\u8d26\u5355\u8be6\u60c5");
    }

    /**
     * 查询订单流程
     * @param orderId
     */
    public void queryOrderFlow(String orderId){
        String url = AppPrefs.getInstance().getMallWebUrl()
                + "/rest/v1.0/orders/filters/010";
        // The orderId goes in the query string; the result is handed to onWithdrawResult.
        HashMap<String, String > params = new HashMap<>(16);
        params.put("orderId", orderId);
        String reqUrl = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(reqUrl,true);
        ApiHelper.getRequest(reqUrl, new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
               view.onWithdrawResult(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onLoadingDone();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u67e5\u8be2\u8ba2\u5355\u6d41\u7a0b");
    }

    /**
     * 查询账单类型
     * @param dictType
     */
    public void queryBillTypes(String dictType){
        // The only request sent to the admin base URL; dictType chooses which list the server
        // returns.
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/combobox/select";
        HashMap<String, String> params = new HashMap<>(16);
        params.put("dictType", dictType);
        String reqUrl = UrlBuilder.appendParams(url, params);
        ApiHelper.setErrorToastEnabled(reqUrl,true);
        ApiHelper.getRequest(reqUrl, new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
               view.onTradeTypes(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.notifyTradeTypes();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u67e5\u8be2\u8d26\u5355\u7c7b\u578b");
    }

    /**
     * 查询身份证照片（卡）
     */
    public void queryIdentificationPhoto(){
        // A parameterless GET. Error codes call onDismissLoading, the same method
        // querySmallChangeRecordInfo uses.
        String url = AppPrefs.getInstance().getPayWebUrl() + "/rest/v1.0/wallets/identification";
        ApiHelper.setErrorToastEnabled(url,true);
        ApiHelper.getRequest(url, new ResponseCallback(){

            @Override
            public void onSuccess(String response) {
                view.onIdCardLoaded(response);
            }

            @Override
            public void onErrorCode(String code, String response) {
                view.onDismissLoading();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }, context, "\u67e5\u8be2\u8eab\u4efd\u8bc1\u4ef6\u7167");
    }

}
