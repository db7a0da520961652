/*
 * Fills a list and a plain text block with one clan member's labelled details, taken from an
 * already parsed info object passed in by the caller. showBasicInfo creates a fresh list and
 * adapter and routes each label/value pair through appendInfo, which adds a row to the list and a
 * line to the text. It then notifies the adapter once at the end. The fromType, parentId and
 * extras values decide which optional rows appear, birth relation codes change how parent rows are
 * labelled, and the biography control opens one of two screens depending on whether info marks a
 * famous person.
 */
package com.milario.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.PersonalBiographyActivity;
import com.milario.activity.PersonalBiographyFamousActivity;
import com.milario.adapter.LookOverInfoAdapter;
import com.milario.application.MyApplication;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.domain.LookOverBasicInfo;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClickGuard;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.List;

public class LookOverClanBasicInfoViewClan extends ConstraintLayout {
    @BindView(R.id.rv_look_over_clan_basic_info)
    ListViewForScrollView listView;
    @BindView(R.id.tv_detail_info1)
    TextView tvDetailInfo;
    @BindView(R.id.tv_personal_biography)
    TextView tvPersonalBiography;


    /**
     * Backing rows for the adapter. showBasicInfo replaces the list on every call, so the adapter
     * built there is tied to that call's list.
     */
    private List<LookOverBasicInfo> basicInfoList;
    private LookOverInfoAdapter adapter;
    private ClanInfoDataBeanInfo info;

    /**
     * Same entries as basicInfoList, joined with newlines and shown in tvDetailInfo.
     */
    private StringBuilder detailText;
    /**
     * Read for fatherId and clickType, so it must be non-null before showBasicInfo or
     * fillMarriageInfo runs.
     */
    private Bundle extras;

