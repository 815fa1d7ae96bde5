/*
 * Opens two user screens directly with Robolectric, since no other screen starts them, and checks
 * only what they render. One is the school picker's fixed sixty-row demo list; the other is a
 * child record passed in as a serialized extra.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.entity.ChildEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The user screens no screen launches yet: the demo school list (SelectSchoolActivity) and a child's details (RegisterChildInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class UnlaunchedUserScreensTest {

    @Test
    public void demoListHasItsSixtyRows() throws Exception {
        SelectSchoolActivity screen = TestSupport.open(SelectSchoolActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.select_rv);
        // Only position 0 is read; rows outside the laid-out area have no view holder, and the
        // lookup would give null.
        assertEquals(60, list.getAdapter().getItemCount());
        assertEquals("第0位置", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.school_tv)).getText().toString());
    }

    @Test
    public void childInfoShowsTheChildItIsGiven() throws Exception {
        Bundle extras = new Bundle();
        // The child is parsed by Gson from these JSON field names and put under the extra key info
        // as a Serializable, so ChildEntity has to keep both the field names and Serializable.
        extras.putSerializable("info", new Gson().fromJson(
                "{\"childId\":\"ch1\",\"childName\":\"王小明\",\"childSex\":\"男\",\"studentNumber\":\"20180101\",\"childPhoto\":\"\"}", ChildEntity.class));
        RegisterChildInfoActivity screen = TestSupport.open(RegisterChildInfoActivity.class, extras);
        assertEquals("王小明", ((TextView) screen.findViewById(R.id.child_name)).getText().toString());
        assertEquals("男", ((TextView) screen.findViewById(R.id.child_sex)).getText().toString());
        assertEquals("20180101", ((TextView) screen.findViewById(R.id.student_number)).getText().toString());
    }
}
