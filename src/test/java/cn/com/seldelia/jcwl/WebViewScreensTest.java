/*
 * Checks the two WebView screens through a shadow that records what each WebView is asked to post,
 * since Robolectric's WebView has no postUrl. The orders screen posts the saved USERID and exposes
 * an object named seldelia to its page; the waybill screen posts a number that is handed in, typed
 * or scanned. Calls from the page are made directly on that object, and started intents and toasts
 * are read through Robolectric's shadows.
 */
package cn.com.seldelia.jcwl;

import static cn.com.seldelia.jcwl.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.seldelia.jcwl.utils.SPUtils;

import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The screens that post to the API in a WebView and answer its page's calls to "seldelia". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.PostingWebView.class)
public class WebViewScreensTest {

    private static final String API = "http://api.logistics.example:10020/sdhy/api/v1/";
    private static final String DETAIL = "http://jb.shipping.example:10020/sdhy/api/v1/queryShipmentDetailToHtml";

    private static TestSupport.PostingWebView web(Activity activity, int id) {
        // Shadow.extract returns the recording shadow because that class is listed in @Config.
        return Shadow.extract(activity.findViewById(id));
    }

    @Test
    public void ordersPagePostsTheUserAndAnswersItsPage() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "USERID", "1001");
        AgencyQueryAllHydWebViewActivity orders =
                Robolectric.buildActivity(AgencyQueryAllHydWebViewActivity.class).setup().get();
        TestSupport.PostingWebView web = web(orders, R.id.agency_all_hyd_query_webview);
        assertEquals(API + "queryShipmentByAgencyidToJspPre", web.postedUrl);
        // The body is form-encoded: the user id, followed by phonetype=1.
        assertEquals("userid=1001&phonetype=1", web.postedData);

        // The registered interface is the activity itself, so it is cast back to call its methods
        // as the page would.
        AgencyQueryAllHydWebViewActivity seldelia = (AgencyQueryAllHydWebViewActivity) web.getJavascriptInterface("seldelia");
        seldelia.showHydDetail("SD100001");
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(YdQueryActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SD100001", detail.getStringExtra("ydhnumber"));

        // An empty number gives the not-yet-generated toast instead.
        seldelia.showHydDetail("");
        assertEquals("运单号尚未生成，暂无详细数据！", ShadowToast.getTextOfLatestToast());

        // The tel: URI comes back unchanged in an ACTION_DIAL intent, which opens the dialer
        // without placing a call.
        seldelia.callphone("tel:13800000001");
        Intent dial = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void waybillQueryPostsTheNumberTypedHandedInOrScanned() {
        Intent handed = new Intent(RuntimeEnvironment.getApplication(), YdQueryActivity.class)
                .putExtra("ydhnumber", "SD100001");
        // A number handed in as ydhnumber is posted during setup, before anything is typed.
        YdQueryActivity query = Robolectric.buildActivity(YdQueryActivity.class, handed).setup().get();
        TestSupport.PostingWebView web = web(query, R.id.hyd_query_result_webview);
        assertEquals(DETAIL, web.postedUrl);
        assertEquals("hydnumber=SD100001&phonetype=1", web.postedData);

        EditText number = query.findViewById(R.id.txt_ydch_ydh);
        // With the field emptied, the query button shows a toast asking for a valid number.
        number.setText("");
        click(query, "查询");
        assertEquals("请输入正确的运单号！", ShadowToast.getTextOfLatestToast());

        click(query, "扫描");
        // The scan button starts CaptureActivity for a result; receiveResult then feeds back a
        // scanned URL carrying hydnumber.
        ShadowActivity.IntentForResult scan = shadowOf(query).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(query).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", DETAIL + "?hydnumber=SD100002"));
        // The number taken from the URL fills the field and is posted at once.
        assertEquals("SD100002", number.getText().toString());
        assertEquals("hydnumber=SD100002&phonetype=1", web.postedData);

        // A scan that is neither a plain code nor a URL with hydnumber gives a toast and leaves
        // the field as it was.
        shadowOf(query).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "你好"));
        assertEquals(query.getString(R.string.not_sdhy_qrcode), ShadowToast.getTextOfLatestToast());
        assertEquals("SD100002", number.getText().toString());
    }
}
