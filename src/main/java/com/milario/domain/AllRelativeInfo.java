/*
 * Exposes a list of relative code strings through getData, giving a new empty list when none is
 * set.
 */
package com.milario.domain;

import java.util.ArrayList;
import java.util.List;

public class AllRelativeInfo {

    private List<String> relativeCodes;

    public List<String> getData() {
        return null == relativeCodes ? new ArrayList<>() : relativeCodes;
    }

}
