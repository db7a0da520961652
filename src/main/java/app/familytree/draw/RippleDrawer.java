/*
 * Animates filled, fading rings that spread from each member circle whose x lies within a padded
 * horizontal range. A caller supplies circles, range, mode and optional per-member x offsets
 * through setters, then calls draw once per frame. Each call keeps the visible circles, paints
 * every live ring at each of them, then grows the rings and fades them. Ring state lives in the
 * parallel lists radii and alphas, which all circles share, so every member shows the same rings
 * at the same moment.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.milario.application.MyApplication;
import com.milario.domain.FamilyTreeUserCircleInfo;
import com.alronor.app.alronor.R;

import app.familytree.util.BitmapScaler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws spreading ripple rings around the visible user positions on the family tree.
 */
public class RippleDrawer {

    private final Context context;

    // List of current user's position
    private List<FamilyTreeUserCircleInfo> circles;

    // Visible user's position
    private List<FamilyTreeUserCircleInfo> visibleCircles;

    // ripple step setting
    private float shortStep, longStep;

    /**
     * Padding added to both ends of the range given to setRange, so circles just outside it still
     * get rings.
     */
    private int margin;

    // current user ripple drawing range
    private float rangeStart, rangeEnd;

    // current user position
    private FamilyTreeUserCircleInfo currentCircle;

    // 标识那些好友需要平移
    private ArrayMap<String, Float> offsets;
    // 平移偏移量的倍数
    private int offsetScale;
    private boolean hasOffsets = false;

    // radius at which a new ripple starts
    private float threshold;

    // List of ripple's current position
    private final List<Float> radii = new ArrayList<>();
    /**
     * Parallel to radii: index n holds the alpha of the ring whose radius is radii.get(n), with
     * the oldest ring first.
     */
    private final List<Integer> alphas = new ArrayList<>();


    private float currentRadius;
    private float currentX;
    private int currentAlpha;
    private Paint paint;
    private int mode; // 1 slow ripples, otherwise fast

    public RippleDrawer(Context context) {
        this.context = context;
        initPaint();
        initDimens();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.mate_color_orange));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(BitmapScaler.dpToPx(context, 3f));
        paint.setAntiAlias(true);
        paint.setAlpha(255);

        // init ripple's first position
        alphas.add(255);
        // Seeds one ring so radii is never empty, because drawRipples reads its last element
        // without a size check.
        radii.add(0f);
    }

    // read ripple step from resources
    private void initDimens() {
        // 涟漪范围
        margin = (int) MyApplication.getInstance()
                .getResources().getDimension(R.dimen.thirty_five);
        // 新涟漪产生的半径
        threshold = MyApplication.getInstance()
                .getResources().getDimension(R.dimen.ten);

        // 绘制涟漪的步进
        longStep = MyApplication.getInstance()
                .getResources().getDimension(R.dimen.one) / 2;
        // A third of longStep pairs with an alpha drop of 1 instead of 3, so a ring fades out over
        // about the same distance in either mode: 84 frames at longStep, or 250 frames at longStep
        // / 3.
        shortStep = longStep / 3;
    }

    /**
     * Does nothing until setCircles has given a non-empty list. Until setRange is called both
     * bounds are 0, so only circles at x = 0 pass the filter.
     */
    public void draw(Canvas canvas) {
        if (circles != null && circles.size() > 0) {
            // reset visibleCircles list
            visibleCircles = new ArrayList<>();
            // add visible circles to visibleCircles list
            for (FamilyTreeUserCircleInfo c: circles) {
                if (c != null) {
                    // Inclusive test on the unshifted x; any offset is added only when drawing.
                    if (!(c.left < rangeStart) && !(c.left > rangeEnd)) {
                        visibleCircles.add(c);
                    }
                }
            }

            // draw range has circles
            if (visibleCircles != null && visibleCircles.size() > 0) {
                if (mode == 1) {
                    // ripple spread speed
                    drawRipples(canvas, 1 , shortStep, visibleCircles);
                } else {
                    drawRipples(canvas, 3, longStep, visibleCircles);
                }
            }
        }
    }

    // draw ripple effect
    private void drawRipples(Canvas canvas, int alphaRate, float step, List<FamilyTreeUserCircleInfo> visibleCircles) {
        // Rings whose alpha has dropped to 5 or less are neither drawn nor advanced, so they stay
        // as they are until trimmed from the front of the lists.
        for (int n = 0, size = radii.size(); n < size; n ++) {
            currentAlpha = alphas.get(n);
            currentRadius = radii.get(n);
            // skip faded ripples
            if (currentAlpha > 5) {
                paint.setAlpha(currentAlpha);
                // draw ripples
                for (int m = 0, radiiSize = visibleCircles.size(); m < radiiSize; m ++) {
                    currentCircle = visibleCircles.get(m);
                    if (currentCircle != null) {
                        // 计算偏移
                        currentX = currentCircle.left;
                        if (hasOffsets && offsets != null && offsets.get(currentCircle.personCode) != null) {
                            // Offsets apply only while hasOffsets is true, and they are scaled by
                            // offsetScale, which is 0 until set. For example, offset 2.5 with
                            // scale 4 moves the ring 10 px right.
                            currentX += offsets.get(currentCircle.personCode) * offsetScale;
                        }
                        // 绘制
                        canvas.drawCircle(currentX, currentCircle.top, currentRadius, paint);
                    }
                }
                // 设置透明度由高到低
                currentAlpha = currentAlpha - alphaRate > 0 ? currentAlpha - alphaRate : 1;
                // The floor of 1 keeps alpha positive. From 255, steps of 3 end at 3 and steps of
                // 1 end at 5, and either value stops drawing of that ring.
                alphas.set(n, currentAlpha);
                // 设置半径由小到大
                radii.set(n, currentRadius + step);
            }
        }
        // new ripple
        if (radii.get(radii.size() - 1) > threshold) {
            // A new ring starts once the newest one has grown past threshold. With threshold 30 px
            // and longStep 1.5 px, that happens on the 21st frame in fast mode.
            radii.add(0f);
            alphas.add(255);
        }

        // Dropping the oldest ring once a sixth exists leaves at most five rings after each call.
        if (radii.size() >= 6) {
            alphas.remove(0);
            radii.remove(0);
        }
    }

    // set relative spread range
    public void setRange(float start, float end) {
        // For example, start 100, end 500 and margin 35 give a visible band of 65 to 535.
        rangeStart = start - margin;
        rangeEnd = end + margin;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCircles(List<FamilyTreeUserCircleInfo> circles) {
        this.circles = circles;
    }

    // 标识好友位置使用了平移
    public void setOffsets(ArrayMap<String, Float> offset) {
        this.offsets = offset;
        // Offsets stay off until this is called; clearOffsets only lowers the flag and keeps the
        // map.
        this.hasOffsets = true;
    }

    // 平移偏移量的倍数
    public void setOffsetScale(int offsetScale) {
        this.offsetScale = offsetScale;
    }

    public void clearOffsets() {
        this.hasOffsets = false;
    }
}
