/*
 * Backs a list view of books being created, where each row shows a cover, an editable name and
 * three editable page counts, plus a checkbox shown in edit mode. getView binds each row from the
 * adapter's book list and the parallel image list. Text watchers copy every edit back into the
 * book objects returned by the activity's getBookInfos. Selection lives in a static map from
 * position to checked state, rebuilt by setEditMode and exposed through getCheckedMap. Cover taps
 * are reported to a PageClickListener by position.
 */
package com.syvevex.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.widght.edittext.StartZeroEditText;
import com.syvevex.activity.NewCreateBookActivity;
import com.syvevex.bean.BookInfoBean;
import com.login.model.ImageInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.common.DisplayOptions;
import app.syvevex.listener.PageClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * @desc 新增书籍界面适配器
 */
public class NewCreateBookAdapter extends BaseAdapter {
    NewCreateBookActivity activity;
    private List<BookInfoBean.BookInfo> bookInfos;
    private List<ImageInfoBean> imageInfos;
    private boolean editMode = false;
    private PageClickListener listener;
    /**
     * Being static, one map is shared by every instance of this adapter; its keys run from 0 to
     * the book count minus one.
     */
    private static HashMap<Integer, Boolean> checkedMap;

    /**
     * Returns the map itself rather than a copy, so callers read and can change the live
     * selection.
     */
    public static HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public NewCreateBookAdapter(NewCreateBookActivity activity, List<BookInfoBean.BookInfo> bookInfos, List<ImageInfoBean> imageInfos) {
        this.activity = activity;
        this.bookInfos = bookInfos;
        this.imageInfos = imageInfos;
    }

