/*
 * Wraps a statistics payload in a data field whose AllStatisticsInfo holds paired today and
 * overall figures: fees, commissions, person and book counts, added-person and added-book fees and
 * ranks, plus an unpaid person count and a pay date.
 */
package com.valtato.bean;

public class AllStatisticsBean {

    private AllStatisticsInfo data;

    /**
     * Returns the field as is, so it is null when nothing was assigned; callers must check it
     * before reading the figures.
     */
    public AllStatisticsInfo getData() {
        return data;
    }

    /**
     * Figures are kept as strings, so any formatting or arithmetic is left to callers; each String
     * getter turns null into the empty string.
     */
    public static class AllStatisticsInfo {
        private String todayTotalFee;
        private String totalFee;
        private String payDate;
        private String unpaidPersonCount;
        private String todayCommission;
        private String totalCommission;
        private String totalPersonCount;
        private String todayPersonCount;
        private String todayAddPersonFee;
        private String totalAddPersonFee;
        private String todayBookCount;
        private String totalBookCount;
        /**
         * The two ranks are ints, so a rank that was never assigned reads as 0 rather than as
         * empty.
         */
        private int todayRank;
        private String todayAddBookFee;
        private String totalAddBookFee;
        private int totalRank;

        /**
         * The pay date comes back as stored text; no parsing is done here.
         */
        public String getPayDate() {
            return payDate == null ? "" : payDate;
        }

        public String getTodayAddBookFee() {
            return todayAddBookFee == null ? "" : todayAddBookFee;
        }

        public String getTodayAddPersonFee() {
            return todayAddPersonFee == null ? "" : todayAddPersonFee;
        }

        public String getTodayBookCount() {
            return todayBookCount == null ? "" : todayBookCount;
        }

        public String getTodayCommission() {
            return todayCommission == null ? "" : todayCommission;
        }

        public String getTodayPersonCount() {
            return todayPersonCount == null ? "" : todayPersonCount;
        }

        public int getTodayRank() {
            return todayRank;
        }

        public String getTodayTotalFee() {
            return todayTotalFee == null ? "" : todayTotalFee;
        }

        public String getTotalAddBookFee() {
            return totalAddBookFee == null ? "" : totalAddBookFee;
        }

        public String getTotalAddPersonFee() {
            return totalAddPersonFee == null ? "" : totalAddPersonFee;
        }

        public String getTotalBookCount() {
            return totalBookCount == null ? "" : totalBookCount;
        }

        public String getTotalCommission() {
            return totalCommission == null ? "" : totalCommission;
        }

        public String getTotalFee() {
            return totalFee == null ? "" : totalFee;
        }

        public String getTotalPersonCount() {
            return totalPersonCount == null ? "" : totalPersonCount;
        }

        public int getTotalRank() {
            return totalRank;
        }

        /**
         * The unpaid person count has no today and total pair, unlike the other counts.
         */
        public String getUnpaidPersonCount() {
            return unpaidPersonCount == null ? "" : unpaidPersonCount;
        }
    }
}
