package com.draneto.mywallet.bean;

/**
 * Response of the wallet initialization call: code and msg give the outcome and data carries the
 * wallet state. getData has no default, so callers must null-check it, as when the sample's code 1
 * says the wallet does not exist.
 */
public class InitWalletBean {

    /**
     * code : 1             不存在
     msg : 钱包不存在
     data:{
     isServiceUser	是否是服务人员	"	boolean
     withdrawNormalTime	普通提现时间	"	string
     withdrawQuickTime	快速提现时间	"	string
     hasPayPassword	是否有支付密码	"	boolean
     withdrawAmount	提现金额	"	string
     withdrawAmountLimit	提现金额限制	"	string
     withdrawWay	提现方式	"	string
     gesturePassword	手势密码	"	string
     bindingType	绑定类型	"	string
     chargeWay	充值方式	"	string
     isRealNameAuthentication	是否进行实名认证	"	boolean
     validateResult	校验结果	"	boolean
     walletFreezeMessage	钱包冻结消息	"	string
     enable	钱包支出收入	"	string
     walletFreezeStatus	钱包冻结状态	"	string
     enablePay	消费支出	"	string
     enableFingerprintLock	指纹锁	"	string
     enableFingerprintPay	指纹支付	"	string
     withdrawFreezeStatus	提现冻结状态	"	string
     enableGestureLock	手势锁	"	string
     enableRecharge	是否充值	"	string
     enableWithdraw	是否提现	"	string
     balance	零钱	"	string
     withdrawFreezeMessage	零钱提现冻结消息	"	string
     enableIdentification	是否更换身份	"	string
     enableTransferIn	转账收入	"	string
     accountId	锦囊号	"	string
     enableTransferOut	转账支出	"	string
     }

     */

    private String code;
    /**
     * code is kept as a String, so compare it as text ("1"), not as a number.
     */
    private String msg;
    private WalletInfo data;

    public String getCode() {
        // Null becomes "", so a missing code cannot be told apart from an empty one.
        return code == null ? "" : code;
    }


    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public WalletInfo getData() {
        return data;
    }


    /**
     * Wallet state. The boolean fields are primitives and read false when absent. The enable*
     * switches and the freeze statuses are Strings, so compare their text rather than treating
     * them as booleans.
     */
    public static class WalletInfo {
        /**
         * isServiceUser	是否是服务人员	"	boolean
         */
        private boolean isServiceUser;
        /**
         * withdrawNormalTime	普通提现时间	"	string
         */
        private String withdrawNormalTime;
        /**
         * withdrawQuickTime	快速提现时间	"	string
         */
        private String withdrawQuickTime;
        /**
         * hasPayPassword	是否有支付密码	"	boolean
         */
        private boolean hasPayPassword;
        /**
         * withdrawAmount	提现金额	"	string
         */
        private String withdrawAmount;
        /**
         * withdrawAmountLimit	提现金额限制	"	string
         */
        private String withdrawAmountLimit;
        /**
         * 提现方式	"	string
         */
        private String withdrawWay;
        /**
         * 手势密码	"	string
         */
        private String gesturePassword;
        /**
         * 绑定类型	"	string
         */
        private String bindingType;
        /**
         * 充值方式	"	string
         */
        private String chargeWay;
        /**
         * 是否进行实名认证	"	boolean
         */
        private boolean isRealNameAuthentication;
        /**
         * 校验结果	"	boolean
         */
        private boolean validateResult;
        /**
         * 钱包冻结消息	"	string
         */
        private String walletFreezeMessage;
        /**
         * 钱包支出收入	"	string
         */
        private String enable;
        /**
         * 钱包冻结状态	"	string
         */
        private String walletFreezeStatus;
        /**
         * 消费支出	"	string
         */
        private String enablePay;
        /**
         * 指纹锁	"	string
         */
        private String enableFingerprintLock;
        /**
         * 指纹支付	"	string
         */
        private String enableFingerprintPay;
        /**
         * 提现冻结状态	"	string
         */
        private String withdrawFreezeStatus;
        /**
         * 手势锁	"	string
         */
        private String enableGestureLock;
        /**
         * 是否充值	"	string
         */
        private String enableRecharge;
        /**
         * 是否提现	"	string
         */
        private String enableWithdraw;
        /**
         * 零钱	"	string
         */
        private String balance;
        /**
         * 零钱提现冻结消息	"	string
         */
        private String withdrawFreezeMessage;
        /**
         * 是否更换身份	"	string
         */
        private String enableIdentification;
        /**
         * 转账收入	"	string
         */
        private String enableTransferIn;
        /**
         * 锦囊号	"	string
         */
        private String accountId;
        /**
         * 转账支出	"	string
         */
        private String enableTransferOut;

