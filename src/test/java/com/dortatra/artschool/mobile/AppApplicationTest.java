/*
 * Checks that starting the app under Robolectric sets up the network layer the screens rely on.
 * Starting it should register a common provider with XApi that puts DataInterceptor first, pass
 * NoConnectError on to callers, and start RxSocketService.
 */
package com.dortatra.artschool.mobile;

import com.dortatra.artschool.mobile.interceptor.DataInterceptor;
import com.dortatra.artschool.mobile.net.RxSocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.XApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startingTheAppLetsTheScreensReachTheServers() {
        // Robolectric creates the application class that the manifest names before the test body
        // runs, so this check fails if the manifest names another class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        // Without a registered provider XApi refuses to build a client.
        assertNotNull(XApi.getInstance().getRetrofit(AppApplication.getAppBean().getApiUrl(), true));
        NetProvider provider = XApi.getCommonProvider();
        // Only the first configured interceptor is checked, so DataInterceptor must stay at index
        // 0.
        assertTrue(provider.configInterceptors()[0] instanceof DataInterceptor);
        // The screens' onFail gets every error.
        assertFalse(provider.handleError(new NetError("x", NetError.NoConnectError)));
        // The office socket service runs from the start.
        assertEquals(RxSocketService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
