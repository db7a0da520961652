/*
 * Text view whose layout attributes can give each compound drawable a fixed pixel size, and can
 * offset the left, right and top drawables when alignTop is false. The sizes are read once, in the
 * constructor. On each size change, onSizeChanged stores the new width, computes bounds for every
 * drawable present through setDrawableBounds, and hands the drawables back with
 * setCompoundDrawables so those bounds are used. A size of zero falls back to the drawable's
 * intrinsic size.
 */
package com.common.widght.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.alronor.app.alronor.R;

public class TextViewDrawable extends AppCompatTextView {
   private int leftDrawableWidth;
   private int leftDrawableHeight;
   private int topDrawableWidth;
   private int topDrawableHeight;
   private int rightDrawableWidth;
   private int rightDrawableHeight;
   private int bottomDrawableWidth;
   private int bottomDrawableHeight;
   private int viewWidth;
   private int viewHeight;
   private boolean alignTop = true;
   private boolean unusedFlag = false;
   
   public TextViewDrawable(Context context) {
      this(context, (AttributeSet)null);
   }
   
   public TextViewDrawable(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }
   
   public TextViewDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.readAttributes(context, attrs, defStyleAttr);
   }
   
   /**
    * Reads nine styleable entries by raw index. Entries 0 to 7 are drawable sizes in pixels and
    * default to 0 when absent; entry 8 is alignTop and defaults to true. The TypedArray is
    * recycled before the method returns.
    */
   private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);
      this.leftDrawableWidth = typedArray.getDimensionPixelSize(5, 0);
      this.topDrawableWidth = typedArray.getDimensionPixelSize(7, 0);
      this.rightDrawableWidth = typedArray.getDimensionPixelSize(3, 0);
      this.bottomDrawableWidth = typedArray.getDimensionPixelSize(1, 0);
      this.leftDrawableHeight = typedArray.getDimensionPixelSize(4, 0);
      this.topDrawableHeight = typedArray.getDimensionPixelSize(6, 0);
      this.rightDrawableHeight = typedArray.getDimensionPixelSize(2, 0);
      this.bottomDrawableHeight = typedArray.getDimensionPixelSize(0, 0);
      this.alignTop = typedArray.getBoolean(8, true);
      typedArray.recycle();
   }
   
   // index: 0 = left, 1 = top, 2 = right, 3 = bottom
   private void setDrawableBounds(Drawable drawable, int index, int width, int height) {
      // A size of 0, whether unset or given explicitly, means the drawable's intrinsic size is
      // used. Width and height fall back independently of each other.
      if (width == 0) {
         width = drawable.getIntrinsicWidth();
      }
      
      if (height == 0) {
         height = drawable.getIntrinsicHeight();
      }
      
      int left = 0;
      int top = 0;
      int right = 0;
      int bottom = 0;
      switch (index) {
         case 0:
         case 2:
            if (this.alignTop) {
               top = 0;
            } else {
               // Example: 3 lines of height 40 give -3*40/2 + 40/2 = -60 + 20 = -40, so the
               // drawable's top sits 40 px above its default slot, and bottom keeps the full
               // height below that point. With a single line the offset is 0.
               top = -this.getLineCount() * this.getLineHeight() / 2 + this.getLineHeight() / 2;
            }
            
            right = width;
            bottom = height + top;
            break;
         case 1:
            if (this.alignTop) {
               left = 0;
            } else {
               // Example: viewWidth 300 and width 60 give -150 + 30 = -120, so the bounds run from
               // -120 to -60 horizontally. viewWidth is set in onSizeChanged, so it is 0 before
               // the first size change.
               left = -this.viewWidth / 2 + width / 2;
            }
            
            right = width + left;
            bottom = height;
            break;
         default:
            break;
      }
      
      drawable.setBounds(left, top, right, bottom);
   }
   
   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
   }
   
   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // viewWidth must be stored before any bounds are computed, because the top drawable's offset
      // reads it.
      this.viewWidth = w;
      this.viewHeight = h;
      Drawable[] drawables = this.getCompoundDrawables();
      Drawable leftDrawable = drawables[0];
      Drawable topDrawable = drawables[1];
      Drawable rightDrawable = drawables[2];
      Drawable bottomDrawable = drawables[3];
      if (leftDrawable != null) {
         this.setDrawableBounds(leftDrawable, 0, this.leftDrawableWidth, this.leftDrawableHeight);
      }
      
      if (topDrawable != null) {
         this.setDrawableBounds(topDrawable, 1, this.topDrawableWidth, this.topDrawableHeight);
      }
      
      if (rightDrawable != null) {
         this.setDrawableBounds(rightDrawable, 2, this.rightDrawableWidth, this.rightDrawableHeight);
      }
      
      if (bottomDrawable != null) {
         this.setDrawableBounds(bottomDrawable, 3, this.bottomDrawableWidth, this.bottomDrawableHeight);
      }
      
      // setCompoundDrawables uses each drawable's current bounds, so passing the same drawables
      // back is what applies the sizes set above.
      this.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
   }
}
