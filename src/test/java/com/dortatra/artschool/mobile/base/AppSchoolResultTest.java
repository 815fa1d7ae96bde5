/*
 * Plain JUnit tests, without Robolectric, that parse AppSchoolResult replies with Gson and feed
 * each one through XApi's transformer. A code of 0 with data and any other code both reach onNext,
 * while code 0 without data becomes a NoDataError.
 */
package com.dortatra.artschool.mobile.base;

import com.dortatra.artschool.mobile.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import static org.junit.Assert.assertEquals;

/** What XApi's transformer lets through to the screens' onNext, and what becomes a NetError. */
public class AppSchoolResultTest {

    /**
     * The TypeToken keeps the UserEntity type argument so data parses as a user; the
     * TestSubscriber records the values and errors the transformer emits.
     */
    private static TestSubscriber<AppSchoolResult<UserEntity>> reply(String json) {
        AppSchoolResult<UserEntity> result = new Gson().fromJson(json, new TypeToken<AppSchoolResult<UserEntity>>() {
        }.getType());
        return Flowable.just(result).compose(XApi.<AppSchoolResult<UserEntity>>getApiTransformer()).test();
    }

    @Test
    public void aSuccessWithDataReachesOnNext() {
        TestSubscriber<AppSchoolResult<UserEntity>> s = reply("{\"code\":\"0\",\"msg\":\"成功\",\"data\":{\"userId\":\"9\",\"role\":\"家长\"}}");
        s.assertNoErrors();
        assertEquals("家长", s.values().get(0).getData().getRole());
    }

    @Test
    public void anotherCodeReachesOnNextForTheScreenToRead() {
        // A failure code is not turned into an error here, so a screen must check code and msg
        // itself.
        TestSubscriber<AppSchoolResult<UserEntity>> s = reply("{\"code\":\"1\",\"msg\":\"密码错误\"}");
        s.assertNoErrors();
        assertEquals("密码错误", s.values().get(0).getMsg());
    }

    @Test
    public void aSuccessWithoutDataIsNoDataError() {
        TestSubscriber<AppSchoolResult<UserEntity>> s = reply("{\"code\":\"0\",\"msg\":\"无记录\"}");
        s.assertNoValues();
        assertEquals(NetError.NoDataError, ((NetError) s.errors().get(0)).getType());
    }
}
