package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

/**
 * 关于我们: 应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    private TitleView titleView;
    private TextView tvVersion;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_view);
        tvVersion = findViewById(R.id.tv_version);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.about_us));
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText(String.format(getString(R.string.version_name), versionName));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
            }
        });
    }
}
