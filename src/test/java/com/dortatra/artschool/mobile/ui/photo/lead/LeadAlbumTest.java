/*
 * Follows the leader from the per-class album list into one class's records. The list helper waits
 * for an exact row count and lays the RecyclerView out so that row holders can be found. The test
 * checks that a class row without photos starts nothing when tapped. Class c1 passes its id to
 * LeadClassPhotoActivity, whose records show no delete button.
 */
package com.dortatra.artschool.mobile.ui.photo.lead;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.dortatra.artschool.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The leader's albums: one row per class (LeadPhotoActivity), then a class's records (LeadClassPhotoActivity). */
@RunWith(RobolectricTestRunner.class)
public class LeadAlbumTest {

    private static RecyclerView list(android.app.Activity screen, int count) throws Exception {
        RecyclerView list = ((XRecyclerContentLayout) screen.findViewById(R.id.contentLayout)).getRecyclerView();
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == count));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void leaderOpensAClassWithPhotosOnly() throws Exception {
        TestSupport.logIn(TestSupport.LEADER);
        LeadPhotoActivity classes = TestSupport.open(LeadPhotoActivity.class, null);
        RecyclerView rows = list(classes, 2);
        // Row 1 is the class with no photos; its count label shows the no-photo text.
        View empty = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("暂无照片", ((TextView) empty.findViewById(R.id.photo_count)).getText().toString());
        shadowOf(classes).clearNextStartedActivities();
        empty.findViewById(R.id.layout_id).performClick();
        // The start queue was cleared just before, so null means this tap started nothing.
        assertNull(shadowOf(classes).getNextStartedActivity());

        View c1 = rows.findViewHolderForAdapterPosition(0).itemView;
        // Class c1 has 4 photos, shown as a count.
        assertEquals("共4个", ((TextView) c1.findViewById(R.id.photo_count)).getText().toString());
        c1.findViewById(R.id.layout_id).performClick();
        Intent next = shadowOf(classes).getNextStartedActivity();
        assertEquals("c1", next.getStringExtra("class_id"));

        LeadClassPhotoActivity album = Robolectric.buildActivity(LeadClassPhotoActivity.class, next).setup().get();
        // c1's album holds two records.
        RecyclerView records = list(album, 2);
        // the leader deletes nothing
        for (int i = 0; i < 2; i++) {
            // Checked for both records: the delete button stays hidden for a leader.
            assertEquals(View.GONE, records.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.delete_btn).getVisibility());
        }
    }
}
