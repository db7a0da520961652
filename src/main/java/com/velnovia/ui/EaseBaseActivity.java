package com.velnovia.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 聊天模块页面的基类
 */
public class EaseBaseActivity extends AppCompatActivity {

    /** The back button of the title bar (android:onClick="back"). */
    public void back(View view) {
        finish();
    }
}
