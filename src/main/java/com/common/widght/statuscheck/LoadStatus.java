package com.common.widght.statuscheck;

/**
 * The three states a CustomStatusView / StatusPopWindow shows.
 */
public enum LoadStatus {
    Loading,
    LoadSuccess,
    LoadFailure
}