        /**
         * message is not in the field list above; its getter returns "" when absent.
         */
        private String message;

        /**
         * The getter reuses the field name rather than becoming isIsServiceUser.
         */
        public boolean isServiceUser() {
            return isServiceUser;
        }

        public String getWithdrawNormalTime() {
            return withdrawNormalTime == null ? "" : withdrawNormalTime;
        }

        public String getWithdrawQuickTime() {
            return withdrawQuickTime == null ? "" : withdrawQuickTime;
        }

        public boolean isHasPayPassword() {
            return hasPayPassword;
        }

        /**
         * Amounts arrive as text; parse them before doing arithmetic, and treat "" as absent
         * rather than zero.
         */
        public String getWithdrawAmount() {
            return withdrawAmount == null ? "" : withdrawAmount;
        }

        public String getWithdrawAmountLimit() {
            return withdrawAmountLimit == null ? "" : withdrawAmountLimit;
        }

        public String getWithdrawWay() {
            return withdrawWay == null ? "" : withdrawWay;
        }

        public String getGesturePassword() {
            return gesturePassword == null ? "" : gesturePassword;
        }

        public String getBindingType() {
            return bindingType == null ? "" : bindingType;
        }

        public String getChargeWay() {
            return chargeWay == null ? "" : chargeWay;
        }

        public boolean isRealNameAuthentication() {
            return isRealNameAuthentication;
        }

        public boolean isValidateResult() {
            return validateResult;
        }

        public String getWalletFreezeMessage() {
            return walletFreezeMessage == null ? "" : walletFreezeMessage;
        }

        public String getEnable() {
            return enable == null ? "" : enable;
        }

        public String getWalletFreezeStatus() {
            return walletFreezeStatus == null ? "" : walletFreezeStatus;
        }

        public String getEnablePay() {
            return enablePay == null ? "" : enablePay;
        }

        public String getEnableFingerprintLock() {
            return enableFingerprintLock == null ? "" : enableFingerprintLock;
        }

        public String getEnableFingerprintPay() {
            return enableFingerprintPay == null ? "" : enableFingerprintPay;
        }

        public String getWithdrawFreezeStatus() {
            return withdrawFreezeStatus == null ? "" : withdrawFreezeStatus;
        }

        public String getEnableGestureLock() {
            return enableGestureLock == null ? "" : enableGestureLock;
        }

        public String getEnableRecharge() {
            return enableRecharge == null ? "" : enableRecharge;
        }

        public String getEnableWithdraw() {
            return enableWithdraw == null ? "" : enableWithdraw;
        }

        /**
         * Balance is text like the other amounts; "" means absent, not 0.
         */
        public String getBalance() {
            return balance == null ? "" : balance;
        }

        public String getWithdrawFreezeMessage() {
            return withdrawFreezeMessage == null ? "" : withdrawFreezeMessage;
        }

        public String getEnableIdentification() {
            return enableIdentification == null ? "" : enableIdentification;
        }

        public String getEnableTransferIn() {
            return enableTransferIn == null ? "" : enableTransferIn;
        }

        public String getAccountId() {
            return accountId == null ? "" : accountId;
        }

        public String getEnableTransferOut() {
            return enableTransferOut == null ? "" : enableTransferOut;
        }

        public String getMessage() {
            return message == null ? "" : message;
        }
    }
}
