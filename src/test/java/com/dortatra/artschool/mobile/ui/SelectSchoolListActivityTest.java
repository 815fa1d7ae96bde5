/*
 * Opens SelectSchoolListActivity against the stubserver data and waits for its list to hold the
 * single school. It checks the row's name, then taps the row and checks that the activity returns
 * RESULT_OK with the chosen school as JSON under info.
 */
package com.dortatra.artschool.mobile.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.base.SelectSchool;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a school (SelectSchoolListActivity, the settings server's mobile/AppSetting); no screen launches it yet. */
@RunWith(RobolectricTestRunner.class)
public class SelectSchoolListActivityTest {

    @Test
    public void listsTheSchoolsAndReturnsTheTappedOne() throws Exception {
        StubServers.reset();
        SelectSchoolListActivity screen = TestSupport.open(SelectSchoolListActivity.class, null);
        RecyclerView list = ((XRecyclerContentLayout) screen.findViewById(R.id.contentLayout)).getRecyclerView();
        // Waits until the adapter holds exactly one school.
        assertNotNull(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Runs pending main-thread work, such as the layout pass the row needs before
        // findViewHolderForAdapterPosition can return its holder.
        TestSupport.settle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("示例幼儿园", ((TextView) row.itemView.findViewById(R.id.school_name)).getText().toString());

        // The click goes to layout_id inside the row, not to the row view itself.
        row.itemView.findViewById(R.id.layout_id).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result holds the school as a JSON string under info, decoded here with Gson back
        // into a DataBean.
        SelectSchool.DataBean chosen = new Gson().fromJson(shadowOf(screen).getResultIntent().getStringExtra("info"), SelectSchool.DataBean.class);
        assertEquals("示例幼儿园", chosen.getNodeName());
    }
}
