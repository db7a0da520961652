/*
 * Response model whose data holds rule texts and buy and expire times. The nested getters return
 * "" for missing fields, but getData returns null when data is absent, so callers must check it.
 */
package com.milario.bean;

public class AdminApplyRulesBean {
    private AdminApplyRulesInfo data;

    public AdminApplyRulesInfo getData() {
        return data;
    }

    public static class AdminApplyRulesInfo {
        private String buyTime;
        private String expireTime;
        private String text1;
        private String text2;

        public String getBuyTime() {
            return buyTime == null ? "" : buyTime;
        }

        public String getExpireTime() {
            return expireTime == null ? "" : expireTime;
        }

        public String getText1() {
            return text1 == null ? "" : text1;
        }

        public String getText2() {
            return text2 == null ? "" : text2;
        }
    }
}
