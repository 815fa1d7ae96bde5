/*
 * Puts a LeadDetailEntity into a Bundle, writes the Bundle to a Parcel and reads it back, as
 * happens between activities. It then reads the entry as a DetailedInquiryEntity and checks that
 * the class name and the day survive.
 */
package com.dortatra.artschool.mobile.entity;

import android.os.Bundle;
import android.os.Parcel;

import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.entity.leave.DetailedInquiryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LeadDetailEntityTest {

    @Test
    public void theClassDetailScreenReadsWhatItsSendersPut() {
        // As MyReceiver and MessageListActivity send it.
        LeadDetailEntity sent = new LeadDetailEntity();
        sent.setClass_id("3");
        sent.setClass_name("大一班");
        sent.setThe_data(new Date());
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", sent);

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds the parcel so readBundle starts from the first byte written.
        parcel.setDataPosition(0);
        // Uses the test's class loader so the serialized entity class can be resolved while
        // reading.
        Bundle received = parcel.readBundle(getClass().getClassLoader());

        // As LeadQueryClassDetailActivity reads it.
        DetailedInquiryEntity entity = (DetailedInquiryEntity) received.getSerializable("info");
        assertEquals("大一班", entity.getClass_name());
        // Compares only the day form, because the time of day differs between the two new Date
        // calls.
        assertEquals(DateUtils.format(new Date()), DateUtils.format(entity.getThe_data()));
    }
}
