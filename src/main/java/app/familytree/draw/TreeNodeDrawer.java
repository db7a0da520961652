/*
 * Paints, for each member, an outlined ring around the portrait position and a level badge bitmap,
 * both shifted by optional per-member x offsets. A caller supplies data, range, speed and offsets
 * through setters and calls draw each frame. Draw first updates the ring alpha, then draws the
 * rings unless hideCircles is set, then draws the badges. When the pulse flag read from AppPrefs
 * is on, the ring alpha swings from 255 down to 0 and back across frames; otherwise it is held at
 * 255. Only badges are culled by the range.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import app.chat.AppPrefs;

import com.milario.domain.FamilyTreeLevelInfo;
import com.milario.domain.FamilyTreeUserCircleInfo;
import com.alronor.app.alronor.R;

import app.familytree.util.BitmapScaler;

import java.util.List;

public class TreeNodeDrawer {

    private final Context context;
    private final boolean hideCircles; // can't see circles, if true

    // List of drawing family members
    private List<FamilyTreeUserCircleInfo> circles;

    // List of drawing level icon
    private List<FamilyTreeLevelInfo> levels;

    // 标识那些好友需要平移
    private ArrayMap<String, Float> offsets;

    // 平移偏移量的倍数
    private int offsetScale;
    private boolean hasOffsets = false;

    // flash flag
    private int step = 1, alpha = 255, alphaDelta = 0, speedSetting = 3;
    /**
     * pulsing is set by initPulse, while step, alpha and alphaDelta carry the pulse from one draw
     * call to the next.
     */
    private boolean pulsing;

    private Paint circlePaint, bitmapPaint;

    private int portraitRadius; // default user portrait icon radius

    // relative circle draw range setting
    private float rangeStart, rangeEnd;

    private Bitmap levelZeroBitmap, levelOneBitmap;

    public TreeNodeDrawer(Context context, boolean hideCircles) {
        this.context = context;
        this.hideCircles = hideCircles;
        // init circle and icon paint
        initPaints();
        // load level icons
        loadBitmaps();
        // init flash flag
        initPulse();
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(context, R.color.mate_color_orange));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(BitmapScaler.dpToPx(context, 3f));
        circlePaint.setAntiAlias(true);
        circlePaint.setAlpha(255);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1f));
    }

    private void loadBitmaps() {
        Bitmap portrait = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_default_portrait_boy);
        // The default portrait is decoded only to measure it: the radius is half its width plus
        // 1.5 dp, so a 120 px bitmap at density 2 gives 60 + 3 = 63 px. The bitmap is recycled
        // right after.
        portraitRadius = portrait.getWidth() / 2;
        portraitRadius += (int) BitmapScaler.dpToPx(context, 1.5f);
        portrait.recycle();

        // get level icons from resource
        Bitmap levelZeroSrc = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_member_level0);
        Bitmap levelOneSrc = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_member_level1);
        // Badges are drawn at half their decoded size.
        levelZeroBitmap = BitmapScaler.scale(levelZeroSrc, 0.5f);
        levelOneBitmap = BitmapScaler.scale(levelOneSrc, 0.5f);
    }

    // draw user's portrait background circle
    private void drawCircles(Canvas canvas) {
        if (circles != null && circles.size() > 0) {
            for (int n = 0, size = circles.size(); n < size; n++) {
                // A null entry ends the loop, so rings after it are not drawn in this frame.
                if (circles.get(n) != null) {
                    // draw user background portrait circle
                    FamilyTreeUserCircleInfo c = circles.get(n);
                    float x = c.left;
                    // 计算偏移
                    if (hasOffsets && offsets != null && offsets.get(c.personCode) != null) {
                        x += offsets.get(c.personCode) * offsetScale;
                    }
                    // Every non-null ring is drawn regardless of rangeStart and rangeEnd, centred
                    // on the possibly shifted (x, top).
                    canvas.drawCircle(x, c.top, portraitRadius, circlePaint);
                } else {
                    return;
                }
            }
        }
    }

    // paint level icons
    private void drawLevels(Canvas canvas) {
        if (levels != null && levels.size() > 0) {
            // draw level icon
            for (int n = 0, size = levels.size(); n < size; n++) {
                if (levels.get(n) != null) {
                    FamilyTreeLevelInfo l = levels.get(n);
                    String personCode = l.personCode;
                    float x = l.left;
                    // 只绘制可见范围内的
                    if (!(x < rangeStart) && !(x > rangeEnd)) {
                        // 计算是否平移
                        if (hasOffsets && offsets != null && offsets.get(personCode) != null) {
                            // The range test uses the unshifted x; the offset, scaled by
                            // offsetScale, is added afterwards.
                            x += offsets.get(personCode) * offsetScale;
                        }
                        // 根据会员等级只绘制等级图标(包括0级会员)
                        if (l.vipLevel > 0) {
                            // Any positive vipLevel gets the level-one badge, and 0 or below gets
                            // the level-zero badge. The bitmap's top-left corner sits at (x, top).
                            canvas.drawBitmap(levelOneBitmap, x, l.top, bitmapPaint);
                        } else {
                            canvas.drawBitmap(levelZeroBitmap, x, l.top, bitmapPaint);
                        }
                    }
                }
            }
        }
    }

    // draw family circles and level icons
    public void draw(Canvas canvas) {
        // 背景圈是否需要闪烁
        if (pulsing) {
            // Only speeds 1 and 3 change step; any other value keeps the previous step.
            switch (speedSetting) {
                case 1:
                    step = 1;
                    break;
                case 3:
                    step = 3;
                    break;
            }
            // 透明度变化的方向
            if (alpha >= 255) {
                // Direction flips only at the ends, so a speed change takes effect at the next
                // turn. From 255, speed 3 moves by 15 and reaches 0 after 17 frames, while speed 1
                // moves by 5 and takes 51 frames. Both steps divide 255, so alpha lands exactly on
                // 0 and 255.
                alphaDelta = -5 * step;
            } else if (alpha <= 0) {
                alphaDelta = 5 * step;
            }
            // alpha最终透明度变化
            alpha += alphaDelta;
            circlePaint.setAlpha(alpha);
        } else {
            // Turning pulsing off snaps the ring back to full opacity, so a later pulse starts
            // again from 255 and heads down.
            if (alpha != 255) {
                alpha = 255;
                circlePaint.setAlpha(255);
            }
        }
        // 绘制用户头像圈
        if (!hideCircles) {
            drawCircles(canvas);
        }
        // 绘制等级图标
        drawLevels(canvas);
    }

    // init pulsing flag
    public void initPulse() {
        // Pulses only when the stored user show type is "0"; call this again after that preference
        // changes.
        pulsing = "0".equals(AppPrefs.getUserShowType());
    }

    // 两边各扩展一个背景圈半径
    public void setRange(float start, float end) {
        // new left range
        rangeStart = start - portraitRadius;
        // new right range
        rangeEnd = end + portraitRadius;
    }

    // set flashing speed setting, 1 or 3
    public void setSpeed(int s) {
        this.speedSetting = s;
    }

    public void setData(List<FamilyTreeUserCircleInfo> circles,
                        List<FamilyTreeLevelInfo> levels) {
        // The lists are stored by reference, so changes the caller makes to them show up on the
        // next draw.
        this.circles = circles;
        this.levels = levels;
    }

    public void setOffsets(ArrayMap<String, Float> offset) {
        this.offsets = offset;
        // Offsets stay off until this is called; clearOffsets lowers the flag but keeps the map.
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
