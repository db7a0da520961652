/*
 * Search bar with an edit field, a clean icon and a cancel label. A watcher sends each trimmed
 * query to the SearchActionListener and then shows the icon only for non-empty text. Tapping the
 * icon empties the field, which goes back through the same watcher, and tapping cancel calls
 * onCancel. The edit field itself is exposed to callers through getEditText.
 */
package com.common.widght;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class SearchView1 extends LinearLayout {

	@BindView(R.id.et_query_message)
	EditText etSearch;
	@BindView(R.id.iv_search_clean)
	ImageView ivSearchClean;

	@BindView(R.id.tv_cancel)
	TextView tvCancel;

	private SearchActionListener listener;

	public SearchView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.search_bar, this);
		ButterKnife.bind(this);

		initTextWatcher();
	}

	private void initTextWatcher() {
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String query = s.toString().trim();
				if (listener != null) {
					listener.onQueryChanged(query);
				}
				// Tested after trimming, so text of only spaces hides the icon, while "ab " shows
				// it.
				if (query.length() == 0) {
					ivSearchClean.setVisibility(GONE);
				} else {
					ivSearchClean.setVisibility(VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void clearText() {
		if (etSearch != null) {
			etSearch.getText()
					.clear();
		}
	}

	public String getContent() {
		if (etSearch != null) {
			return etSearch.getText()
					.toString()
					.trim();
		}
		// Null only when the field is not bound.
		return null;
	}
	public EditText getEditText(){
		return etSearch;
	}


	@OnClick({R.id.iv_search_clean, R.id.tv_cancel})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_search_clean:
				if (etSearch != null) {
					// Setting "" triggers onTextChanged, so the listener receives an empty query
					// and the icon is hidden.
					etSearch.setText("");
				}
				break;

			case R.id.tv_cancel:
				if (listener != null) {
					listener.onCancel();
				}
				break;
		}
	}

	public void setCancelText(String text) {
		if (tvCancel != null) {
			// The label text is passed through the shared TextFormatter before it is shown.
			tvCancel.setText(TextFormatter.getInstance().format(text));
		}
	}


	public void setListener(SearchActionListener listener) {
		this.listener = listener;
	}

	public interface SearchActionListener {
		void onQueryChanged(String content);

		void onCancel();
	}
}
