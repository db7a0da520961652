/*
 * An EaseUser subtype whose constructor passes null to its parent.
 */
package com.common.hxutils;

import com.velnovia.domain.EaseUser;

public class RobotUser extends EaseUser {

    protected RobotUser() {
        super(null);
    }
}
