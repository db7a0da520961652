/*
 * Contract for loading TreeMenuBean entries for an id, with two inclusion flags.
 */
package com.milario.util;

import com.milario.bean.TreeMenuBean;

import java.util.List;

public interface TreeMenuLoader {
    List<TreeMenuBean> loadTreeMenu(String id,boolean isContainsCompetent, boolean isContainsMySelf);
}
