package com.velnovia.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovia.domain.Emojicon;
import com.velnovia.widget.emojicon.EaseEmojiconMenu;

/**
 * 聊天输入栏: 输入框、表情键、发送键和 "+" 键; 下方是表情面板和扩展菜单(拍照、视频、名片、位置...)
 */
public class ChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(Emojicon emojicon);
    }

    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    /**
     * 输入行
     */
    public static class PrimaryMenu extends LinearLayout {
        private final EditText editText;
        private final ImageView faceButton;
        private final ImageView moreButton;
        private final Button sendButton;

        PrimaryMenu(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            editText = new EditText(context);
            editText.setMaxLines(4);
            addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            faceButton = new ImageView(context);
            faceButton.setImageResource(com.hyphenate.easeui.R.drawable.ease_default_expression);
            faceButton.setContentDescription("表情");
            addView(faceButton, new LayoutParams(dp(context, 36), dp(context, 36)));
            moreButton = new ImageView(context);
            moreButton.setImageResource(android.R.drawable.ic_input_add);
            moreButton.setContentDescription("更多");
            addView(moreButton, new LayoutParams(dp(context, 36), dp(context, 36)));
            sendButton = new Button(context);
            sendButton.setText("发送");
            sendButton.setVisibility(GONE);
            addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The send key replaces the "+" key while there is text.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean hasText = !TextUtils.isEmpty(s);
                    sendButton.setVisibility(hasText ? VISIBLE : GONE);
                    moreButton.setVisibility(hasText ? GONE : VISIBLE);
                }
            });
        }

        public EditText getEditText() {
            return editText;
        }
    }

    private final PrimaryMenu primaryMenu;
    private final EaseEmojiconMenu emojiconMenu;
    private final GridLayout extendMenu;
    private ChatInputMenuListener listener;

    public ChatInputMenu(Context context) {
        this(context, null);
    }

    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primaryMenu = new PrimaryMenu(context);
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emojiconMenu = new EaseEmojiconMenu(context);
        emojiconMenu.setVisibility(GONE);
        addView(emojiconMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extendMenu = new GridLayout(context);
        extendMenu.setColumnCount(4);
        extendMenu.setVisibility(GONE);
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        primaryMenu.sendButton.setOnClickListener(v -> {
            String content = primaryMenu.editText.getText().toString();
            if (listener != null && !TextUtils.isEmpty(content)) {
                primaryMenu.editText.setText("");
                listener.onSendMessage(content);
            }
        });
        primaryMenu.moreButton.setOnClickListener(v -> {
            emojiconMenu.setVisibility(GONE);
            extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        primaryMenu.faceButton.setOnClickListener(v -> {
            extendMenu.setVisibility(GONE);
            emojiconMenu.setVisibility(emojiconMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenu.EmojiconMenuListener() {
            @Override
            public void onExpressionClicked(Emojicon emojicon) {
                if (emojicon.getType() == Emojicon.Type.BIG_EXPRESSION) {
                    if (listener != null) {
                        listener.onBigExpressionClicked(emojicon);
                    }
                } else {
                    insertText(emojicon.getContent());
                }
            }

            @Override
            public void onDeleteImageClicked() {
                EditText editText = primaryMenu.editText;
                if (editText.getText().length() > 0) {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
            }
        });
    }

    public PrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public View getEmojiconMenu() {
        return emojiconMenu;
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** Adds an item to the extend menu (the "+" panel). */
    public void registerExtendMenuItem(int nameRes, int drawableRes, final int itemId, final ExtendMenuItemClickListener clickListener) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawableRes);
        item.addView(icon, new LayoutParams(dp(getContext(), 56), dp(getContext(), 56)));
        TextView name = new TextView(getContext());
        name.setText(nameRes);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        item.setPadding(dp(getContext(), 8), dp(getContext(), 8), dp(getContext(), 8), dp(getContext(), 8));
        item.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(itemId, v);
            }
        });
        extendMenu.addView(item);
    }

    public void hideExtendMenuContainer() {
        extendMenu.setVisibility(GONE);
        emojiconMenu.setVisibility(GONE);
    }

    /** Whether a panel was open; closes it. */
    public boolean onBackPressed() {
        if (extendMenu.getVisibility() == VISIBLE || emojiconMenu.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return true;
        }
        return false;
    }

    /** Inserts text at the cursor of the input box. */
    public void insertText(String text) {
        EditText editText = primaryMenu.editText;
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getEditableText().insert(start, text);
    }

    public String getInputText() {
        return primaryMenu.editText.getText().toString();
    }

    public void setInputText(String text) {
        primaryMenu.editText.setText(text);
        primaryMenu.editText.setSelection(primaryMenu.editText.getText().length());
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
