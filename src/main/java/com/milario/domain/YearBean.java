/*
 * A name and value pair read through getters that return "" in place of null.
 */
package com.milario.domain;

public class YearBean {

    private String name;

    public String getName() {
        return name == null ? "" : name;
    }

    private String value;

    public String getValue() {
        return value == null ? "" : value;
    }
}
