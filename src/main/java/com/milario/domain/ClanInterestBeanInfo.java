/*
 * Fixed id and name pair used as one entry of a profile's hobby list. Both fields are final and
 * set only by the constructor, and each getter reads null as "".
 */
package com.milario.domain;

import java.io.Serializable;

public class ClanInterestBeanInfo implements Serializable{
    private final String dictId;
    private final String dictName;

    public ClanInterestBeanInfo(String dictId, String dictName) {
        this.dictId = dictId;
        this.dictName = dictName;
    }

    public String getDictId() {
        return dictId == null ? "" : dictId;
    }

    public String getDictName() {
        return dictName == null ? "" : dictName;
    }
}
