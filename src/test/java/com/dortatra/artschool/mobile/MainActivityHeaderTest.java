/*
 * Robolectric tests of Main's header and of the alias retry. The first test logs in as a parent,
 * edits the stored user's icon, opens Main and checks which screen each header button starts,
 * using Robolectric's record of started intents. The second calls the static alias callback with a
 * failed result and steps the main looper's clock to find when the alias gets stored.
 */
package com.dortatra.artschool.mobile;

import android.content.Context;

import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.ui.SettingActivity;
import com.dortatra.artschool.mobile.ui.message.MessageListActivity;
import com.dortatra.artschool.mobile.ui.user.PersonalCentreActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Main's header buttons and the JPush alias retry (MainActivity.onAliasOperatorResult). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHeaderTest {

    /**
     * Clicks the view, lets the looper run, then returns the class name of the next started
     * screen; it throws if the click started nothing.
     */
    private String clicked(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        TestSupport.settle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerButtonsOpenTheirScreens() throws Exception {
        TestSupport.logIn(TestSupport.PARENT);
        // A stored icon name with no extension.
        AppSetting setting = AppSetting.Initial(RuntimeEnvironment.getApplication());
        // user_info holds the logged-in user as JSON; it is read, changed and written back before
        // Main opens, so Main reads the edited icon.
        UserEntity user = new Gson().fromJson(setting.getStringPreferences("user_info"), UserEntity.class);
        user.setIcon("u_p1");
        setting.setStringPreferences("user_info", new Gson().toJson(user));
        MainActivity main = TestSupport.open(MainActivity.class, null);
        main.findViewById(R.id.icon).performClick();
        TestSupport.settle();
        ShadowActivity.IntentForResult centre = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PersonalCentreActivity.class.getName(), centre.intent.getComponent().getClassName());
        assertEquals(500, centre.requestCode);
        // Clears the started-screen record so the next two clicked calls each see only their own
        // button's intent.
        shadowOf(main).clearNextStartedActivities();
        assertEquals(SettingActivity.class.getName(), clicked(main, R.id.btn_setting));
        assertEquals(MessageListActivity.class.getName(), clicked(main, R.id.btn_switchover));
    }

    @Test
    public void failedAliasIsSetAgainAMinuteLater() {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity.onAliasOperatorResult(app, new JPushMessage("u1001", 6002, 1));
        // At 59 s of looper time the alias is still unset; one more second makes it appear, so the
        // retry runs 60 s after the failed result.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertNull(app.getSharedPreferences("cn.jpush.android.standin", Context.MODE_PRIVATE).getString("alias", null));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("u1001", app.getSharedPreferences("cn.jpush.android.standin", Context.MODE_PRIVATE).getString("alias", null));
    }
}
