package com.milario.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

/**
 * 侧滑菜单页: 只有标题栏, 返回键关闭
 */
public class SlideMenuActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_menu);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setData() {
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
