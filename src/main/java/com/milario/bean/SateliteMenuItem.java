/*
 * Pairs a drawable int with a flag string, both fixed at construction; getFlag reports a null flag
 * as an empty string.
 */
package com.milario.bean;

public class SateliteMenuItem {

    private int drawable;
    private String flag;

    public SateliteMenuItem(int drawable, String flag) {
        this.drawable = drawable;
        this.flag = flag;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }
}
