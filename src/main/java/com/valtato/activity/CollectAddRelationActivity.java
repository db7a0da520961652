/*
 * Lets the user pick one family relation for the person named in the "personName" intent extra,
 * then returns that choice to the calling screen. Tapping any relation label runs onClick. onClick
 * first hides the check icons through hideAllIcons, then shows the tapped row's icon and stores a
 * relation code and a display appellation in two fields. The title bar's save text reads those two
 * fields: with nothing chosen it shows a toast, otherwise it returns them as the activity result
 * and finishes. initData writes into bound views, so it depends on initView having already run
 * ButterKnife.bind.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.util.ToastUtil;

/**
 * 选择关系
 */
public class CollectAddRelationActivity extends BaseActivity {

    /**
     * Heading text that embeds personName, filled in initData with the name shown in a darker
     * colour.
     */
    @BindView(R.id.tv_collect_add_relation)
    TextView tvCollectAddRelation;
    @BindView(R.id.title_view_collect_add_relation)
    TitleView titleView;

    /**
     * Check icons, one per relation row; onClick makes the tapped row's icon visible after
     * hideAllIcons has run.
     */
    @BindView(R.id.iv_grandfather)
    ImageView ivGrandfather;
    @BindView(R.id.iv_grandmother)
    ImageView ivGrandmother;
    @BindView(R.id.iv_father)
    ImageView ivFather;
    @BindView(R.id.iv_mother)
    ImageView ivMother;
    @BindView(R.id.iv_brother)
    ImageView ivBrother;
    @BindView(R.id.iv_brother_mate)
    ImageView ivBrotherMate;
    @BindView(R.id.iv_my_mate)
    ImageView ivMyMate;
    @BindView(R.id.iv_sister)
    ImageView ivSister;
    @BindView(R.id.iv_sister_mate)
    ImageView ivSisterMate;
    @BindView(R.id.iv_son)
    ImageView ivSon;
    @BindView(R.id.iv_son_mate)
    ImageView ivSonMate;
    @BindView(R.id.iv_relation_daughter)
    ImageView ivDaughter;
    @BindView(R.id.iv_daughter_mate)
    ImageView ivDaughterMate;
    @BindView(R.id.iv_grandson)
    ImageView ivGrandson;
    @BindView(R.id.iv_grandson_mate)
    ImageView ivGrandsonMate;
    @BindView(R.id.iv_granddaughter)
    ImageView ivGranddaughter;
    @BindView(R.id.iv_granddaughter_mate)
    ImageView ivGranddaughterMate;

    //当前选择人的关系
    private String relation;
    //当前选择人的称谓
    private String appellation;

