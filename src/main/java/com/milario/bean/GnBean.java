/*
 * Wraps a list of entries that each carry one gn string, with empty-list and empty-string
 * fallbacks for missing values.
 */
package com.milario.bean;

import java.util.ArrayList;
import java.util.List;

public class GnBean {

    private List<Data> data;

    public List<Data> getData() {
        return data== null? new ArrayList<>():data;
    }

    public static class Data{

        private String gn;

        public String getGn() {
            return gn==null? "":gn;
        }
    }
}
