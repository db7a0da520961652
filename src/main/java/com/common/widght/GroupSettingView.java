/*
 * Shows a group editing form with a name field, a description field, an image whose taps go to a
 * listener, and eight choice rows, of which at most one shows its check mark. The binding class
 * for this view fills the fields and sends all nine clicks to onViewClicked. Every row click first
 * empties the item list. It then takes one of two paths: it marks that row, records the row's
 * fixed label and flips the row's state so the next click unmarks it; or it unmarks every row and
 * resets that row's state. Callers read the current choice through getList and the text through
 * the two getters.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingView extends LinearLayout {
    @BindView(R.id.up_image)
    CircleImageView upImage;
    @BindView(R.id.groupName)
    EditText groupName;
    @BindView(R.id.groupDescription)
    EditText groupDescription;
    @BindView(R.id.checkBox1)
    ImageView checkBox1;
    @BindView(R.id.checkBox2)
    ImageView checkBox2;
    @BindView(R.id.checkBox3)
    ImageView checkBox3;
    @BindView(R.id.checkBox4)
    ImageView checkBox4;
    @BindView(R.id.checkBox5)
    ImageView checkBox5;
    @BindView(R.id.checkBox6)
    ImageView checkBox6;
    @BindView(R.id.checkBox7)
    ImageView checkBox7;
    @BindView(R.id.checkBox8)
    ImageView checkBox8;

    /**
     * Holds the label of the selected row. Every row click clears it before adding, so after a row
     * click it has at most one entry, and it is empty when no row is marked.
     */
    private List<String> items = new ArrayList<>();
    // true means the next click on that box selects it, false means it deselects it
    boolean[] boxStates = new boolean[]{true, true, true, true, true, true, true, true};
    /**
     * Single slot for image tap callbacks; setListener replaces any earlier listener, and a null
     * listener means taps are ignored.
     */
    UpImageListener listener;

    public interface UpImageListener{
        public void onUpImageClicked();
    }

    public void setListener(UpImageListener listener) {
        this.listener = listener;
    }

    public GroupSettingView(Context context, AttributeSet
            attrs) {
        super(context, attrs);
        // Because the layout is inflated with this view as parent and attached, the returned root
        // is this view itself. Binding it fills the annotated fields and installs the click
        // handlers.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.whoami_group_setting_view, this));
    }

    /**
     * GONE takes each check mark out of the layout space as well as out of sight; this runs when a
     * marked row is clicked again.
     */
    private void hideAllCheckBoxes() {
        checkBox1.setVisibility(GONE);
        checkBox2.setVisibility(GONE);
        checkBox3.setVisibility(GONE);
        checkBox4.setVisibility(GONE);
        checkBox5.setVisibility(GONE);
        checkBox6.setVisibility(GONE);
        checkBox7.setVisibility(GONE);
        checkBox8.setVisibility(GONE);
    }

    /**
     * Appends without checking for duplicates; onViewClicked relies on clearItems having run
     * first, which keeps the list to one entry.
     */
    public void addItem(String item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    public void clearItems(){
        if (items == null){
            items = new ArrayList<>();
        }
        if (items.size() > 0){
            items.clear();
        }
    }

    /**
     * Makes index clicked the selected row by setting its state to false and every other state to
     * true, so a click on any other row selects that row. For example, setOnlyChecked(2) leaves
     * {T,T,F,T,T,T,T,T}. An index outside 0 to 7 matches nothing and leaves all states true.
     */
    public void setOnlyChecked(int clicked) {
        for (int i = 0; i < boxStates.length; i++) {
            if (i == clicked) {
                boxStates[i] = false;
            } else {
                boxStates[i] = true;
            }
        }
    }

    public String getGroupDescription() {
        // Returns null only when the field is not bound, as after unbind. Otherwise the text is
        // trimmed, so input of only spaces gives an empty string.
        if (groupDescription != null) {
            return groupDescription.getText().toString().trim();
        }
        return null;
    }

    public String getGroupName() {
        if (groupName != null) {
            return groupName.getText().toString().trim();
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, and the next choice click clears it, so read it when the
     * value is needed.
     */
    public List<String> getList() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public CircleImageView getUpImage() {
        return upImage;
    }

    @OnClick({R.id.rel_01, R.id.rel_02, R.id.rel_03, R.id.rel_04, R.id.rel_05, R.id.rel_06, R.id.rel_07, R.id.rel_08, R.id.up_image})
    public void onViewClicked(View view) {
        // The image tap leaves the choice alone, so only row clicks empty the list, and every row
        // click starts from an empty list whichever branch it then takes.
        if (view.getId() != R.id.up_image) {
            clearItems();
        }
        switch (view.getId()) {
            case R.id.rel_01:
                // Starting from all states true, a click on row 1 shows only checkBox1, stores
                // groupHeader1 and sets state 0 to false. A second click on row 1 takes the else
                // branch: it hides every mark, sets state 0 back to true and leaves the list
                // empty.
                if (boxStates[0]) {
                    checkBox1.setVisibility(VISIBLE);
                    checkBox2.setVisibility(GONE);
                    checkBox3.setVisibility(GONE);
                    checkBox4.setVisibility(GONE);
                    checkBox5.setVisibility(GONE);
                    checkBox6.setVisibility(GONE);
                    checkBox7.setVisibility(GONE);
                    checkBox8.setVisibility(GONE);
                    addItem("groupHeader1");
                    // Here the state is updated after the label is added, while the other rows
                    // update it first. The order has no effect because the state array and the
                    // list are separate.
                    setOnlyChecked(0);
                } else {
                    hideAllCheckBoxes();
                    setBooleanTrue(0);
                }
                break;
            case R.id.rel_02:
                // With row 1 marked, a single click on row 2 selects it, because setOnlyChecked(0)
                // left state 1 true; the list then holds only groupHeader2.
                if (boxStates[1]) {
                    setOnlyChecked(1);
                    checkBox2.setVisibility(VISIBLE);
                    checkBox1.setVisibility(GONE);
                    checkBox3.setVisibility(GONE);
                    checkBox4.setVisibility(GONE);
                    checkBox5.setVisibility(GONE);
                    checkBox6.setVisibility(GONE);
                    checkBox7.setVisibility(GONE);
                    checkBox8.setVisibility(GONE);
                    addItem("groupHeader2");
                } else {
                    setBooleanTrue(1);
                    hideAllCheckBoxes();
                }
                break;
            case R.id.rel_03:
                if (boxStates[2]) {
                    setOnlyChecked(2);
                    checkBox1.setVisibility(GONE);
                    checkBox2.setVisibility(GONE);
                    checkBox3.setVisibility(VISIBLE);
                    checkBox4.setVisibility(GONE);
                    checkBox5.setVisibility(GONE);
                    checkBox6.setVisibility(GONE);
                    checkBox7.setVisibility(GONE);
                    checkBox8.setVisibility(GONE);
                    addItem("groupHeader3");
                } else {
                    setBooleanTrue(2);
                    hideAllCheckBoxes();
                }
                break;
            case R.id.rel_04:
                if (boxStates[3]) {
                    setOnlyChecked(3);
                    checkBox1.setVisibility(GONE);
                    checkBox2.setVisibility(GONE);
                    checkBox3.setVisibility(GONE);
                    checkBox4.setVisibility(VISIBLE);
                    checkBox5.setVisibility(GONE);
                    checkBox6.setVisibility(GONE);
                    checkBox7.setVisibility(GONE);
                    checkBox8.setVisibility(GONE);
                    addItem("groupHeader4");
                } else {
                    setBooleanTrue(3);
                    hideAllCheckBoxes();
                }
                break;
            case R.id.rel_05:
                if (boxStates[4]) {
                    setOnlyChecked(4);
                    checkBox1.setVisibility(GONE);
                    checkBox2.setVisibility(GONE);
                    checkBox3.setVisibility(GONE);
                    checkBox4.setVisibility(GONE);
                    checkBox5.setVisibility(VISIBLE);
                    checkBox6.setVisibility(GONE);
                    checkBox7.setVisibility(GONE);
                    checkBox8.setVisibility(GONE);
                    addItem("groupHeader5");
                } else {
                    setBooleanTrue(4);
                    hideAllCheckBoxes();
                }
                break;
            case R.id.rel_06:
                if (boxStates[5]) {
                    setOnlyChecked(5);
                    checkBox1.setVisibility(GONE);
                    checkBox2.setVisibility(GONE);
                    checkBox3.setVisibility(GONE);
                    checkBox4.setVisibility(GONE);
                    checkBox5.setVisibility(GONE);
                    checkBox6.setVisibility(VISIBLE);
                    checkBox7.setVisibility(GONE);
                    checkBox8.setVisibility(GONE);
                    addItem("groupHeader6");
                } else {
                    setBooleanTrue(5);
                    hideAllCheckBoxes();
                }
                break;
            case R.id.rel_07:
                if (boxStates[6]) {
                    setOnlyChecked(6);
                    checkBox1.setVisibility(GONE);
                    checkBox2.setVisibility(GONE);
                    checkBox3.setVisibility(GONE);
                    checkBox4.setVisibility(GONE);
                    checkBox5.setVisibility(GONE);
                    checkBox6.setVisibility(GONE);
                    checkBox7.setVisibility(VISIBLE);
                    checkBox8.setVisibility(GONE);
                    addItem("groupHeader7");
                } else {
                    setBooleanTrue(6);
                    hideAllCheckBoxes();
                }
                break;
            case R.id.rel_08:
                if (boxStates[7]) {
                    setOnlyChecked(7);
                    checkBox1.setVisibility(GONE);
                    checkBox2.setVisibility(GONE);
                    checkBox3.setVisibility(GONE);
                    checkBox4.setVisibility(GONE);
                    checkBox5.setVisibility(GONE);
                    checkBox6.setVisibility(GONE);
                    checkBox7.setVisibility(GONE);
                    checkBox8.setVisibility(VISIBLE);
                    addItem("groupHeader8");
                } else {
                    setBooleanTrue(7);
                    hideAllCheckBoxes();
                }
                break;
            case R.id.up_image:
                // Without a listener the tap does nothing.
                if (listener != null) {
                    listener.onUpImageClicked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the row's state so that its next click selects it; position must be 0 to 7, or the
     * array access throws.
     */
    public void setBooleanTrue(int position) {
        boxStates[position] = true;
    }

    public void setGroupDescription(String name) {
        if (groupDescription != null) {
            // The incoming text passes through the shared TextFormatter instance before it is
            // shown; nothing happens when the field is not bound.
            groupDescription.setText(TextFormatter.getInstance().format(name));
        }
    }

    public void setGroupName(String name) {
        if (groupName != null) {
            groupName.setText(TextFormatter.getInstance().format(name));
        }
    }
}
