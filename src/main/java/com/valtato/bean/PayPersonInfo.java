/*
 * Holds a payer's name and phone as a Serializable pair; setters store values as given and getters
 * turn null into an empty string.
 */
package com.valtato.bean;

import java.io.Serializable;

public class PayPersonInfo implements Serializable {
    private String payPersonName;
    private String payTel;

    public String getPayPersonName() {
        return payPersonName == null ? "" : payPersonName;
    }

    public String getPayTel(){
        return payTel == null ? "" : payTel;
    }

    public void setPayPersonName(String payPersonName) {
        this.payPersonName = payPersonName;
    }

    public void setPayTel(String payTel) {
        this.payTel = payTel;
    }
}
