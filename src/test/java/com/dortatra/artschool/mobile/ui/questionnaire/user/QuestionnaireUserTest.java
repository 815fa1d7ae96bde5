/*
 * Checks the parent's side of questionnaires: the tab buttons switch between the open list, the
 * ended list and an empty third tab. Filling in the open questionnaire uses a form built at run
 * time from the server's questions, and the saved answer sheet is then found in the stub store.
 * The class also provides views and withText, which walk a view tree in layout order. The leader's
 * tests reuse them to find generated widgets by type and text.
 */
package com.dortatra.artschool.mobile.ui.questionnaire.user;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.Store;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.alert;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.list;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.row;
import static com.dortatra.artschool.mobile.ui.visitor.user.VisitorAppointmentTest.start;
import static com.dortatra.artschool.mobile.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A parent's questionnaires (问卷调查): the tabs, and filling one in. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireUserTest {

    /** The views of a type under root, in layout order. */
    public static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        // The root itself is checked first, so a root of the wanted type heads the list.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first recursion: each child's whole subtree comes before the next sibling,
                // which gives on-screen order, so an index like get(3) means the fourth field from
                // the top.
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /**
     * Returns the first view of the type, in the order views gives, whose text equals text
     * exactly; views that are not TextViews never match.
     */
    public static <V extends View> V withText(View root, Class<V> type, String text) {
        for (V v : views(root, type)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        // Fails the test at the lookup instead of returning null, so a missing view is reported by
        // type and text.
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    @Test
    public void tabsShowOpenAndEndedQuestionnaires() throws Exception {
        logIn(PARENT);
        QuestionnaireUserFragment screen = open(QuestionnaireUserFragment.class, null);
        RecyclerView list = list(screen);
        // The open tab shows one questionnaire for this parent.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("2019年春季家长满意度调查", text(row(list, 0), R.id.surveyName));

        screen.findViewById(R.id.complete_btn).performClick();
        assertNotNull(waitFor(() -> "2018年秋季家长满意度调查".equals(text(row(list, 0), R.id.surveyName))));

        // The third tab is empty and is shown as the error state with 空数据！.
        screen.findViewById(R.id.revised_btn).performClick();
        XRecyclerContentLayout content = screen.findViewById(R.id.contentLayout);
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 0
                && content.getDisplayState() == XRecyclerContentLayout.STATE_ERROR));
        assertEquals("空数据！", text(content, R.id.widget_state_msg));
    }

    /** The sheet travels in the URL path (api/savesurveycustermer/{sheet}), with raw "[" and "]". */
    @Test
    public void questionnaireIsBuiltFromTheServerAndTheFilledSheetIsSaved() throws Exception {
        logIn(PARENT);
        QuestionnaireUserFragment screen = open(QuestionnaireUserFragment.class, null);
        RecyclerView list = list(screen);
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The operation button starts the form for a result, which the form sets to RESULT_OK once
        // the sheet is saved.
        row(list, 0).findViewById(R.id.operation).performClick();
        QuestionnaireParticularsActivity form = start(shadowOf(screen).getNextStartedActivityForResult().intent,
                QuestionnaireParticularsActivity.class);
        View body = form.findViewById(R.id.ll_survey_main);
        // q1 and q2 with three choices each, q3 with three boxes, q4 and name, phone, suggestion fields
        assertNotNull(waitFor(() -> views(body, RadioButton.class).size() == 6));
        assertEquals(3, views(body, CheckBox.class).size());
        List<EditText> fields = views(body, EditText.class);
        assertEquals(4, fields.size());
        // The second field comes prefilled with the parent's name.
        assertEquals("王建国", fields.get(1).getText().toString());
        // The first TextView in the form is the first question, numbered 1.
        assertEquals("1.您对幼儿园的整体满意度", views(body, TextView.class).get(0).getText().toString());

        // Answers q1 with 满意 and q3 with 手工. q2 is left unanswered, so it is absent from the saved
        // answers.
        withText(body, RadioButton.class, "满意").performClick();
        withText(body, CheckBox.class, "手工").performClick();
        // Typed without the field ever losing focus.
        fields.get(0).setText("老师很耐心");
        TextView submit = withText(body, TextView.class, "确定");
        // Submitting while the suggestion field is empty is refused with an alert.
        submit.performClick();
        assertEquals("请填写意见或建议！", alert());
        fields.get(3).setText("多组织户外活动");
        submit.performClick();
        assertEquals("提交后无法更改，您是否确定提交问卷？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_msg)).getText().toString());
        // Confirming sends the sheet. Success shows the 添加成功 alert, leading space included, then
        // closes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_submit).performClick();
        assertNotNull(waitFor(() -> " 添加成功".equals(alert())));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Finds the saved sheet in surveyResults by its suggestion text.
        JsonObject sheet = row("surveyResults", "sSuggestion", "多组织户外活动");
        assertEquals("tk1", Store.str(sheet, "sSurveytaskID"));
        assertEquals("u_p1", Store.str(sheet, "sUserID"));
        // The phone number was never typed by the test, so it comes from the form's prefilled
        // values.
        assertEquals("13800000001", Store.str(sheet, "sUserPhone"));
        // Answers keep question order. Each holds a choice id or, for the text question q4, the
        // typed sText.
        assertEquals("[{\"sQuesionID\":\"q1\",\"sChoeseID\":\"c1\"},{\"sQuesionID\":\"q3\",\"sChoeseID\":\"c8\"},"
                + "{\"sQuesionID\":\"q4\",\"sText\":\"老师很耐心\"}]", sheet.get("answers").toString());
    }
}
