/*
 * Models a payment reply: code and msg around a PayInfo, whose biz_content field holds a
 * PayContent. Each String getter turns a null field into an empty string, so callers can skip null
 * checks but cannot tell a missing value from one sent as empty. getData and getBiz_content return
 * null when their part is absent, so check those before reading any field below them. Only getters
 * are exposed, so callers cannot change a filled instance.
 */
package com.draneto.mywallet.bean;

public class PayBean {

    /**
     * code : 1
     msg : success
     data : {}
     */

    private String code;
    private String msg;
    private PayInfo data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Returns the field as is, so when the reply has no data object getData().getSign() throws
     * NullPointerException; no empty PayInfo is put in its place.
     */
    public PayInfo getData() {
        return data;
    }

    /**
     * Carries the listed fields side by side with authInfo and a charset, method, sign_type,
     * biz_content and version group. Any field a reply leaves out reads back as an empty string,
     * so check the ones a flow needs rather than assuming all are set.
     */
    public static class PayInfo {
        /**
         * prepayid	预付款id	Y	string
         * noncestr	字符串	Y	string
         * partnerid	微信支付分配的商户号	Y	string
         * appid	微信开放平台审核通过的应用APPID	Y	string
         * timestamp	时间戳	Y	string
         * sign	签名	Y	string
         * notify_url	回调地址	Y	string
         * bizOrderId	订单id	Y	string
         * orderId	订单号	Y	string
         */
        private String prepayid;
        private String noncestr;
        private String partnerid;
        private String appid;
        private String timestamp;
        private String sign;
        private String notify_url;
        private String orderId;
        private String authInfo;
        private String bizOrderId;
        private String charset;
        private String method;
        private String sign_type;
        private PayContent biz_content;
        /**
         * Independent of PayContent's own out_trade_no; nothing here keeps the two equal.
         */
        private String out_trade_no;
        private String version;

        public String getPrepayid() {
            return prepayid == null ? "" : prepayid;
        }

        public String getNoncestr() {
            return noncestr == null ? "" : noncestr;
        }

        public String getPartnerid() {
            return partnerid == null ? "" : partnerid;
        }

        public String getAppid() {
            return appid == null ? "" : appid;
        }

        public String getTimestamp() {
            return timestamp == null ? "" : timestamp;
        }

        public String getSign() {
            return sign == null ? "" : sign;
        }

        public String getNotify_url() {
            return notify_url == null ? "" : notify_url;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getAuthInfo() {
            return authInfo == null ? "" : authInfo;
        }

        public String getBizOrderId() {
            return bizOrderId == null ? "" : bizOrderId;
        }

        public String getCharset() {
            return charset == null ? "" : charset;
        }

        public String getMethod() {
            return method == null ? "" : method;
        }

        public String getSign_type() {
            return sign_type == null ? "" : sign_type;
        }

        public PayContent getBiz_content() {
            return biz_content;
        }

        public String getOut_trade_no() {
            return out_trade_no == null ? "" : out_trade_no;
        }

        public String getVersion() {
            return version == null ? "" : version;
        }


    }


    /**
     * Declared in PayBean but reached through PayInfo, as getData().getBiz_content(), which can be
     * null.
     */
    public static class PayContent {

        /**
         * body : sG6TF3DhMj	商品描述	"	string
         * out_trade_no : 2xnY5hQGcD	商户订单号	"	string
         * product_code : f8wBb9R9xN	销售产品码	"	string
         * subject : tsNnfnwFL2	已调用	"	string
         * total_amount : KhASYLJH8b	订单总金额，数字，单位为元，精确到小数点后两位	"	string
         */

        private String body;
        private String out_trade_no;
        private String product_code;
        private String subject;
        private String total_amount;

        public String getBody() {
            return body == null ? "" : body;
        }

        public String getOut_trade_no() {
            return out_trade_no == null ? "" : out_trade_no;
        }

        public String getProduct_code() {
            return product_code == null ? "" : product_code;
        }

        public String getSubject() {
            return subject == null ? "" : subject;
        }

        /**
         * Returns the amount as text and leaves numeric conversion to the caller; converting the
         * empty default, as in Double.parseDouble(""), throws NumberFormatException.
         */
        public String getTotal_amount() {
            return total_amount == null ? "" : total_amount;
        }


    }
}
