/*
 * Connects EditMessageActivity's view fields to views in a given root view, and removes that
 * wiring again. The constructor looks up each id in source, casts the view to the field's type and
 * assigns it to the target. For seven of these views it also attaches a click listener that
 * forwards to target.onViewClicked, and keeps the view in a private field. unbind reverses this:
 * it nulls every target field, removes those seven listeners and clears target, so a second unbind
 * throws.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatra.artschool.mobile.R;

public class EditMessageActivity_ViewBinding<T extends EditMessageActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeat call.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set on this view; the six fields
     * below serve the same role for their views.
     */
    private View sendBtnView;

    private View titleEtView;

    private View contentEtView;

    private View selectLlView;

    private View selectorHomeView;

    private View titleLlView;

    private View selectorTecherView;

    /**
     * Must run on the UI thread with the inflated layout as source; target is final so that the
     * anonymous listeners can capture it.
     */
    @UiThread
    public EditMessageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, and the quoted text names the field in that error.
        target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", android.widget.LinearLayout.class);
        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", android.widget.TextView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", android.widget.LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", android.widget.TextView.class);
        // Clickable views are fetched as a plain View first and then cast, because the same object
        // is both stored for unbind and given a listener. The description names both the field and
        // onViewClicked.
        View view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
        target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", android.widget.TextView.class);
        sendBtnView = view;
        // DebouncingOnClickListener drops further taps until the main thread has processed the
        // previous one, so a fast double tap on send reaches onViewClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view routes to the same onViewClicked, which receives the tapped
                // view and must tell the views apart itself, for example by id.
                target.onViewClicked(p0);
            }
        });
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", android.widget.LinearLayout.class);
        target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", android.widget.LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", android.widget.LinearLayout.class);
        // The local view variable is reused for each clickable view; each listener receives its
        // own view as p0, not through this variable.
        view = Utils.findRequiredView(source, R.id.title_et, "field 'titleEt' and method 'onViewClicked'");
        target.titleEt = Utils.castView(view, R.id.title_et, "field 'titleEt'", android.widget.EditText.class);
        titleEtView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.content_et, "field 'contentEt' and method 'onViewClicked'");
        target.contentEt = Utils.castView(view, R.id.content_et, "field 'contentEt'", android.widget.EditText.class);
        contentEtView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.idTreenodeIcon = Utils.findRequiredViewAsType(source, R.id.id_treenode_icon, "field 'idTreenodeIcon'", android.widget.ImageView.class);
        view = Utils.findRequiredView(source, R.id.select_Ll, "field 'selectLl' and method 'onViewClicked'");
        target.selectLl = Utils.castView(view, R.id.select_Ll, "field 'selectLl'", android.widget.LinearLayout.class);
        selectLlView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.selector_home, "field 'selectorHome' and method 'onViewClicked'");
        target.selectorHome = Utils.castView(view, R.id.selector_home, "field 'selectorHome'", android.widget.RelativeLayout.class);
        selectorHomeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_Ll, "field 'titleLl' and method 'onViewClicked'");
        target.titleLl = Utils.castView(view, R.id.title_Ll, "field 'titleLl'", android.widget.LinearLayout.class);
        titleLlView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSurveyMain = Utils.findRequiredViewAsType(source, R.id.ll_survey_main, "field 'llSurveyMain'", android.widget.LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", android.support.v7.widget.RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.selector_techer, "field 'selectorTecher' and method 'onViewClicked'");
        target.selectorTecher = Utils.castView(view, R.id.selector_techer, "field 'selectorTecher'", android.widget.RelativeLayout.class);
        selectorTecherView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", android.widget.TextView.class);
        target.informations = Utils.findRequiredViewAsType(source, R.id.informations, "field 'informations'", android.widget.TextView.class);
        target.objTv = Utils.findRequiredViewAsType(source, R.id.obj_tv, "field 'objTv'", android.widget.TextView.class);
        target.horezentaSc = Utils.findRequiredViewAsType(source, R.id.horezenta_sc, "field 'horezentaSc'", android.widget.HorizontalScrollView.class);
        target.llUnderline = Utils.findRequiredViewAsType(source, R.id.ll_underline, "field 'llUnderline'", android.widget.LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", android.widget.TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", android.widget.FrameLayout.class);
        target.llSurveyMain1 = Utils.findRequiredViewAsType(source, R.id.ll_survey_main1, "field 'llSurveyMain1'", android.widget.LinearLayout.class);
        // This id binds to a third-party Banner widget, so the view at that id in the layout must
        // be of that class or the cast fails.
        target.banners = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banners'", com.youth.banner.Banner.class);
        target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", android.widget.TextView.class);
        target.sendName = Utils.findRequiredViewAsType(source, R.id.send_name, "field 'sendName'", android.widget.TextView.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", android.widget.LinearLayout.class);
    }

    /**
     * Listeners are removed through the private references, because the matching target fields are
     * already null by that point.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first call ends by nulling target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusBar = null;
        target.backText = null;
        target.backBtn = null;
        target.title = null;
        target.sendBtn = null;
        target.moreBtn = null;
        target.titleBg = null;
        target.titleBar = null;
        target.titleEt = null;
        target.contentEt = null;
        target.idTreenodeIcon = null;
        target.selectLl = null;
        target.selectorHome = null;
        target.titleLl = null;
        target.llSurveyMain = null;
        target.recyclerView = null;
        target.selectorTecher = null;
        target.titles = null;
        target.informations = null;
        target.objTv = null;
        target.horezentaSc = null;
        target.llUnderline = null;
        target.progress = null;
        target.loading = null;
        target.llSurveyMain1 = null;
        target.banners = null;
        target.sendTv = null;
        target.sendName = null;
        target.llName = null;

        // Clearing the listener releases the anonymous class, which holds target, from the view.
        sendBtnView.setOnClickListener(null);
        sendBtnView = null;
        titleEtView.setOnClickListener(null);
        titleEtView = null;
        contentEtView.setOnClickListener(null);
        contentEtView = null;
        selectLlView.setOnClickListener(null);
        selectLlView = null;
        selectorHomeView.setOnClickListener(null);
        selectorHomeView = null;
        titleLlView.setOnClickListener(null);
        titleLlView = null;
        selectorTecherView.setOnClickListener(null);
        selectorTecherView = null;

        // Setting target to null last makes any later unbind call hit the guard above.
        this.target = null;
    }
}
