/*
 * Connects a GroupSettingView to the children of its layout. The constructor looks up the two text
 * fields, the eight check mark images and the image view by id and stores them in the target. It
 * then gives the image and the eight row containers click listeners that all call the target's
 * onViewClicked. unbind reverses this once, clearing the target's fields and detaching the nine
 * listeners; calling it a second time throws.
 */
package com.common.widght;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

public class GroupSettingView_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; null means the bindings are already released.
     */
    private GroupSettingView target;
    private View viewUpImage;
    /**
     * The row containers are only click sources, and the target never holds them; they are kept
     * here so unbind can detach their listeners.
     */
    private View viewRel01;
    private View viewRel02;
    private View viewRel03;
    private View viewRel04;
    private View viewRel05;
    private View viewRel06;
    private View viewRel07;
    private View viewRel08;

    public GroupSettingView_ViewBinding(final GroupSettingView target, View source) {
        this.target = target;

        // A missing id or a wrong view type fails here with an exception whose message uses the
        // quoted field name, so the layout must contain every one of these children.
        target.groupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupName'", EditText.class);
        target.groupDescription = Utils.findRequiredViewAsType(source, R.id.groupDescription, "field 'groupDescription'", EditText.class);
        target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.checkBox1, "field 'checkBox1'", ImageView.class);
        target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.checkBox2, "field 'checkBox2'", ImageView.class);
        target.checkBox3 = Utils.findRequiredViewAsType(source, R.id.checkBox3, "field 'checkBox3'", ImageView.class);
        target.checkBox4 = Utils.findRequiredViewAsType(source, R.id.checkBox4, "field 'checkBox4'", ImageView.class);
        target.checkBox5 = Utils.findRequiredViewAsType(source, R.id.checkBox5, "field 'checkBox5'", ImageView.class);
        target.checkBox6 = Utils.findRequiredViewAsType(source, R.id.checkBox6, "field 'checkBox6'", ImageView.class);
        target.checkBox7 = Utils.findRequiredViewAsType(source, R.id.checkBox7, "field 'checkBox7'", ImageView.class);
        target.checkBox8 = Utils.findRequiredViewAsType(source, R.id.checkBox8, "field 'checkBox8'", ImageView.class);

        // The image is both a field and a click source, so it is found once as a View and cast for
        // the field, and that same object gets the listener.
        viewUpImage = Utils.findRequiredView(source, R.id.up_image, "field 'upImage' and method 'onViewClicked'");
        target.upImage = Utils.castView(viewUpImage, R.id.up_image, "field 'upImage'", CircleImageView.class);
        // The debouncing listener drops rapid repeated taps before they reach onViewClicked.
        viewUpImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // One handler gets all nine clicks and branches on the clicked view's id, so these
                // ids must match the cases in onViewClicked.
                target.onViewClicked(clickedView);
            }
        });

        viewRel01 = Utils.findRequiredView(source, R.id.rel_01, "method 'onViewClicked'");
        viewRel01.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewRel02 = Utils.findRequiredView(source, R.id.rel_02, "method 'onViewClicked'");
        viewRel02.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewRel03 = Utils.findRequiredView(source, R.id.rel_03, "method 'onViewClicked'");
        viewRel03.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewRel04 = Utils.findRequiredView(source, R.id.rel_04, "method 'onViewClicked'");
        viewRel04.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewRel05 = Utils.findRequiredView(source, R.id.rel_05, "method 'onViewClicked'");
        viewRel05.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewRel06 = Utils.findRequiredView(source, R.id.rel_06, "method 'onViewClicked'");
        viewRel06.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewRel07 = Utils.findRequiredView(source, R.id.rel_07, "method 'onViewClicked'");
        viewRel07.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewRel08 = Utils.findRequiredView(source, R.id.rel_08, "method 'onViewClicked'");
        viewRel08.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is cleared before the rest of the work, so a second call throws instead of
        // calling setOnClickListener on fields already set to null.
        GroupSettingView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the target's name and description getters return null, because they check
        // for unbound fields.
        target.groupName = null;
        target.groupDescription = null;
        target.checkBox1 = null;
        target.checkBox2 = null;
        target.checkBox3 = null;
        target.checkBox4 = null;
        target.checkBox5 = null;
        target.checkBox6 = null;
        target.checkBox7 = null;
        target.checkBox8 = null;
        target.upImage = null;

        // Each anonymous listener captures the target, so detaching them stops the views from
        // reaching it after unbind.
        viewUpImage.setOnClickListener(null);
        viewUpImage = null;
        viewRel01.setOnClickListener(null);
        viewRel01 = null;
        viewRel02.setOnClickListener(null);
        viewRel02 = null;
        viewRel03.setOnClickListener(null);
        viewRel03 = null;
        viewRel04.setOnClickListener(null);
        viewRel04 = null;
        viewRel05.setOnClickListener(null);
        viewRel05 = null;
        viewRel06.setOnClickListener(null);
        viewRel06 = null;
        viewRel07.setOnClickListener(null);
        viewRel07 = null;
        viewRel08.setOnClickListener(null);
        viewRel08 = null;
    }
}