    /**
     * Container whose direct ImageView children are hidden by hideAllIcons before each new
     * selection.
     */
    @BindView(R.id.cl_collect_add_relation)
    ConstraintLayout clCollectAddRelation;
    //代表自己的名称
    @BindView(R.id.tv_add_relation_self)
    TextView tvAddRelationSelf;
    /**
     * Taken from the launching intent; getStringExtra gives null when the "personName" extra is
     * absent.
     */
    private String personName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_add_relation);
    }

    @Override
    protected void initData() {
        personName = getIntent().getStringExtra("personName");
        // The add_relation_for string is formatted with personName, and the span below colours
        // that substring inside it.
        String s = String.format(getString(R.string.add_relation_for), personName);
        SpannableStringBuilder style = new SpannableStringBuilder(s);

        ForegroundColorSpan blackForegroundColor = new ForegroundColorSpan(ContextCompat.getColor(this, com.hyphenate.easeui.R.color.black_deep));
        try {
            // Colours the first occurrence of personName. If the name does not occur in s, indexOf
            // gives -1 and setSpan throws. If personName is null, indexOf(null) throws. Either way
            // the catch leaves the heading set without colour.
            style.setSpan(blackForegroundColor, s.indexOf(personName), s.indexOf(personName) + personName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvCollectAddRelation.setText(style);
        tvAddRelationSelf.setText(personName);
    }

    @Override
    protected void initView() {
        // Must run before initData and setData touch any bound field, since until then those
        // fields are null.
        ButterKnife.bind(this);
    }


    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.add_member));
        titleView.setTvSaveText(getString(R.string.sure));
        // Makes visible the save text whose click confirms the selection in onSaveTextClick.
        titleView.showTvSave();
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
                // relation stays null until a row is tapped, so this branch catches confirming
                // with nothing chosen.
                if (relation == null || relation.length() == 0) {
                    ToastUtil.show(CollectAddRelationActivity.this, getString(R.string.you_un_select_the_relative));
                } else {
                    Intent intent = new Intent();
                    // Both values travel in one nested Bundle under "selectRelation", so the
                    // receiver must read that extra as a Bundle and then its "relation" and
                    // "appellation" keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("relation", relation);
                    bundle.putString("appellation", appellation);
                    intent.putExtra("selectRelation", bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onBackClick() {
                // Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
                finish();
            }
        });

    }

    /**
     * The IDs listed here are the tappable labels, not the icons; each switch case pairs one label
     * with its icon and its two values.
     */
    @OnClick({R.id.tv_add_relation_grandfather,
            R.id.tv_add_relation_grandmother,
            R.id.tv_add_relation_father,
            R.id.tv_add_relation_mother,
            R.id.tv_add_relation_brother,
            R.id.tv_add_relation_brother_mate,
            R.id.tv_add_relation_my_mate,
            R.id.tv_add_relation_sister,
            R.id.tv_add_relation_sister_mate,
            R.id.tv_add_relation_son,
            R.id.tv_add_relation_son_mate,
            R.id.tv_add_relation_daughter,
            R.id.tv_add_relation_daughter_mate,
            R.id.tv_add_relation_grandson,
            R.id.tv_add_relation_grandson_mate,
            R.id.tv_add_relation_granddaughter,
            R.id.tv_add_relation_granddaughter_mate
    })
    public void onClick(View view) {
        // Clearing first leaves only the newest choice marked; tapping another row afterwards
        // replaces both relation and appellation.
        hideAllIcons();
        switch (view.getId()) {
            case R.id.tv_add_relation_grandfather:
                ivGrandfather.setVisibility(View.VISIBLE);
                relation = "grandFather";
                appellation = "祖父";
                break;
            case R.id.tv_add_relation_grandmother:
                ivGrandmother.setVisibility(View.VISIBLE);
                relation = "grandMa";
                appellation = "祖母";
                break;
            case R.id.tv_add_relation_father:
                ivFather.setVisibility(View.VISIBLE);
                relation = "father";
                appellation = "父亲";
                break;
            case R.id.tv_add_relation_mother:
                ivMother.setVisibility(View.VISIBLE);
                relation = "mother";
                appellation = "母亲";
                break;
            case R.id.tv_add_relation_brother:
                ivBrother.setVisibility(View.VISIBLE);
                relation = "brother";
                appellation = "兄弟";
                break;
            case R.id.tv_add_relation_brother_mate:
                ivBrotherMate.setVisibility(View.VISIBLE);
                relation = "brotherMate";
                appellation = "兄妻/弟妻";
                break;
            case R.id.tv_add_relation_my_mate:
                ivMyMate.setVisibility(View.VISIBLE);
                relation = "mate";
                appellation = "配偶";
                break;
            case R.id.tv_add_relation_sister:
                ivSister.setVisibility(View.VISIBLE);
                relation = "sister";
                appellation = "姐妹";
                break;
            case R.id.tv_add_relation_sister_mate:
                ivSisterMate.setVisibility(View.VISIBLE);
                relation = "sisterMate";
                appellation = "姐夫/妹夫";
                break;
            case R.id.tv_add_relation_son:
                ivSon.setVisibility(View.VISIBLE);
                // The child codes end in a digit: son is child1 and daughter child0, while the
                // in-law codes are reversed (son's mate childMate0, daughter's mate childMate1).
                // The grand* codes below follow the same pairing.
                relation = "child1";
                appellation = "儿子";
                break;
            case R.id.tv_add_relation_son_mate:
                ivSonMate.setVisibility(View.VISIBLE);
                relation = "childMate0";
                appellation = "儿媳";
                break;
            case R.id.tv_add_relation_daughter:
                ivDaughter.setVisibility(View.VISIBLE);
                relation = "child0";
                appellation = "女儿";
                break;
            case R.id.tv_add_relation_daughter_mate:
                ivDaughterMate.setVisibility(View.VISIBLE);
                relation = "childMate1";
                appellation = "女婿";
                break;
            case R.id.tv_add_relation_grandson:
                ivGrandson.setVisibility(View.VISIBLE);
                relation = "grandChild1";
                appellation = "孙子";
                break;
            case R.id.tv_add_relation_grandson_mate:
                ivGrandsonMate.setVisibility(View.VISIBLE);
                relation = "grandChildMate0";
                appellation = "孙媳";
                break;
            case R.id.tv_add_relation_granddaughter:
                ivGranddaughter.setVisibility(View.VISIBLE);
                relation = "grandChild0";
                appellation = "孙女";
                break;
            case R.id.tv_add_relation_granddaughter_mate:
                ivGranddaughterMate.setVisibility(View.VISIBLE);
                relation = "grandChildMate1";
                appellation = "孙女婿";
                break;
            // An unlisted ID would leave every icon hidden while keeping the previous relation and
            // appellation.
            default:
        }
    }


    private void hideAllIcons() {
        // Returns without doing anything when the container was not bound.
        if (clCollectAddRelation != null) {
            // Only direct children are checked, so an ImageView nested inside another view group
            // keeps its visibility.
            for (int i = 0; i < clCollectAddRelation.getChildCount(); i++) {
                View view = clCollectAddRelation.getChildAt(i);
                if (view instanceof ImageView) {
                    ImageView imgView = (ImageView) view;
                    //使布局中的所有ImageView消失。
                    imgView.setVisibility(View.GONE);
                }
            }
        }
    }
}
