/*
 * Starts the app's launcher activity under Robolectric against the local API server that the
 * Server rule runs for each test. Each login test types into the two fields, clicks the button,
 * then waits with waitFor while the main looper runs, because the server's answer comes back on
 * another thread. Outcomes are checked through saved preferences, the next started activity, the
 * tip text and the latest toast.
 */
package cn.com.seldelia.jcwl;

import static cn.com.seldelia.jcwl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.seldelia.jcwl.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start, the launcher's login against the API server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class AgencyLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private AgencyLoginActivity launch() {
        // Using the package's launch intent also covers the manifest's launcher entry, not just
        // the class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume, so the screen is ready for input.
        return Robolectric.buildActivity(AgencyLoginActivity.class, launcher).setup().get();
    }

    private AgencyLoginActivity logIn(String username, String password) {
        AgencyLoginActivity login = launch();
        ((EditText) login.findViewById(R.id.txt_username)).setText(username);
        ((EditText) login.findViewById(R.id.txt_user_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void launcherEnablesLoginOnceBothFieldsHoldText() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AgencyLoginActivity.class.getName(), launcher.getComponent().getClassName());
        AgencyLoginActivity login = launch();
        Button button = login.findViewById(R.id.btn_login);
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.txt_username)).setText("dealer1");
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.txt_user_pwd)).setText("123456");
        assertTrue(button.isEnabled());
        ((EditText) login.findViewById(R.id.txt_username)).setText(" ");
        assertFalse(button.isEnabled());
    }

    @Test
    public void rightPairSavesTheUserAndOpensTheMenu() throws Exception {
        AgencyLoginActivity login = logIn("dealer1", "123456");
        // Finishing marks the login as complete; the preferences are read only after that.
        waitFor(login::isFinishing);
        assertEquals("1001", SPUtils.get(app, "USERID", ""));
        assertEquals("华东经销商", SPUtils.get(app, "USERNAME", ""));
        // getNextStartedActivity returns the intent the screen started, without launching that
        // screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AgencyMenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        AgencyLoginActivity login = logIn("dealer1", "wrong");
        TextView tip = login.findViewById(R.id.txt_login_tip_msg);
        // Waits for any tip text, then checks it is the server's message; nothing was saved, so
        // USERID reads back as the "" default.
        waitFor(() -> tip.length() > 0);
        assertEquals("用户名或密码错误", tip.getText().toString());
        assertFalse(login.isFinishing());
        assertEquals("", SPUtils.get(app, "USERID", ""));
    }

    @Test
    public void noServerShowsAToast() throws Exception {
        // Stopping the server before the click makes the connection fail, which must show a toast
        // instead of the tip.
        server.api.stop();
        logIn("dealer1", "123456");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务器开小差了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedUserGoesStraightToTheMenu() {
        // With USERID already saved, the screen finishes during setup and opens the menu without
        // sending any request.
        SPUtils.put(app, "USERID", "1001");
        AgencyLoginActivity login = launch();
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AgencyMenuActivity.class.getName(), next.getComponent().getClassName());
    }
}
