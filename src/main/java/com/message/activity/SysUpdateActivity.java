/*
 * Shows a blocking update screen whose title, body and button text come from AppPrefs. Back does
 * nothing, and the button finishes every activity tracked by MyApplication and exits the process.
 * While alive it sets AppConstants.isContactsSynced to true, reset to false in onDestroy, and it
 * finishes itself when a "system_updata" broadcast arrives. launch adds FLAG_ACTIVITY_NEW_TASK so
 * a non-activity Context can start it.
 */
package com.message.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milario.application.MyApplication;
import com.githang.statusbar.StatusBarCompat;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.util.TextFormatter;
import app.common.AppConstants;

/**
 * 强制更新
 *
 */
public class SysUpdateActivity extends Activity {

    TextView closeText ;
    TextView titleText ;
    TextView contentText ;


    public static void launch(Context context) {
        Intent intent = new Intent(context, SysUpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_back_Blue), true);
        setContentView(R.layout.activity_sys_update);

        getWindow().setBackgroundDrawable(null);
        // Registering here lets finishActivities include this screen; onDestroy removes it again.
        MyApplication.getInstance().addActivity(this);

        AppConstants.isContactsSynced = true;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("system_updata");
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the screen.
        registerReceiver(finishReceiver, intentFilter);

        titleText = (TextView) findViewById(R.id.tv_sys_update_title); // 升级标题
        contentText = (TextView) findViewById(R.id.tv_sys_update_content); //　升级内容
        closeText = (TextView) findViewById(R.id.tv_sys_update_close); // 按钮

        if(contentText != null){
            // The leading spaces indent the first line of the update text.
            contentText.setText(TextFormatter.getInstance().format("        " + AppPrefs.getInstance().getSysUpdateContent()));
        }

        if(titleText != null){
            titleText.setText(TextFormatter.getInstance().format(AppPrefs.getInstance().getSysUpdateTitle()));
        }

        if(closeText != null){
            closeText.setText(TextFormatter.getInstance().format(AppPrefs.getInstance().getSysUpdateButton()));
        }

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().finishActivities();
                // Exiting the process after finishing the tracked activities leaves the app closed
                // rather than returning to an earlier screen.
                System.exit(0);

            }
        });


    }



    /**
     * An empty override swallows back, so only the button or the broadcast can close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConstants.isContactsSynced = false;
        unregisterReceiver(finishReceiver);
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * Created with the activity, so it already exists when onCreate registers it.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
