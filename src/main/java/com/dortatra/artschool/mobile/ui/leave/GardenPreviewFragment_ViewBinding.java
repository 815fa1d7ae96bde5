/*
 * Connects GardenPreviewFragment's ten view fields to the views with matching ids in the given
 * root view, and nulls them again on unbind. No click listeners are attached, so unbind only
 * clears fields. unbind may be called once, because it nulls target and a second call throws.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class GardenPreviewFragment_ViewBinding<T extends GardenPreviewFragment> implements Unbinder {
    /**
     * Non-null between construction and unbind; null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public GardenPreviewFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not the given class,
        // such as a non-PieChart at circle_progress_bar; the quoted string names the field in that
        // error.
        target.pieChart = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'pieChart'", com.github.mikephil.charting.charts.PieChart.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", android.widget.TextView.class);
        target.time1Tv = Utils.findRequiredViewAsType(source, R.id.time1_tv, "field 'time1Tv'", android.widget.TextView.class);
        target.timeRl = Utils.findRequiredViewAsType(source, R.id.time_rl, "field 'timeRl'", android.widget.RelativeLayout.class);
        target.AttendanceTv = Utils.findRequiredViewAsType(source, R.id.Attendance_tv, "field 'AttendanceTv'", android.widget.TextView.class);
        target.Attendance1Tv = Utils.findRequiredViewAsType(source, R.id.Attendance1_tv, "field 'Attendance1Tv'", android.widget.TextView.class);
        target.attendanceRl = Utils.findRequiredViewAsType(source, R.id.attendance_rl, "field 'attendanceRl'", android.widget.RelativeLayout.class);
        target.actual = Utils.findRequiredViewAsType(source, R.id.actual, "field 'actual'", android.widget.TextView.class);
        target.noactual = Utils.findRequiredViewAsType(source, R.id.noactual, "field 'noactual'", android.widget.TextView.class);
        target.leave = Utils.findRequiredViewAsType(source, R.id.leave, "field 'leave'", android.widget.TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind ends by nulling target, so a repeated call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pieChart = null;
        target.timeTv = null;
        target.time1Tv = null;
        target.timeRl = null;
        target.AttendanceTv = null;
        target.Attendance1Tv = null;
        target.attendanceRl = null;
        target.actual = null;
        target.noactual = null;
        target.leave = null;

        // Cleared last, after the fields, so that the guard above catches any later call.
        this.target = null;
    }
}
