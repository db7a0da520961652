/*
 * Gets the client's IP address from the admin web service and builds a time-limited signature from
 * it. signAsync first fetches the IP. When the IP arrives, it hashes the password and the current
 * five-minute window, picks characters of that hash in the fixed table's order, and hashes the
 * result joined with the IP. A failed lookup gives a null signature rather than an error.
 */
package com.milario.util;

import com.milario.application.MyApplication;
import com.milario.bean.IpBean;

import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.chat.util.JsonParser;
import app.chat.AppPrefs;

import java.util.Arrays;
import java.util.List;

public class IpFetcher {

    // 固定乱序表
    private static final List<Integer> SHUFFLE_ORDER = Arrays.asList(
            0, 3, 2, 11, 63, 46, 21, 6, 25, 10, 27, 50, 23, 54, 58, 47,
            42, 55, 16, 44, 8, 43, 5, 38, 26, 40, 57, 36, 53, 12, 30, 48,
            34, 33, 15, 4, 13, 9, 61, 35, 59, 1, 7, 24, 60, 62, 22, 49,
            32, 37, 51, 20, 28, 41, 31, 18, 17, 29, 39, 52, 19, 14, 45, 56
    );

    /**
     * Error codes and network failures both report a null IP, so callers cannot tell them apart.
     */
    public static void fetchClientIp(IpCallback callback) {
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/ips/client-ip";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        LogUtil.log("获取ipSuccess:" + responseBody);
                        // The reply is parsed only when a callback exists; with no callback the
                        // body is only logged.
                        if (callback != null) {
                            IpBean ipBean = JsonParser.fromJson(responseBody, IpBean.class);
                            callback.onIp(ipBean.getData().getIp());
                        }
                    }

                    @Override
                    public void onErrorCode(String status, String errorMsg) {
                        LogUtil.log("获取ipon" + "Error:" + status);
                        if (callback != null) {
                            callback.onIp(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        LogUtil.log("获取ipon" + "Failure:" + error.toString());
                        if (callback != null) {
                            callback.onIp(null);
                        }
                    }
                }, MyApplication.getAppContext(),
                "获取ip");
    }

    private static String sign(String ip, String password, long timeBucket) {
        // 用户密码 Hash + 时间 Hash
        StringBuilder builder = new StringBuilder();
        // With two 32-character hex digests the joined hash is 64 characters long, and every index
        // in the table lies between 0 and 63.
        String hash = Md5Util.md5(password) + Md5Util.md5(String.valueOf(timeBucket));
        // 按固定规则乱序抽取字符
        for (int i = 0; i < SHUFFLE_ORDER.size(); i++) {
            builder.append(hash.charAt(SHUFFLE_ORDER.get(i)));
        }
        String rawSign = builder.toString();
        // 最终签名：Hash(乱序串 + "@" + ip)
        return Md5Util.md5(rawSign + "@" + ip);
    }

    public static void signAsync(String password, SignCallback callback) {
        fetchClientIp(ip -> {
            // 5分钟一个时间窗口
            long timeBucket = System.currentTimeMillis() / 300000;
            // A null IP from a failed lookup skips signing and passes null to the callback.
            String signature = ip == null ? null : sign(ip, password, timeBucket);
            if (callback != null) {
                callback.onSign(signature);
            }
        });
    }

    public interface IpCallback {
        void onIp(String ip);
    }

    public interface SignCallback {
        void onSign(String signature);
    }

}
