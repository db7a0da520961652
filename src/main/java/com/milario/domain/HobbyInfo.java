/*
 * Models a two-level dictionary tree: a list of top-level entries, each with a name, an id and a
 * list of child entries that add a value and an ordinal. Every getter returns an empty string or a
 * new empty list in place of null, so the tree can be walked without null checks.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class HobbyInfo {

    private List<HobbyListBean> hobbyList;

    public List<HobbyListBean> getHobbyList() {
        return hobbyList == null ? new ArrayList<>() : hobbyList;
    }

    public class HobbyListBean {

        private String dictName;
        private String dictId;
        private List<ChildListBean> childList;

        public String getDictName() {
            return dictName == null ? "" : dictName;
        }

        public String getDictId() {
            return dictId == null ? "" : dictId;
        }

        public List<ChildListBean> getChildList() {
            return childList == null ? new ArrayList<>() : childList;
        }
    }

    public class ChildListBean {

        private String dictValue;
        private String ordinal;
        private String dictName;
        private String dictId;

        public String getDictValue() {
            return dictValue == null ? "" : dictValue;
        }

        /**
         * Kept as a String, so comparing two ordinals as stored compares text, where "10" sorts
         * before "9".
         */
        public String getOrdinal() {
            return ordinal == null ? "" : ordinal;
        }

        public String getDictName() {
            return dictName == null ? "" : dictName;
        }

        public String getDictId() {
            return dictId == null ? "" : dictId;
        }
    }
}
