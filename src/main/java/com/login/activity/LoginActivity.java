package com.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alronor.app.alronor.R;
import com.milario.application.MyApplication;

/**
 * 登录页面：承载 com.quarevex.login 的各个 Fragment（登录、设置/输入密码、注册两步、忘记密码），
 * 页面之间的跳转由 res/navigation/nav_login.xml 导航图定义。
 */
public class LoginActivity extends AppCompatActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_nav);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }
}
