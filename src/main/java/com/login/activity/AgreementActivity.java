package com.login.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;
import com.common.widght.TitleView;
import com.milario.activity.BaseActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 协议页面：用 X5 WebView 打开协议地址。type 区分协议：1 用户许可协议，2 影像版协议，3 用户协议，
 * 4 隐私协议，5 服务协议，6 隐私条款。
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.agreement_web_view)
    WebView webView;
    @BindView(R.id.title_view)
    TitleView titleView;

    private String url;
    private int type;

    public static void start(Activity activity, String url, int type) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 1);
        setContentView(R.layout.activity_agreement);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        titleView.setTitleText(getString(titleOf(type)));
    }

    @Override
    protected void setData() {
        if (url != null) {
            webView.loadUrl(url);
        }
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

    private static int titleOf(int type) {
        switch (type) {
            case 2:
                return R.string.agreement_title_ibook;
            case 3:
                return R.string.agreement_title_user;
            case 4:
                return R.string.agreement_title_privacy;
            case 5:
                return R.string.agreement_title_service;
            case 6:
                return R.string.agreement_title_privacy_clause;
            case 1:
            default:
                return R.string.agreement_title_license;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
