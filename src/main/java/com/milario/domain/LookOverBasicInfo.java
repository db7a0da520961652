/*
 * Pairs a field name with a field value, both fixed by the constructor; each getter turns null
 * into an empty string.
 */
package com.milario.domain;

public class LookOverBasicInfo {

    private String fieldName;
    private String filedValue;

    public LookOverBasicInfo(String fieldName, String filedValue) {
        this.fieldName = fieldName;
        this.filedValue = filedValue;
    }

    public String getFieldName() {
        return fieldName == null ? "" : fieldName;
    }

    public String getFiledValue() {
        return filedValue == null ? "" : filedValue;
    }


}
