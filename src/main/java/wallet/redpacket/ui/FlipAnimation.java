/*
 * Spins a view one full turn about its vertical axis with a 3D camera, centred on the view,
 * decelerating over 800 ms.
 */
package wallet.redpacket.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    Camera camera = new Camera();
    int pivotX;
    int pivotY;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        camera.save();
        // interpolatedTime runs from 0 to 1, so the angle runs from 0 to 360 degrees; at 0.25 the
        // view is at 90 degrees, edge on.
        camera.rotateY(interpolatedTime * 360);
        camera.getMatrix(matrix);
        // Moving by minus the pivot before the rotation and back by it after makes the view's
        // centre the rotation centre instead of its top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        camera.restore();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = width / 2;
        pivotY = height / 2;
        setDuration(800);
        setInterpolator(new DecelerateInterpolator());
    }
}
