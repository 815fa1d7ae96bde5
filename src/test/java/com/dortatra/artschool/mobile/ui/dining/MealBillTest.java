/*
 * Logs in as canteen staff and takes today's recipe row from the stubserver store by today's
 * weekday name. It opens MealBillActivity and checks that the breakfast fragment lists that row's
 * recipeBreakfast dishes in order. Removing a dish from the stored row, then hiding and showing
 * the fragment, should reload it to the shorter list. Removing today's row should show the error
 * state with its no-data message.
 */
package com.dortatra.artschool.mobile.ui.dining;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Today's menu (MealBillActivity with its ToDayMealBillFragment), as the canteen staff opens it. */
@RunWith(RobolectricTestRunner.class)
public class MealBillTest {

    /**
     * Takes the first fragment of the activity's fragmentList as the breakfast page and returns
     * its content layout.
     */
    private static XRecyclerContentLayout breakfast(MealBillActivity screen) {
        return (XRecyclerContentLayout) screen.fragmentList.get(0).getView().findViewById(R.id.contentLayout);
    }

    @Test
    public void todaysDishesAreShownByMeal() throws Exception {
        TestSupport.logIn(TestSupport.CANTEEN);
        // Recipe rows are keyed by the weekday name that getToDayWeek gives, not by a full date.
        String today = DateUtils.getToDayWeek(new Date());
        Store store = StubServers.start();
        JsonObject menu;
        // Read under the store's lock; menu is the store's own row object, so removing from it
        // below changes the stored menu.
        synchronized (store) {
            menu = store.findAll("recipes", "recipeDate", today).get(0);
        }
        MealBillActivity screen = TestSupport.open(MealBillActivity.class, null);
        RecyclerView dishes = breakfast(screen).getRecyclerView();
        int count = menu.getAsJsonArray("recipeBreakfast").size();
        assertNotNull(waitFor(() -> dishes.getAdapter().getItemCount() == count));
        // Measures and lays out the list at 1080 by 1920 so the first row gets a view holder to
        // read.
        dishes.measure(0, 0);
        dishes.layout(0, 0, 1080, 1920);
        // The expected name comes from the stored row rather than being fixed in the test.
        String first = Store.str(menu.getAsJsonArray("recipeBreakfast").get(0).getAsJsonObject(), "varietyName");
        assertEquals(first, ((TextView) dishes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.meal_tv)).getText().toString());

        // Shown again after a dish is taken off the menu: the list holds the new menu only.
        synchronized (store) {
            menu.getAsJsonArray("recipeBreakfast").remove(0);
        }
        // Toggling the visible hint off and then on makes the fragment request the menu again.
        screen.fragmentList.get(0).setUserVisibleHint(false);
        screen.fragmentList.get(0).setUserVisibleHint(true);
        // count - 1, not 2 × count - 1, shows that the old items were replaced rather than
        // appended to.
        assertNotNull(waitFor(() -> dishes.getAdapter().getItemCount() == count - 1));
    }

    @Test
    public void aDayWithoutMenuSaysNoData() throws Exception {
        TestSupport.logIn(TestSupport.CANTEEN);
        Store store = StubServers.start();
        synchronized (store) {
            // Removes today's row so the request finds no menu for the day.
            store.table("recipes").remove(store.findAll("recipes", "recipeDate", DateUtils.getToDayWeek(new Date())).get(0));
        }
        MealBillActivity screen = TestSupport.open(MealBillActivity.class, null);
        XRecyclerContentLayout content = breakfast(screen);
        assertNotNull(waitFor(() -> content.getDisplayState() == XRecyclerContentLayout.STATE_ERROR));
        assertEquals("暂无数据", ((TextView) content.findViewById(R.id.widget_state_msg)).getText().toString());
    }
}
