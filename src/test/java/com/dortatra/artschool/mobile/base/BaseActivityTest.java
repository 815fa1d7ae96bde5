/*
 * Robolectric tests of BaseActivity through a minimal subclass: reading the stored logged-in user
 * back, and finishing every open screen at once.
 */
package com.dortatra.artschool.mobile.base;

import android.os.Bundle;

import com.dortatra.artschool.mobile.AppApplication;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Supplies layout id 0 and an empty initData, the two members it overrides, so the screen can
     * be built and set up with no content of its own.
     */
    public static class Screen extends BaseActivity {
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }
    }

    @Test
    public void getUserInfoReadsWhatLoginStores() {
        String reply = "{\"code\":\"0\",\"msg\":\"登录成功\",\"data\":{\"userId\":\"21\",\"username\":\"李老师\","
                + "\"mobile\":\"13800000021\",\"password\":\"123456\",\"role\":\"配班\",\"userStatus\":\"正常\","
                + "\"classId\":\"3\",\"tClass\":\"大一班\"}}";
        AppSchoolResult<UserEntity> userModel = new Gson().fromJson(reply, new TypeToken<AppSchoolResult<UserEntity>>() {
        }.getType());
        // user_info is written as the JSON of the reply's data object; getUserInfo must parse it
        // back, including password and tClass, which is read through gettClass.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // As LoginActivity stores it.
        AppSetting.Initial(screen).setStringPreferences("user_info", new Gson().toJson(userModel.getData()));

        UserEntity user = screen.getUserInfo();
        assertEquals("21", user.getUserId());
        assertEquals("配班", user.getRole());
        assertEquals("123456", user.getPassword());
        assertEquals("大一班", user.gettClass());
    }

    @Test
    public void closeAllActivityFinishesTheOpenScreens() {
        Screen first = Robolectric.buildActivity(Screen.class).setup().get();
        Screen second = Robolectric.buildActivity(Screen.class).setup().get();

        // Passes only if both screens, once set up, are among those closeAllActivity finishes;
        // isFinishing shows that finish was called on each.
        AppApplication.closeAllActivity();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
