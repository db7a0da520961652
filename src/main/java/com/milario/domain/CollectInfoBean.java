/*
 * Holds a settable list of entries, each with flag, pic and value strings, alongside four string
 * constants. Unlike the response classes it has setters, so callers can build it field by field,
 * while getters still turn null into "" or an empty list.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class CollectInfoBean {

    public static final String PIC_SELF = "self";
    public static final String PIC_RELATIVE = "relative";
    public static final String PIC_ALL = "all";
    public static final String PIC_SKIP = "skip";

    private List<InfoBean> list;

    /**
     * A null list yields a new list that is not kept, so call setList before adding entries that
     * must persist.
     */
    public List<InfoBean> getList() {
        return list == null ? new ArrayList<InfoBean>() : list;
    }

    public void setList(List<InfoBean> list) {
        this.list = list;
    }

    public static class InfoBean {

        private String flag;
        private String pic;
        private String value;

        public String getFlag() {
            return flag == null ? "" : flag;
        }

        public String getPic() {
            return pic == null ? "" : pic;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
