/*
 * Pairs a person code and fee status with a fixed left and top position. The constructor turns
 * null strings into "", and the four arc and two tip ints stay 0 until a caller assigns them.
 */
package com.milario.domain;

/**
 * 加入列表时的信息
 */
public class FamilyTreeAddPersonStatusInfo {

    public int rightArc;
    public int bottomArc;
    public int leftArc;
    public int topArc;

    public int leftTip;
    public int topTip;

    public final int left;
    public final int top;

    public String personCode; // 人Code

    public String addPersonFeeStatus;

    public FamilyTreeAddPersonStatusInfo(String personCode, int left, int top, String addPersonFeeStatus) {

        this.personCode = personCode == null ? "" : personCode;
        this.left = left;
        this.top = top;
        this.addPersonFeeStatus = addPersonFeeStatus == null ? "" : addPersonFeeStatus;

    }
}
