/*
 * Types digits into the inner EditText of a SecurityPasswordEditText and checks that the
 * completion listener fires exactly once, with all six digits, and only when the sixth is entered.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.app.Activity;
import android.widget.EditText;

import com.dortatra.artschool.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SecurityPasswordEditTextTest {

    @Test
    public void completesOnceWithTheSixDigits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityPasswordEditText view = new SecurityPasswordEditText(activity);
        List<String> completed = new ArrayList<>();
        // completed::add records every string the listener is handed, so the list size counts
        // completions.
        view.setSecurityEditCompileListener(completed::add);
        EditText input = view.findViewById(R.id.widget_security_input);

        input.append("12345");
        assertEquals(0, completed.size());
        input.append("6");
        input.append("7"); // a seventh digit is not taken
        // Still one entry, so the rejected seventh digit causes no second completion.
        assertEquals(1, completed.size());
        assertEquals("123456", completed.get(0));
    }
}
