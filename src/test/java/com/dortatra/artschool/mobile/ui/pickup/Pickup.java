package com.dortatra.artschool.mobile.ui.pickup;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.stream.Stream;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.settle;

/** What the pickup job tests share beyond TestSupport: the store's day rows, the grids, the dialogs. */
final class Pickup {

    static final String TODAY = day(new Date());
    /** The height the grids are laid out to: a phone's screen. */
    private static final int SCREEN = 1920;

    private Pickup() {
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /** The child's row of a day in the stand-in server's store, or null. */
    static JsonObject row(String childId, String day) {
        Store s = StubServers.start();
        synchronized (s) {
            for (JsonObject row : s.findAll("receptions", "childId", childId)) {
                if (Store.str(row, "theData").startsWith(day)) {
                    return row;
                }
            }
            return null;
        }
    }

    static String field(String childId, String day, String field) {
        return Store.str(row(childId, day), field);
    }

    /** Stores a row for a child and day (fields as name/value pairs), replacing the day's row. */
    static void putRow(String childId, String day, String... fields) {
        Store s = StubServers.start();
        synchronized (s) {
            JsonObject old = row(childId, day);
            if (old != null) {
                s.remove("receptions", old);
            }
            TestSupport.putReception(childId, day,
                    Stream.concat(Stream.of("dateStastus", "1"), Arrays.stream(fields)).toArray(String[]::new));
        }
    }

    /** The list of a screen's XRecyclerContentLayout, laid out so that its rows exist. */
    static RecyclerView list(View content) {
        RecyclerView list = ((XRecyclerContentLayout) content).getRecyclerView();
        TestSupport.layOut(list, SCREEN);
        return list;
    }

    /** The row of a list whose child_name (or the given text view) reads name, or null. */
    static View cell(RecyclerView list, String name) {
        return cell(list, R.id.child_name, name);
    }

    static View cell(RecyclerView list, int id, String text) {
        return TestSupport.row(list, SCREEN, id, text);
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife's click handlers take no second click
     * until a posted runnable has run, so taps come one frame apart, as a user's do.
     */
    static void tap(View v) throws Exception {
        v.performClick();
        settle();
    }

    /** Taps 确定 on the latest DialogAlert. */
    static void confirm() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.widget_dialog_submit));
    }

    /** Types the 6-digit code into the latest password dialog. */
    static void typeCode(String code) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.widget_security_input)).append(code);
        settle();
    }
}
