package com.dortatra.artschool.mobile.net;

import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xdroidmvp.net.XApi;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Login as persent/user/UserPresent sends it, through the app's Retrofit client, against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class SchoolApiLoginTest {

    @Before
    public void startServers() {
        StubServers.reset();
    }

    private static AppSchoolResult<UserEntity> login(String mobile, String password) {
        return SchoolApi.getSchoolService().login(mobile, password)
                .compose(XApi.<AppSchoolResult<UserEntity>>getApiTransformer())
                .blockingFirst();
    }

    @Test
    public void seededParentLogsInAndWrongPasswordIsRefused() {
        AppSchoolResult<UserEntity> ok = login("13800000001", "123456");
        assertEquals("0", ok.getCode());
        assertEquals("u-p1", ok.getData().getUserId());
        assertEquals("家长", ok.getData().getRole());
        assertEquals("正常", ok.getData().getUserStatus());
        assertEquals("王小明", ok.getData().getChild());

        AppSchoolResult<UserEntity> refused = login("13800000001", "654321");
        assertNotEquals("0", refused.getCode());
        assertFalse(refused.getMsg().isEmpty());
    }
}
