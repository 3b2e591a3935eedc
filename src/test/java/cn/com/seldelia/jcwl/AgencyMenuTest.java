/*
 * Runs the menu screen with preferences set by hand and no server. Buttons are found and clicked
 * by their visible text, so changing a label breaks these tests. Robolectric does not launch the
 * screens the menu starts, so each one is built separately to check that its back button closes
 * it.
 */
package cn.com.seldelia.jcwl;

import static cn.com.seldelia.jcwl.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.com.seldelia.jcwl.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu, its screens and logging out. */
@RunWith(RobolectricTestRunner.class)
public class AgencyMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String opened(Activity from, String word) {
        click(from, word);
        // Each call consumes one started intent, so calls must match clicks one for one.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void opensAndGoesBack(Activity menu, String word, Class<? extends Activity> screen) {
        Intent intent = new Intent(menu, screen);
        assertEquals(screen.getName(), opened(menu, word));
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        // click presses the first view whose text matches the back label.
        click(opened, "返回");
        assertTrue(opened.isFinishing());
    }

    @Test
    public void menuShowsTheUserOpensEachScreenAndLogsOut() {
        SPUtils.put(app, "USERID", "1001");
        SPUtils.put(app, "USERNAME", "华东经销商");
        AgencyMenuActivity menu = Robolectric.buildActivity(AgencyMenuActivity.class).setup().get();
        assertEquals("当前用户：华东经销商",
                ((TextView) menu.findViewById(R.id.txt_agency_username)).getText().toString());

        opensAndGoesBack(menu, "收货", ShouhuoConfirmActivity.class);
        opensAndGoesBack(menu, "退货", SalesReturnActivity.class);
        // Only the intent is checked for the all-orders screen; its WebView is tested in
        // WebViewScreensTest.
        assertEquals(AgencyQueryAllHydWebViewActivity.class.getName(), opened(menu, "全部订单"));

        // Logging out must leave both keys absent, so get returns the "" default, and it must
        // close the menu.
        click(menu, "注销");
        assertEquals("", SPUtils.get(app, "USERID", ""));
        assertEquals("", SPUtils.get(app, "USERNAME", ""));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void noSavedUserOpensTheLoginScreen() {
        // Without a saved USERID, the menu closes itself during setup and starts the login screen.
        AgencyMenuActivity menu = Robolectric.buildActivity(AgencyMenuActivity.class).setup().get();
        assertTrue(menu.isFinishing());
        assertEquals(AgencyLoginActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
