/*
 * Builds a bottom dialog with five WheelViews and fills them with NumericWheelAdapter ranges. A
 * listener on the year and month wheels rebuilds the day range, so the day count always matches
 * the chosen month. On 确定 the wheel positions are turned back into a Calendar and formatted with
 * TimeUtill.PATTERN. Callers create the dialog, may set a title, then call showDateChooseDialog.
 */
package com.dortatra.artschool.mobile.ui.leave.Date;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.leave.TimeUtill;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with wheels for year, month, day, hour and minute, starting at the present
 * moment. 确定 hands the chosen moment to the DateChooseInterface as "yyyy-MM-dd HH:mm" (the form
 * TimeUtill reads); 取消 closes without an answer.
 */
public class DateChooseWheelViewDialog {

    public interface DateChooseInterface {
        void getDateTime(String time, boolean longTimeChecked);
    }

    private final Dialog dialog;
    private final DateChooseInterface dateChooseInterface;
    private final TextView titleTv;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    /**
     * The year wheel offers firstYear up to firstYear + 2, and item 0 is firstYear. Every year is
     * read back as firstYear + index.
     */
    private final int firstYear;

    public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
        this.dateChooseInterface = dateChooseInterface;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_choose_wheel, null);
        titleTv = (TextView) view.findViewById(R.id.date_choose_title);
        yearWheel = (WheelView) view.findViewById(R.id.year_wheel);
        monthWheel = (WheelView) view.findViewById(R.id.month_wheel);
        dayWheel = (WheelView) view.findViewById(R.id.day_wheel);
        hourWheel = (WheelView) view.findViewById(R.id.hour_wheel);
        minuteWheel = (WheelView) view.findViewById(R.id.minute_wheel);

        Calendar now = Calendar.getInstance();
        // With the current year Y, the wheel shows Y-1, Y and Y+1, and it starts on item 1.
        firstYear = now.get(Calendar.YEAR) - 1;
        yearWheel.setAdapter(new NumericWheelAdapter(firstYear, firstYear + 2, "年"));
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "月"));
        monthWheel.setCyclic(true);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "时"));
        hourWheel.setCyclic(true);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "分"));
        minuteWheel.setCyclic(true);
        // The day wheel gets its adapter only in updateDays, so here it is only made cyclic.
        dayWheel.setCyclic(true);

        // Month items start at 0, just like Calendar.MONTH, so no shift is needed. The year and
        // month are placed before updateDays because the day count depends on both.
        yearWheel.setCurrentItem(now.get(Calendar.YEAR) - firstYear);
        monthWheel.setCurrentItem(now.get(Calendar.MONTH));
        updateDays();
        // The day is placed after updateDays, because updateDays replaces the day adapter. Day
        // item n is day n+1.
        dayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(now.get(Calendar.MINUTE));

        // The number of days follows the chosen year and month.
        OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // The listeners are added only after the wheels are first placed, so that placing them
        // does not run updateDays again. The year matters for February in leap years.
        yearWheel.addChangingListener(monthChanged);
        monthWheel.addChangingListener(monthChanged);

        view.findViewById(R.id.date_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.date_choose_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the callback may open another
                // dialog.
                dialog.dismiss();
                if (DateChooseWheelViewDialog.this.dateChooseInterface != null) {
                    // This dialog offers no long-term option, so that flag is never set.
                    DateChooseWheelViewDialog.this.dateChooseInterface.getDateTime(getChosenTime(), false);
                }
            }
        });

        dialog.setContentView(view);
        // Touching outside closes the dialog with no callback, just like 取消.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setDateDialogTitle(String title) {
        titleTv.setText(title);
    }

    public void showDateChooseDialog() {
        dialog.show();
        // The window is laid out after show() so the bottom gravity and full width apply to the
        // window now on screen.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Finds the length of the chosen month from its first day and rebuilds the day wheel. The day
     * is kept where it can be. Example: day item 30 (the 31st), then February of a common year:
     * days 28, day = min(30, 27) = 27, the 28th.
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // clear() keeps the current moment's fields out of the computed month.
        month.clear();
        month.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(dayWheel.getCurrentItem(), days - 1);
        dayWheel.setAdapter(new NumericWheelAdapter(1, days, "日"));
        dayWheel.setCurrentItem(day);
    }

    /**
     * Reads every wheel back into a Calendar: the month index is used as is, the day gets +1, and
     * clear() leaves the seconds at zero. Example: day item 9 with hour 14 and minute 5 gives day
     * 10 at 14:05.
     */
    private String getChosenTime() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
                dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
        // A new formatter is made on each call.
        return new SimpleDateFormat(TimeUtill.PATTERN, Locale.getDefault()).format(chosen.getTime());
    }

    /** Whole numbers from min to max, two digits at least, followed by a unit such as "月". */
    private static class NumericWheelAdapter implements WheelAdapter {
        private final int min;
        private final int max;
        private final String unit;

        NumericWheelAdapter(int min, int max, String unit) {
            this.min = min;
            this.max = max;
            this.unit = unit;
        }

        @Override
        public int getItemsCount() {
            // Example: 1 to 12 gives 12 items. Index 0 is always min.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            if (index < 0 || index >= getItemsCount()) {
                // WheelView skips a null item when drawing.
                return null;
            }
            // Single digits are padded. Item 4 of the 1..12 month adapter gives "05月".
            return String.format(Locale.getDefault(), "%02d", min + index) + unit;
        }

        @Override
        public int getMaximumLength() {
            // This is used by WheelView to size its width. Example: a four-digit year with "年"
            // gives 5, and minutes give 2 + 1 = 3.
            return Math.max(String.valueOf(max).length(), 2) + unit.length();
        }
    }
}
