/*
 * Holds a server response about account binding. It has a code, a message and a BindInfo payload
 * with the user's phone, profile and Alipay/WeChat binding details, plus several flags. Every
 * String getter turns null into an empty string, so callers can compare or display the values
 * without null checks. getData returns the payload as it is and can return null. The boolean
 * fields are primitives, so they read false unless set.
 */
package com.draneto.mywallet.bean;

public class BindingBean {
    private String code, msg;
    private BindInfo data;

    public String getCode() {
        return code == null ? "":code;
    }

    public BindInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "":msg;
    }

    public static class BindInfo {
        /**
         * isBinding is a String, separate from the boolean bindingAli and bindingWechat flags, and
         * its getter yields "" rather than null.
         */
        private String isBinding,tel,wechatTel,aliTel,headImg,nickName,aliHeadImg,aliNickName,
                wechatHeadImg,wechatNickName, fingerprint, orgName;
        private boolean isOrgMember,bindingAli,bindingWechat,isBalanceEmpty;

        public String getAliHeadImg() {
            return aliHeadImg == null ? "":aliHeadImg;
        }

        public String getAliNickName() {
            return aliNickName == null ? "":aliNickName;
        }

        public String getAliTel() {
            return aliTel == null ? "":aliTel;
        }

        public String getFingerprint() {
            return fingerprint == null ? "" : fingerprint;
        }

        public String getHeadImg() {
            return headImg == null ? "":headImg;
        }

        public String getIsBinding() {
            return isBinding == null ? "":isBinding;
        }

        public String getNickName() {
            return nickName == null ? "":nickName;
        }

        public String getOrgName() {
            return orgName == null ? "":orgName;
        }

        public String getTel() {
            return tel == null ? "":tel;
        }

        public String getWechatHeadImg() {
            return wechatHeadImg == null ? "":wechatHeadImg;
        }

        public String getWechatNickName() {
            return wechatNickName == null ? "":wechatNickName;
        }

        public String getWechatTel() {
            return wechatTel == null ? "":wechatTel;
        }

        public boolean isBalanceEmpty() {
            return isBalanceEmpty;
        }

        public boolean isBindingAli() {
            return bindingAli;
        }

        public boolean isBindingWechat() {
            return bindingWechat;
        }

        public boolean isOrgMember() {
            return isOrgMember;
        }

    }
}
