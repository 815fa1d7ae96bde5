/*
 * Binds OfficeSpeakActivity's views from a source view and routes touches on four views to
 * target.ClickEvent. The constructor fills seven target fields through required lookups, which
 * throw if an id is absent. It installs touch listeners on speak_btn, tips_btn, back_btn and
 * coverage_btn that return ClickEvent's result, so the activity decides whether each touch is
 * consumed. The four views are kept so that unbind can remove their listeners after nulling the
 * fields. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.dortatra.artschool.mobile.R;

public class OfficeSpeakActivity_ViewBinding<T extends OfficeSpeakActivity>
        implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the binding as cleared.
     */
    protected T target;

    /**
     * These view references are kept only so unbind can detach their touch listeners.
     */
    private View speakBtnView;
    private View tipsBtnView;
    private View backBtnView;
    private View coverageBtnView;

    @UiThread
    public OfficeSpeakActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);

        view = Utils.findRequiredView(source, R.id.speak_btn, "field 'speakBtn' and method 'ClickEvent'");
        target.speakBtn = Utils.castView(view, R.id.speak_btn, "field 'speakBtn'", LinearLayout.class);
        speakBtnView = view;

        // Returning ClickEvent's value lets the activity consume or pass on each touch event.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.ClickEvent(p0, p1);
            }
        });

        target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", LinearLayout.class);

        target.tips_layout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tips_layout'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tips_btn, "field 'tips_btn' and method 'ClickEvent'");
        target.tips_btn = Utils.castView(view, R.id.tips_btn, "field 'tips_btn'", ImageView.class);
        tipsBtnView = view;

        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.ClickEvent(p0, p1);
            }
        });

        target.tips_list_view = Utils.findRequiredViewAsType(source, R.id.tips_list_view, "field 'tips_list_view'", ListView.class);

        target.conditionList = Utils.findRequiredViewAsType(source, R.id.condition_list, "field 'conditionList'", XRecyclerView.class);

        // back_btn and coverage_btn get touch listeners but no field on the target.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'ClickEvent'");
        backBtnView = view;

        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.ClickEvent(p0, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.coverage_btn, "method 'ClickEvent'");
        coverageBtnView = view;

        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.ClickEvent(p0, p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.speakBtn = null;
        target.toolbar_layout = null;
        target.tips_layout = null;
        target.tips_btn = null;
        target.tips_list_view = null;
        target.conditionList = null;

        // Listeners are removed from every stored view before each reference is dropped.
        speakBtnView.setOnTouchListener(null);
        speakBtnView = null;
        tipsBtnView.setOnTouchListener(null);
        tipsBtnView = null;
        backBtnView.setOnTouchListener(null);
        backBtnView = null;
        coverageBtnView.setOnTouchListener(null);
        coverageBtnView = null;

        this.target = null;
    }
}
