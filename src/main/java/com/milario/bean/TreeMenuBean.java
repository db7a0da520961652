/*
 * Groups menu entries under a type name; unlike the response beans here, both levels have setters,
 * so instances can be filled in code. Each TreeMenuInfo holds a flag, a name, an icon int and an
 * unread count.
 */
package com.milario.bean;

import java.util.ArrayList;
import java.util.List;

public class TreeMenuBean {

    private String typeName;
    private List<TreeMenuInfo> menuInfo;

    /**
     * A null list yields a new empty list on each call, so items added to the result before
     * setMenuInfo is called are not kept.
     */
    public List<TreeMenuInfo> getMenuInfo() {
        return menuInfo == null ? new ArrayList<>() : menuInfo;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public void setMenuInfo(List<TreeMenuInfo> menuInfo) {
        this.menuInfo = menuInfo;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public static class TreeMenuInfo {

        private String flag, menuName;
        /**
         * Ints default to 0, so an entry whose setters were never called has icon 0 and unread
         * count 0.
         */
        private int menuIcon, unreadCount;

        public String getFlag() {
            return flag == null ? "" : flag;
        }

        public int getMenuIcon() {
            return menuIcon;
        }

        public String getMenuName() {
            return menuName == null ? "" : menuName;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setMenuIcon(int menuIcon) {
            this.menuIcon = menuIcon;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }
}
