/*
 * Holds one process-wide int counter, starting at zero, shared through static access.
 */
package com.milario.util;

public class ClanState {
    public static int counter = 0;
}
