/*
 * Connects SumSurveyStatisticsActivity's annotated fields to views found by id in the inflated
 * layout. It also routes taps on the two tab buttons to clickEvent. The constructor fills every
 * field and sets both listeners. unbind later clears the fields, removes the listeners, and may
 * run only once. findRequired lookups fail immediately when an id is absent or the view has the
 * wrong type, so the layout must contain every bound view.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.questionnaire.chart.NoScrollListView;

public class SumSurveyStatisticsActivity_ViewBinding<T extends SumSurveyStatisticsActivity> implements Unbinder {
    /**
     * Held only until unbind, which sets it to null. A second unbind call sees the null and
     * throws.
     */
    protected T target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners after the
     * activity's own fields have been cleared.
     */
    private View view2131297373;
    private View view2131297073;

    @UiThread
    public SumSurveyStatisticsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
        target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
        target.surveySum = Utils.findRequiredViewAsType(source, R.id.survey_sum, "field 'surveySum'", TextView.class);
        target.llSurveyMain = Utils.findRequiredViewAsType(source, R.id.ll_survey_main, "field 'llSurveyMain'", LinearLayout.class);
        target.unrevisedText = Utils.findRequiredViewAsType(source, R.id.unrevised_text, "field 'unrevisedText'", TextView.class);
        // The view is looked up once and then cast, because the same instance is needed both for
        // the field and for attaching the listener.
        View view = Utils.findRequiredView(source, R.id.unrevised_btn, "field 'unrevisedBtn' and method 'clickEvent'");
        target.unrevisedBtn = Utils.castView(view, R.id.unrevised_btn, "field 'unrevisedBtn'", LinearLayout.class);
        view2131297373 = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so two fast taps cause only one
        // clickEvent and one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.revisedText = Utils.findRequiredViewAsType(source, R.id.revised_text, "field 'revisedText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.revised_btn, "field 'revisedBtn' and method 'clickEvent'");
        target.revisedBtn = Utils.castView(view, R.id.revised_btn, "field 'revisedBtn'", LinearLayout.class);
        view2131297073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.nlvHor = Utils.findRequiredViewAsType(source, R.id.nlv_hor, "field 'nlvHor'", NoScrollListView.class);
        target.surveyCountName = Utils.findRequiredViewAsType(source, R.id.survey_count_name, "field 'surveyCountName'", TextView.class);
        target.surveyCount = Utils.findRequiredViewAsType(source, R.id.survey_count, "field 'surveyCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise dereference the view fields that
        // have already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusBar = null;
        target.backBtn = null;
        target.title = null;
        target.moreIcon = null;
        target.moreBtn = null;
        target.titleBg = null;
        target.titleBar = null;
        target.surveySum = null;
        target.llSurveyMain = null;
        target.unrevisedText = null;
        target.unrevisedBtn = null;
        target.revisedText = null;
        target.revisedBtn = null;
        target.nlvHor = null;
        target.surveyCountName = null;
        target.surveyCount = null;

        // Detaching the listeners stops a released view from calling clickEvent on the activity
        // after it is gone.
        view2131297373.setOnClickListener(null);
        view2131297373 = null;
        view2131297073.setOnClickListener(null);
        view2131297073 = null;

        this.target = null;
    }
}
