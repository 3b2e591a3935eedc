/*
 * Exercises AutoListView on its own inside a bare activity, counting how often its refresh and
 * load listeners fire. The list is measured and laid out at 480 by 800 px so positions and scroll
 * callbacks are computed. Drags are sent as down, move and up events through dispatchTouchEvent.
 */
package cn.com.seldelia.jcwl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.seldelia.jcwl.utils.ui.AutoListView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list's pull to refresh and its loading at the end. */
@RunWith(RobolectricTestRunner.class)
public class AutoListViewTest {

    private AutoListView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new AutoListView(activity);
        // Forty rows keep the end off screen after the first layout, so setUp itself starts no
        // load.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Collections.nCopies(40, "row")));
        list.setOnRefreshListener(() -> refreshes++);
        list.setOnLoadListener(() -> loads++);
        layout();
    }

    private void layout() {
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(800, exactly));
        list.layout(0, 0, 480, 800);
    }

    private void drag(float distance) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at y 50 with the list at its top and moves straight down by distance.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 50 + distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50 + distance, 0));
    }

    private void scrollToEnd() {
        list.setSelection(list.getCount() - 1);
        layout();
    }

    @Test
    public void longDragAtTheTopRefreshesOnce() {
        // 20 px is short of the 60 dp threshold, so no refresh starts.
        drag(20);
        assertEquals(0, refreshes);
        drag(400);
        // The second long drag is ignored because refreshing stays set until onRefreshComplete.
        drag(400);
        assertEquals(1, refreshes);
        list.onRefreshComplete();
        drag(400);
        assertEquals(2, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void endOfTheListLoadsOnceUntilAShortPage() {
        scrollToEnd();
        // The second jump starts no load because loading stays set until onLoadComplete.
        scrollToEnd();
        assertEquals(1, loads);
        list.onLoadComplete();
        // 3 of 8 is a short page, so the list counts as fully loaded and reaching the end again
        // loads nothing.
        list.setResultSize(3, 8);
        // Returning to the top first makes the next jump a new scroll to the end.
        list.setSelection(0);
        layout();
        scrollToEnd();
        assertEquals(1, loads);
        // A full page clears the fully-loaded state, so the next jump to the end loads again.
        list.setResultSize(8, 8);
        list.setSelection(0);
        layout();
        scrollToEnd();
        assertEquals(2, loads);
    }
}
