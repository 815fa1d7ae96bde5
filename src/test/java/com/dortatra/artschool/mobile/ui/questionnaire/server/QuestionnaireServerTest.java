/*
 * Exercises the leader's questionnaire management against the stub server's store. It covers the
 * task list fragment with its tabs (the default 准备调查 tab, revised_btn for 正在进行 and complete_btn
 * for ended tasks), the bottom sheet each row opens, the add and edit screen, the answer-sheet
 * list, the statistics screen and search. Tests press views, then read the store through task and
 * status, holding the store's monitor while they read. Screens started for a result are built from
 * the captured intent, and their results are handed back with receiveResult.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.ui.leave.ParentItem;
import com.dortatra.artschool.mobile.ui.leave.SelectStudentActivity;
import com.dortatra.artschool.mobile.ui.questionnaire.chart.MyBean;
import com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireParticularsActivity;
import com.dortatra.artschool.mobile.ui.search.SearchQuestionareActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireUserTest.views;
import static com.dortatra.artschool.mobile.ui.questionnaire.user.QuestionnaireUserTest.withText;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.alert;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.list;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.row;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leader's questionnaire management (问卷管理): tasks by status, their sheets, answers and statistics. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireServerTest {

    /**
     * Returns the first surveyTasks record whose field equals value, or null when there is none,
     * as status and the delete check rely on.
     */
    private static JsonObject task(String field, String value) {
        Store store = StubServers.start();
        synchronized (store) {
            return store.find("surveyTasks", field, value);
        }
    }

    /**
     * Gives null while the task is absent, so a waitFor on a status stays false instead of
     * throwing.
     */
    private static String status(String taskId) {
        JsonObject t = task("sSurveytaskID", taskId);
        return t == null ? null : t.get("sStatus").getAsString();
    }

    /**
     * Logs in before opening, so the fragment loads as the leader.
     */
    private static QuestionnaireServerFragment leaderList() throws Exception {
        logIn(LEADER);
        return open(QuestionnaireServerFragment.class, null);
    }

    /** Taps row i of the list and gives the bottom sheet that opens. */
    private static Dialog sheet(RecyclerView list, int i) {
        // The tap goes to the row's layout_id view. The sheet is taken as the latest dialog, so it
        // must be read before any other dialog opens.
        row(list, i).findViewById(R.id.layout_id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Presses submit on the latest dialog; it is called right after a sheet action, when that
     * dialog is the confirmation the action raised.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_submit).performClick();
    }

    @Test
    public void publishingAndEndingMoveTasksBetweenTabs() throws Exception {
        QuestionnaireServerFragment screen = leaderList();
        RecyclerView list = list(screen);
        // The default tab holds a single task, tk2, which is still waiting to start.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("2019年教职工满意度调查", text(row(list, 0), R.id.survey_name));
        // Publishing tk2 through issue and confirming sets it to 正在进行, and the tab it leaves
        // becomes empty.
        sheet(list, 0).findViewById(R.id.issue).performClick();
        confirm();
        assertNotNull(waitFor(() -> "正在进行".equals(status("tk2"))));
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 0));
        Store store = StubServers.start();
        synchronized (store) {
            // each target of tk2 is told, with the type that opens 问卷调查
            assertEquals("{\"type\":\"10015\"}", store.findAll("messages", "userId", "u_t3").get(0).get("msgData").getAsString());
        }

        // The 正在进行 tab now lists two tasks: the just-published tk2 and tk1, which is row 1.
        screen.findViewById(R.id.revised_btn).performClick();
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("2019年春季家长满意度调查", text(row(list, 1), R.id.survey_name));
        // Ending tk1 through oversurvey and confirming sets its status to 历史调查.
        sheet(list, 1).findViewById(R.id.oversurvey).performClick();
        confirm();
        assertNotNull(waitFor(() -> "历史调查".equals(status("tk1"))));
    }

    @Test
    public void newTaskNeedsAValidPeriodAndCanBeDeleted() throws Exception {
        QuestionnaireServerFragment screen = leaderList();
        RecyclerView list = list(screen);
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 1));
        screen.findViewById(R.id.send_btn).performClick();
        ShadowActivity.IntentForResult adding = shadowOf(screen).getNextStartedActivityForResult();
        // The add screen is built from the captured intent, so its result has to be handed back to
        // the fragment by hand later.
        AddSurveyActivity add = start(adding.intent, AddSurveyActivity.class);

        // the template comes from its picker, also when opened by its launch helper
        SurveyTemplateSelevtActivity.launch(add, null);
        // The launch helper starts the template picker with request code 1.
        assertEquals(1, shadowOf(add).getNextStartedActivityForResult().requestCode);
        add.findViewById(R.id.selectTemplate).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(add).getNextStartedActivityForResult();
        SurveyTemplateSelevtActivity templates = start(picking.intent, SurveyTemplateSelevtActivity.class);
        RecyclerView templateList = list(templates);
        // The picker lists two templates; tapping the first sets RESULT_OK and a result intent on
        // the picker.
        assertNotNull(waitFor(() -> templateList.getAdapter().getItemCount() == 2));
        row(templateList, 0).findViewById(R.id.layout_id).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(templates).getResultCode());
        // Delivering the picker's result to the add screen fills the title from the chosen
        // template.
        shadowOf(add).receiveResult(picking.intent, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        assertEquals("家长满意度调查", ((EditText) add.findViewById(R.id.sTitle)).getText().toString());

        // the scope comes from the student picker
        settle();
        add.findViewById(R.id.selector_home).performClick();
        Intent students = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(SelectStudentActivity.class.getName(), students.getComponent().getClassName());
        ParentItem parent = new ParentItem();
        parent.setId("u_p1");
        parent.setName("王建国");
        ArrayList<ParentItem> picked = new ArrayList<>();
        picked.add(parent);
        // Fakes the student picker's reply: one parent, u_p1, in the allId list extra, which later
        // becomes the task's only target.
        shadowOf(add).receiveResult(students, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("allId", picked));

        // start and stop are both "now": the server refuses the period
        settle();
        // more_btn submits. With start and stop equal, the server's refusal shows as an alert and
        // the screen stays open.
        add.findViewById(R.id.more_btn).performClick();
        assertNotNull(waitFor(() -> "请正确选择调查时间".equals(alert())));
        assertFalse(add.isFinishing());

        settle();
        ((TextView) add.findViewById(R.id.dStop)).setText("2030-01-01 00:00:00");
        // With the stop time moved out to 2030 the period is accepted, and the screen finishes on
        // success.
        add.findViewById(R.id.more_btn).performClick();
        assertNotNull(waitFor(add::isFinishing));
        JsonObject added = task("sTitle", "家长满意度调查");
        // The targets are stored as the list of picked ids, and a new task starts as 准备调查.
        assertEquals("[\"u_p1\"]", added.get("targets").toString());
        assertEquals("准备调查", added.get("sStatus").getAsString());

        // back in the list, the new task is the newest of 准备调查, and can be deleted
        shadowOf(screen).receiveResult(adding.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // Handing the add screen's result to the fragment reloads the list, which now has two rows
        // with the new task first.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("家长满意度调查", text(row(list, 0), R.id.survey_name));
        // Deleting through the sheet and confirming removes both the row and the store record.
        sheet(list, 0).findViewById(R.id.delete).performClick();
        confirm();
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(null, task("sTitle", "家长满意度调查"));
    }

    @Test
    public void taskIsEditedFromItsSheet() throws Exception {
        QuestionnaireServerFragment screen = leaderList();
        RecyclerView list = list(screen);
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // affirm on the sheet starts the edit screen for tk2, which loads the title and template
        // name; the title is therefore awaited.
        sheet(list, 0).findViewById(R.id.affirm).performClick();
        AddSurveyActivity edit = start(shadowOf(screen).getNextStartedActivity(), AddSurveyActivity.class);
        EditText title = edit.findViewById(R.id.sTitle);
        assertNotNull(waitFor(() -> "2019年教职工满意度调查".equals(title.getText().toString())));
        assertEquals("教职工满意度调查", text(edit.getWindow().getDecorView(), R.id.selectTemplate));
        title.setText("2019年暑期教职工满意度调查");
        // btn_submit1 saves the edit. Only the title was changed, and the next check confirms the
        // stop time is kept as stored.
        edit.findViewById(R.id.btn_submit1).performClick();
        assertNotNull(waitFor(() -> "2019年暑期教职工满意度调查".equals(task("sSurveytaskID", "tk2").get("sTitle").getAsString())));
        assertEquals("2019-07-15 18:00:00", task("sSurveytaskID", "tk2").get("dStop").getAsString());
    }

    @Test
    public void endedTaskShowsEachAnswerSheet() throws Exception {
        QuestionnaireServerFragment screen = leaderList();
        RecyclerView list = list(screen);
        // The ended tab lists tk3 first.
        screen.findViewById(R.id.complete_btn).performClick();
        assertNotNull(waitFor(() -> "2018年秋季家长满意度调查".equals(text(row(list, 0), R.id.survey_name))));
        // detail opens tk3's answer sheets. Its first tab is empty and shows the error state with
        // 空数据！.
        sheet(list, 0).findViewById(R.id.detail).performClick();
        SurveyDetailServerListActivity sheets = start(shadowOf(screen).getNextStartedActivity(), SurveyDetailServerListActivity.class);
        RecyclerView answered = list(sheets);
        XRecyclerContentLayout content = sheets.findViewById(R.id.contentLayout);
        // no staff answered tk3
        assertNotNull(waitFor(() -> content.getDisplayState() == XRecyclerContentLayout.STATE_ERROR));
        assertEquals("空数据！", text(content, R.id.widget_state_msg));

        // revised_btn switches to the tab holding the two answered sheets, the first by 王建国.
        sheets.findViewById(R.id.revised_btn).performClick();
        assertNotNull(waitFor(() -> answered.getAdapter().getItemCount() == 2));
        assertEquals("用户姓名：王建国", text(row(answered, 0), R.id.user_name));
        // Opening a sheet shows the filled questionnaire. The given choice is checked but
        // disabled, so it cannot be changed.
        row(answered, 0).findViewById(R.id.layout_id).performClick();
        QuestionnaireParticularsActivity view = start(shadowOf(sheets).getNextStartedActivity(), QuestionnaireParticularsActivity.class);
        View body = view.findViewById(R.id.ll_survey_main);
        assertNotNull(waitFor(() -> views(body, RadioButton.class).size() == 6));
        RadioButton given = withText(body, RadioButton.class, "一般");
        assertTrue(given.isChecked());
        assertFalse(given.isEnabled());
        // The fourth text field holds the stored suggestion, and the 确定 submit text is hidden.
        assertEquals("伙食可以再丰富一些", views(body, EditText.class).get(3).getText().toString());
        assertEquals(View.INVISIBLE, withText(body, TextView.class, "确定").getVisibility());
    }

    @Test
    public void statisticsCountChoicesAndRateSatisfaction() throws Exception {
        logIn(LEADER);
        Bundle extras = new Bundle();
        extras.putString("sTitle", "2018年秋季家长满意度调查");
        extras.putString("sSurveytaskID", "tk3");
        extras.putString("sSurveyID", "sv1");
        // The statistics screen is opened directly with the task title, task id and survey id as
        // extras, not through the list.
        SumSurveyStatisticsActivity stats = open(SumSurveyStatisticsActivity.class, extras);
        View screen = stats.getWindow().getDecorView();
        // survey_sum counts the answered sheets: two people.
        assertNotNull(waitFor(() -> "2人".equals(text(screen, R.id.survey_sum))));
        // one pie per choice question: q1, q2, q3
        assertEquals(3, ((android.view.ViewGroup) stats.findViewById(R.id.ll_survey_main)).getChildCount());

        // revised_btn switches to the satisfaction view, with one rate row per rated question.
        stats.findViewById(R.id.revised_btn).performClick();
        ListView rates = stats.findViewById(R.id.nlv_hor);
        // q1: 一般 60 and 满意 100; q2: 不满意 0 and 一般 60
        assertNotNull(waitFor(() -> rates.getAdapter() != null && rates.getAdapter().getCount() == 2));
        // Each rate is the mean of that question's scores: (60 + 100) / 2 = 80 for q1 and (0 + 60)
        // / 2 = 30 for q2.
        assertEquals(80f, ((MyBean) rates.getAdapter().getItem(0)).getNumber(), 0.01);
        assertEquals(30f, ((MyBean) rates.getAdapter().getItem(1)).getNumber(), 0.01);
        // The overall figure is the mean of the two rates, (80 + 30) / 2 = 55, shown with one
        // decimal as 55.0%.
        assertEquals("55.0%", text(screen, R.id.survey_count));
    }

    @Test
    public void searchFindsTasksOfTheTabByTitle() throws Exception {
        QuestionnaireServerFragment screen = leaderList();
        // Switches to the 正在进行 tab, whose index reaches the search screen as currId 2.
        screen.findViewById(R.id.revised_btn).performClick();
        settle();
        screen.findViewById(R.id.search_btn).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, search.getIntExtra("currId", 0));
        SearchQuestionareActivity found = start(search, SearchQuestionareActivity.class);
        ((EditText) found.findViewById(R.id.search_text)).setText("春季");
        // The keyword is matched against titles within that tab only; 春季 finds just the spring
        // survey.
        found.findViewById(R.id.search_go).performClick();
        RecyclerView list = list(found);
        assertNotNull(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertEquals("2019年春季家长满意度调查", text(row(list, 0), R.id.survey_name));

        // tk3 holds 秋季 but has ended: not in 正在进行
        ((EditText) found.findViewById(R.id.search_text)).setText("秋季");
        found.findViewById(R.id.search_go).performClick();
        // An empty result clears the list and shows the 空数据！ state.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 0));
        assertEquals("空数据！", text(found.findViewById(R.id.contentLayout), R.id.widget_state_msg));
    }
}
