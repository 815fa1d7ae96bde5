// Stand-in for XDroidMvp's NetProvider (not served by any registry): the app's HTTP settings and common error handler.
package cn.droidlover.xdroidmvp.net;

import okhttp3.Interceptor;

public interface NetProvider {
    Interceptor[] configInterceptors();

    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    /** Returns true when the error was handled here, so the subscriber's onFail is not called. */
    boolean handleError(NetError error);
}
