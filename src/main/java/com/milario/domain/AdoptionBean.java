/*
 * Wrapper around a data block holding a list of UserBean; null data or a null list reads as a new
 * empty object or list.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class AdoptionBean {

    private DataBean data;

    public DataBean getData() {
        return null == data ? new DataBean() : data;
    }

    public class DataBean {
        private List<UserBean> list;

        public List<UserBean> getList() {
            return null == list ? new ArrayList<>() : list;
        }

    }
}
