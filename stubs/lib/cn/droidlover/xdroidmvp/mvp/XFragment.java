// Stand-in for XDroidMvp's XFragment (not served by any registry): layout from getLayoutId, ButterKnife bound, then initData; lazy presenter.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import io.reactivex.FlowableTransformer;
import io.reactivex.subjects.CompletableSubject;

public abstract class XFragment<P extends IPresent> extends Fragment implements IView<P> {
    protected Activity context;
    protected LayoutInflater layoutInflater;
    private View rootView;
    private P p;
    private Unbinder unbinder;
    private boolean fragmentVisible;
    private final CompletableSubject destroyed = CompletableSubject.create();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        if (rootView == null) {
            if (getLayoutId() > 0) {
                rootView = inflater.inflate(getLayoutId(), container, false);
                unbinder = KnifeKit.bind(this, rootView);
            }
        } else if (rootView.getParent() instanceof ViewGroup) {
            // The view is kept across onDestroyView (as in a ViewPager); detach it from its old parent.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
        if (getUserVisibleHint() && !fragmentVisible) {
            fragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the change is reported from onActivityCreated.
        if (rootView == null || isVisibleToUser == fragmentVisible) {
            return;
        }
        fragmentVisible = isVisibleToUser;
        onFragmentVisibleChange(isVisibleToUser);
    }

    /** Called when the fragment becomes visible to the user or stops being so (ViewPager pages). */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @SuppressWarnings("unchecked")
    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    /** Ends the stream when this fragment is destroyed. */
    public <T> FlowableTransformer<T, T> bindToLifecycle() {
        return upstream -> upstream.takeUntil(destroyed.<T>toFlowable());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed.onComplete();
        if (p != null) {
            p.detachV();
            p = null;
        }
        KnifeKit.unbind(unbinder);
        unbinder = null;
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
