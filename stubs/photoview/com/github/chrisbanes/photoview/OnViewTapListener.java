// Stand-in for PhotoView (com.github.chrisbanes.photoview.OnViewTapListener): told of a single tap
// anywhere on the view, with the tap's coordinates in the view.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
