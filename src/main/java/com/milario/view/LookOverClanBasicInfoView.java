/*
 * Builds a text summary of one clan member's basic details and lets the user expand or collapse
 * it, with some actions gated by verification state. showBasicInfo parses the member's data into
 * info and feeds label/value pairs through appendMessage. That method grows a full text and a
 * brief text holding at most the first five entries, and only the brief text is shown at first.
 * The more and close controls swap between the two texts in onViewClicked, and updateVerifyState
 * sets the three flags that decide whether expanding or opening the edit page is allowed.
 * setActivity must be called before any click or updateVerifyState, since those paths use
 * activity.
 */
package com.milario.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.LookOverClanInfoActivity;
import com.milario.activity.PersonalBiographyActivity;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.util.ClanDataHelper;
import com.milario.util.LogUtil;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.bribevel.identification.activity.SelectIdentificationWayActivity;

import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;
import app.chat.DisplayUtil;

public class LookOverClanBasicInfoView extends LinearLayout {

    @BindView(R.id.tv_look_over_clan_basic_info)
    TextView tvBaseInfo;
    @BindView(R.id.tv_all_message)
    TextView tvAllMessage;
    @BindView(R.id.tv_all_message_more)
    TextView tvAllMessageMore;
    @BindView(R.id.tv_all_message_close)
    TextView tvAllMessageClose;
    /**
     * Host screen used for colours, strings, popups and navigation; it is set only through
     * setActivity, never by the constructor.
     */
    private LookOverClanInfoActivity activity;
    /**
     * Text shown while collapsed: the first five appended entries, one per line. showBasicInfo
     * replaces it with a fresh builder on every call.
     */
    private StringBuilder briefMessage;
    /**
     * Text shown when expanded: every appended entry, one per line.
     */
    private StringBuilder fullMessage;

    private ClanInfoDataBeanInfo info = null;

    /**
     * Number of entries accepted by appendMessage since the last showBasicInfo; it is compared
     * with five to decide which of the more and close controls appear.
     */
    private int messageCount = 0;
    /**
     * personId, position, extras and readOnly are kept only to be passed to
     * PersonalBiographyActivity when the biography entry is tapped.
     */
    private String personId = null;
    private int position = 0;
    private Bundle extras = null;

    private boolean readOnly = false;

    /**
     * Flags set by updateVerifyState. With identified set and familyApproved clear, tapping the
     * info area does nothing; if identifyRequired is also set, the more control shows the approval
     * popup instead of expanding.
     */
    private boolean identified = false;
    private boolean familyApproved = false;
    private boolean identifyRequired = false;
    private Context context;


