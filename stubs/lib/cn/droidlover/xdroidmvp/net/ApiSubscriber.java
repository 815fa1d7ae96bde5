// Stand-in for XDroidMvp's ApiSubscriber (not served by any registry): maps any failure to a NetError for onFail.
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class ApiSubscriber<T extends IModel> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            error = new NetError(e, NetError.ParseError);
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
            error = new NetError(e, NetError.NoConnectError);
        } else {
            error = new NetError(e, NetError.OtherError);
        }
        // The error always goes to the registered provider first, and onFail runs only when the
        // provider does not handle it; the library's ApiSubscriber also lets a subclass opt out of
        // this through useCommonErrorHandler, which this stub lacks.
        NetProvider provider = XApi.getCommonProvider();
        if (provider != null && provider.handleError(error)) {
            return;
        }
        onFail(error);
    }

    protected abstract void onFail(NetError error);

    @Override
    public void onComplete() {
    }
}
