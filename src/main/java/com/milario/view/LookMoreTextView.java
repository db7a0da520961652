/*
 * Text view that, once laid out, can cut its current text to fit its line limit and append a
 * coloured, clickable suffix. setTextWithSuffix measures the suffix and asks computeBreakIndex how
 * many characters fit in the remaining width. It only replaces the text when the text overflows;
 * shorter text is left unchanged. The suffix colour is read from a resource in the constructor and
 * applied by ViewMoreSpan.
 */
package com.milario.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alronor.app.alronor.R;

public class LookMoreTextView extends AppCompatTextView {
	private String suffixText = "...查看全部";
	private int linkColor;

	public LookMoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linkColor = context.getResources().getColor(R.color.color_contact_blue);
	}

	private float measureTextWidth(String text) {
		if (TextUtils.isEmpty(text)) return 0;
		TextPaint paint = this.getPaint();
		return paint.measureText(text);
	}

	/**
	 * 求限定行数内文字能显示的最大字符数，如果不能确定则返回负数
	 * @param text 原始文字
	 * @param availableWidth 后缀占用的宽度
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private int computeBreakIndex(String text, float availableWidth) {
		if (TextUtils.isEmpty(text)) return -1;
		// Trimmed so the measurement matches the trimmed text that setTextWithSuffix later cuts.
		text = text.trim();
		TextPaint paint = getPaint();
		float textWidth = paint.measureText(text);
		int width;
		int lineCount;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// getLayout() must already exist, so this only works after the view has been laid out.
			width = getLayout().getWidth();
			lineCount = getMaxLines();
		} else {
			width = getLayout().getWidth();
			lineCount = getLayout().getLineCount();
		}
		// Capacity treats all lines as one strip: width 500 with 2 lines gives 1000, and a
		// 120-wide suffix leaves 880. If the text is wider, the ellipsis width (say 20) is also
		// removed, leaving 860. breakText then returns how many leading characters fit in that
		// width.
		float maxWidth = width * lineCount - availableWidth;
		if (textWidth > maxWidth) {
			availableWidth = maxWidth - paint.measureText("\u2026");
			return paint.breakText(text, true, availableWidth, null);
		}
		return -1;
	}

	public void setTextWithSuffix(String suffix) {
		if (TextUtils.isEmpty(suffix)) suffix = suffixText;
		float width = measureTextWidth(suffix);
		String text = this.getText().toString();
		int breakIndex = computeBreakIndex(text, width);
		if (breakIndex > 0) {
			text = this.getText().toString().trim();
			// Two more characters are dropped as a margin, so a breakIndex of 40 keeps characters
			// 0 to 37.
			int minPos = breakIndex - 2;
			//截断文本
			text = text.substring(0, minPos) + suffix;
			SpannableString spanText = new SpannableString(text);
			//将后缀高亮，并添加点击事件
			int start = text.indexOf(suffix);
			int end = text.length();
			spanText.setSpan(new ViewMoreSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod routes touches to the ClickableSpan; without it the suffix would
			// be coloured but not clickable.
			setMovementMethod(LinkMovementMethod.getInstance());
			setText(spanText);
		}
	}

	public class ViewMoreSpan extends ClickableSpan {
		/**
		 * A tap only removes the text selection; the span takes no other action.
		 */
		@Override
		public void onClick(View view) {
			//点击高亮区域后取消文字选择
			Selection.removeSelection((Spannable) ((TextView) view).getText());
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Removes the default underline and replaces the link colour with linkColor.
			ds.setUnderlineText(false);
			ds.setColor(linkColor);//按钮文字颜色
		}
	}
}
