/*
 * Presenter for the message list screen. getMessage sends the caller's query map to the school
 * service and passes the resulting page to showData, or a failure to showError. The request goes
 * through the shared API transformer, the scheduler and the view's lifecycle binding, in that
 * order. The presenter holds no state between calls, so each call is an independent request.
 */
package com.dortatra.artschool.mobile.persent.message;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dortatra.artschool.mobile.entity.MessageEntityListPage;
import com.dortatra.artschool.mobile.net.SchoolApi;
import com.dortatra.artschool.mobile.ui.message.MessageListActivity;

import java.util.HashMap;

public class MessagePresent extends XPresent<MessageListActivity> {

    public MessagePresent() {

    }

    public void getMessage(HashMap<String, Object> map) {
        SchoolApi.getSchoolService().getMessage(map)
                .compose(XApi.<MessageEntityListPage>getApiTransformer())
                .compose(XApi.<MessageEntityListPage>getScheduler())
                .compose(getV().<MessageEntityListPage>bindToLifecycle())
                .subscribe(new ApiSubscriber<MessageEntityListPage>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(MessageEntityListPage user) {
                        getV().showData(user);
                    }
                });
    }
}
