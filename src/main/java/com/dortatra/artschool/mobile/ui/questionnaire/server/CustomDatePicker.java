package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog that picks a date and time between two bounds ("yyyy-MM-dd HH:mm") with one wheel each
 * for year, month, day, hour and minute. Each wheel only offers values that keep the time within
 * the bounds. "确定" hands the chosen time, as "yyyy-MM-dd HH:mm", to the ResultHandler.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    /**
     * False when the bounds cannot be read or the end is not after the start; show then does
     * nothing.
     */
    private boolean canAccess;
    private boolean loop;

    private final Dialog dialog;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private final LinearLayout hourColumn;
    private final LinearLayout minuteColumn;

    public CustomDatePicker(Activity context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            startTime.setTime(format.parse(startDate));
            endTime.setTime(format.parse(endDate));
            canAccess = startTime.before(endTime);
        } catch (ParseException | NullPointerException e) {
            canAccess = false;
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        year = addColumn(context, wheels, "年").picker;
        month = addColumn(context, wheels, "月").picker;
        day = addColumn(context, wheels, "日").picker;
        Column hourCol = addColumn(context, wheels, "时");
        hour = hourCol.picker;
        hourColumn = hourCol.layout;
        Column minuteCol = addColumn(context, wheels, "分");
        minute = minuteCol.picker;
        minuteColumn = minuteCol.layout;

        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.setTitle("选择时间");
        dialog.setContentView(root);

        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> readWheels();
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            picker.setFormatter(value -> String.format(Locale.CHINA, "%02d", value));
            picker.setOnValueChangedListener(onChange);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
            dialog.dismiss();
        });
    }

    /**
     * Opens the dialog at the given time ("yyyy-MM-dd HH:mm", anything after that is ignored). An
     * unreadable time opens at the start bound; a time outside the bounds opens at the nearer one.
     */
    public void show(String time) {
        if (!canAccess) {
            return;
        }
        try {
            selected.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            selected.setTime(startTime.getTime());
        }
        refresh();
        dialog.show();
    }

    /**
     * Whether the hour and minute wheels are shown.
     */
    public void showSpecificTime(boolean show) {
        int visibility = show ? LinearLayout.VISIBLE : LinearLayout.GONE;
        hourColumn.setVisibility(visibility);
        minuteColumn.setVisibility(visibility);
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }

    private void readWheels() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(year.getValue(), month.getValue() - 1, 1, hour.getValue(), minute.getValue());
        // A day the new month lacks (31 in April, say) becomes the month's last day.
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected.setTime(chosen.getTime());
        refresh();
    }

    /**
     * Brings the selected time within the bounds, then narrows each wheel to the values allowed
     * by the wheels before it.
     */
    private void refresh() {
        if (selected.before(startTime)) {
            selected.setTime(startTime.getTime());
        }
        if (selected.after(endTime)) {
            selected.setTime(endTime.getTime());
        }
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int d = selected.get(Calendar.DAY_OF_MONTH);
        int h = selected.get(Calendar.HOUR_OF_DAY);
        int min = selected.get(Calendar.MINUTE);

        setRange(year, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), y);
        boolean atStart = y == startTime.get(Calendar.YEAR);
        boolean atEnd = y == endTime.get(Calendar.YEAR);
        setRange(month, atStart ? startTime.get(Calendar.MONTH) + 1 : 1, atEnd ? endTime.get(Calendar.MONTH) + 1 : 12, m);
        atStart = atStart && m == startTime.get(Calendar.MONTH) + 1;
        atEnd = atEnd && m == endTime.get(Calendar.MONTH) + 1;
        setRange(day, atStart ? startTime.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? endTime.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        atStart = atStart && d == startTime.get(Calendar.DAY_OF_MONTH);
        atEnd = atEnd && d == endTime.get(Calendar.DAY_OF_MONTH);
        setRange(hour, atStart ? startTime.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? endTime.get(Calendar.HOUR_OF_DAY) : 23, h);
        atStart = atStart && h == startTime.get(Calendar.HOUR_OF_DAY);
        atEnd = atEnd && h == endTime.get(Calendar.HOUR_OF_DAY);
        setRange(minute, atStart ? startTime.get(Calendar.MINUTE) : 0, atEnd ? endTime.get(Calendar.MINUTE) : 59, min);
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Changing the range resets wrapping, so the chosen setting is applied again.
        picker.setWrapSelectorWheel(loop);
    }

    private static class Column {
        LinearLayout layout;
        NumberPicker picker;
    }

    private static Column addColumn(Activity context, LinearLayout parent, String unit) {
        Column column = new Column();
        column.layout = new LinearLayout(context);
        column.layout.setOrientation(LinearLayout.HORIZONTAL);
        column.layout.setGravity(Gravity.CENTER_VERTICAL);
        column.picker = new NumberPicker(context);
        column.picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        TextView label = new TextView(context);
        label.setText(unit);
        column.layout.addView(column.picker);
        column.layout.addView(label);
        parent.addView(column.layout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return column;
    }
}