    /**
     * Reuses the map if it exists and resets it to one false entry per current book; for example,
     * three books give {0=false, 1=false, 2=false}. getView unboxes the entry for each position,
     * so the map must cover every position before rows bind.
     */
    private void initChecked() {
        if (checkedMap == null) {
            checkedMap = new HashMap<>(16);
        }
        checkedMap.clear();
        for (int i = 0; i < bookInfos.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    /**
     * Switching mode in either direction clears every selection before redrawing.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        initChecked();
        this.notifyDataSetChanged();
    }

    public void setListener(PageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return bookInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return bookInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup adapter) {
        // Recorded before view is replaced, so watchers are added only to freshly inflated rows; a
        // reused row already carries its watchers, and adding more would stack duplicates.
        boolean newRow = view == null;
        NewBookHolder mHolder;
        if (view == null) {
            view = LayoutInflater.from(adapter.getContext()).inflate(R.layout.item_newcreatebook, null);
            mHolder = new NewBookHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (NewBookHolder) view.getTag();
        }
        if (editMode) {
            mHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            mHolder.checkBox.setVisibility(View.GONE);
        }
        // Each EditText carries the row position as its tag, and the watchers read it at change
        // time. It must be set before the setText calls below, because those calls fire the
        // watchers, which would otherwise write this row's text into the book the view showed
        // before.
        mHolder.nameEdit.setTag(position);
        mHolder.frontPageEdit.setTag(position);
        mHolder.directoryPageEdit.setTag(position);
        mHolder.bodyPageEdit.setTag(position);

        // Focus is dropped so a reused row does not keep the focus it had while showing another
        // item.
        mHolder.nameEdit.clearFocus();
        mHolder.frontPageEdit.clearFocus();
        mHolder.directoryPageEdit.clearFocus();
        mHolder.bodyPageEdit.clearFocus();

        // Relies on the map holding an entry for this position (see initChecked).
        mHolder.checkBox.setChecked(getCheckedMap().get(position));

        // imageInfos may be shorter than the book list; rows past its end, and images without a
        // large thumbnail, show the default cover.
        if (position < imageInfos.size()) {

            String url = imageInfos.get(position).getThumbnailUrlLarge();
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, mHolder.cover, DisplayOptions.bookCoverOptions);
            } else {
                mHolder.cover.setImageResource(R.drawable.syvevex_clan_book_cover);
            }
        } else {
            mHolder.cover.setImageResource(R.drawable.syvevex_clan_book_cover);
        }
        BookInfoBean.BookInfo bookinfo = bookInfos.get(position);
        mHolder.nameEdit.setText(TextFormatter.getInstance().format(bookinfo.getEbookName()));
        mHolder.frontPageEdit.setText(bookinfo.getFrontPage());
        mHolder.directoryPageEdit.setText(bookinfo.getDirectoryPage());
        mHolder.bodyPageEdit.setText(bookinfo.getBodyPage());

        // Click listeners are replaced on every bind and capture this call's position, so a click
        // reports the item the row shows now.
        mHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onPageClick(position);
                }
            }
        });

        mHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks all entries, then checks only the tapped position, so exactly one is
                // true afterwards; notifyDataSetChanged then redraws every visible checkbox from
                // the map.
                for (int i = 0; i < bookInfos.size(); i++) {
                    if (getCheckedMap().get(i)) {
                        getCheckedMap().put(i, false);
                    }
                }
                getCheckedMap().put(position, true);
                notifyDataSetChanged();
            }
        });


        if (newRow) {
            mHolder.nameEdit.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Reads the current tag rather than a captured position, because this
                            // watcher stays attached while the row is reused for other items.
                            int intPosition = (int) mHolder.nameEdit.getTag();
                            BookInfoBean.BookInfo bookInfo = activity.getBookInfos().get(intPosition);
                            //把editText里的字符串保存进集合
                            bookInfo.setEbookName(s.toString());
                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    }
            );

            mHolder.frontPageEdit.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            int intPosition = (int) mHolder.frontPageEdit.getTag();
                            BookInfoBean.BookInfo bookInfo = activity.getBookInfos().get(intPosition);
                            //把editText里的字符串保存进集合
                            if (s.toString().startsWith("0")) {
                                bookInfo.setFrontPage("0");
                            } else bookInfo.setFrontPage(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    }
            );

            mHolder.directoryPageEdit.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            int intPosition = (int) mHolder.directoryPageEdit.getTag();
                            BookInfoBean.BookInfo bookInfo = activity.getBookInfos().get(intPosition);
                            //把editText里的字符串保存进集合
                            if (s.toString().startsWith("0")) {
                                bookInfo.setDirectoryPage("0");
                            } else bookInfo.setDirectoryPage(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    }
            );

            mHolder.bodyPageEdit.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            int intPosition = (int) mHolder.bodyPageEdit.getTag();
                            BookInfoBean.BookInfo bookInfo = activity.getBookInfos().get(intPosition);
                            //把editText里的字符串保存进集合
                            if (s.toString().startsWith("0")) {
                                bookInfo.setBodyPage("0");
                            } else bookInfo.setBodyPage(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    }
            );
        }

        // The divider is hidden only on the final row.
        if (position == bookInfos.size() - 1) {
            mHolder.bottomLine.setVisibility(View.GONE);
        } else {
            mHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Holds a row's views so getView can reuse them through the row's tag.
     */
    class NewBookHolder {
        public ImageView cover;
        CheckBox checkBox;
        private EditText nameEdit;
        private StartZeroEditText frontPageEdit, directoryPageEdit, bodyPageEdit;
        private RelativeLayout coverLayout;
        TextView bottomLine;

        public NewBookHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.cb_checkBox);
            cover = (ImageView) view.findViewById(R.id.newbook_cover);
            nameEdit = view.findViewById(R.id.newbook_name);
            frontPageEdit = view.findViewById(R.id.qianzhiye);
            directoryPageEdit = view.findViewById(R.id.muluye);
            bodyPageEdit = view.findViewById(R.id.zhengwenye);
            // The overlay background is mutated before its alpha is set to 150 of 255, so the
            // change does not spread to other views that share the same drawable state.
            coverLayout = view.findViewById(R.id.xiugaifengmian_rel);
            //透明度，0完全透明，255完全不透明
            coverLayout.getBackground().mutate().setAlpha(150);
            // This id is taken from another module's R class.
            bottomLine = view.findViewById(com.bclc.picture.R.id.bottom_line);
        }
    }
}
