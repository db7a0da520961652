package com.milario.util;

import com.milario.domain.ClanInfoDataBeanInfo;

/**
 * Person record parsing for the biography screen; the same parsing as ClanDataHelper.
 */
public class ClanInfoUtil {

    public static ClanInfoDataBeanInfo parseClanInfo(String json) {
        return ClanDataHelper.parseClanInfo(json);
    }
}
