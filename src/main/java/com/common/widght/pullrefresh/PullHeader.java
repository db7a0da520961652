/*
 * Declares nothing beyond PullTarget; only its type differs.
 */
package com.common.widght.pullrefresh;

public interface PullHeader extends PullTarget {
}
