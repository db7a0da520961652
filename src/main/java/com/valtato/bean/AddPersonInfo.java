/*
 * Serializable record of one person to add together with the charge that applies: amount, charge
 * id and name, clan person code, mate, node type and person name, all as strings.
 */
package com.valtato.bean;

import java.io.Serializable;

public class AddPersonInfo implements Serializable {

    private String amount;
    private String chargeId;
    private String chargeName;
    private String clanPersonCode;
    private String mate;
    private String nodeType;
    private String personName;

    /**
     * Every getter maps a null field to the empty string, so callers can concatenate or compare
     * without null checks; an unset amount reads as "" rather than the "0" AddBookInfo uses.
     */
    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public String getChargeId() {
        return chargeId == null ? "" : chargeId;
    }

    public String getChargeName() {
        return chargeName == null ? "" : chargeName;
    }

    public String getClanPersonCode() {
        return clanPersonCode == null ? "" : clanPersonCode;
    }

    public String getMate() {
        return mate == null ? "" : mate;
    }

    public String getNodeType() {
        return nodeType == null ? "" : nodeType;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }

    /**
     * Setters store the value as given, null included; the getter then reports it as the empty
     * string.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public void setClanPersonCode(String clanPersonCode) {
        this.clanPersonCode = clanPersonCode;
    }

    public void setMate(String mate) {
        this.mate = mate;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
