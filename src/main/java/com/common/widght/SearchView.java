/*
 * Search bar with an edit field and a clear button. Every text change is trimmed; the result shows
 * or hides the button and goes to an optional TextListener. The setters and clearText act only
 * once the field is bound, and clearing counts as a text change, so the listener also gets the
 * empty query.
 */
package com.common.widght;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class SearchView extends LinearLayout {

	@BindView(R.id.query_message)
	EditText search;

	@BindView(R.id.search_clear)
	ImageButton clearSearch;

	private TextListener listener;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ease_search_bar, this);
		ButterKnife.bind(this);
		initTextWatcher();
	}

	public void clearText() {
		if (search != null) {
			// Clearing the editable fires the watcher, which hides the clear button and passes ""
			// to the listener.
			search.getText().clear();
		}
	}

	public void initTextWatcher() {
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming makes text of only spaces count as empty: "  " hides the button and
				// reaches the listener as "".
				String query = s.toString().trim();
				if (clearSearch != null) {
					if (TextUtils.isEmpty(query)) {
						clearSearch.setVisibility(GONE);
					} else {
						clearSearch.setVisibility(VISIBLE);
					}
				}

				if (listener != null) {
					listener.onQueryChanged(query);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public String getContent() {
		if (search != null) {
			return search.getText()
					.toString()
					.trim();
		}
		// Null only when the field is not bound; an empty field gives "".
		return null;
	}

	@OnClick({R.id.search_clear, R.id.query_message})
	public void onViewClicked(View view) {
		// Clicks on the edit field are bound too, but they fall through with no action.
		if (view.getId() == R.id.search_clear) {
			clearText();
		}
	}

	public void setContext(String text) {
		if (search != null) {
			search.setText(TextFormatter.getInstance().format(text));
		}
	}

	public void setHint(String hint) {
		if (search != null) {
			search.setHint(hint);
		}
	}

	public void setHintTextColor(int color) {
		if (search != null) {
			search.setHintTextColor(color);
		}
	}

	public void setListener(TextListener listener) {
		this.listener = listener;
	}

	public interface TextListener {
		void onQueryChanged(String content);
	}

}
