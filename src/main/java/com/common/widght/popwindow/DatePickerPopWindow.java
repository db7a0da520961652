/*
 * Shows a popup for picking a date, either on five wheels (era, century "0" to "20", two-digit
 * year, month, day) read as a Gregorian or a lunar date, or by typing free text on a second tab.
 * The selection lives in the string fields era, century, yearTail, month and day. Each wheel's
 * scroll-finished listener copies its text into them, clampToToday pulls the date back to no later
 * than the construction-time date, updateDays resizes the day list for the month, and
 * refreshResult redraws both readings and decides whether the lunar option is offered. Callers may
 * preset a value with setDate and register a listener, which confirm calls at most once per
 * registration with the era index, the mode and either the formatted dates or the typed text.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.chat.util.TextFormatter;

import com.milario.util.ChineseCalendarUtils;
import com.milario.util.RegexUtil;
import com.common.widght.wheelview.WheelScrollListener;
import com.common.widght.wheelview.WheelTextAdapter;
import com.common.widght.wheelview.WheelView;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 功能描述: 通用的选择日期的弹框
 */
public class DatePickerPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Receives the confirmed choice; onClick clears it after one delivery, so it must be set again
     * for each new result.
     */
    private OnDateSelectedListener listener;

    private final Context context;
    /**
     * Current selection as the text shown on each wheel: century is "0" to "20", yearTail two
     * digits "00" to "99", month and day unpadded such as "3"; century + yearTail read as an
     * integer is the year, e.g. "19" + "05" gives 1905.
     */
    private String era;
    private String century;
    private String yearTail;
    private String month;
    private String day;
    /**
     * eraIndex is passed to the listener as the era: 0 for the single era entry, 1 for any other
     * text. In the century and year-tail lists entry i holds the number i, so a wheel position
     * equals its value.
     */
    private int eraIndex;
    private int centuryIndex;
    private int yearTailIndex;

    /**
     * Values of selectedMode, passed to the listener as the type: wheel date read as Gregorian,
     * wheel date read as lunar, or typed text.
     */
    private final int MODE_DATE = 0;
    private final int MODE_LUNAR = 1;
    private final int MODE_INPUT = 2;

    /**
     * Changed by the radio rows, by the tabs, and by refreshResult when the lunar reading is
     * unavailable.
     */
    private int selectedMode;

    private RelativeLayout dateTab;
    private RelativeLayout enterTab;

    private ImageView dateTabIcon;
    private ImageView enterTabIcon;

    private TextView dateTabText;
    private TextView enterTabText;
    private TextView dateTabLineLeft;
    private TextView dateTabLineRight;

    private LinearLayout datePanel;
    private LinearLayout enterPanel;

    private WheelView eraWheel;
    private WheelView yearWheel;
    private WheelView yearTailWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private TextView sureView;
    private TextView cancelView;

    /**
     * Shared by reference with the adapters and cleared and refilled in place, so an adapter built
     * over a list reports its later contents.
     */
    private final ArrayList<String> eras = new ArrayList<>();
    private final ArrayList<String> years = new ArrayList<>();
    private final ArrayList<String> yearTails = new ArrayList<>();
    private final ArrayList<String> months = new ArrayList<>();
    private final ArrayList<String> days = new ArrayList<>();

    private CalendarWheelAdapter eraAdapter;
    private CalendarWheelAdapter yearAdapter;
    private CalendarWheelAdapter yearTailAdapter;
    private CalendarWheelAdapter monthAdapter;
    private CalendarWheelAdapter dayAdapter;

    private final int textSize = 18;
    private final int itemTextSize = 15;

    private LinearLayout gregorianLayout;
    private LinearLayout lunarLayout;

    private RadioButton gregorianRadio;
    private RadioButton lunarRadio;

    private TextView gregorianText;
    private TextView lunarText;

    private EditText inputEdit;

    /**
     * Read once in the constructor, with the month turned into 1 to 12; clampToToday compares
     * against these, so the limit is the date on which the window was built.
     */
    private final int currentYear;
    private final int currentMonth;
    private final int currentDay;

    /**
     * Thirteen entries, so indexes 0 to 9 spell a year digit and 1 to 12 spell a whole month
     * number, e.g. index 11 gives one entry rather than two digits.
     */
    private final String[] chineseDigits = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    /**
     * Thirty day names for lunar days 1 to 30, indexed by day minus 1 in toChineseDate.
     */
    private final String[] lunarMonths = new String[]{"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    public DatePickerPopWindow(Context ctx) {
        super(ctx);
        this.context = ctx;

        // initViews must come first because every later step reads the views it looks up; this
        // first initAdapters runs while the lists are still empty.
        initViews();
        bindClicks();

        initAdapters();

        attachWheelListeners();

        // Today's date is read before any step that clamps; the init calls below never call
        // clampToToday.
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Default selection: century "19", tail "70", month index 0 ("1") and day 1 from initDays,
        // so year 1970, month 1, day 1 until setDate or a scroll changes it.
        initEra();
        initCentury("19");
        initYearTail("70");

        int m = 0;
        initMonth(m);
        // Built again now that the lists are filled, so the visible-item counts follow them.
        initAdapters();

        initDays();
        // Fills both reading texts and decides whether the lunar row is shown for the default
        // date.
        refreshResult();
    }

    /**
     * Refills the century list with "0" to "20" and selects the entry whose text equals the
     * argument, so "19" selects index 19; "019" matches nothing, and an unmatched argument keeps
     * the previous centuryIndex.
     */
    private void initCentury(String year) {
        int i;
        Calendar.getInstance().get(Calendar.YEAR);
        years.clear();
        for (i = 0; i < 21; i++) {
            years.add(Integer.toString(i));
            if (year.equals(Integer.toString(i))) {
                centuryIndex = i;
            }
        }
        yearWheel.setCurrentItem(centuryIndex);
        century = years.get(centuryIndex);
    }

    /**
     * Refills the list with "00" to "99"; the match is against the unpadded number, so "5" selects
     * "05", while "05" matches nothing and leaves yearTailIndex as it was.
     */
    private void initYearTail(String year) {
        int i;
        Calendar.getInstance().get(Calendar.YEAR);
        yearTails.clear();
        for (i = 0; i < 100; i++) {
            if (i <= 9) {
                yearTails.add("0" + i);
            } else {
                yearTails.add(Integer.toString(i));
            }
            if (year.equals(Integer.toString(i))) {
                yearTailIndex = i;
            }
        }
        yearTailWheel.setCurrentItem(yearTailIndex);
        yearTail = yearTails.get(yearTailIndex);
    }

    /**
     * Refills months with "1" to "12" and moves the wheel to the zero-based index m; month is
     * updated only for m from 0 to 11, so an out-of-range index leaves the earlier month string in
     * place.
     */
    private void initMonth(int m) {
        int i;
        months.clear();
        for (i = 1; i <= 12; i++) {
            months.add(Integer.toString(i));
        }
        monthWheel.setCurrentItem(m);
        if (m >= 0 && m < months.size()) {
            month = months.get(m);
        }
    }

    /**
     * Gregorian leap rule: 1996 and 2000 are leap years, 1900 is not.
     */
    private boolean isLeapYear(int year) {
        return (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0));
    }

    /**
     * Reloads the shared days list with 28, 29, 30 or 31 entries for the year and 1-based month,
     * rebuilds the day adapter over it and re-selects a day that exists in the new list.
     */
    private void updateDays(int year, int month) {
        boolean isLeapYear = isLeapYear(year);

        if (days != null) {
            days.clear();
        }

        switch (month) {
            case 4:
            case 6:
            case 9:
            case 11:
                for (int i = 1; i <= 30; i++) {
                    days.add(Integer.toString(i));
                }
                break;
            case 2:
                if (isLeapYear) {
                    for (int i = 1; i <= 29; i++) {
                        days.add(Integer.toString(i));
                    }
                } else {
                    for (int i = 1; i <= 28; i++) {
                        days.add(Integer.toString(i));
                    }
                }
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                for (int i = 1; i <= 31; i++) {
                    days.add(Integer.toString(i));
                }
                break;
            default:
                break;
        }

        // The day wheel gets a new non-cyclic adapter over the refilled list, with at most two
        // visible items, fewer for a shorter list.
        dayAdapter = new CalendarWheelAdapter(context, days, 0, textSize, itemTextSize);
        if (days.size() > 2) {
            dayWheel.setVisibleItems(2);
        } else {
            dayWheel.setVisibleItems(days.size());
        }
        dayWheel.setCyclic(false);
        dayWheel.setViewAdapter(dayAdapter);

        // The day position is kept when the new month has room for it; if it sits on the last
        // entry or past the end, the last day is chosen. For example, day 31 (index 30)
        // moving to a non-leap February (28 entries) gives 31 >= 28, so day "28" at index 27. The
        // month must be 1 to 12, otherwise the list is empty and days.get(-1) throws.
        int i = (dayWheel.getCurrentItem() + 1) >= days.size() ? days.size() : (dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(i - 1);
        day = days.get(i - 1);
    }

    /**
     * Shows the wheel panel and highlights its tab, then restores selectedMode from whichever
     * radio is checked, since selectEnterTab had set it to MODE_INPUT.
     */
    private void selectDateTab() {
        dateTabIcon.setVisibility(View.VISIBLE);
        enterTabIcon.setVisibility(View.GONE);
        dateTabText.setSelected(true);
        enterTabText.setSelected(false);
        dateTabLineLeft.setVisibility(View.GONE);
        dateTabLineRight.setVisibility(View.VISIBLE);
        dateTab.setBackgroundResource(R.drawable.select_calendar_yellow_left);
        enterTab.setBackgroundResource(R.drawable.select_calendar_white_right);
        enterTabText.setTextColor(ContextCompat.getColor(context, com.hyphenate.easeui.R.color.black_deep));
        dateTabText.setTextColor(ContextCompat.getColor(context, com.hyphenate.easeui.R.color.btn_white_normal));//选中文字颜色
        datePanel.setVisibility(View.VISIBLE);
        enterPanel.setVisibility(View.GONE);

        if (gregorianRadio.isChecked()) {
            selectedMode = MODE_DATE;
        } else {
            selectedMode = MODE_LUNAR;
        }

        datePanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_left_in));
        enterPanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_right_out));
    }

    /**
     * Rebuilds the Gregorian and lunar texts from the current strings; the Gregorian text
     * interleaves the labels with the year, the unpadded month and the day.
     */
    private void refreshResult() {
        String textCentury = century + yearTail;

        String gongText = context.getString(R.string.gregorian_calendar) + textCentury + context.getString(R.string.year) + month + context.getString(R.string.month) + day + context.getString(R.string.day);
        gregorianText.setText(TextFormatter.getInstance().format(gongText));

        // Month and day are padded to two digits so the converter gets yyyyMMdd, e.g. "19" + "05",
        // "3", "7" gives "19050307"; with century "0" the string has only seven digits.
        String mm;
        String ddd;
        if (Integer.parseInt(month) <= 9) {
            mm = "0" + month;
        } else {
            mm = month;
        }

        if (Integer.parseInt(day) <= 9) {
            ddd = "0" + day;
        } else {
            ddd = day;
        }

        // A conversion failure is printed and leaves nongText null, which the check below treats
        // as no lunar date.
        String nongText = null;
        try {
            nongText = ChineseCalendarUtils.solarToLunar(textCentury + mm + ddd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // the lunar option is only offered for years the lunar conversion supports
        if (Integer.parseInt(century + yearTail) < 1900 || Integer.parseInt(century + yearTail) > 2050
                || nongText == null || nongText.length() == 0 || "null".equals(nongText)) {
            // INVISIBLE keeps the row's space in the layout; selectGregorian also sets
            // selectedMode back to MODE_DATE, so a hidden lunar choice does not stay selected.
            lunarLayout.setVisibility(View.INVISIBLE);
            selectGregorian();
        } else {
            lunarLayout.setVisibility(View.VISIBLE);
        }

        // toChineseDate returns an empty string for a null or empty result, leaving only the
        // label.
        nongText = context.getString(R.string.lunar_calendar) + toChineseDate(nongText);
        lunarText.setText(TextFormatter.getInstance().format(nongText));
    }

    /**
     * Counterpart of selectDateTab for the free-text panel; MODE_INPUT makes confirm return the
     * typed text instead of the wheel date.
     */
    private void selectEnterTab() {
        dateTabIcon.setVisibility(View.GONE);
        enterTabIcon.setVisibility(View.VISIBLE);
        dateTabText.setSelected(false);
        enterTabText.setSelected(true);
        dateTabLineLeft.setVisibility(View.VISIBLE);
        dateTabLineRight.setVisibility(View.GONE);
        enterTab.setBackgroundResource(R.drawable.select_calendar_yellow_right);
        dateTab.setBackgroundResource(R.drawable.select_calendar_white_left);
        enterTabText.setTextColor(ContextCompat.getColor(context, com.hyphenate.easeui.R.color.btn_white_normal));//选中文字颜色
        dateTabText.setTextColor(ContextCompat.getColor(context, com.hyphenate.easeui.R.color.black_deep));
        datePanel.setVisibility(View.GONE);
        enterPanel.setVisibility(View.VISIBLE);

        selectedMode = MODE_INPUT;
        enterPanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_right_in));
        datePanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_left_out));
    }

    /**
     * The two radios are kept in step by hand here and in selectLunar: one checked, the other
     * unchecked, with the label colours to match.
     */
    private void selectGregorian() {
        gregorianText.setTextColor(ContextCompat.getColor(context, R.color.select_calendar_blue));//选中字体颜色
        gregorianRadio.setChecked(true);
        lunarText.setTextColor(ContextCompat.getColor(context, R.color.colorIndicatorTextNormal));
        lunarRadio.setChecked(false);

        selectedMode = MODE_DATE;
    }

    private void selectLunar() {
        gregorianText.setTextColor(ContextCompat.getColor(context, R.color.colorIndicatorTextNormal));
        gregorianRadio.setChecked(false);
        lunarText.setTextColor(ContextCompat.getColor(context, R.color.select_calendar_blue));
        lunarRadio.setChecked(true);

        selectedMode = MODE_LUNAR;
    }

    // keeps the selected date from going past today
    private void clampToToday() {
        // Only the two-digit tail changes, to that of the current year, and the century stays; the
        // tail text doubles as its wheel index. Year, then month, then day must run in this order,
        // since each later check compares against the already clamped year and month.
        if (currentYear < Integer.parseInt(century + yearTail)) {
            yearTail = Integer.toString(currentYear).substring(2, 4);
            yearTailIndex = Integer.parseInt(yearTail);
            yearTailWheel.setCurrentItem(yearTailIndex);
        }
        if (currentYear == Integer.parseInt(century + yearTail)) {
            // A month later than today's in the current year moves back to today's month;
            // months.get(currentMonth - 1) is that month's text.
            if (currentMonth < Integer.parseInt(month)) {
                monthWheel.setCurrentItem(currentMonth - 1);
                month = months.get(currentMonth - 1);
            }
        }
        if (currentYear == Integer.parseInt(century + yearTail)) {
            if (currentMonth == Integer.parseInt(month)) {
                // Only when year and month both equal today's; the wheel gets the zero-based
                // position of today's day, which the year, tail and month listeners keep when they
                // then call updateDays.
                if (currentDay < Integer.parseInt(day)) {
                    day = Integer.toString(currentDay);
                    dayWheel.setCurrentItem(currentDay - 1);
                }
            }
        }
    }

    /**
     * Spells a yyyyMMdd string: each year digit through chineseDigits, the month as one
     * chineseDigits entry, the day through lunarMonths at day minus 1, e.g. "19991215" gives
     * 一九九九年十二月十五日. It needs at least eight digits, a month from 0 to 12 and a day from 1 to 30 to
     * stay inside the arrays.
     */
    private String toChineseDate(String date) {
        if (date == null || date.length() == 0)
            return "";
        int y0 = Integer.parseInt(date.substring(0, 1));
        int y1 = Integer.parseInt(date.substring(1, 2));
        int y2 = Integer.parseInt(date.substring(2, 3));
        int y3 = Integer.parseInt(date.substring(3, 4));
        int m = Integer.parseInt(date.substring(4, 6));
        int d = Integer.parseInt(date.substring(6, 8)) - 1;
        return chineseDigits[y0] + chineseDigits[y1] + chineseDigits[y2] + chineseDigits[y3] + "年" + chineseDigits[m] + "月" + lunarMonths[d] + "日";
    }

    /**
     * Adds the single era entry; eras is not cleared here, and the constructor is its only caller.
     */
    private void initEra() {
        eras.add("公元");
        eraWheel.setCurrentItem(0);
        era = eras.get(0);
    }

    /**
     * Builds non-cyclic adapters for the era, century, year-tail and month wheels over the shared
     * lists, each showing at most two items; the day wheel is set up by initDays and updateDays.
     * On empty lists it sets zero visible items.
     */
    private void initAdapters() {
        eraAdapter = new CalendarWheelAdapter(context, eras, 0, textSize, itemTextSize);
        if (eras.size() > 2) {
            eraWheel.setVisibleItems(2);
        } else {
            eraWheel.setVisibleItems(eras.size());
        }
        eraWheel.setCyclic(false);
        eraWheel.setViewAdapter(eraAdapter);

        yearAdapter = new CalendarWheelAdapter(context, years, 0, textSize, itemTextSize);
        if (years.size() > 2) {
            yearWheel.setVisibleItems(2);
        } else {
            yearWheel.setVisibleItems(years.size());
        }
        yearWheel.setCyclic(false);
        yearWheel.setViewAdapter(yearAdapter);

        yearTailAdapter = new CalendarWheelAdapter(context, yearTails, 0, textSize, itemTextSize);
        if (yearTails.size() > 2) {
            yearTailWheel.setVisibleItems(2);
        } else {
            yearTailWheel.setVisibleItems(yearTails.size());
        }
        yearTailWheel.setCyclic(false);
        yearTailWheel.setViewAdapter(yearTailAdapter);

        monthAdapter = new CalendarWheelAdapter(context, months, 0, textSize, itemTextSize);
        if (months.size() > 2) {
            monthWheel.setVisibleItems(2);
        } else {
            monthWheel.setVisibleItems(months.size());
        }

        monthWheel.setCyclic(false);
        monthWheel.setViewAdapter(monthAdapter);
    }

    /**
     * Always loads 31 days and selects day 1, whatever the month. The list follows the real month
     * only after updateDays runs, on a wheel scroll or in setDate.
     */
    private void initDays() {
        Calendar.getInstance();

        isLeapYear(currentYear);

        if (days != null) {
            days.clear();
        }
        for (int i = 1; i <= 31; i++) {
            days.add(Integer.toString(i));
        }
        dayWheel.setCurrentItem(0);
        day = days.get(0);

        dayAdapter = new CalendarWheelAdapter(context, days, 0, textSize, itemTextSize);
        if (days.size() > 2) {
            dayWheel.setVisibleItems(2);
        } else {
            dayWheel.setVisibleItems(days.size());
        }
        dayWheel.setCyclic(false);
        dayWheel.setViewAdapter(dayAdapter);

        dayWheel.setCurrentItem(0);
        day = days.get(0);
    }

    /**
     * The window handles all six clicks itself; onClick tells them apart by view identity.
     */
    private void bindClicks() {
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        gregorianLayout.setOnClickListener(this);
        lunarLayout.setOnClickListener(this);
        enterTab.setOnClickListener(this);
        dateTab.setOnClickListener(this);
    }

    private void attachWheelListeners() {
        eraWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Reads the text under the wheel's final position; with only the entry initEra
                // adds, eraIndex stays 0.
                DatePickerPopWindow.this.era = (String) eraAdapter.getItemText(wheel.getCurrentItem());
                if ("公元".equals(DatePickerPopWindow.this.era)) {
                    eraIndex = 0;
                } else {
                    eraIndex = 1;
                }
                refreshResult();
            }
        });

        yearWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Every date listener keeps one order: store the wheel text, clamp to today,
                // resize the day list for the possibly new year or month, then redraw. updateDays
                // must follow clampToToday so the days match the clamped month.
                DatePickerPopWindow.this.century = (String) yearAdapter.getItemText(wheel.getCurrentItem());
                clampToToday();
                updateDays(Integer.parseInt(century + yearTail), Integer.parseInt(month));
                refreshResult();
            }
        });

        yearTailWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                DatePickerPopWindow.this.yearTail = (String) yearTailAdapter.getItemText(wheel.getCurrentItem());
                clampToToday();
                updateDays(Integer.parseInt(century + yearTail), Integer.parseInt(month));
                refreshResult();
            }
        });

        monthWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                DatePickerPopWindow.this.month = (String) monthAdapter.getItemText(wheel.getCurrentItem());
                clampToToday();
                updateDays(Integer.parseInt(century + yearTail), Integer.parseInt(month));
                refreshResult();
            }
        });

        dayWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The day list does not depend on the day, so updateDays is skipped; clampToToday
                // may still move the day back.
                DatePickerPopWindow.this.day = (String) dayAdapter.getItemText(wheel.getCurrentItem());
                clampToToday();
                refreshResult();
            }
        });
    }

    private void initViews() {
        // Inflates layout_calendar and looks up every view the other methods use; the starting
        // state has the Gregorian radio checked and the date tab selected.
        View view = View.inflate(context, R.layout.layout_calendar, null);

        eraWheel = (WheelView) view.findViewById(R.id.wv_ad);
        yearWheel = (WheelView) view.findViewById(R.id.wv_year1);
        yearTailWheel = (WheelView) view.findViewById(R.id.wv_year2);
        monthWheel = (WheelView) view.findViewById(R.id.wv_month);
        dayWheel = (WheelView) view.findViewById(R.id.wv_day);

        sureView = (TextView) view.findViewById(R.id.tv_select_calendar_sure);
        cancelView = (TextView) view.findViewById(R.id.tv_select_calendar_cancel);

        dateTab = (RelativeLayout) view.findViewById(R.id.rl_select_date);
        enterTab = (RelativeLayout) view.findViewById(R.id.rl_select_enter);

        dateTabIcon = (ImageView) view.findViewById(R.id.iv_select_date);
        enterTabIcon = (ImageView) view.findViewById(R.id.iv_select_enter);

        dateTabText = (TextView) view.findViewById(R.id.tv_select_date);
        enterTabText = (TextView) view.findViewById(R.id.tv_select_enter);

        dateTabLineLeft = (TextView) view.findViewById(R.id.tv_select_line_left);
        dateTabLineRight = (TextView) view.findViewById(R.id.tv_select_line_right);

        gregorianLayout = (LinearLayout) view.findViewById(R.id.ll_calendar_gong);
        lunarLayout = (LinearLayout) view.findViewById(R.id.ll_calendar_nong);

        datePanel = (LinearLayout) view.findViewById(R.id.ll_select_calendar_date);
        enterPanel = (LinearLayout) view.findViewById(R.id.ll_select_calendar_enter);

        gregorianRadio = (RadioButton) view.findViewById(R.id.rb_calendar_gong);
        lunarRadio = (RadioButton) view.findViewById(R.id.rb_calendar_nong);

        gregorianText = (TextView) view.findViewById(R.id.tv_calendar_gong);
        lunarText = (TextView) view.findViewById(R.id.tv_calendar_nong);

        inputEdit = (EditText) view.findViewById(R.id.et_select_write);

        gregorianRadio.setChecked(true);
        dateTabText.setSelected(true);

        setContentView(view);

        // Full width with the height of its content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable so the EditText on the input panel can take keyboard input;
        // SOFT_INPUT_ADJUST_RESIZE below resizes the window when the keyboard opens.
        this.setFocusable(true);

        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        // Confirm delivers one result when a listener is set, clears the listener and closes;
        // without a listener it only closes.
        if (v == sureView) {
            if (listener != null) {
                String gregorianResult;
                String lunarResult;
                String inputResult;

                // Both wheel modes return both readings and an empty input text; the type tells
                // the listener which reading was chosen. Month and day are padded, e.g. "19",
                // "05", "3", "7" gives "1905-03-07".
                if (selectedMode == MODE_DATE || selectedMode == MODE_LUNAR) {
                    String mm;
                    String ddd;
                    if (Integer.parseInt(month) <= 9) {
                        mm = "0" + month;
                    } else {
                        mm = month;
                    }

                    if (Integer.parseInt(day) <= 9) {
                        ddd = "0" + day;
                    } else {
                        ddd = day;
                    }

                    gregorianResult = century + yearTail + "-" + mm + "-" + ddd;
                    // Keeps the shown lunar text from its fourth character on; that text starts
                    // with the lunar_calendar string added in refreshResult and then goes through
                    // TextFormatter.
                    lunarResult = lunarText.getText().toString().substring(3);
                    inputResult = "";

                    listener.onDateSelected(eraIndex, selectedMode, gregorianResult, lunarResult, inputResult);

                    inputEdit.setText("");
                } else {
                    // Typed text goes back as it is, possibly empty, with both date strings empty.
                    inputResult = inputEdit.getText().toString();
                    gregorianResult = lunarResult = "";
                    listener.onDateSelected(eraIndex, selectedMode, gregorianResult, lunarResult, inputResult);

                    inputEdit.setText("");
                }
                // Cleared so a second confirm cannot deliver again without a new registration.
                listener = null;
            }
            dismiss();
        } else if (v == cancelView) {
            dismiss();
        } else if (v == gregorianLayout) {
            selectGregorian();
        } else if (v == lunarLayout) {
            selectLunar();
        } else if (v == enterTab) {
            selectEnterTab();
        } else if (v == dateTab) {
            selectDateTab();
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * era is eraIndex and type one of the three modes; in the wheel modes gregorianTime is
     * yyyy-MM-dd and lunarTime the shown lunar text, in MODE_INPUT text holds the typed input, and
     * the unused values are empty.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int era, int type, String gregorianTime, String lunarTime, String text);
    }

    /**
     * Presets the picker: a numeric "year-month-day" sets the wheels, anything else goes into the
     * input field. The mode and the tab are not changed, and no clamping to today is applied.
     */
    public void setDate(String date) {
        if (date == null || date.length() == 0) {
            inputEdit.setText("");
            return;
        }

        // One leading zero is dropped, e.g. "0985-3-1" becomes "985-3-1".
        if (date.startsWith("0")) {
            date = date.substring(1, date.length());
        }

        String[] fields = date.split("-");

        int[] analyticalFields = new int[3];

        boolean isDefinedNumbers = true;
        // Parses at most three fields; a fourth field or any field RegexUtil.isInteger rejects
        // stops the loop and marks the value as text.
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];

            if (i < analyticalFields.length && RegexUtil.isInteger(field)) {
                analyticalFields[i] = Integer.parseInt(field);
            } else {
                isDefinedNumbers = false;
                break;
            }
        }

        // anything that is not a numeric date is shown as free text
        if (!isDefinedNumbers || fields.length < 3) {
            // Also reached with fewer than three fields, e.g. "1995-07".
            inputEdit.setText(date);
            return;
        }

        int[] fieldNumbers = new int[4];

        // Splits the year into century and two-digit tail: 1995 gives 19 and 95, 985 gives 9 and
        // 85, and 85 gives 0 and 85.
        if (analyticalFields[0] > 99) {
            fieldNumbers[0] = analyticalFields[0] / 100;
            fieldNumbers[1] = analyticalFields[0] % 100;
        } else {
            fieldNumbers[0] = 0;
            fieldNumbers[1] = analyticalFields[0];
        }

        fieldNumbers[2] = analyticalFields[1];
        fieldNumbers[3] = analyticalFields[2];

        if (isDefinedNumbers) {
            initCentury("" + fieldNumbers[0]);
            initYearTail("" + fieldNumbers[1]);
            initMonth(fieldNumbers[2] - 1);
            // initDays resets to 31 days with day 1 selected, so updateDays then sizes the list
            // for the real month while keeping day 1. A month outside 1 to 12 leaves the previous
            // month string, which updateDays then uses.
            initDays();
            updateDays(Integer.parseInt(century + yearTail), Integer.parseInt(month));
            // The day is applied only if it falls within the entries that updateDays just loaded
            // for the month. Otherwise day 1 stays selected.
            if (fieldNumbers[3] >= 1 && fieldNumbers[3] <= days.size()) {
                dayWheel.setCurrentItem(fieldNumbers[3] - 1);
                day = days.get(fieldNumbers[3] - 1);
            }
        }

        refreshResult();
    }

    /**
     * Wheel adapter that reads its item count and texts live from the list it was given, using the
     * item_birth_year row layout and its tempValue text view.
     */
    private class CalendarWheelAdapter extends WheelTextAdapter {
        final ArrayList<String> items;

        private CalendarWheelAdapter(Context context, ArrayList<String> items, int current, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, current, maxsize, minsize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedItemView, ViewGroup parent) {
            return super.getItem(index, cachedItemView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The listeners read the selection back through this, so the stored strings are
            // exactly the list entries.
            return "" + items.get(index);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }
}
