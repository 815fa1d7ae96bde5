package com.dortatra.artschool.mobile;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in servers, then the manifest's launcher activity as a tap on the
 * icon would, and prints what the screen shows. Its name keeps it out of the test runs:
 * {@code mvn -B -q test -Dtest=AppLauncher -Dquiet.tests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The intent names the activity only as a string, hence Class.forName. asSubclass throws
        // if that class is not an Activity, and setup() drives create, start, resume and visible.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // This is null when the screen requested no runtime permission during setup.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            // A first run: the system asks the user, who allows it.
            System.out.println("The app asks for " + String.join(", ", asked.requestedPermissions) + ": allowed");
            // The permission is granted before the callback runs, so any permission check made
            // inside onRequestPermissionsResult already sees it as granted.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // There is one result per requested permission, and the lengths must match. For two
            // permissions the array becomes {0, 0}, since PERMISSION_GRANTED is 0.
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        TestSupport.settle();
        System.out.println("Screen: " + screen.getClass().getName());
        // android.R.id.content is the frame that holds the activity's own layout; its children are
        // printed from depth 1.
        printWindow(screen.findViewById(android.R.id.content));
        // getLatestDialog gives null when no dialog was created, and isShowing skips a dialog that
        // was already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printWindow(dialog.findViewById(android.R.id.content));
        }
    }

    private static void printWindow(View content) {
        // The cast expects the content frame to be a ViewGroup, otherwise it throws a
        // ClassCastException.
        ViewGroup group = (ViewGroup) content;
        for (int i = 0; i < group.getChildCount(); i++) {
            print(group.getChildAt(i), 1);
        }
    }

    /** Each visible view with an id or a text, indented by its depth among those printed. */
    private static void print(View view, int depth) {
        // Returning before visiting children means an INVISIBLE or GONE group hides its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getId() > 0 leaves out View.NO_ID (-1), so views without an id print only if they have
        // text.
        String id = view.getId() > 0 ? idName(view) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // Example: content holds a LinearLayout with no id, which holds TextView #title with text
        // "Hi". The LinearLayout is not shown, and the TextView prints at depth 1 as two spaces
        // followed by TextView #title "Hi".
        boolean shown = id != null || (text != null && text.length() > 0);
        if (shown) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(view.getClass().getSimpleName());
            if (id != null) {
                line.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth grows only below a printed view, so unprinted wrapper layouts add no
                // indentation.
                print(group.getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws for ids absent from the resources, such as ones
            // generated at runtime; the raw number is printed instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }
}
