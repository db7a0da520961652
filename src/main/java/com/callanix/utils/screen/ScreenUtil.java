package com.callanix.utils.screen;

/**
 * ScreenUtils under the name the students screen uses.
 */
public class ScreenUtil extends ScreenUtils {
}
