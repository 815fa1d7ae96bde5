/*
 * Parameterized Robolectric test that runs once per role. Each parameter row gives the role label,
 * the seeded login mobile, the shown name and the role's menu as title and screen pairs. For each
 * row the test logs in, opens Main, checks the header text and the push alias, then walks every
 * menu tile in order, clicking it and checking its title and the screen it starts. Each started
 * screen is built and set up, so a crash while opening it fails the test under that tile's label;
 * a tile paired with SOON must start nothing.
 */
package com.dortatra.artschool.mobile;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.ui.dining.MealBillActivity;
import com.dortatra.artschool.mobile.ui.introduce.IntroduceActivity;
import com.dortatra.artschool.mobile.ui.leave.LeadNoticeReceiptActivity;
import com.dortatra.artschool.mobile.ui.leave.LeavePreviewActivity;
import com.dortatra.artschool.mobile.ui.leave.LeaveRecordActivity;
import com.dortatra.artschool.mobile.ui.leave.NoticeActivity;
import com.dortatra.artschool.mobile.ui.live.LiveListActivity;
import com.dortatra.artschool.mobile.ui.office.WitOfficeActivity;
import com.dortatra.artschool.mobile.ui.photo.GrowAlbumActivity;
import com.dortatra.artschool.mobile.ui.photo.lead.LeadPhotoActivity;
import com.dortatra.artschool.mobile.ui.photo.teacher.TeacherPhotoActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadFeederCardActivity;
import com.dortatra.artschool.mobile.ui.pickup.lead.LeadFeederSecurityCardActivity;
import com.dortatra.artschool.mobile.ui.pickup.teacher.TeacherReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.ChildHistoryActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.UserRecieveActivity;
import com.dortatra.artschool.mobile.ui.questionnaire.server.QuestionnaireServerFragment;
import com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireUserFragment;
import com.dortatra.artschool.mobile.ui.visitor.lead.ManageAppointmentActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.CheckAppointmentActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collection;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home screen of each role: the header, the role's menu tiles, and the screen each tile opens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Compared with == against each pair's second element, so a null class marks a tile that must
     * start no screen.
     */
    private static final Class<?> SOON = null; // 敬请期待: the tile opens nothing

    /**
     * name = {0} labels each run by its role text, such as 家长 for the parent run.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> roles() {
        // Each tiles array alternates title and screen class, so its length is twice the tile
        // count; every role here has nine tiles, eighteen elements.
        return Arrays.asList(new Object[][]{
                {"家长", PARENT, "王建国", new Object[]{"安全接送", ChildHistoryActivity.class, "委托接孩", UserRecieveActivity.class,
                        "接送卡", LeadFeederCardActivity.class, "请销假", LeaveRecordActivity.class, "问卷调查", QuestionnaireUserFragment.class,
                        "新闻公告", LeadNoticeReceiptActivity.class, "成长相册", GrowAlbumActivity.class, "活动直播", LiveListActivity.class,
                        "今日菜谱", MealBillActivity.class}},
                {"老师", TEACHER, "张静", new Object[]{"安全接送", TeacherReceiveChildActivity.class, "请销假", LeaveRecordActivity.class,
                        "新闻公告", NoticeActivity.class, "问卷调查", QuestionnaireUserFragment.class, "成长相册", TeacherPhotoActivity.class,
                        "访客预约", CheckAppointmentActivity.class, "活动直播", LiveListActivity.class, "校园介绍", IntroduceActivity.class,
                        "今日菜谱", MealBillActivity.class}},
                {"领导", LEADER, "赵建华", new Object[]{"安全接送", LeavePreviewActivity.class, "访客预约", CheckAppointmentActivity.class,
                        "访客管理", ManageAppointmentActivity.class, "请销假", LeaveRecordActivity.class, "问卷管理", QuestionnaireServerFragment.class,
                        "新闻公告", NoticeActivity.class, "成长相册", LeadPhotoActivity.class, "活动直播", LiveListActivity.class,
                        "校园监控", WitOfficeActivity.class}},
                {"保安", GUARD, "孙强", new Object[]{"校园介绍", IntroduceActivity.class, "访客管理", ManageAppointmentActivity.class,
                        "接送卡", LeadFeederSecurityCardActivity.class, "敬请期待", SOON, "敬请期待", SOON, "敬请期待", SOON,
                        "敬请期待", SOON, "敬请期待", SOON, "敬请期待", SOON}},
                {"食堂", CANTEEN, "周大海", new Object[]{"访客预约", CheckAppointmentActivity.class, "今日菜谱", MealBillActivity.class,
                        "安全接送", LeavePreviewActivity.class, "敬请期待", SOON, "敬请期待", SOON, "敬请期待", SOON,
                        "敬请期待", SOON, "敬请期待", SOON, "敬请期待", SOON}},
        });
    }

    private final String role, mobile, name;
    private final Object[] tiles;

    public MainActivityTest(String role, String mobile, String name, Object[] tiles) {
        this.role = role;
        this.mobile = mobile;
        this.name = name;
        this.tiles = tiles;
    }

    @Test
    public void headerAndEachTileOpenTheirScreens() throws Exception {
        // The OS runs the services the app started (RxSocketService, for the office screens).
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
        logIn(mobile);
        MainActivity main = open(MainActivity.class, null);
        assertEquals(name, ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals(role, ((TextView) main.findViewById(R.id.relative)).getText().toString());
        // The push alias must become the logged-in user's id; waitFor polls the shared preferences
        // file until the stored alias equals it, or for about ten seconds.
        String userId = new Gson().fromJson(AppSetting.Initial(main).getStringPreferences("user_info"), UserEntity.class).getUserId();
        assertNotNull(role + ": push alias", waitFor(() -> userId.equals(
                main.getSharedPreferences("cn.jpush.android.standin", Context.MODE_PRIVATE).getString("alias", null))));

        RecyclerView menu = ((XRecyclerContentLayout) main.findViewById(R.id.contentLayout)).getRecyclerView();
        // The adapter must hold exactly tiles.length / 2 items, for example 18 elements giving 9
        // tiles.
        assertEquals(role + ": tiles", tiles.length / 2, menu.getAdapter().getItemCount());
        // Empties the started-activity record so that after each tile click getNextStartedActivity
        // returns that click's intent and not an earlier one.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens started before this one (the login's)
        }
        // Tile i uses tiles[2 * i] as its title and tiles[2 * i + 1] as its screen; for i = 2 in
        // the parent row these are 接送卡 and LeadFeederCardActivity.
        for (int i = 0; i < tiles.length / 2; i++) {
            String tile = role + " tile " + (i + 1) + " " + tiles[2 * i];
            // A row that is off screen has no view holder; scrolling to it and letting the looper
            // run lays it out, so findViewHolderForAdapterPosition does not return null.
            menu.scrollToPosition(i);
            settle();
            RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(i);
            assertEquals(tile, tiles[2 * i], ((TextView) holder.itemView.findViewById(R.id.menu_title)).getText().toString());
            holder.itemView.performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (tiles[2 * i + 1] == SOON) {
                assertNull(tile + " opens nothing", started);
                continue;
            }
            // Compared by class name because the intent records only the component, not a Class
            // object.
            assertEquals(tile, ((Class<?>) tiles[2 * i + 1]).getName(), started.getComponent().getClassName());
            // The screen is created from the very intent the tile started, so it sees the extras
            // Main put in; any Throwable during setup or the following looper run is reported as a
            // failure labelled with the tile.
            try {
                Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                        .setup();
                settle();
            } catch (Throwable e) {
                e.printStackTrace();
                fail(tile + " crashes: " + e);
            }
        }
    }
}
