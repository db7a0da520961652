package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Degree info.
 */
public class DegreeInfo {

    /**
     * The Degree list.
     */
    private List<DegreeListBean> degreeList;

    /**
     * Gets degree list.
     *
     * @return the degree list
     */
    public List<DegreeListBean> getDegreeList() {
        // Returns an empty list when the field is absent. The list is created anew on each call
        // and is not kept.
        return degreeList == null ? new ArrayList<DegreeListBean>() : degreeList;

    }

    /**
     * The type Degree list bean.
     */
    public class DegreeListBean {
        /**
         * The Dict id.
         */
        private String dictId;
        /**
         * The Dict name.
         */
        private String dictName;

        /**
         * Gets dict id.
         *
         * @return the dict id
         */
        public String getDictId() {
            // Returns "" rather than null, so an entry with no id compares equal to any other
            // entry that also lacks one.
            return dictId == null ? "" : dictId;
        }

        /**
         * Gets dict name.
         *
         * @return the dict name
         */
        public String getDictName() {
            return dictName == null ? "" : dictName;
        }
    }
}