    public LookOverClanBasicInfoViewClan(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_look_over_basic_info_view_clan, this);
        ButterKnife.bind(this);

    }

    /**
     * Null or empty values are skipped entirely, adding neither a text line nor a list row, so
     * rows and lines always stay in the same order.
     */
    private void appendInfo(final String key, String value) {
        if (value == null || value.length() <= 0) {
            return;
        }

        if (detailText.length() == 0) {
            detailText = detailText.append(key).append(value);
        } else {
            detailText = detailText.append("\n").append(key).append(value);
        }
        LookOverBasicInfo bInfo = new LookOverBasicInfo(key, value);
        basicInfoList.add(bInfo);
    }

    /**
     * Maps a birth relation code to a label. Codes outside the five listed yield "", which
     * appendInfo then skips, and value must be non-null for the switch.
     */
    private String getBirthRelationLabel(String value) {
        String s = "";
        switch (value) {
            case "01":
                s = "亲生";
                break;
            case "02":
                s = "继子";
                break;
            case "03":
                s = "养子";
                break;
            case "04":
                s = "兼祧";
                break;
            case "07":
                s = "继子+兼祧";
                break;
        }
        return s;
    }

    /**
     * The fast-click guard is keyed to tvPersonalBiography. An isFamousPerson of "1" opens the
     * famous-person page with its biography url and name; anything else opens the regular
     * biography with the caller's id, position, extras and readOnly.
     */
    private void openBiography(ClanInfoDataBeanInfo info, Activity activity, String personId, int position, Bundle extras, boolean readOnly, View v) {
        if (ClickGuard.isFastClick(tvPersonalBiography)) {
            return;
        }
        if ("1".equals(info.getIsFamousPerson())) {
            PersonalBiographyFamousActivity.start(activity, info.getFamousBiographyUrl(), info.getPersonName());
        } else {
            PersonalBiographyActivity.start(activity, personId, position, extras, readOnly);
        }
    }


    public void showBasicInfo(Activity activity, ClanInfoDataBeanInfo info, String parentId, int position, final String personId, Bundle extras, boolean readOnly, String fromType) {
        this.info = info;
        this.extras = extras;
        detailText = new StringBuilder();
        basicInfoList = new ArrayList<>();

        // The adapter is attached to the empty list first; rows are added afterwards, and the
        // single notifyDataSetChanged at the end refreshes the list.
        adapter = new LookOverInfoAdapter(activity, basicInfoList);
        listView.setAdapter(adapter);


        // Labels come from the application context, not from the activity passed in.
        final Context context = MyApplication.getInstance();

        appendInfo(context.getString(R.string.name_flag), info.getPersonName());
        appendInfo(context.getString(R.string.former_name_flag), info.getFormerName());

        final String gender = info.getGender();
        // Gender "1" gives the man label and any other non-empty value gives the woman label; an
        // empty gender adds no row.
        if (gender.length() > 0) {
            boolean b = "1".equals(gender);
            if (b) {
                appendInfo(context.getString(R.string.gender1), context.getString(R.string.man));
            } else {
                appendInfo(context.getString(R.string.gender1), context.getString(R.string.woman));
            }
        }


        if ("0".equals(parentId)) {
            appendInfo(context.getString(R.string.mate_flag), info.getMatePersonName());
            appendInfo(context.getString(R.string.mate_ranking_flag), info.getRanking());
        } else {
            appendInfo(context.getString(R.string.ranking_flag), info.getRanking());
        }

        // The birth date row appears only when the view is opened from the tree.
        if ("fromTree".equals(fromType)) {
            appendInfo(context.getString(R.string.birth_date_flag), info.getBirthYear());
        }

        appendInfo(context.getString(R.string.birth_place_flag), info.getBirthplace());
        appendInfo(context.getString(R.string.address_detail_flag), info.getAddressDetail());

        final String appellation = info.getAppellation();
        String customAppellation = info.getCustomAppellation();
        if (customAppellation == null || customAppellation.length() == 0) {
            customAppellation = appellation;
        }
        appendInfo(context.getString(R.string.appellation_flag), customAppellation);


        // 家族树中可以看到父母的名字
        if ("fromTree".equals(fromType)) {
            final String birthRelation = info.getBirthRelation();
            String fatherGender;
            String fatherName;
            String motherName;
            fatherName = info.getFatherName();
            fatherGender = info.getFatherGender();
            // With fatherGender "0" the father-name value is labelled as mother. Relation codes
            // "02" and "04" replace the plain parent row with two rows: "02" uses the follow-out
            // and follow-in father names, and "04" uses the father name plus the joined
            // other-father list. Example: fatherGender "1", relation "04", father "A" and other
            // fathers B and C give with_out_father A and with_in_father "B,C", and the mother row
            // is left out.
            if (fatherName.length() > 0) {
                if ("0".equals(fatherGender)) {
                    if (!("02".equals(birthRelation)) && !("04".equals(birthRelation))) {
                        appendInfo(context.getString(R.string.mother_flag), fatherName);
                    }
                } else {
                    if ("02".equals(birthRelation)) {
                        appendInfo(context.getString(R.string.out_father), info.getFollowOutFatherName());
                        appendInfo(context.getString(R.string.in_father), info.getFollowInFatherName());
                    } else if ("04".equals(birthRelation)) {
                        appendInfo(context.getString(R.string.with_out_father), info.getFatherName());
                        appendInfo(context.getString(R.string.with_in_father), getOtherFatherName());
                    } else {
                        appendInfo(context.getString(R.string.father_flag), fatherName);
                    }

                }
            }

            motherName = info.getMotherName();

            // Mirrors the block above for the mother name. In the swapped case, "02" and "04" put
            // the in-father row before the out-father row, and "04" shows the mother-name value as
            // the with-out father.
            if (motherName.length() > 0) {
                if ("0".equals(fatherGender)) {
                    if ("02".equals(birthRelation)) {
                        appendInfo(context.getString(R.string.in_father), info.getFollowInFatherName());
                        appendInfo(context.getString(R.string.out_father), info.getFollowOutFatherName());
                    } else if ("04".equals(birthRelation)) {
                        appendInfo(context.getString(R.string.with_in_father), getOtherFatherName());
                        appendInfo(context.getString(R.string.with_out_father), motherName);
                    } else {
                        appendInfo(context.getString(R.string.father_flag), motherName);
                    }
                } else {
                    if (!("02".equals(birthRelation)) && !("04".equals(birthRelation))) {
                        appendInfo(context.getString(R.string.mother_flag), motherName);
                    }
                }
            }
        }

        appendInfo(context.getString(R.string.generation_word_flag), info.getGenerationWord());
        appendInfo(context.getString(R.string.known_as_flag), info.getKnownAs());
        appendInfo(context.getString(R.string.generation_name_flag), info.getGenerationName());
        appendInfo(context.getString(R.string.posthumous_title_flag), info.getPosthumousTitle());
        appendInfo(context.getString(R.string.name_of_hall_flag), info.getNameOfHall());
        appendInfo(context.getString(R.string.title_flag), info.getTitle());


        // The birth relation row appears only when parentId is "1" and extras carry a fatherId
        // that is non-empty and not "findRoot"; an unmapped relation code adds nothing.
        final String fatherId = extras.getString("fatherId");
        if ("1".equals(parentId)) {
            if (fatherId != null && fatherId.length() > 0 && !"findRoot".equals(fatherId)) {
                appendInfo(context.getString(R.string.birth_flag), getBirthRelationLabel(info.getBirthRelation()));
            }
        }
        appendInfo(context.getString(R.string.education1), info.getEducation());
        appendInfo(context.getString(R.string.school1), info.getSchool());
        appendInfo(context.getString(R.string.work_position1), info.getWorkPosition());

        // 迁徙地
        appendInfo(context.getString(R.string.migratory_land_flag), info.getMigratoryLand());

        fillMarriageInfo();

        // 个人简介
        String description = info.getDescription();
        description = ClanDataHelper.formatNumberedList(description);
        appendInfo(context.getString(R.string.description_flag), description);
        appendInfo(context.getString(R.string.clues_flag), info.getClues());

        // One refresh after all rows are in place; the text view gets the same entries as
        // newline-joined text.
        adapter.notifyDataSetChanged();
        tvDetailInfo.setText(detailText.toString());
        // A new listener is set on every call and captures that call's info, activity and ids, so
        // the latest showBasicInfo decides the biography target.
        tvPersonalBiography.setOnClickListener(
                view -> openBiography(info, activity, personId, position, extras, readOnly, view)
        );
    }

    /**
     * The status word goes in as the value rather than being joined to the label. Case "1" adds
     * the marry date, wedding location and origin, plus a marry-into row only when gender is "1"
     * and extras clickType is "0". That row shows one fixed label when isMarryInto is "1" and the
     * other for any other value, and unknown status codes add nothing.
     */
    private void fillMarriageInfo() {
        final Context context = MyApplication.getInstance();
        String v;
        String isMarried = info.getIsMarried();
        String s = context.getString(R.string.marry_status1);
        switch (isMarried) {
            case "0":
                v = "未婚";
                appendInfo(s, v);
                break;
            case "1":
                v = "已婚";
                appendInfo(s, v);
                s = context.getString(R.string.marry_date1);
                v = info.getMarryDate();
                appendInfo(s, v);
                s = context.getString(R.string.marry_place1);
                v = info.getWeddingLocation();
                appendInfo(s, v);

                s = context.getString(R.string.marry_origin1);
                v = info.getOrigin();
                appendInfo(s, v);

                final String gender = info.getGender();
                final String clickType = extras.getString("clickType");

                if ("1".equals(gender)) {
                    if ("0".equals(clickType)) {
                        s = context.getString(R.string.marry_into1);
                        v = info.getIsMarryInto();
                        v = "1".equals(v) ? "是" : "否";
                        appendInfo(s, v);
                    }
                }

                break;
            case "2":
                v = "离异";
                appendInfo(s, v);
                s = context.getString(R.string.marry_date1);
                v = info.getMarryDate();
                appendInfo(s, v);

                s = context.getString(R.string.marry_place1);
                v = info.getWeddingLocation();
                appendInfo(s, v);

                s = context.getString(R.string.un_marry_date1);
                v = info.getDivorceDate();
                appendInfo(s, v);

                break;
            case "3":
                v = "丧偶";
                appendInfo(s, v);
                s = context.getString(R.string.marry_date1);
                v = info.getMarryDate();
                appendInfo(s, v);

                s = context.getString(R.string.marry_place1);
                v = info.getWeddingLocation();
                appendInfo(s, v);
                break;
            default:
                break;
        }
    }

    /**
     * Joins the person names of non-null entries in the other-father list with commas, so B and C
     * give "B,C", and a null or empty list gives "". While the result is still empty, the next
     * name replaces it instead of being appended after a comma.
     */
    private String getOtherFatherName() {
        List<ClanInfoDataBeanInfo.OtherFatherBean> otherFatherList = info.getOtherFatherList();
        String s = "";
        if (otherFatherList == null || otherFatherList.size() <= 0) {
            return s;
        }
        for (ClanInfoDataBeanInfo.OtherFatherBean item : otherFatherList) {
            if (item == null) {
                continue;
            }
            if (s == null || s.length() == 0) {
                s = item.getPersonName();
            } else {
                s = s + "," + item.getPersonName();
            }
        }
        return s;
    }
}
