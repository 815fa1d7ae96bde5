// Stand-in for XDroidMvp's XActivity (not served by any registry): layout from getLayoutId, ButterKnife bound, then initData; lazy presenter.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.luck.picture.lib.permissions.RxPermissions;

import butterknife.Unbinder;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import io.reactivex.FlowableTransformer;
import io.reactivex.subjects.CompletableSubject;

/**
 * Implements the raw {@link IView}: the app's IRegisterView extends the raw IView, and a class may not
 * be both an {@code IView<X>} and a raw IView, so the screens that implement it need this form.
 */
public abstract class XActivity<P extends IPresent> extends AppCompatActivity implements IView {
    protected Activity context;
    private P p;
    private RxPermissions rxPermissions;
    private Unbinder unbinder;
    private final CompletableSubject destroyed = CompletableSubject.create();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            unbinder = KnifeKit.bind(this);
        }
        initData(savedInstanceState);
    }

    @Override
    public abstract P newP();

    /** A menu resource inflated into the options menu; 0 for none. */
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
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

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    /** Ends the stream when this activity is destroyed. */
    public <T> FlowableTransformer<T, T> bindToLifecycle() {
        return upstream -> upstream.takeUntil(destroyed.<T>toFlowable());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RxPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed.onComplete();
        if (p != null) {
            p.detachV();
            p = null;
        }
        KnifeKit.unbind(unbinder);
        unbinder = null;
    }
}
