/*
 * Wraps a string-to-string map of relatives; a null map reads as a new, unstored empty ArrayMap
 * with initial capacity 16.
 */
package com.milario.domain;

import android.util.ArrayMap;

import java.util.Map;

public class MyFamilyRangePersonCodeInfo {

    private Map<String, String> relatives;


    public Map<String, String> getRelatives() {
        return relatives == null ? new ArrayMap<>(16) : relatives;
    }

}
