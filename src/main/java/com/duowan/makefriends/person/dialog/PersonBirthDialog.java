/*
 * Birth-date picker built on PersonCommonDialog, with wheels for the last 100 years up to the
 * current year, the 12 months and the days of the chosen month. Arguments are read and the item
 * arrays built before super.onCreateView, because the base class calls createContentView, which
 * needs them. Changing the month, or changing the year while February is shown, rebuilds the day
 * items and clamps the day wheel. OK reports the year, the 1-based month and the 1-based day to
 * the listener.
 */
package com.duowan.makefriends.person.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.xunhuan.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class PersonBirthDialog extends PersonCommonDialog {
    private OnPositiveButtonClickListener positiveListener;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private String[] yearItems;
    private String[] monthItems;
    private String[] dayItems;
    private ArrayWheelAdapter<String> dayAdapter;
    /**
     * Year at dialog creation. Year index i stands for currentYear - 99 + i, so with 2024, index 0
     * is 1925 and index 99 is 2024.
     */
    private int currentYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments read as 0 and fail every range check below.
        selectedYear = getArguments().getInt("residency_selected_year", 0);
        selectedMonth = getArguments().getInt("residency_selected_month", 0);
        selectedDay = getArguments().getInt("residency_selected_day", 0);
        initDateItems();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.person_dialog_select_birth, null);
        yearWheel = (WheelView) view.findViewById(R.id.wheel_view_year);
        monthWheel = (WheelView) view.findViewById(R.id.wheel_view_month);
        dayWheel = (WheelView) view.findViewById(R.id.wheel_view_day);

        ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(getActivity(), yearItems);
        yearWheel.setViewAdapter(yearAdapter);
        ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(getActivity(), monthItems);
        monthWheel.setViewAdapter(monthAdapter);
        dayAdapter = new ArrayWheelAdapter<String>(getActivity(), dayItems);
        dayWheel.setViewAdapter(dayAdapter);

        yearWheel.a(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (isAdded() && !isDetached()) {
                    // Only February's length depends on the year, so days are rebuilt only when
                    // month index 1 is shown and the old or new year is divisible by 4. Going from
                    // 1991 to 1992 turns 28 days into 29, while going from 1991 to 1993 changes
                    // nothing.
                    int oldYear = currentYear - 100 + 1 + oldValue;
                    int newYear = currentYear - 100 + 1 + newValue;
                    if (monthWheel.getCurrentItem() == 1) {
                        if (newYear % 4 == 0 || oldYear % 4 == 0) {
                            updateDayItems(newYear, monthWheel.getCurrentItem() + 1);
                            dayAdapter.a(dayItems);
                            // Clamps a day past the new end to the last day, for example day 29
                            // when February shrinks to 28 items.
                            if (dayWheel.getCurrentItem() >= dayItems.length) {
                                dayWheel.setCurrentItem(dayItems.length - 1);
                            }
                            dayWheel.a(true);
                        }
                    }
                }
            }
        });
        monthWheel.a(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Updates run only while the fragment is attached.
                if (isAdded() && !isDetached()) {
                    int year = currentYear - 100 + 1 + yearWheel.getCurrentItem();
                    // Wheel indexes are 0-based, so index newValue is month newValue + 1.
                    updateDayItems(year, newValue + 1);
                    dayAdapter.a(dayItems);
                    if (dayWheel.getCurrentItem() >= dayItems.length) {
                        dayWheel.setCurrentItem(dayItems.length - 1);
                    }
                    dayWheel.a(true);
                }
            }
        });

        if (selectedYear <= currentYear && selectedYear >= (currentYear - 100 + 1)) {
            // Converts the year to its wheel index: with currentYear 2024, 1990 maps to 65. Years
            // outside the range leave the wheel where it is.
            yearWheel.setCurrentItem(selectedYear - currentYear + 100 - 1);
        }
        if (selectedMonth >= 1 && selectedMonth <= 12) {
            monthWheel.setCurrentItem(selectedMonth - 1);
        }
        // dayItems was sized in initDateItems for the selected year and month, so for 1992-02, day
        // 29 is accepted.
        if (selectedDay >= 1 && selectedDay <= dayItems.length) {
            dayWheel.setCurrentItem(selectedDay - 1);
        }

        return view;
    }

    private void initDateItems() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        yearItems = new String[100];
        for (int i = 0; i < 100; i++) {
            yearItems[i] = (currentYear - 100 + 1 + i) + getString(R.string.person_year);
        }
        monthItems = new String[12];
        for (int i = 0; i < 12; i++) {
            monthItems[i] = (i + 1) + getString(R.string.person_month);
        }
        // Only a valid year and month pick the selected month's day count; otherwise the days
        // match today's month.
        if (selectedYear <= currentYear && selectedYear >= (currentYear - 100 + 1) && selectedMonth >= 1 && selectedMonth <= 12) {
            updateDayItems(selectedYear, selectedMonth);
        } else {
            // Calendar.MONTH is 0-based, hence the + 1.
            updateDayItems(currentYear, currentMonth + 1);
        }
    }

    private void updateDayItems(int year, int monthNum) {
        // 30 stays for April, June, September and November.
        int dayCount = 30;
        switch (monthNum) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            case 2:
                // Every year divisible by 4 is taken as a leap year.
                if (year % 4 == 0) {
                    dayCount = 29;
                } else {
                    dayCount = 28;
                }
                break;
        }
        dayItems = new String[dayCount];
        for (int i = 0; i < dayCount; i++) {
            dayItems[i] = (i + 1) + getString(R.string.person_day);
        }
    }

    @Override
    protected void onPositiveClick() {
        if (positiveListener != null) {
            // Reverses the year mapping: index 65 with currentYear 2024 gives 1990.
            positiveListener.onClick(currentYear - 100 + yearWheel.getCurrentItem() + 1, monthWheel.getCurrentItem() + 1, 
                    dayWheel.getCurrentItem() + 1);
        }
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener listener) {
        positiveListener = listener;
    }

    public interface OnPositiveButtonClickListener {
        public void onClick(int selectedYear, int selectedmonth, int selectedDay);
    }
}
