/*
 * Holds a list of CodeRelation entries, each pairing a gn value with a user id, and returns an
 * empty list or empty strings where the parsed data has none.
 */
package com.bribevel.addfriend.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一联码关系数据
 */

public class CodeRelationBean {

    private List<CodeRelation> codeRelation;

    public List<CodeRelation> getCodeRelation()
    {
        // A new empty list is returned while the field is null, so changes to it are lost.
        return codeRelation==null?new ArrayList<>():codeRelation;

    }


    public static class CodeRelation {
        private String gn;
        private String userId;

        public String getGn() {
            return gn==null?"":gn;
        }


        public String getUserId() {
            return userId==null?"":userId;
        }

    }
}
