/*
 * A TextView that starts at 4 lines and switches between 4 and 200 max lines on each click. It
 * registers its own click handler through super.setOnClickListener. The overridden
 * setOnClickListener only stores a caller's listener, which runs after the toggle, so callers
 * cannot replace the toggling.
 */
package com.milario.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.alronor.app.alronor.R;

public class ExpandableTextView extends AppCompatTextView {
    private int maxLines = 4;
    private boolean expanded = false;
    private View.OnClickListener userClickListener;
    int ellipsisHeight;
    int ellipsisWidth;
    Bitmap moreDownBitmap;
    Bitmap moreUpBitmap;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        setMaxLines(maxLines);

        moreDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back_more_down);
        moreUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back_more_up);
        // The bitmaps and ellipsis sizes are computed here, but onDraw only delegates to super in
        // both of its branches.
        ellipsisWidth = moreDownBitmap.getWidth() + (int) context.getResources().getDimension(R.dimen.honoryearweith);
        ellipsisHeight = moreDownBitmap.getHeight() + (int) context.getResources().getDimension(R.dimen.text_size_14);


        super.setOnClickListener(view -> {
            toggleExpand(view);
        });
    }

    // 在收起（4 行）与展开（200 行）之间切换
    private void toggleExpand(View v) {
        // Any value other than 4 counts as expanded. After setMaxLine(10), for example, the first
        // click collapses the text to 4.
        if (maxLines == 4) {
            maxLines = 200;
            setMaxLines(maxLines);
        } else {
            maxLines = 4;

            setMaxLines(maxLines);
        }
        if (userClickListener != null) {
            userClickListener.onClick(v);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLineCount() <= 4) {
            super.onDraw(canvas);
            return;
        }
        super.onDraw(canvas);
    }

    public void setMaxLine(int maxLine) {
        this.maxLines = maxLine;
        setMaxLines(maxLine);
    }


    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // The flag is based on the field, not the argument. A direct setMaxLines(n) call leaves
        // the field unchanged, so the flag and the next toggle follow the old value.
        expanded = (this.maxLines == 200);
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // Keeps the view clickable so clicks still reach the internal toggle. Passing null removes
        // only the stored caller listener.
        if (!isClickable()) {
            setClickable(true);
        }
        userClickListener = l;
    }


}
