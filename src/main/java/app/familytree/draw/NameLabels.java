/*
 * Draws the text layer of the tree: each visible node's name, an optional second line and lock
 * icon, and one "look more" caption. The caller fills the shared state through the setters (nodes,
 * visible range, offsets, faded codes, step), and draw reads all of it on every frame. setOffsets
 * switches on a shifted mode that moves and fades labels by fadeStep. reset switches it off and
 * restores full opacity, so the two calls bracket a shifted period.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.milario.domain.FamilyTreeNameInfo;
import com.milario.util.ClanDataHelper;
import com.alronor.app.alronor.R;

import app.familytree.util.BitmapScaler;

import java.util.ArrayList;
import java.util.List;

public class NameLabels {
    private FamilyTreeNameInfo[] nodes;       //节点
    private List<FamilyTreeNameInfo> nodeList = new ArrayList<>();       //节点
    private final Paint namePaint;
    private final Paint subNamePaint;
    private final String lookMoreText;
    /**
     * Scratch state for the node being drawn. It is overwritten on every loop pass in draw and
     * means nothing outside it.
     */
    FamilyTreeNameInfo currentNode;

    private Bitmap lockBitmap;

    private float moreX = 0;
    private float moreY = 0;
    /**
     * Per-person shift factor, multiplied by fadeStep to get the pixel offset: a factor of 2.5 at
     * step 10 moves the label 25 px.
     */
    private ArrayMap<String, Float> offsetByCode;
    private boolean shifted = false;
    private final float columnWidth;
    private float currentX;
    private float currentLockX;
    private String currentCode;
    private float visibleLeft;
    private float visibleRight;
    private int fadeStep;
    /**
     * Only the presence of a key is read. The Boolean values are never checked.
     */
    private ArrayMap<String, Boolean> fadedCodes;
    /**
     * Half the width in px of the look-more image, used by setMorePosition to place the caption
     * relative to that image.
     */
    private final int lookMoreHalfWidth;
    private boolean hideLock;
    private boolean showNames = true;

    public NameLabels(Context context) {
        this.namePaint = new Paint();
        namePaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1));
        namePaint.setTextSize(context.getResources().getDimension(R.dimen.infoTextSmall));
        namePaint.setAntiAlias(true);
        namePaint.setTextAlign(Paint.Align.CENTER);
        namePaint.setColor(ContextCompat.getColor(context, R.color.color_back_Black));

        this.subNamePaint = new Paint();
        subNamePaint.setStrokeWidth(BitmapScaler.dpToPx(context, 1));
        subNamePaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_name_one_portrait));
        subNamePaint.setAntiAlias(true);
        subNamePaint.setTextAlign(Paint.Align.CENTER);
        subNamePaint.setColor(ContextCompat.getColor(context, R.color.color_back_line1));

        // The image is decoded only to measure its width, then recycled at once because nothing
        // keeps it.
        Bitmap bm0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_default_portrait_look_more);
        lookMoreHalfWidth = bm0.getWidth() / 2;
        bm0.recycle();
        columnWidth = context.getResources().getDimension(R.dimen.columnWidth);
        lookMoreText = context.getString(R.string.look_more);

        lockBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_node_lock);
        // The lock icon is drawn at 30% of its decoded size.
        lockBitmap = BitmapScaler.scaleBy(lockBitmap, 0.3f);
    }

    public void draw(Canvas canvas) {
        if (nodes == null || nodes.length == 0) return;

        int size = nodes.length;
        for (int i = 0; i < size; i++) {
            currentNode = nodes[i];
            if (currentNode == null) continue;
            currentX = currentNode.left;
            // Culling tests the unshifted left position, before any offset is added.
            if (currentX < visibleLeft || currentX > visibleRight) continue;
            currentLockX = currentNode.leftLock;
            currentCode = currentNode.personCode;

            // Outside shifted mode the paints keep whatever alpha they last had until reset
            // restores 255.
            if (shifted) {
                if (offsetByCode != null && offsetByCode.get(currentCode) != null) {
                    currentX += offsetByCode.get(currentCode) * fadeStep;
                    currentLockX += offsetByCode.get(currentCode) * fadeStep;
                }

                if (fadedCodes != null && fadedCodes.containsKey(currentCode)) {
                    // Both paints fade together: at step 40 the alpha is (80 - 40) * 3.18 = 127.
                    // The alpha persists on the shared paints, which is why the else branch sets
                    // 255 for unfaded persons.
                    subNamePaint.setAlpha((int) ((80 - fadeStep) * 3.18));
                    namePaint.setAlpha((int) ((80 - fadeStep) * 3.18));
                } else {
                    subNamePaint.setAlpha(255);
                    namePaint.setAlpha(255);
                }
            }

            // The main name is drawn whatever showNames says. showNames gates only the second line
            // and the lock.
            canvas.drawText(currentNode.name, currentX, currentNode.top, namePaint);
            if (showNames) {
                // The subname is skipped for persons listed in ClanDataHelper.selectedPersons.
                if (ClanDataHelper.selectedPersons == null || !ClanDataHelper.selectedPersons.containsKey(currentCode)) {
                    canvas.drawText(currentNode.nameEnd, currentX, currentNode.topNameOnIcon, subNamePaint);
                }
                if (currentNode.drawLock && !hideLock) {
                    // The lock is drawn with subNamePaint, so it fades along with the second line.
                    canvas.drawBitmap(lockBitmap, currentLockX, currentNode.topLock, subNamePaint);
                }
            }
        }

        // Both coordinates start at 0, which passes this check, so the caption is drawn at the
        // origin until setMorePosition supplies a position.
        if (111 != moreX && 111 != moreY) {
            canvas.drawText(lookMoreText, moreX, moreY, namePaint);
        }
    }

    public void setNodes(FamilyTreeNameInfo[] nodes) {
        this.nodes = nodes;
    }

    /**
     * Each side is widened by one column so labels just past the edges still draw. With range
     * 0..1080 and a 200 px column, the bounds become -200..1280.
     */
    public void setVisibleRange(float minRange, float maxRange) {
        this.visibleLeft = minRange - columnWidth;
        this.visibleRight = maxRange + columnWidth;
    }

    public void setHideLock(boolean hideLock) {
        this.hideLock = hideLock;
    }

    public void setNodeList(List<FamilyTreeNameInfo> nodeList) {
        this.nodeList = nodeList;
    }

    /**
     * The map is kept by reference, so later changes by the caller show on the next draw. Shifted
     * mode stays on until reset.
     */
    public void setOffsets(ArrayMap<String, Float> offsetByCode) {
        this.offsetByCode = offsetByCode;
        shifted = true;
    }


    public void setMorePosition(float[] posXY) {
        // A real position is taken as the look-more image's top-left corner. The caption moves
        // right by half the image width and down by 2.8 half-widths: with half width 30 at (100,
        // 200) it lands at (130, 284).
        if (111 != posXY[0] && 111 != posXY[1]) {
            moreX = posXY[0] + lookMoreHalfWidth;
            moreY = posXY[1] + (int) ((lookMoreHalfWidth * 2.8));
        } else {
            // A coordinate equal to 111 is copied unchanged, so draw's matching check hides the
            // caption.
            moreX = posXY[0];
            moreY = posXY[1];
        }
    }

    public void setFadedCodes(ArrayMap<String, Boolean> fadedCodes) {
        this.fadedCodes = fadedCodes;
    }

    public void setShowNames(boolean showNames) {
        this.showNames = showNames;
    }

    public void setFadeStep(int fadeStep) {
        this.fadeStep = fadeStep;
    }

    /**
     * Ends shifted mode. Paint alpha must be restored here, because draw only touches alpha while
     * shifted.
     */
    public void reset() {
        shifted = false;
        subNamePaint.setAlpha(255);
        namePaint.setAlpha(255);
    }

}