    /**
     * Layout inflation must come before ButterKnife.bind, because the binding looks up the child
     * views by id and fails if a required one is missing.
     */
    public LookOverClanBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_look_over_basic_info, this);
        ButterKnife.bind(this);
    }

    // Every entry goes into the full text; only the first five also go into the brief text.
    private void appendMessage(String key, String value) {
        // Null or empty values add no line and do not advance messageCount, so callers that want a
        // label-only line pass a single space as the value.
        if (value == null || value.length() <= 0) {
            return;
        }
        if (fullMessage.length() == 0) {
            fullMessage = fullMessage.append(key).append(value);
        } else {
            fullMessage = fullMessage.append("\n").append(key).append(value);
        }
        // Example: with seven non-empty entries the count runs from 0 to 6. Entries at counts 0 to
        // 4 reach the brief text, the last two reach only the full text, and messageCount ends at
        // 7.
        if (messageCount < 5) {
            if (briefMessage.length() == 0) {
                briefMessage = briefMessage.append(key).append(value);
            } else {
                briefMessage = briefMessage.append("\n").append(key).append(value);
            }
        }
        messageCount++;
    }

    /**
     * Resets both texts and the counter, so a second call rebuilds the summary from scratch
     * instead of appending to the old one. The order of the appendMessage calls below is the
     * display order, and only the first five non-empty entries form the collapsed text.
     */
    public void showBasicInfo(final String personId, final String parentId, int position, Bundle extras, boolean readOnly) {
        this.personId = personId;
        this.position = position;
        this.extras = extras;
        this.readOnly = readOnly;

        TextFormatter textFormatter = TextFormatter.getInstance();

        // The string produced by formatting personId is what ClanDataHelper parses into info;
        // every later step reads from info.
        String strInfo = textFormatter.format(personId);


        info = ClanDataHelper.parseClanInfo(strInfo);

        fullMessage = new StringBuilder();
        briefMessage = new StringBuilder();
        messageCount = 0;

        // Education, school and work position are read here but appended later, after the title
        // entry.
        final String m_education = info.getEducation();
        final String m_school = info.getSchool();
        final String m_workPosition = info.getWorkPosition();

        String s = context.getString(R.string.name_flag);
        String v = info.getPersonName();
        appendMessage(s, v);
        s = context.getString(R.string.former_name_flag);
        v = info.getFormerName();
        appendMessage(s, v);

        String gender = info.getGender();
        // The gender label string itself carries the meaning, and " " is passed as the value so
        // appendMessage keeps the line. Any non-empty gender other than "1" takes the woman label,
        // and getGender must return non-null because length() is called directly.
        if (gender.length() > 0) {
            boolean b = "1".equals(gender);
            if (b) {
                s = context.getString(R.string.gender_man_flag);
                appendMessage(s, " ");
            } else {
                s = context.getString(R.string.gender_woman_flag);
                appendMessage(s, " ");
            }
        }


        // A parentId of "0" lists the mate's name and labels the ranking as the mate ranking; any
        // other parentId, including null, lists only the plain ranking.
        if ("0".equals(parentId)) {
            s = context.getString(R.string.mate_flag);
            v = info.getMatePersonName();
            appendMessage(s, v);

            s = context.getString(R.string.mate_ranking_flag);
            v = info.getRanking();
            appendMessage(s, v);
        } else {
            s = context.getString(R.string.ranking_flag);
            v = info.getRanking();
            appendMessage(s, v);
        }

        s = context.getString(R.string.birth_date_flag);
        v = info.getBirthYear();
        appendMessage(s, v);

        s = context.getString(R.string.birth_place_flag);
        v = info.getBirthplace();
        appendMessage(s, v);

        s = context.getString(R.string.address_detail_flag);
        v = info.getAddressDetail();
        appendMessage(s, v);

        // A non-empty custom appellation wins; otherwise the standard appellation is shown, and if
        // both are empty no line is added.
        s = context.getString(R.string.appellation_flag);
        final String appellation = info.getAppellation();
        v = info.getCustomAppellation();
        if (v == null || v.length() == 0) {
            v = appellation;
        }
        appendMessage(s, v);

        v = info.getFatherName();
        final String fatherGender = info.getFatherGender();
        LogUtil.log("fatherGender:" + fatherGender);
        // When fatherGender is "0" the labels are swapped: the father-name value is shown under
        // the mother label, and below, the mother-name value under the father label. Both names
        // must be non-null, as length() is called on them.
        if (v.length() > 0) {
            if ("0".equals(fatherGender)) {
                s = context.getString(R.string.mother_flag);
                appendMessage(s, v);
            } else {
                s = context.getString(R.string.father_flag);
                appendMessage(s, v);
            }
        }

        v = info.getMotherName();
        if (v.length() > 0) {
            if ("0".equals(fatherGender)) {
                s = context.getString(R.string.father_flag);
                appendMessage(s, v);
            } else {
                s = context.getString(R.string.mother_flag);
                appendMessage(s, v);
            }
        }

        s = context.getString(R.string.generation_word_flag);
        v = info.getGenerationWord();
        appendMessage(s, v);
        s = context.getString(R.string.known_as_flag);
        v = info.getKnownAs();
        appendMessage(s, v);
        s = context.getString(R.string.generation_name_flag);
        v = info.getGenerationName();
        appendMessage(s, v);
        s = context.getString(R.string.posthumous_title_flag);
        v = info.getPosthumousTitle();
        appendMessage(s, v);
        s = context.getString(R.string.name_of_hall_flag);
        v = info.getNameOfHall();
        appendMessage(s, v);
        s = context.getString(R.string.title_flag);
        v = info.getTitle();
        appendMessage(s, v);
        s = context.getString(R.string.education);
        appendMessage(s, m_education);
        s = context.getString(R.string.school);
        appendMessage(s, m_school);
        s = context.getString(R.string.work_position);
        appendMessage(s, m_workPosition);
        // 迁徙地
        s = context.getString(R.string.migratory_land_flag);
        v = info.getMigratoryLand();
        appendMessage(s, v);

        // Marriage lines are appended here, so they come after the migratory land entry and before
        // the description.
        fillMarriageInfo();

        s = context.getString(R.string.description_flag);
        String description = info.getDescription();
        // The description is reformatted by ClanDataHelper before its line is appended, so both
        // texts hold the formatted form.
        description = ClanDataHelper.formatNumberedList(description);
        appendMessage(s, description);
        s = context.getString(R.string.clues_flag);
        v = info.getClues();
        appendMessage(s, v);

        // Only the brief text is displayed at first, passed through the same TextFormatter that
        // the click handlers use.
        String text = briefMessage.toString();
        text = textFormatter.format(text);
        tvAllMessage.setText(text);

        // With five or fewer entries the brief and full texts are identical, so neither control is
        // shown; with six or more, the more control is shown and close is hidden.
        if (messageCount <= 5) {
            hideMoreAndCloseButtons();
        } else {
            hideCloseButton();
            showMoreButton();
        }
    }

    /**
     * Appends the status label for info's married code plus the dates and places tied to that
     * status. The status word is joined onto the label and " " is passed as the value so the line
     * survives appendMessage's empty check. An unrecognised code adds nothing, and isMarried must
     * be non-null for the switch.
     */
    private void fillMarriageInfo() {
        String isMarried = info.getIsMarried();
        String v;
        String s = context.getString(R.string.marry_status1);
        switch (isMarried) {
            case "0":
                v = "未婚";
                appendMessage(s + v, " ");
                break;
            case "1":
                v = "已婚";
                appendMessage(s + v, " ");
                s = context.getString(R.string.marry_date1);
                v = info.getMarryDate();
                appendMessage(s, v);

                s = context.getString(R.string.marry_place1);
                v = info.getWeddingLocation();
                appendMessage(s, v);

                s = context.getString(R.string.marry_origin);
                v = info.getOrigin();
                appendMessage(s, v);

                break;
            case "2":
                v = "离异";
                appendMessage(s + v, " ");
                s = context.getString(R.string.marry_date1);
                v = info.getMarryDate();
                appendMessage(s, v);

                s = context.getString(R.string.marry_place1);
                v = info.getWeddingLocation();
                appendMessage(s, v);

                s = context.getString(R.string.un_marry_date1);
                v = info.getDivorceDate();
                appendMessage(s, v);

                break;
            case "3":
                v = "丧偶";
                appendMessage(s + v, " ");
                s = context.getString(R.string.marry_date1);
                v = info.getMarryDate();
                appendMessage(s, v);

                s = context.getString(R.string.marry_place1);
                v = info.getWeddingLocation();
                appendMessage(s, v);
                break;
            default:
                break;
        }
    }

    private void hideCloseButton() {
        tvAllMessageClose.setVisibility(GONE);
    }

    private void showCloseButton() {
        tvAllMessageClose.setVisibility(VISIBLE);
    }

    private void hideMoreButton() {
        tvAllMessageMore.setVisibility(GONE);
    }

    private void showMoreButton() {
        tvAllMessageMore.setVisibility(VISIBLE);
    }

    /**
     * Used when all entries already fit in the collapsed text.
     */
    private void hideMoreAndCloseButtons() {
        tvAllMessageMore.setVisibility(GONE);
        tvAllMessageClose.setVisibility(GONE);
    }


    /**
     * tv_look_over_clan_basic_info is registered here but has no case below, so taps on it do
     * nothing.
     */
    @OnClick({R.id.tv_all_message_more, R.id.tv_all_message_close, R.id.tv_look_over_clan_basic_info, R.id.cl_basic_info, R.id.tv_personal_biography})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_basic_info:
                // Rapid repeated taps on the info area are ignored before any navigation happens.
                if (ClickThrottle.isRapidClick()) {
                    break;
                }
                // Unidentified users open the edit page directly; identified users open it only
                // when familyApproved is also set.
                if (identified) {
                    if (familyApproved) {
                        openInfoPage();
                    }
                } else {
                    openInfoPage();
                }
                break;
            // Collapsing restores the brief text and swaps the visible control back to more.
            case R.id.tv_all_message_close:
                showMoreButton();
                hideCloseButton();
                String v = briefMessage.toString();
                v = TextFormatter.getInstance().format(v);
                tvAllMessage.setText(v);
                break;

            case R.id.tv_personal_biography:
                PersonalBiographyActivity.start(activity, personId, position, extras, readOnly);
                break;

            case R.id.tv_all_message_more:
                // Expansion is blocked only when all three conditions hold (identified, not
                // family-approved, identification required); in that case the approval popup is
                // offered instead.
                if (identified && !familyApproved && identifyRequired) {
                    showApproveDialog();
                    break;
                }
                hideMoreButton();
                showCloseButton();
                v = fullMessage.toString();
                v = TextFormatter.getInstance().format(v);
                tvAllMessage.setText(v);
                break;
        }
    }

    private void openInfoPage() {
        activity.openEditInfo();
    }

    /**
     * Builds a two-button tip popup from activity strings. Dismissing it resets the window alpha
     * to fully opaque, and confirming opens the identification-way screen.
     */
    private void showApproveDialog() {
        String[] buttons = {activity.getString(com.hyphenate.easeui.R.string.cancel), activity.getString(R.string.goto_approve)};
        TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(activity, activity.getString(R.string.tips)
                , activity.getString(R.string.you_need_approve_from_family_and_look_more), buttons);
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());
        popupWindow.setOnConfirmListener(() -> goIdentify());
    }

    private void goIdentify() {
        SelectIdentificationWayActivity.start(activity);
    }

    private void restoreWindowAlpha() {
        float bgAlpha = 1f;
        DisplayUtil.getInstance().setWindowAlpha(bgAlpha, activity);
    }

    public void setActivity(LookOverClanInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the verification flags that onViewClicked reads. Only the combination of group
     * member, not family member and someone in family changes the display: tvBaseInfo gets a fixed
     * message whose first two characters are coloured with colorLogBlue. Every other combination
     * leaves the existing text untouched.
     */
    public void updateVerifyState(boolean isGroupMember, boolean isFamilyMember, boolean someoneInFamily) {
        identified = isGroupMember;
        familyApproved = isFamilyMember;
        identifyRequired = someoneInFamily;

        if (isGroupMember) {
            if (!isFamilyMember) {
                if (someoneInFamily) {
                    String v;
                    int blue = ContextCompat.getColor(activity, R.color.colorLogBlue);
                    ForegroundColorSpan span = new ForegroundColorSpan(blue);
                    v = "认证后查看";
                    SpannableStringBuilder builder = new SpannableStringBuilder(v);
                    // The span covers indices 0 to 2 with an exclusive end, so exactly the first
                    // two characters are coloured.
                    builder.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvBaseInfo.setText(builder);
                }
            }
        }

    }
}
