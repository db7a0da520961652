/*
 * Holds one page of entries, each with fees, counts, an amount and a payment date.
 * ShareBenefitData carries the entry list and the page count, and each ShareBenefitInfo holds one
 * entry. The nested getters swap nulls for defaults, but getData returns its field unguarded, so
 * it may be null.
 */
package com.valtato.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareBenefitBean {

    private ShareBenefitData data;

    public ShareBenefitData getData() {
        return data;
    }

    public static class ShareBenefitData {

        private List<ShareBenefitInfo> list;
        private String totalPage;

        public List<ShareBenefitInfo> getList() {
            return list==null?new ArrayList<>():list;
        }

        /**
         * Defaults to "0" so a missing page count still reads as a number.
         */
        public String getTotalPage() {
            return totalPage==null?"0":totalPage;
        }

    }

    public static class ShareBenefitInfo {
        private String addPersonFee;
        private String addPersonCount;
        private String bookCount;
        private String bookFee;
        private String detailFee;
        private String payDate;
        private String amount;

        public String getAddPersonCount() {
            return addPersonCount==null?"":addPersonCount;
        }

        public String getAddPersonFee() {
            return addPersonFee==null?"":addPersonFee;
        }

        public String getAmount() {
            return amount==null?"":amount;
        }

        public String getBookCount() {
            return bookCount==null?"":bookCount;
        }

        public String getBookFee() {
            return bookFee==null?"":bookFee;
        }

        /**
         * The one field here that defaults to "0.00" instead of "", so a missing value reads as a
         * zero amount.
         */
        public String getDetailFee() {
            return detailFee==null?"0.00":detailFee;
        }

        public String getPayDate() {
            return payDate==null?"":payDate;
        }


    }
}
