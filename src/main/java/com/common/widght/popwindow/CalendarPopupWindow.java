/*
 * Shows a four-wheel date picker in a popup: a century wheel holding "0" to "20", a two-digit year
 * wheel, a month wheel and a day wheel, all opening on today's date. When the century, year or
 * month wheel stops, its handler stores the new text in the matching selected* field. It then
 * pulls the date back to today if it has moved past it, rebuilds the day list for the chosen year
 * and month, and refreshes the summary label. The selected* strings are the shared state, and the
 * full year is formed by joining the century and year strings. The sure button hands a dashed date
 * string to the registered listener and closes the popup; cancel only closes it.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.widght.wheelview.WheelScrollListener;
import com.common.widght.wheelview.WheelTextAdapter;
import com.common.widght.wheelview.WheelView;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarPopupWindow extends PopupWindow implements View.OnClickListener {
    private final Context context;
    /**
     * Item lists shared with the adapters. Each ListWheelAdapter keeps the list object itself, so
     * filling or clearing these lists changes what the wheels read.
     */
    private final ArrayList<String> centuryItems = new ArrayList();
    private final ArrayList<String> yearItems = new ArrayList();
    private final ArrayList<String> monthItems = new ArrayList();
    private final ArrayList<String> dayItems = new ArrayList();
    /**
     * These are list positions. Item i of each list holds the number i, so a position equals its
     * value; for example, year position 7 holds "07".
     */
    private int centuryIndex;
    private int yearIndex;
    /**
     * Today's date, captured once in the constructor, with the month 1-based (1 to 12).
     * clampToToday compares against these, so it keeps using the construction day for as long as
     * the popup lives.
     */
    private final int currentYear;
    private final int currentMonth;
    private final int currentDay;
    /**
     * Text sizes passed to every adapter: 18 for the selected item and 15 for the others. The
     * adapter constructor receives them as maxSize and minSize.
     */
    private final int textSizeSelected = 18;
    private final int textSizeNormal = 15;
    private final int startValue = 0;
    private WheelView wheelCentury;
    private WheelView wheelYear;
    private WheelView wheelMonth;
    private WheelView wheelDay;
    private TextView sureButton;
    private TextView cancelButton;
    private TextView resultText;
    /**
     * The chosen values as the wheels show them. The century is unpadded ("20"), the year has two
     * digits ("07"), and the month and day are unpadded ("3", "9"). Parsing century + year gives
     * the full year, e.g. "19" + "05" becomes 1905.
     */
    private String selectedCentury;
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;
    /**
     * Adapters are replaced rather than updated, by initWheelAdapters and updateDays. The scroll
     * handlers read through these fields on every call, so they always use the adapter currently
     * attached.
     */
    private ListWheelAdapter centuryAdapter;
    private ListWheelAdapter yearAdapter;
    private ListWheelAdapter monthAdapter;
    private ListWheelAdapter dayAdapter;
    /**
     * Receives the date text when sure is pressed. It may stay null, in which case sure only
     * closes the popup.
     */
    private OnDateSelectedListener dateListener;

    /**
     * Order matters here. initViews must run first because every later step uses the wheels it
     * looks up. The adapters are built while the lists are still empty, but they keep the same
     * list objects, so the items added by the init*Wheel calls show through them. They are built
     * again once the lists are filled, so the visible-item counts follow the filled lists.
     */
    public CalendarPopupWindow(Context context) {
        super(context);
        this.context = context;
        this.initViews();
        this.bindClickListeners();
        this.initWheelAdapters();
        this.setupWheelListeners();
        // Calendar field numbers 1, 2 and 5 are YEAR, MONTH (0-based, hence the + 1) and
        // DAY_OF_MONTH.
        Calendar calendar = Calendar.getInstance();
        this.currentYear = calendar.get(1);
        this.currentMonth = calendar.get(2) + 1;
        this.currentDay = calendar.get(5);
        // These fill the lists and put each wheel and selected* field on today. They must run
        // before updateResultText, which appends every selected* field.
        this.initCenturyWheel();
        this.initYearWheel();
        this.initMonthWheel();
        this.initWheelAdapters();
        this.initDaysForToday();
        this.updateResultText();
    }

    /**
     * Keeps the picked date from passing today, checking in order. First the year; then the month,
     * but only when the year equals the current year; then the day, but only when year and month
     * both match. Each check uses values the earlier ones may have just changed. Example: century
     * 20 with year 99 gives 2099. If that is later than the current year, the year wheel jumps to
     * the current year's last two digits, and a month later than the current month is then pulled
     * back to it.
     */
    private void clampToToday() {
        if (this.currentYear < Integer.parseInt(this.selectedCentury + this.selectedYear)) {
            // Takes the last two digits of the current year. The century wheel is not moved here.
            this.selectedYear = Integer.toString(this.currentYear).substring(2, 4);
            // Parsing the two digits gives the list position directly, because position i holds
            // year i.
            this.yearIndex =
                    Integer.parseInt(this.selectedYear);
            this.wheelYear.setCurrentItem(this.yearIndex);
        }

        // Reached only when the year, possibly just clamped, equals the current year.
        if (this.currentYear == Integer.parseInt(this.selectedCentury + this.selectedYear) && this.currentMonth < Integer.parseInt
                (this.selectedMonth)) {
            // The month position is the 1-based month minus one, e.g. month 3 is at position 2.
            this.wheelMonth.setCurrentItem(this.currentMonth - 1);
            this.selectedMonth = this.monthItems.get(this.currentMonth - 1);
        }

        if (this.currentYear == Integer.parseInt(this.selectedCentury + this.selectedYear) && this.currentMonth == Integer.parseInt
                (this.selectedMonth) && this.currentDay < Integer.parseInt(this.selectedDay)) {
            // Stored unpadded, in the same form as the day list items.
            this.selectedDay = Integer.toString(this.currentDay);
            this.wheelDay.setCurrentItem(this.currentDay - 1);
        }

    }

    /**
     * Builds a fresh adapter over each of the century, year and month lists and attaches it; the
     * day wheel is handled by initDaysForToday and updateDays instead. Each wheel shows at most 2
     * items, or fewer when its list is shorter, e.g. 0 on the first call while the lists are still
     * empty. The wheels are non-cyclic, so scrolling stops at the first and last items.
     */
    private void initWheelAdapters() {
        this.centuryAdapter = new ListWheelAdapter(
                this.context.getApplicationContext(), this.centuryItems, 0, textSizeSelected,
                textSizeNormal
        );
        if (this.centuryItems.size() > 2) {
            this.wheelCentury.setVisibleItems(2);
        } else {
            this.wheelCentury.setVisibleItems(this.centuryItems.size());
        }

        this.wheelCentury.setCyclic(false);
        this.wheelCentury.setViewAdapter(this.centuryAdapter);
        this.yearAdapter = new ListWheelAdapter(
                this.context.getApplicationContext(), this.yearItems, 0, textSizeSelected,
                textSizeNormal
        );
        if (this.yearItems.size() > 2) {
            this.wheelYear.setVisibleItems(2);
        } else {
            this.wheelYear.setVisibleItems(this.yearItems.size());
        }

        this.wheelYear.setCyclic(false);
        this.wheelYear.setViewAdapter(this.yearAdapter);
        this.monthAdapter = new ListWheelAdapter(
                this.context.getApplicationContext(), this.monthItems, 0, textSizeSelected,
                textSizeNormal
        );
        if (this.monthItems.size() > 2) {
            this.wheelMonth.setVisibleItems(2);
        } else {
            this.wheelMonth.setVisibleItems(this.monthItems.size());
        }

        this.wheelMonth.setCyclic(false);
        this.wheelMonth.setViewAdapter(this.monthAdapter);
    }

    /**
     * Fills the day list for the current month of the current year and selects today. That gives
     * 28, 29, 30 or 31 entries, with February decided by isLeapYear. The date is read from a new
     * Calendar instance rather than from the current* fields.
     */
    private void initDaysForToday() {
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(1);
        int thisMonth = calendar.get(2) + 1;
        int thisDay = calendar.get(5);
        boolean leapYear = this.isLeapYear(thisYear);
        if (this.dayItems != null) {
            this.dayItems.clear();
        }

        // Each case appends "1" up to the month's length. February uses the leap-year result
        // above.
        switch (thisMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                for (int i = 1; i <= 31; ++i) {
                    this.dayItems.add(Integer.toString(i));
                }
                break;
            case 2:
                if (leapYear) {
                    for (int i = 1; i <= 29; ++i) {
                        this.dayItems.add(Integer.toString(i));
                    }
                } else {
                    for (int i = 1; i <= 28; ++i) {
                        this.dayItems.add(Integer.toString(i));
                    }
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                for (int i = 1; i <= 30; ++i) {
                    this.dayItems.add(Integer.toString(i));
                }
        }

        // Today's day d sits at position d - 1, because item i holds day i + 1.
        this.wheelDay.setCurrentItem(thisDay - 1);
        // Read from the list so that selectedDay holds the same unpadded text the wheel shows.
        this.selectedDay = this.dayItems.get(thisDay - 1);
        this.dayAdapter = new ListWheelAdapter(
                this.context.getApplicationContext(), this.dayItems, 0, this.textSizeSelected,
                this.textSizeNormal
        );
        if (this.dayItems.size() > 2) {
            this.wheelDay.setVisibleItems(2);
        } else {
            this.wheelDay.setVisibleItems(this.dayItems.size());
        }

        this.wheelDay.setCyclic(false);
        this.wheelDay.setViewAdapter(this.dayAdapter);
        // Set again now that the day adapter is attached, so the wheel's position applies to the
        // new list.
        this.wheelDay.setCurrentItem(thisDay - 1);
        this.selectedDay = this.dayItems.get(thisDay - 1);
    }

    /**
     * Both buttons go to onClick, which tells them apart by identity.
     */
    private void bindClickListeners() {
        this.sureButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    /**
     * Registers one scroll-finished handler per wheel; the scroll-started callbacks do nothing.
     * The century, year and month handlers run the same sequence: read the new text through the
     * adapter, clamp to today, rebuild the days for the resulting year and month, then refresh the
     * label. Clamping comes before the rebuild so the day list matches the month that is finally
     * kept.
     */
    private void setupWheelListeners() {
        this.wheelCentury.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // getItemText builds its result by string concatenation, so the cast to String
                // holds.
                CalendarPopupWindow.this.selectedCentury =
                        (String) CalendarPopupWindow.this.centuryAdapter.getItemText(wheel.getCurrentItem());
                CalendarPopupWindow.this.clampToToday();
                CalendarPopupWindow.this.updateDays(
                        Integer.parseInt(CalendarPopupWindow.this
                                .selectedCentury + CalendarPopupWindow.this.selectedYear),
                        Integer.parseInt(CalendarPopupWindow.this.selectedMonth)
                );
                CalendarPopupWindow.this.updateResultText();
            }
        });
        this.wheelYear.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                CalendarPopupWindow.this.selectedYear =
                        (String) CalendarPopupWindow.this.yearAdapter.getItemText(wheel.getCurrentItem());
                CalendarPopupWindow.this.clampToToday();
                CalendarPopupWindow.this.updateDays(
                        Integer.parseInt(CalendarPopupWindow.this
                                .selectedCentury + CalendarPopupWindow.this.selectedYear),
                        Integer.parseInt(CalendarPopupWindow.this.selectedMonth)
                );
                CalendarPopupWindow.this.updateResultText();
            }
        });
        this.wheelMonth.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                CalendarPopupWindow.this.selectedMonth =
                        (String) CalendarPopupWindow.this.monthAdapter.getItemText(wheel.getCurrentItem());
                CalendarPopupWindow.this.clampToToday();
                CalendarPopupWindow.this.updateDays(
                        Integer.parseInt(CalendarPopupWindow.this
                                .selectedCentury + CalendarPopupWindow.this.selectedYear),
                        Integer.parseInt(CalendarPopupWindow.this.selectedMonth)
                );
                CalendarPopupWindow.this.updateResultText();
            }
        });
        this.wheelDay.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Changing the day never changes the month length, so the day list is not rebuilt.
                // The clamp can still pull a day later than today back to today.
                CalendarPopupWindow.this.selectedDay =
                        (String) CalendarPopupWindow.this.dayAdapter.getItemText(wheel.getCurrentItem());
                CalendarPopupWindow.this.clampToToday();
                CalendarPopupWindow.this.updateResultText();
            }
        });
    }

    /**
     * Inflates the layout and looks up the four wheels, the two buttons and the result label. It
     * then sizes the popup to full width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT).
     */
    private void initViews() {
        View contentView = View.inflate(this.context, R.layout.layout_calendar1, null);
        this.wheelCentury = contentView.findViewById(R.id.wv_year1);
        this.wheelYear = contentView.findViewById(R.id.wv_year2);
        this.wheelMonth = contentView.findViewById(R.id.wv_month);
        this.wheelDay = contentView.findViewById(R.id.wv_day);
        this.sureButton = contentView.findViewById(R.id.tv_select_calendar_sure);
        this.cancelButton = contentView.findViewById(R.id.tv_select_calendar_cancel);
        this.resultText = contentView.findViewById(R.id.tv_calendar_gong);
        this.setContentView(contentView);
        this.setWidth(-1);
        this.setHeight(-2);
        this.setFocusable(true);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
        this.setBackgroundDrawable(new ColorDrawable(0));
        // 16 is SOFT_INPUT_ADJUST_RESIZE.
        this.setSoftInputMode(16);
    }

    /**
     * Century items are "0" to "20" with no padding. The wheel starts on the item equal to the
     * current year's first two digits, e.g. "20" at position 20. If none matches, centuryIndex
     * keeps its default of 0.
     */
    private void initCenturyWheel() {
        String century = Integer.toString(Calendar.getInstance().get(1)).substring(0, 2);

        for (int i = 0; i < 21; ++i) {
            this.centuryItems.add(Integer.toString(i));
            if (century.equals(Integer.toString(i))) {
                this.centuryIndex = i;
            }
        }

        this.wheelCentury.setCurrentItem(this.centuryIndex);
        this.selectedCentury = this.centuryItems.get(this.centuryIndex);
    }

    /**
     * Year items are "00" to "99". They are zero-padded below 10, so joining one with a two-digit
     * century gives four digits, e.g. "20" + "05".
     */
    private void initYearWheel() {
        String year = Integer.toString(Calendar.getInstance().get(1)).substring(2, 4);

        for (int i = 0; i < 100; ++i) {
            if (i <= 9) {
                this.yearItems.add("0" + i);
            } else {
                this.yearItems.add(Integer.toString(i));
            }

            if (year.equals(Integer.toString(i))) {
                this.yearIndex = i;
            }
        }

        this.wheelYear.setCurrentItem(this.yearIndex);
        this.selectedYear = this.yearItems.get(this.yearIndex);
    }

    /**
     * Calendar.MONTH is 0-based, which is directly the list position: month index 2 selects item
     * "3".
     */
    private void initMonthWheel() {
        int month = Calendar.getInstance().get(2);

        for (int i = 1; i <= 12; ++i) {
            this.monthItems.add(Integer.toString(i));
        }

        this.wheelMonth.setCurrentItem(month);
        this.selectedMonth = this.monthItems.get(month);
    }

    /**
     * Gregorian rule: divisible by 4 and not by 100, or divisible by 400. Examples: 2024 is true,
     * 1900 is false (divisible by 100 but not by 400), and 2000 is true (divisible by 400).
     */
    private boolean isLeapYear(int year) {
        boolean divisibleBy4 = year % 4 == 0;
        boolean divisibleBy100 = year % 100 == 0;
        boolean divisibleBy400 = year % 400 == 0;
        return divisibleBy4 && !divisibleBy100 || divisibleBy400;
    }

    /**
     * Rebuilds the shared day list for the given year and 1-based month and attaches a new adapter
     * over it. It keeps the wheel's day position, clamped to the new month length. Callers pass
     * the year parsed from century + year.
     */
    private void updateDays(int year, int month) {
        boolean leapYear = this.isLeapYear(year);
        if (this.dayItems != null) {
            this.dayItems.clear();
        }

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                for (int i = 1; i <= 31; ++i) {
                    this.dayItems.add(Integer.toString(i));
                }
                break;
            case 2:
                if (leapYear) {
                    for (int i = 1; i <= 29; ++i) {
                        this.dayItems.add(Integer.toString(i));
                    }
                } else {
                    for (int i = 1; i <= 28; ++i) {
                        this.dayItems.add(Integer.toString(i));
                    }
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                for (int i = 1; i <= 30; ++i) {
                    this.dayItems.add(Integer.toString(i));
                }
        }

        // A new adapter over the same list is attached so the wheel picks up the new item count.
        this.dayAdapter = new ListWheelAdapter(
                this.context.getApplicationContext(), this.dayItems, 0, this.textSizeSelected,
                this.textSizeNormal
        );
        if (this.dayItems.size() > 2) {
            this.wheelDay.setVisibleItems(2);
        } else {
            this.wheelDay.setVisibleItems(this.dayItems.size());
        }

        this.wheelDay.setCyclic(false);
        this.wheelDay.setViewAdapter(this.dayAdapter);
        // Keep the selected day, moving it to the last day when it is past the end of the new list
        int selectedIndex = this.wheelDay.getCurrentItem() + 1 >= this.dayItems.size() ?
                this.dayItems.size() : this.wheelDay.getCurrentItem() + 1;
        // Example: with 28 days, an old day of 28 or later gives 28 >= 28 and becomes 28, while
        // day 27 stays 27. Going to a 31-day month, day 30 stays 30.
        this.wheelDay.setCurrentItem(selectedIndex - 1);
        this.selectedDay = this.dayItems.get(selectedIndex - 1);
    }

    /**
     * Builds the summary label from string resources and the selected fields. The order is the AD
     * text, century and year, the year label, month, month label, day and day label. The result
     * goes through TextFormatter before display. It must run after every change to a selected*
     * field for the label to match the wheels.
     */
    private void updateResultText() {
        StringBuilder text = new StringBuilder();
        text.append(this.context.getString(R.string.AD));
        text.append(this.selectedCentury);
        text.append(this.selectedYear);
        text.append(this.context.getString(R.string.year));
        text.append(this.selectedMonth);
        text.append(this.context.getString(R.string.month));
        text.append(this.selectedDay);
        text.append(this.context.getString(R.string.day));
        this.resultText.setText(TextFormatter.getInstance().format(text.toString()));
    }

    public void setDateListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Sure joins century and year, then month and day padded to two digits, with dashes
        // between the parts; "3" becomes "03" and "11" is unchanged. The text is passed with code
        // and position both 0. The popup closes whether or not a listener is set, while cancel
        // only closes it.
        if (view == this.sureButton) {
            if (this.dateListener != null) {
                String month = Integer.parseInt(this.selectedMonth) > 9 ? this.selectedMonth :
                        "0" + this.selectedMonth;
                String day = Integer.parseInt
                        (this.selectedDay) > 9 ? this.selectedDay : "0" + this.selectedDay;
                String result = this.selectedCentury + this.selectedYear + "-" + month + "-" + day;
                this.dateListener.onDateSelected(0, 0, result);
            }

            this.dismiss();
        } else if (view == this.cancelButton) {
            this.dismiss();
        }

    }

    /**
     * Callback for the sure button. This popup always passes 0 for code and for position.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int code, int position, String date);
    }

    /**
     * Wheel adapter over a String list it shares with the popup. The count and each item text are
     * read from the list every time they are asked for. Item views come from the item_birth_year
     * layout with the text in tempValue, and maxSize and minSize receive the selected and normal
     * text sizes.
     */
    private class ListWheelAdapter extends WheelTextAdapter {
        final ArrayList<String> items;

        private ListWheelAdapter(Context context, ArrayList<String> items, int currentItem, int maxSize, int minSize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxSize, minSize);
            this.items = items;
            super.setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return this.items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "" + this.items.get(index);
        }
    }
}
