/*
 * Response wrapper carrying a code, a message and a list of profiles. A null code or msg reads as
 * "", and a null data list reads as a new empty list on each call, so callers can iterate without
 * a null check.
 */
package com.milario.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClanPersonDataInfo implements Serializable{

    private String code;
    private String msg;
    private List<ClanInfoDataBeanInfo> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public List<ClanInfoDataBeanInfo> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
