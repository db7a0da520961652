/*
 * Notified once a load-more row has been created and styled.
 */
package com.common.widght.gloriousrecyclerview;

public interface LoadMoreViewListener {
    public void onViewCreated();
}
