/*
 * Checks waybill extraction from scanned codes and the JSON getters' fallbacks. Also checks that
 * getLocationService returns a service and that LocationApplication.mVibrator is set afterwards.
 */
package cn.com.seldelia.jcwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.com.seldelia.jcwl.utils.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on (scanned codes, JSON defaults), and the location service. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void scannedCodeGivesItsWaybillNumberOrNone() {
        assertEquals("SD100001", AppUtils.dealQRcodeToHyd("SD100001"));
        // The query value is decoded, so %20 and %2F become a space and a slash.
        assertEquals("SD 100/2", AppUtils.dealQRcodeToHyd("http://jb.shipping.example/q?a=1&hydnumber=SD%20100%2F2"));
        assertEquals("", AppUtils.dealQRcodeToHyd("http://jb.shipping.example/q?a=1"));
        // Text with a space or non-ASCII characters is neither a plain code nor a URI with a
        // scheme, so it gives "".
        assertEquals("", AppUtils.dealQRcodeToHyd("你好 world"));
        assertEquals("", AppUtils.dealQRcodeToHyd(""));
        assertEquals("", AppUtils.dealQRcodeToHyd(null));
    }

    @Test
    public void jsonGettersFallBackOnMissingNullAndNonNumbers() throws Exception {
        JSONObject obj = new JSONObject("{\"name\":null,\"size\":\"big\",\"weight\":null,\"pdtnum\":12}");
        assertEquals("-", AppUtils.jsonObjGetString(obj, "name", "-"));
        assertEquals("-", AppUtils.jsonObjGetString(obj, "missing", "-"));
        // "big" is not a number, so the int getter falls back to 7, just as it does for a missing
        // key.
        assertEquals(7, AppUtils.jsonObjGetInt(obj, "size", 7));
        assertEquals(7, AppUtils.jsonObjGetInt(obj, "missing", 7));
        assertEquals(12, AppUtils.jsonObjGetInt(obj, "pdtnum", 7));
        assertEquals(1.5, AppUtils.jsonObjGetDouble(obj, "weight", 1.5), 0);
        assertEquals(1.5, AppUtils.jsonObjGetDouble(obj, "missing", 1.5), 0);
    }

    @Test
    public void locationServiceKeepsTheVibrator() {
        // The vibrator field is checked only after getLocationService has run.
        assertNotNull(LocationApplication.getLocationService(RuntimeEnvironment.getApplication()));
        assertNotNull(LocationApplication.mVibrator);
    }
}
