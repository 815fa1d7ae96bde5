// Stand-in for XDroidMvp's IView (not served by any registry): what a screen gives the framework.
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

public interface IView<P> {
    int getLayoutId();

    void initData(Bundle savedInstanceState);

    P newP();
}
