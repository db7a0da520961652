/*
 * Shows the details of one clan activity from the JSON passed in the launch intent's "result"
 * extra, without a request on open. The banner, title and labelled detail text sit in a header
 * view above a list of replies. showActivityDetails parses the JSON and refills shared state: the
 * reply list, activityId and isSignUp. onClick and submitReply then use that state. Tapping a
 * reply makes its author the reply target; a successful submit resets the target and reloads the
 * details through the presenter. setData and setListener use the views and adapter created in
 * initView, so initView must run first.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanExerciseReplyAdapter;
import com.milario.domain.ClanExerciseReplyInfo;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.HtmlUtils;

import app.chat.AvatarHelper;
import app.chat.DisplayUtil;
import app.chat.util.JsonParser;
import app.clan.presenter.ClanActivityPresenter;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

//族活动详情
public class ClanExerciseDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by the generated binding when ButterKnife.bind runs in initView. The fields are
     * non-private because the binding class assigns them directly, and they stay null before that
     * call.
     */
    @BindView(R.id.title_view_clan_exercise_details)
    TitleView titleView;
    @BindView(R.id.rv_clan_exercise)
    RecyclerView rvClanExercise;
    @BindView(R.id.et_send_content)
    EditText etSendContent;
    @BindView(R.id.tv_send_content)
    TextView tvSendContent;

    /**
     * These live in the inflated header layout, not the activity layout, so they are looked up by
     * hand in initView instead of being bound.
     */
    private ImageView ivBanner;
    private TextView tvClanActivityTitle, tvClanExerciseName, tvBoard;
    private Button btnApply;
    //回复列表
    private List<ClanExerciseReplyInfo.ReplyListData> replyList;
    /**
     * Holds the same list instance as replyList. showActivityDetails refills that list in place
     * and then notifies this adapter.
     */
    private ClanExerciseReplyAdapter replyAdapter;
    private ClanActivityPresenter presenter;
    private ClanExerciseDetailsActivity currentActivity;
    //族活动id
    private String activityId;
    //回复的人,默认回复主贴
    private String replyToUserId;
    /**
     * Set when a reply row is tapped and cleared after a reply is sent. replyToUserId is read from
     * it.
     */
    private ClanExerciseReplyInfo.ReplyListData selectedReply;
    //是否已经报名
    private String isSignUp;
    //是否已经结束
    private boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_exercise_details);
        //解决背景重复绘制问题
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Must come before any use of rvClanExercise, etTendContent, tvSendContent or titleView,
        // which are null until bound.
        ButterKnife.bind(this);
        currentActivity = this;
        replyList = new ArrayList<>();
        View infoView = LayoutInflater.from(currentActivity).inflate(R.layout.head_clanexcrcise, null);
        ivBanner = infoView.findViewById(R.id.iv_clan_exercise_banner);
        tvClanActivityTitle = infoView.findViewById(R.id.tv_clan_exercise_title);
        tvClanExerciseName = infoView.findViewById(R.id.tv_clan_exercise_name);
        tvBoard = infoView.findViewById(R.id.tv_board);
        btnApply = infoView.findViewById(R.id.bt_clan_exercise_apply);
        // The adapter is given replyList itself, so later clear/addAll calls on replyList change
        // what it shows.
        replyAdapter = new ClanExerciseReplyAdapter(R.layout.item_exercise_reply, replyList);
        rvClanExercise.setLayoutManager(new LinearLayoutManager(this));
        rvClanExercise.setAdapter(replyAdapter);
        // The header view scrolls with the list, as its first row above the replies.
        replyAdapter.addHeaderView(infoView);
        titleView.setTitleText(getString(R.string.clan_activity_details));
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        // The raw detail response, rendered directly by showActivityDetails at the end of this
        // method.
        String result = intent.getStringExtra("result");
        String isFinishStatus = intent.getStringExtra("Status");
        // Only the exact string "0" marks the activity as finished. A missing extra or any other
        // value leaves the apply button active.
        if ("0".equals(isFinishStatus)) {
            isFinished = true;
            btnApply.setText(getString(R.string.clan_activity_apply_is_finish));
            btnApply.setBackgroundResource(R.drawable.bg_audit_gray);
            btnApply.setTextColor(ContextCompat.getColor(this, R.color.colorIndicatorTextNormal));
        }
        // Needed for later reply submits and reloads; the first render uses only the intent JSON.
        presenter = new ClanActivityPresenter(this);
        // Sets activityId and isSignUp as a side effect; until it succeeds both stay null.
        showActivityDetails(result);
        titleView.hideTvSave();
    }

    @Override
    protected void setListener() {
        tvSendContent.setOnClickListener(this);
        replyAdapter.setOnItemClickListener((adapter, view, position) -> onReplyItemClick(adapter, view, position));
        //报名按钮
        btnApply.setOnClickListener(this);
        // Only the back action does anything; the save text and save image actions are empty.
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

    /**
     * 获取主题活动
     */
    private void loadActivityDetail() {
        // presenter is nulled in onDestroy, so this guard skips reloads after the screen is gone.
        if (null != presenter) {
            presenter.loadActivityDetail(activityId);
            // A fresh listener is registered on each reload. On success the whole page is
            // re-rendered; on error nothing changes and the old content stays.
            presenter.setDetailListener(new ClanActivityPresenter.ExerciseDataListener() {
                @Override
                public void onSuccess(String result) {
                     showActivityDetails(result);
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and nulling makes the null checks in loadActivityDetail and submitReply skip
        // any later call.
        if (null != presenter) {
            presenter.release();
            presenter = null;
        }
    }

    /**
     * 选择回复对象
     */
    private void onReplyItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Makes the tapped reply's author the target of the next submit. The input hint becomes
        // the reply label followed by that person's name, as a visible cue.
        if (null != replyList && replyList.get(position) != null) {
            selectedReply = replyList.get(position);
            replyToUserId = selectedReply.getCreateUserId();
            String name = selectedReply.getReplyPersonName();
            etSendContent.setHint(getString(R.string.reply) + name);
        }
    }
    /**
     * 回复
     */
    private void submitReply(String replyInfo) {
        // Sends the text with the current activityId and replyToUserId, which is null unless a
        // reply row was tapped. Only success is handled; on failure the typed text stays in place.
        if (null != presenter) {
            presenter.submitActivity(replyInfo, activityId, replyToUserId);
            presenter.setSuccessListener(() -> onApplySuccess());
        }
    }

    /**
     * Hides the keyboard, empties the input, restores the default hint and clears the reply
     * target, so the next message goes to the main post. It then reloads so the new reply appears
     * in the list.
     */
    private void onApplySuccess() {
        DisplayUtil.getInstance().hideKeyboard(currentActivity);
        etSendContent.setText("");
        etSendContent.setHint(getString(R.string.say_something));
        selectedReply = null;
        replyToUserId = null;
        loadActivityDetail();
    }

    /**
     * Colours the first occurrence of highTxt in text. For text "Sponsor: A\nPhone: 1" and highTxt
     * "Phone: ", indexOf gives 11, so the span covers 11 to 18.
     */
    private SpannableStringBuilder highlightText(SpannableStringBuilder style, String text, String highTxt) {
        style.setSpan(createHighlightSpan(), text.indexOf(highTxt), text.indexOf(highTxt) + highTxt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * A new span is made for each label. Setting one span object again on the same Spannable would
     * only move it, leaving just the last label coloured.
     */
    private ForegroundColorSpan createHighlightSpan() {
        return new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_back_Black));
    }

    /**
     * 展示数据
     *
     * @param result :json数据
     */
    private void showActivityDetails(String result) {
        // Returns without touching the screen if parsing fails, data is missing or the code is not
        // "200". A failed reload therefore keeps the previous content.
        ClanExerciseReplyInfo info = JsonParser.fromJson(result, ClanExerciseReplyInfo.class);
        if (info == null || info.getData() == null || !"200".equals(info.getCode())) {
            return;
        }
        List<ClanExerciseReplyInfo.ReplyListData> replyListData = info.getData().getReplyList();
        if (null == replyList) {
            replyList = new ArrayList<>();
        }
        // The list is refilled in place rather than replaced, because the adapter keeps a
        // reference to this instance.
        replyList.clear();
        if (replyListData != null && replyListData.size() > 0) {
            replyList.addAll(replyListData);
        }
        // The board label shows only when at least one reply exists.
        if (replyList.size() > 0) {
            tvBoard.setVisibility(View.VISIBLE);
        } else {
            tvBoard.setVisibility(View.GONE);
        }
        replyAdapter.notifyDataSetChanged();
        //以下是活动结构体中的字段
        if (info.getData().getActivity() != null) {
            ClanExerciseReplyInfo.ActivityData exerciseData = info.getData().getActivity();
            String sponsor = getString(R.string.sponsor);
            String phone = getString(R.string.contact_way1);
            String type = getString(R.string.activity_type);
            String activityTime = getString(R.string.activity_time);
            String address = getString(R.string.activity_address);
            String content = getString(R.string.activity_content);
            // Builds six lines, each a label followed by its value. The activity content has its
            // HTML stripped first, and a null value is concatenated as the text "null".
            String detail = sponsor + exerciseData.getSponsor() + "\n" + phone + exerciseData.getPhone() + "\n" + type +
                    exerciseData.getType() + "\n" + activityTime + exerciseData.getStartTime() + "\n" + address +
                    exerciseData.getActivityAddress() + "\n" + content + HtmlUtils.stripHtml(exerciseData.getActivityContent());
            SpannableStringBuilder styleContent = new SpannableStringBuilder(detail);
            // Only the labels get the highlight colour; the values keep the view's default colour.
            styleContent = highlightText(styleContent, detail, sponsor);
            styleContent = highlightText(styleContent, detail, phone);
            styleContent = highlightText(styleContent, detail, type);
            styleContent = highlightText(styleContent, detail, activityTime);
            styleContent = highlightText(styleContent, detail, address);
            styleContent = highlightText(styleContent, detail, content);
            tvClanExerciseName.setText(styleContent);

            //主题活动id
            activityId = exerciseData.getClanActivityId();
            // Sets the title from the parsed activity. isSignUp is kept on the next line for the
            // apply screen.
            tvClanActivityTitle.setText(exerciseData.getClanActivityName());
            isSignUp = info.getData().getIsSignUp();
            // The banner is loaded only for a non-empty URL; otherwise the previous banner, if
            // any, stays.
            String bitmapUrl = AvatarHelper.getMediumThumbnailUrl(exerciseData.getAdditionalInfo());
            if (null != bitmapUrl && bitmapUrl.length() > 0) {
                AvatarHelper.displayImage(bitmapUrl, ivBanner);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_clan_exercise_apply) //活动报名
        {
            // The intent is built every time but launched only while the activity is not finished.
            // A finished activity's greyed button then does nothing.
            Intent intent = new Intent(currentActivity, ClanExerciseApplyActivity.class);
            intent.putExtra("clanActivityId", activityId);
            intent.putExtra("isSignUp", isSignUp);
            if (!isFinished)
                startActivity(intent);
        } else if (id == R.id.tv_send_content) {
            // Whitespace-only input counts as empty and shows a prompt dialog instead of
            // submitting.
            String replyContent = etSendContent.getText().toString().trim();
            if (replyContent.length() > 0) {
                submitReply(replyContent);
            } else {
                ToastHelper.getInstance().showDialog(this, getString(R.string.please_input_apply_content));
            }
        }
    }
}
