/*
 * Serializable holder for a clan member's book purchase: the person's code and name, a total
 * amount and count kept as strings, and the list of fee items. Every getter replaces a null field
 * with a default.
 */
package com.valtato.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddBookInfo implements Serializable {
    private String clanPersonCode;//族人Code
    private String personName;//人员名称
    private String totalAmount;//总价
    private String count;//数量
    private ArrayList<ChargeBean.FeeInfo> clanBookList;

    /**
     * A null list yields a new empty ArrayList on each call, so items added to that result are not
     * stored; use setClanBookList to keep them.
     */
    public ArrayList<ChargeBean.FeeInfo> getClanBookList() {
        return clanBookList == null ? new ArrayList<>() : clanBookList;
    }

    public String getClanPersonCode() {
        return clanPersonCode == null ? "" : clanPersonCode;
    }

    /**
     * Count and total default to "0", unlike code and name, which default to the empty string.
     */
    public String getCount() {
        return count == null ? "0" : count;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }

    public String getTotalAmount() {
        return totalAmount == null ? "0" : totalAmount;
    }

    public void setClanBookList(ArrayList<ChargeBean.FeeInfo> clanBookList) {
        this.clanBookList = clanBookList;
    }

    public void setClanPersonCode(String clanPersonCode) {
        this.clanPersonCode = clanPersonCode;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
