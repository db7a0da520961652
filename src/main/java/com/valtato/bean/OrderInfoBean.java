/*
 * Models one order's detail. OrderInfoBean wraps OrderInfoData, which holds payer, payee, refund
 * and fee strings plus four lists of PersonInfo entries. PersonInfo describes one charged item,
 * optionally with ClanBookList book-fee lines and a FontInfo, and has setters for its amounts,
 * counts, book list and selection flag. The nested classes are all Serializable, so the data can
 * be handed on whole. Getters replace null with a default, but the default differs by field: "",
 * "0" or "0.00".
 */
package com.valtato.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoBean {
    private OrderInfoData data;

    /**
     * Returns the field unchanged, so this is null when no data was set; unlike the getters below,
     * it has no fallback.
     */
    public OrderInfoData getData() {
        return data;
    }

    public static class OrderInfoData implements Serializable {
        private String addPersonAmount; // 增人数量
        private String addPersonFeeTotalAmount; // 增人总费用
        private String amount;  // 订单总金额
        private String bizOrderId;  // 服务平台订单编号
        private String bizType; // 业务类型（1：BIZ_COLLECT_PERSON）
        private String bookAmount;  // 书籍总费用
        private String clanBookFeeTotalAmount;  // 总书籍费用

        private String createTime;  // 订单创建时间
        private String orderId; // 订单编号
        private String orgId; // 组织编号
        private String payPersonName;   // 创建订单的人
        private String payTel;  // 创建订单人的电话号码
        private String payWay;  // 支付方式
        private String payeeName;   // 收款方名称
        private String payeePersonName; // 收款人姓名
        private String payeePersonTel;  // 收款人电话号码
        private String payeeTime;   // 交易时间
        private String refundDate;  // 退款日期
        private String refundId;    // 退款编号
        private String refundPersonName;    // 退款人姓名
        private String refundTel;   // 退款人电话号码

        private String servicePersonName; // 服务人名字
        private String tradeType;   // 支付渠道
        private String unifiedOrderId;  // 统一订单id

        /**
         * These are four separate lists of the same PersonInfo type. Each getter falls back to its
         * own empty list, and nothing here merges or copies entries between them.
         */
        private List<PersonInfo> detailList;
        private List<PersonInfo> list;
        private List<PersonInfo> userList;
        private List<PersonInfo> personList;

        public String getAddPersonAmount() {
            return addPersonAmount == null ? "" : addPersonAmount;
        }

        /**
         * Both null and empty text fall back to "0.00": null gives "0.00", "" gives "0.00", and
         * "12.50" is returned as is. Any other text, including blanks, passes through unchecked.
         */
        public String getAddPersonFeeTotalAmount() {
            if (addPersonFeeTotalAmount != null && !addPersonFeeTotalAmount.equals("")) {
                return addPersonFeeTotalAmount;
            }
            return "0.00";
        }

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getBizOrderId() {
            return bizOrderId == null ? "" : bizOrderId;
        }

        public String getBizType() {
            return bizType == null ? "" : bizType;
        }

        /**
         * Only null is replaced here, so "" is returned as "". getAddPersonFeeTotalAmount and
         * getClanBookFeeTotalAmount also map "" to "0.00". Code that formats or parses this value
         * must allow for the empty string.
         */
        public String getBookAmount() {
            return bookAmount == null ? "0.00" : bookAmount;
        }

        /**
         * Uses the same rule as getAddPersonFeeTotalAmount: null or "" becomes "0.00".
         */
        public String getClanBookFeeTotalAmount() {
            if (clanBookFeeTotalAmount != null && !clanBookFeeTotalAmount.equals("")) {
                return clanBookFeeTotalAmount;
            }
            return "0.00";
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        /**
         * Each list getter builds a fresh empty ArrayList when the field is null and does not
         * store it, so additions to that list are not kept in the bean.
         */
        public List<PersonInfo> getDetailList() {
            return detailList == null ? new ArrayList<>() : detailList;
        }

        public List<PersonInfo> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getOrgId() {
            return orgId == null ? "" : orgId;
        }

        public String getPayPersonName() {
            return payPersonName == null ? "" : payPersonName;
        }

        public String getPayTel() {
            return payTel == null ? "" : payTel;
        }

        public String getPayWay() {
            return payWay == null ? "" : payWay;
        }

        public String getPayeeName() {
            return payeeName == null ? "" : payeeName;
        }

        public String getPayeePersonName() {
            return payeePersonName == null ? "" : payeePersonName;
        }

        public String getPayeePersonTel() {
            return payeePersonTel == null ? "" : payeePersonTel;
        }

        public String getPayeeTime() {
            return payeeTime == null ? "" : payeeTime;
        }

        public List<PersonInfo> getPersonList() {
            return personList == null ? new ArrayList<>() : personList;
        }

        public String getRefundDate() {
            return refundDate == null ? "" : refundDate;
        }

        public String getRefundId() {
            return refundId == null ? "" : refundId;
        }

        public String getRefundPersonName() {
            return refundPersonName == null ? "" : refundPersonName;
        }

        public String getRefundTel() {
            return refundTel == null ? "" : refundTel;
        }

        public String getServicePersonName() {
            return servicePersonName == null ? "" : servicePersonName;
        }

        public String getTradeType() {
            return tradeType == null ? "" : tradeType;
        }

        public String getUnifiedOrderId() {
            return unifiedOrderId == null ? "" : unifiedOrderId;
        }

        public List<PersonInfo> getUserList() {
            return userList == null ? new ArrayList<>() : userList;
        }
    }

    /**
     * Represents one charged item. The field comments tie some fields to conditions, such as
     * clanBookList when bookCount is above zero and content and fontInfo when bizType is "2", but
     * this class enforces none of them.
     */
    public static class PersonInfo implements Serializable {
        private String amount;  // 总费用
        private String bizType; // 业务类型 1：BIZ_FAM_TREE_SHOW   2：BIZ_ANCESTRAL_MAP
        /**
         * A primitive int, so it is 0 when never set rather than null, and getBookCount needs no
         * fallback.
         */
        private int bookCount;  // 书籍数量
        private String chargeId;    // 套餐编号
        private String chargeName;  // 套餐名
        private List<ClanBookList> clanBookList;    // 书籍费用的相关数据，条件是bookCount > 0
        private String clanPersonCode;  // 用户 code

        private String content; // 背景内容，条件：bizType  = "2"
        /**
         * Kept as a string next to the int bookCount; getCount defaults it to "0".
         */
        private String count;   // 基础数量
        private FontInfo fontInfo;  // 字体相关数据，条件：bizType  = "2"

        private String isSelectMainMate;    // (我收集的背景图) 是否选用偶配的背景图 (1 用 0 不用)
        private String itemId;  // id ，背景图的
        private String mate;    // (我收集的背景图)偶配的 clanPersonCode
        private String nodeType;    // 背景图所在家谱树的位置
        private String password;    // 打开背景地方后的输入密码（当此项不为空则家谱树打开该地方的背景需要输入密码）

        private String pedigree;    // 世系
        private String personName;  // 用户姓名
        private String systemDescription;   // 系统默认说明（仅在选择美化套餐时使用）
        private String tel; // 用户电话号码

        private String totalAmount; // 总费用
        private String type;    // 0.家谱  1.家谱背景  2.我收集的背景  3.我收集的海报  4.查看台帐

        private boolean isSelect;    // 是否选中

        /**
         * The numeric-looking fields amount, count and totalAmount default to "0" here, while
         * ClanBookList's amount, count and totalAmount default to "", so the same kind of value
         * reads differently depending on the class.
         */
        public String getAmount() {
            return amount == null ? "0" : amount;
        }

        public String getBizType() {
            return bizType == null ? "" : bizType;
        }

        public int getBookCount() {
            return bookCount;
        }

        public String getChargeId() {
            return chargeId == null ? "" : chargeId;
        }

        public String getChargeName() {
            return chargeName == null ? "" : chargeName;
        }

        public List<ClanBookList> getClanBookList() {
            return clanBookList == null ? new ArrayList<>() : clanBookList;
        }

        public String getClanPersonCode() {
            return clanPersonCode == null ? "" : clanPersonCode;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getCount() {
            return count == null ? "0" : count;
        }

        /**
         * Has no fallback and returns null when the field is unset, so callers that read font size
         * or weight must check it first.
         */
        public FontInfo getFontInfo() {
            return fontInfo;
        }

        public String getIsSelectMainMate() {
            return isSelectMainMate == null ? "" : isSelectMainMate;
        }

        public String getItemId() {
            return itemId == null ? "" : itemId;
        }

        public String getMate() {
            return mate == null ? "" : mate;
        }

        public String getNodeType() {
            return nodeType == null ? "" : nodeType;
        }

        public String getPassword() {
            return password == null ? "" : password;
        }

        public String getPedigree() {
            return pedigree == null ? "" : pedigree;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getSystemDescription() {
            return systemDescription == null ? "" : systemDescription;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        /**
         * totalAmount and amount are separate fields with separate setters; nothing here keeps
         * them consistent, so setting one leaves the other unchanged.
         */
        public String getTotalAmount() {
            return totalAmount == null ? "0" : totalAmount;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Setters store their values unchanged. Setting amount, count or totalAmount to null makes
         * the getters report "0" again, and a null clanBookList reads back as a new empty list.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBookCount(int bookCount) {
            this.bookCount = bookCount;
        }

        public void setClanBookList(List<ClanBookList> clanBookList) {
            this.clanBookList = clanBookList;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * Describes one book-fee line inside a PersonInfo. Every getter here defaults to "", so a
     * caller that converts amount, count or totalAmount to a number must handle "", because
     * Double.parseDouble("") throws NumberFormatException.
     */
    public static class ClanBookList implements Serializable {
        private String amount;  // 单个书籍费用
        private String chargeId;
        private String chargeName;
        private String count;   // 书籍数量
        private String totalAmount; // 书籍总费用

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getChargeId() {
            return chargeId == null ? "" : chargeId;
        }

        public String getChargeName() {
            return chargeName == null ? "" : chargeName;
        }

        public String getCount() {
            return count == null ? "" : count;
        }

        public String getTotalAmount() {
            return totalAmount == null ? "" : totalAmount;
        }

        /**
         * Each setter stores its argument as given, so a null set here comes back as "" from the
         * matching getter.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setChargeId(String chargeId) {
            this.chargeId = chargeId;
        }

        public void setChargeName(String chargeName) {
            this.chargeName = chargeName;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * Font size and weight are kept as strings and default to ""; no unit or range is checked.
     */
    public static class FontInfo implements Serializable{
        private String fontSize;    // 字体大小
        private String fontWeight;  // 字体粗细

        public String getFontSize(){
            return fontSize == null ? "" : fontSize;
        }

        public String getFontWeight(){
            return fontWeight == null ? "" : fontWeight;
        }
    }
}
