/*
 * Pairs a month label with its income text, both settable by callers. Both getters return ""
 * instead of null, so an unset group shows as empty.
 */
package com.draneto.mywallet.bean;

public class TradeMonthGroup {
    private String income;
    private String month;

    public String getIncome() {
        return income == null ? "" : income;
    }

    public String getMonth() {
        return month == null ? "" : month;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
