/*
 * Paged wrapper with a count, a page total and a list of MoreClanInfo.ClanList entries, all kept
 * as nullable fields behind null-safe getters.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class ChangeClanInfo {

    private DataBean data;

    public DataBean getData() {
        return null == data ? new DataBean() : data;
    }

    public class DataBean {

        private String count;
        private String totalPage;
        private List<MoreClanInfo.ClanList> list;

        public String getCount() {
            return null==count?"":count;
        }

        public List<MoreClanInfo.ClanList> getList() {
            return null==list?new ArrayList<>():list;
        }

        /**
         * Falls back to "1" rather than "", so a missing page total still means one page.
         */
        public String getTotalPage() {
            return null==totalPage?"1":totalPage;
        }
    }
}
