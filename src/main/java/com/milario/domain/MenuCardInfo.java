/*
 * Immutable pair of menu text and menu id set once by the constructor; a null argument reads back
 * as an empty string.
 */
package com.milario.domain;

public class MenuCardInfo {
    private final String menuText;
    private final String menuId;

    public MenuCardInfo(String menuText, String menuId) {
        this.menuText = menuText;
        this.menuId = menuId;
    }

    public String getMenuId() {
        return menuId == null ? "" : menuId;
    }

    public String getMenuText() {
        return menuText == null ? "" : menuText;
    }
}
