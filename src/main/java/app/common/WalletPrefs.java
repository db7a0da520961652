/*
 * Stores wallet flags, limits, messages and payment-method settings in the private
 * SharedPreferences file "logout_clear", through a lazily created singleton. Each setter writes
 * one key through the shared editor and commits synchronously; each getter reads the same key with
 * its own default. applyPaymentConfig is the public entry for the charge and withdrawal method
 * flags and defaults. It parses comma-separated codes and stores them through private setters.
 * clearAll wipes every key in the file.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.chat.util.Logger;

import com.milario.application.MyApplication;

public class WalletPrefs {
    /**
     * Field initializers run before the constructor body, so context is already set when the
     * preferences file is opened.
     */
    private Context context = MyApplication.getAppContext();
    private static volatile WalletPrefs instance;
    private SharedPreferences prefs;
    /**
     * One editor is shared by all setters, and each commit writes whatever that editor holds at
     * that moment.
     */
    private SharedPreferences.Editor editor;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private WalletPrefs() {
        prefs = context.getSharedPreferences("logout_clear", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked locking on the volatile field means only one thread constructs the instance.
     */
    public static WalletPrefs getInstance() {
        if (null == instance) {
            synchronized (WalletPrefs.class) {
                if (null == instance) {
                    instance = new WalletPrefs();
                }
            }
        }
        return instance;
    }
    /**
     * 设置是否显示取消
     */
    public void setDisplayCancel(String isDisplayCancel) {
        if (editor == null) return;
        editor.putString("displayCancel", isDisplayCancel);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * displayCancel 是否为 "1"
     */
    public boolean isDisplayCancelled() {
        if (prefs == null) return false;
        // Only the exact string "1" counts. A missing key reads as "" and so returns false.
        return prefs.getString("displayCancel", "").equals("1");
    }

    /**
     * 禁止用户钱包全部功能 用户自己是否被禁止全部 true 为禁止全部 否则反之
     */
    public void setUserWalletFreezeState(boolean userWalletFreezeState) {
        if (editor == null) return;
        editor.putBoolean("aUserWalletFreezeState", userWalletFreezeState).commit();
    }

    public boolean isUserWalletFreezeState() {
        // A missing key reads as false, the same as the other boolean flags here apart from the
        // Alipay charge flag.
        return prefs != null && prefs.getBoolean("aUserWalletFreezeState", false);
    }

    /**
     * 钱包冻结提示文字
     */
    public void setAllUserWalletFreezeMessage(String allUserWalletFreezeMessage) {
        if (editor == null) return;
        editor.putString("allUserWalletFreezeMessage", allUserWalletFreezeMessage).commit();
    }

    public String getAllUserWalletFreezeMessage() {
        if (prefs == null) return "";
        return prefs.getString("allUserWalletFreezeMessage", "");
    }

    /**
     * 钱包冻结状态 true 为冻结状态 否则 反之
     */
    public void setAllUserWalletFreezeState(boolean allUserWalletFreezeState) {
        if (editor == null) return;
        editor.putBoolean("allUserWalletFreezeState", allUserWalletFreezeState).commit();
    }

    public boolean isAllUserWalletFreezeState() {
        return prefs != null && prefs.getBoolean("allUserWalletFreezeState", false);
    }

    /**
     * 禁止用户钱包提现功能 提现文字
     */
    public void setAllUserWithdrawFreezeMessage(String allUserWalletFreezeMessage) {
        if (editor == null) return;
        // Stored under the withdraw key, separate from the wallet freeze message.
        editor.putString("allUserWithdrawFreezeMessage", allUserWalletFreezeMessage).commit();
    }

    public String getAllUserWithdrawFreezeMessage() {
        if (prefs == null) return "";
        return prefs.getString("allUserWithdrawFreezeMessage", "");
    }

    /**
     * 禁止用户钱包提现功能 true 为禁止状态 否则 反之
     */
    public void setAllUserWithdrawFreezeState(boolean allUserWithdrawFreezeState) {
        if (editor == null) return;
        editor.putBoolean("allUserWithdrawFreezeState", allUserWithdrawFreezeState).commit();
    }

    public boolean isAllUserWithdrawFreezeState() {
        return prefs != null && prefs.getBoolean("allUserWithdrawFreezeState", false);
    }

    /**
     * 是否是服务人员
     */
    public void setServiceUser(boolean isServiceUser) {
        if (editor == null) return;
        editor.putBoolean("isServiceUser", isServiceUser).commit();
    }

    public boolean isServiceUser() {
        return prefs != null && prefs.getBoolean("isServiceUser", false);
    }

    /**
     * 设置普通转账时间
     */
    public void setOrdinaryTransferTime(String ordinaryTransferTime) {
        if (editor == null) return;
        editor.putString("ordinaryTransferTime", ordinaryTransferTime).commit();
    }

    public String getOrdinaryTransferTime() {
        // A missing key reads as an empty string.
        return prefs != null ? prefs.getString("ordinaryTransferTime", "") : "";
    }

    /**
     * 设置 prienter 地址
     */
    public void setPrienterAddress(String prienterAddress) {
        if (editor == null) return;
        editor.putString("prienterAddress", prienterAddress);
        editor.commit();
    }

    public String getPrienterAddress() {
        if (prefs == null) return "";
        return prefs.getString("prienterAddress", "");
    }

    /**
     * 设置闪电转账金额
     */
    public void setQuickTransferMoney(String quickTransferMoney) {
        if (editor == null) return;
        editor.putString("quickTransferMoney", quickTransferMoney).commit();
    }

    public String getQuickTransferMoney() {
        return prefs != null ? prefs.getString("quickTransferMoney", "") : "";
    }

    /**
     * 设置闪电转账时间
     */
    public void setQuickTransferTime(String lightningTransferTime) {
        if (editor == null) return;
        editor.putString("quickTransferTime", lightningTransferTime).commit();
    }

    public String getQuickTransferTime() {
        return prefs != null ? prefs.getString("quickTransferTime", "") : "";
    }

    /**
     * 设置服务人员信息
     */
    public void setServicePersonal(String fwryInfo) {
        if (editor == null) return;
        editor.putString("servicePersonal", fwryInfo);
        editor.commit();
    }

    public String getServicePersonal() {
        if (prefs == null) return "";
        return prefs.getString("servicePersonal", "");
    }

    /**
     * 设置今日可转账金额
     */
    public void setTodayCanTransferMoney(String todayCanTransferMoney) {
        if (editor == null) return;
        editor.putString("todayCanTransferMoney", todayCanTransferMoney).commit();
    }

    public String getTodayCanTransferMoney() {
        // Without preferences this returns "0", but a missing key returns "".
        return prefs != null ? prefs.getString("todayCanTransferMoney", "") : "0";
    }

    /**
     * 设置是否开通钱包
     */
    public void setWalletHadOpen(boolean walletHadOpen) {
        if (editor == null) return;
        editor.putBoolean("walletHadOpen", walletHadOpen).commit();
    }

    public boolean isWalletHadOpen() {
        return prefs != null && prefs.getBoolean("walletHadOpen", false);
    }

    /**
     * 设置钱包开启状态
     */
    public void setWalletOpenStatus(boolean isUsable) {
        if (editor == null) return;
        editor.putBoolean("walletOpenStatus", isUsable).commit();
    }

    public boolean isWalletOpenStatus() {
        if (prefs == null) return false;
        return prefs.getBoolean("walletOpenStatus", false);
    }

    // 清空所有
    public void clearAll() {
        if (editor == null) return;
        // Removes every key in this file, including the payment-method settings. Afterwards the
        // charge and withdrawal defaults read "02" and isAllowAlipayCharge reads true.
        editor.clear().commit();
    }

    /**
     * 设置支付宝充值方式
     */
    private void setAllowAlipayCharge(boolean isAllowAlipayCharge) {
        if (editor == null) return;
        editor.putBoolean("allowAlipayCharge", isAllowAlipayCharge);
        editor.commit();
    }

    public boolean isAllowAlipayCharge() {
        if (prefs == null) return false;
        // Defaults to true, unlike the other allow flags, which default to false.
        return prefs.getBoolean("allowAlipayCharge", true);
    }

    /**
     * 设置支付宝提现方式
     */
    private void setAllowAlipayWithdraw(boolean isAllowAlipayWithdraw) {
        if (editor == null) return;
        editor.putBoolean("allowAlipayWithdraw", isAllowAlipayWithdraw);
        editor.commit();
    }

    public boolean isAllowAlipayWithdraw() {
        if (prefs == null) return false;
        return prefs.getBoolean("allowAlipayWithdraw", false);
    }

    /**
     * 设置微信充值方式
     */
    private void setAllowWechatCharge(boolean isAllowWechatCharge) {
        if (editor == null) return;
        editor.putBoolean("allowWechatCharge", isAllowWechatCharge);
        editor.commit();
    }

    public boolean isAllowWechatCharge() {
        if (prefs == null) return false;
        return prefs.getBoolean("allowWechatCharge", false);
    }

    /**
     * 设置微信提现方式
     */
    private void setAllowWechatWithdraw(boolean isAllowWeChatWithdraw) {
        if (editor == null) return;
        editor.putBoolean("allowWechatWithdraw", isAllowWeChatWithdraw);
        editor.commit();
    }

    public boolean isAllowWechatWithdraw() {
        if (prefs == null) return false;
        return prefs.getBoolean("allowWechatWithdraw", false);
    }

    /**
     * 设置默认的充值方式
     *
     * @param value 01微信 02支付宝
     */
    private void setDefaultChargeWay(String value) {
        if (editor == null) return;
        editor.putString("defaultChargeWay", value);
        editor.commit();
    }

    public String getDefaultChargeWay() {
        if (prefs == null) return "02";
        // A missing key reads as "02", matching the fallback written by applyPaymentConfig.
        return prefs.getString("defaultChargeWay", "02");
    }

    /**
     * 设置默认的提现方式
     *
     * @param value 01微信 02支付宝
     */
    private void setDefaultWithdrawWay(String value) {
        if (editor == null) return;
        editor.putString("defaultWithdrawWay", value);
        editor.commit();
    }

    public String getDefaultWithdrawWay() {
        if (prefs == null) return "02";
        return prefs.getString("defaultWithdrawWay", "02");
    }
    /**
     * 解析充值和提现方式字段
     * 获得各种方式支持的情况 并将支持的状态存入 SharedPreferences
     */
    public void applyPaymentConfig(String chargeWay, String WithdrawWay) {
        // An empty or null value allows Alipay only and stores "02" as the default charge way.
        if (TextUtils.isEmpty(chargeWay)) {
            setAllowAlipayCharge(true);
            setAllowWechatCharge(false);
            setDefaultChargeWay("02");
        } else {
            // Flags come from substring tests, so "01,02" enables both WeChat and Alipay.
            setAllowWechatCharge(chargeWay.contains("01"));
            setAllowAlipayCharge(chargeWay.contains("02"));
            // With a comma, the first item becomes the default; for example, "02,01" stores "02".
            // Without a comma the whole string is stored, so "01" stores "01".
            if (chargeWay.contains(",")) {
                String[] array = chargeWay.split(",");
                Logger.log("充值支持的方式数量" + array.length);
                setDefaultChargeWay(array[0]);
            } else {
                setDefaultChargeWay(chargeWay);
            }
        }
        // Withdrawal methods follow the same rules as charging: empty means Alipay only with
        // default "02", otherwise substring flags and the first comma-separated item as the
        // default.
        if (TextUtils.isEmpty(WithdrawWay)) {
            setAllowAlipayWithdraw(true);
            setAllowWechatWithdraw(false);
            setDefaultWithdrawWay("02");
        } else {
            setAllowWechatWithdraw(WithdrawWay.contains("01"));
            setAllowAlipayWithdraw(WithdrawWay.contains("02"));
            if (WithdrawWay.contains(",")) {
                String[] array = WithdrawWay.split(",");
                Logger.log("提现支持的方式数量" + array.length);
                setDefaultWithdrawWay(array[0]);
            } else {
                setDefaultWithdrawWay(WithdrawWay);
            }
        }
    }
}
