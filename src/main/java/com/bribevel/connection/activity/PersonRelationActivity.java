package com.bribevel.connection.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milario.activity.BaseActivity;
import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;
import app.chat.ChatShareHelper;

public class PersonRelationActivity extends BaseActivity {

    /**
     * Returns without opening anything when ClickThrottle reports a rapid click. This keeps
     * repeated taps from pushing several copies.
     */
    public static void start(Activity activity_person) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity_person, PersonRelationActivity.class);
        activity_person.startActivity(intent);
        // The slide animation is requested right after startActivity, so it applies to this
        // transition.
        ChatShareHelper.getInstance().animateSlideForward(activity_person);
    }

    @Override
    public void finish() {
        // super.finish runs first, so the back animation applies to this activity closing.
        super.finish();
        ChatShareHelper.getInstance().animateSlideBack(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.connection_layout);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {

    }
}
