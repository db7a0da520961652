package com.common.widght.edittext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A post editor mixing text and pictures: insertImage puts a picture at the cursor, on a line of
 * its own; the text behind the picture is the given tag (e.g. an &lt;img&gt; element), so getText()
 * returns the post with its pictures as tags.
 */
public class PictureAndTextEditorView extends AppCompatEditText {

    public PictureAndTextEditorView(Context context) {
        this(context, null);
    }

    public PictureAndTextEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PictureAndTextEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void insertImage(String tag, Bitmap bitmap) {
        Editable editable = getText();
        if (editable == null || tag == null) {
            return;
        }
        SpannableString ss = new SpannableString(tag);
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (maxWidth > 0 && w > maxWidth) {
                h = h * maxWidth / w;
                w = maxWidth;
            }
            drawable.setBounds(0, 0, w, h);
            ss.setSpan(new ImageSpan(drawable, tag), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int start = Math.max(getSelectionStart(), 0);
        StringBuilder before = new StringBuilder();
        if (start > 0 && editable.charAt(start - 1) != '\n') {
            before.append('\n');
        }
        editable.insert(start, before);
        start += before.length();
        editable.insert(start, ss);
        start += ss.length();
        editable.insert(start, "\n");
        setSelection(Math.min(start + 1, editable.length()));
    }
}
