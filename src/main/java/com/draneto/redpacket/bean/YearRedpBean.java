/*
 * Models a response with a code, a message and a YearRedpInfo of one user's yearly red-packet
 * totals: amounts and counts sent and grabbed, lucky count, name and avatar. Every String getter
 * falls back to "" except getGrabRedPacketNum. getData may return null.
 */
package com.draneto.redpacket.bean;

public class YearRedpBean {
    private String code;
    private YearRedpInfo data;
    private String msg;

    public String getCode() {
        return code== null ? "" :code;
    }

    public YearRedpInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg== null ? "" :msg;
    }
    public static class YearRedpInfo{
        private String gender;
        private String grabAmount;//抢到金额
        private String grabRedPacketNum;//抢到总数
        private String luckyNum;//运气王数量
        private String personName;
        private String redPacketNum;//发包总数
        private String thumbnailUrlSmall;//用户头像
        private String totalAmount;//合计

        public String getGender() {
            return gender== null ? "" :gender;
        }

        public String getGrabAmount() {
            return grabAmount== null ? "" :grabAmount;
        }

        /**
         * Unlike the other getters this one defaults to "0", so a missing count shows as zero and
         * can still be parsed as a number.
         */
        public String getGrabRedPacketNum() {
            return grabRedPacketNum== null ? "0" :grabRedPacketNum;
        }

        public String getLuckyNum() {
            return luckyNum== null ? "" :luckyNum;
        }

        public String getPersonName() {
            return personName== null ? "" :personName;
        }

        public String getRedPacketNum() {
            return redPacketNum== null ? "" :redPacketNum;
        }

        public String getThumbnailUrlSmall() {
            return thumbnailUrlSmall== null ? "" :thumbnailUrlSmall;
        }

        public String getTotalAmount() {
            return totalAmount== null ? "" :totalAmount;
        }
    }
}
