/*
 * Exercises the notice screens for teacher, parent, leader and 配班 logins. It covers the received
 * and sent tabs of NoticeActivity, LeadNoticeReceiptActivity for a parent, EditMessageActivity for
 * viewing and sending, and a leave notice that opens the leave records. Assertions check both the
 * views and the Store's notices and noticeReceipts. Each recipient has one receipt, whose
 * msg_status goes from "0" to "1" once read. tab() switches tabs and returns that fragment's list,
 * notice() adds a notice with a single receipt, and pick() runs a recipient selection screen and
 * hands its choice back to the form.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.leave.Leave.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 新闻公告: received and sent notices, reading, deleting, sending one, and where a notice leads. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /** The list of a tab of 重大通知 (0 received, 1 sent). */
    private static RecyclerView tab(NoticeActivity notices, int i) throws Exception {
        // The tap selects tab i, and settle lets its fragment be created and laid out. Taking
        // fragment i relies on the fragment manager listing the tab fragments in tab order.
        tap(((ViewGroup) notices.findViewById(R.id.tabLayout)).getChildAt(i));
        settle();
        return notices.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.rv_list);
    }

    /** A notice from the leader to a user, as the server keeps it; returns the receipt's id. */
    private static String notice(String userId, String title, String type) {
        Store s = StubServers.start();
        // Holds the store's lock across both inserts, so any code that also locks the store never
        // sees the notice without its receipt.
        synchronized (s) {
            JsonObject n = new JsonObject();
            // Both ids come from the title, for example n-家长会 and r-家长会, so titles must differ
            // within a test.
            n.addProperty("notice_id", "n-" + title);
            n.addProperty("author_user_id", "u_l1");
            n.addProperty("msg_title", title);
            n.addProperty("msg_context", title);
            n.addProperty("msg_time", "2019-06-05 09:00:00");
            // msg_data is a small JSON object carrying the type. For example, "10016" gives
            // {"type":"10016"}.
            n.addProperty("msg_data", "{\"type\":\"" + type + "\"}");
            n.add("enclosures", new com.google.gson.JsonArray());
            s.insert("notices", n);
            JsonObject r = new JsonObject();
            r.addProperty("msg_id", "r-" + title);
            r.addProperty("notice_id", "n-" + title);
            r.addProperty("user_id", userId);
            // "0" is the unread state, which opening the notice changes to "1".
            r.addProperty("msg_status", "0");
            s.insert("noticeReceipts", r);
            return "r-" + title;
        }
    }

    private static String status(String receipt) {
        return Store.str(StubServers.start().find("noticeReceipts", "msg_id", receipt), "msg_status");
    }

    @Test
    public void aTeacherReadsAReceivedNoticeWithItsPicture() throws Exception {
        logIn(TEACHER);
        NoticeActivity notices = open(NoticeActivity.class, null);
        assertEquals("重大通知", text(notices, R.id.title));
        RecyclerView received = tab(notices, 0);
        assertNotNull(waitFor(() -> row(received, R.id.name, "六一儿童节活动通知")));
        View row = row(received, R.id.name, "六一儿童节活动通知");
        assertEquals("赵建华", text(row, R.id.position_tv));
        // The second child next to count_tv is shown while receipt r3 is unread. The last
        // assertion checks that it is hidden once r3 has been read.
        assertTrue(((ViewGroup) row.findViewById(R.id.count_tv).getParent()).getChildAt(1).isShown());

        tap(row.findViewById(R.id.ll_content));
        EditMessageActivity shown = next(notices, EditMessageActivity.class);
        assertEquals("查看通知详情", text(shown, R.id.title));
        assertEquals("六一儿童节活动通知", text(shown, R.id.title_et));
        assertFalse(shown.findViewById(R.id.content_et).isEnabled());
        assertEquals("发送人", text(shown, R.id.send_tv));
        assertEquals("赵建华", text(shown, R.id.send_name));
        assertEquals(View.GONE, shown.findViewById(R.id.send_btn).getVisibility());
        // The banner's first child is its ViewPager. One page means the notice's one picture was
        // loaded.
        ViewPager pictures = (ViewPager) ((ViewGroup) shown.findViewById(R.id.banner)).getChildAt(0);
        assertNotNull(waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1));
        assertEquals("1", status("r3"));

        // A fresh NoticeActivity fetches the list again and shows the receipt as read.
        RecyclerView again = tab(open(NoticeActivity.class, null), 0);
        assertNotNull(waitFor(() -> row(again, R.id.name, "六一儿童节活动通知")));
        assertFalse(((ViewGroup) row(again, R.id.name, "六一儿童节活动通知").findViewById(R.id.count_tv).getParent())
                .getChildAt(1).isShown());
    }

    @Test
    public void aTeacherDeletesAReceivedNoticeForHerselfAndASentOneForAll() throws Exception {
        logIn(TEACHER);
        NoticeActivity notices = open(NoticeActivity.class, null);
        RecyclerView received = tab(notices, 0);
        assertNotNull(waitFor(() -> row(received, R.id.name, "六一儿童节活动通知")));
        // Deleting a received notice removes only this teacher's receipt r3. Other recipients'
        // receipts, such as r4, stay.
        tap(row(received, R.id.name, "六一儿童节活动通知").findViewById(R.id.tv_delete));
        assertNotNull(waitFor(() -> "操作成功".equals(alert())));
        Store store = StubServers.start();
        assertNull(store.find("noticeReceipts", "msg_id", "r3"));
        assertNotNull("the others keep it", store.find("noticeReceipts", "msg_id", "r4"));
        assertNotNull(waitFor(() -> received.getAdapter().getItemCount() == 0));

        RecyclerView sent = tab(notices, 1);
        assertNotNull(waitFor(() -> row(sent, R.id.name, "明天带水彩笔")));
        assertEquals(1, sent.getAdapter().getItemCount());
        // Deleting a sent notice removes the notice n2 itself and every receipt of it.
        tap(row(sent, R.id.name, "明天带水彩笔").findViewById(R.id.tv_delete));
        assertNotNull(waitFor(() -> store.find("notices", "notice_id", "n2") == null));
        assertTrue("its parents no longer have it", store.findAll("noticeReceipts", "notice_id", "n2").isEmpty());
    }

    @Test
    public void aParentSeesEveryReceivedNoticeAndDeletesOne() throws Exception {
        logIn(PARENT);
        // Adds a third notice for the parent. It shows as the first of the 3 rows.
        notice("u_p1", "家长会", "10017");
        LeadNoticeReceiptActivity notices = open(LeadNoticeReceiptActivity.class, null);
        assertEquals("已收通知", text(notices, R.id.title));
        RecyclerView list = notices.findViewById(R.id.rv_list);
        assertNotNull(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertEquals("家长会", text(list.getChildAt(0), R.id.name));

        tap(row(list, R.id.name, "明天带水彩笔").findViewById(R.id.tv_delete));
        assertNotNull(waitFor(() -> "操作成功".equals(alert())));
        // r6 is this parent's receipt for 明天带水彩笔.
        assertNull(StubServers.start().find("noticeReceipts", "msg_id", "r6"));
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertNull(row(list, R.id.name, "明天带水彩笔"));
    }

    @Test
    public void aLeaveNoticeOpensTheLeaveRecordsWhichReadIt() throws Exception {
        logIn(TEACHER);
        // A notice of type 10016 to the teacher opens LeaveRecordActivity, which gets the receipt
        // id as msg_id and marks that receipt read.
        String receipt = notice("u_t1", "请假通知", "10016");
        NoticeActivity notices = open(NoticeActivity.class, null);
        RecyclerView received = tab(notices, 0);
        assertNotNull(waitFor(() -> row(received, R.id.name, "请假通知")));
        tap(row(received, R.id.name, "请假通知").findViewById(R.id.ll_content));
        LeaveRecordActivity records = next(notices, LeaveRecordActivity.class);
        assertEquals(receipt, records.getIntent().getStringExtra("msg_id"));
        assertNotNull(waitFor(() -> "1".equals(status(receipt))));
    }

    /** Picks on a selection screen the first group (or all), sends, and hands the result back to the form. */
    private static List<ParentItem> pick(EditMessageActivity form, int selector, boolean all) throws Exception {
        tap(form.findViewById(selector));
        // The selector starts the selection screen for a result. The screen's class is read from
        // the Intent, because teachers and parents use different screens.
        Intent asked = shadowOf(form).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked)
                .setup().get();
        ExpandableListView groups = screen.findViewById(R.id.elv_teachers);
        assertNotNull(waitFor(() -> groups.getExpandableListAdapter() != null));
        if (all) {
            // The screen-level checkbox selects everyone. Otherwise only the 大一班 group's checkbox
            // is ticked.
            tap(screen.findViewById(R.id.cb_is_selected));
        } else {
            tap(row(groups, R.id.tv_group_name, "大一班").findViewById(R.id.cb_is_selected));
        }
        // Lays the group list out tall, so every row is made before send is tapped.
        layOut(groups);
        tap(screen.findViewById(R.id.send_btn));
        Intent picked = shadowOf(screen).getResultIntent();
        shadowOf(form).receiveResult(asked, shadowOf(screen).getResultCode(), picked);
        // The chosen people come back as ParentItems under allId.
        return picked.getParcelableArrayListExtra("allId");
    }

    @Test
    public void aLeaderSendsANoticeWithAPictureToTeachersAndParents() throws Exception {
        logIn(LEADER);
        NoticeActivity notices = open(NoticeActivity.class, null);
        tap(notices.findViewById(R.id.more_btn));
        EditMessageActivity form = next(notices, EditMessageActivity.class);
        assertEquals("发布通知", text(form, R.id.title));

        // The 大一班 group gives 3 teachers, and choosing all parents gives 2.
        List<ParentItem> teachers = pick(form, R.id.selector_techer, false);
        assertEquals(3, teachers.size());
        assertEquals("张静", teachers.get(0).getName());
        List<ParentItem> parents = pick(form, R.id.selector_home, true);
        assertEquals(2, parents.size());
        assertEquals("u_p1", parents.get(0).getId());
        ViewGroup chips = (ViewGroup) ((ViewGroup) form.findViewById(R.id.ll_survey_main)).getChildAt(0);
        assertEquals(2, chips.getChildCount());
        assertEquals("王小明", ((TextView) ((ViewGroup) chips.getChildAt(0)).getChildAt(0)).getText().toString());

        // select_Ll opens a dialog whose photo button starts the gallery. The gallery's result is
        // then faked with a temporary file.
        tap(form.findViewById(R.id.select_Ll));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn));
        Intent gallery = shadowOf(form).getNextStartedActivity();
        File photo = File.createTempFile("notice", ".jpg");
        // The file holds five bytes. The upload check below expects exactly this length.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(new LocalMedia(photo.getPath(), "image/jpeg"));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));

        ((EditText) form.findViewById(R.id.title_et)).setText("消防演练");
        ((EditText) form.findViewById(R.id.content_et)).setText("周五上午十点全园消防演练。");
        tap(form.findViewById(R.id.send_btn));
        // The send button asks for confirmation first, and its submit button sends the notice.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_submit));

        Store store = StubServers.start();
        assertNotNull(waitFor(() -> store.find("notices", "msg_title", "消防演练")));
        JsonObject sent = store.find("notices", "msg_title", "消防演练");
        assertEquals("u_l1", Store.str(sent, "author_user_id"));
        // 3 teachers and 2 parents make 5 receipts.
        assertEquals(5, store.findAll("noticeReceipts", "notice_id", Store.str(sent, "notice_id")).size());
        String picture = sent.getAsJsonArray("enclosures").get(0).getAsString();
        // The enclosure holds a file name, and the store keeps the upload under /artschool/
        // followed by that name, with the 5 bytes written above.
        assertEquals(5, store.file("/artschool/" + picture).bytes.length);

        // A success dialog follows the send. Its submit button returns to NoticeActivity, whose
        // sent tab lists the new notice.
        assertNotNull(waitFor(() -> "发送成功!".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.widget_dialog_msg))));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_submit));
        NoticeActivity back = next(form, NoticeActivity.class);
        RecyclerView mine = tab(back, 1);
        assertNotNull(waitFor(() -> row(mine, R.id.name, "消防演练")));
    }

    @Test
    public void aNoticeNeedsTitleContentAndRecipientsAndClassStaffAddressOnlyParents() throws Exception {
        // This number logs in the class's 配班, who may address parents but not teachers.
        logIn("13900000002"); // 配班
        NoticeActivity notices = open(NoticeActivity.class, null);
        tap(notices.findViewById(R.id.more_btn));
        EditMessageActivity form = next(notices, EditMessageActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.selector_techer).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.selector_home).getVisibility());

        // Each step gives a title, a content and the alert expected. Missing fields are reported
        // in order: title, then content, then recipients.
        String[][] steps = {{"", "", "请输入标题！"}, {"通知", "", "请输入内容！"}, {"通知", "内容", "发送对象不能为空！"}};
        for (String[] step : steps) {
            ((EditText) form.findViewById(R.id.title_et)).setText(step[0]);
            ((EditText) form.findViewById(R.id.content_et)).setText(step[1]);
            tap(form.findViewById(R.id.send_btn));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_submit));
            assertEquals(step[2], alert());
        }
        settle();
        // The store still holds the two notices the other tests see, so none of the three attempts
        // was sent.
        assertEquals(2, StubServers.start().rows("notices").size());
    }
}
