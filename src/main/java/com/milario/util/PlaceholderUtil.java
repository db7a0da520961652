/*
 * Declares an empty utility class with no fields or methods.
 */
package com.milario.util;

public class PlaceholderUtil {
}
