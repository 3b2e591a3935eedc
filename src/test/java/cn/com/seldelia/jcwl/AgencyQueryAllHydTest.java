/*
 * Runs the dealer order list against the local API server, with USERID saved before the screen is
 * built. Counts include the list's header and footer, so 8 orders show as 10 positions. The tests
 * render rows straight from the adapter, start end-of-list loads by scrolling, and wait with
 * waitFor for each answer, since answers return on another thread.
 */
package cn.com.seldelia.jcwl;

import static cn.com.seldelia.jcwl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import cn.com.seldelia.jcwl.adapter.HydListAdapter;
import cn.com.seldelia.jcwl.utils.SPUtils;
import cn.com.seldelia.jcwl.utils.ui.AutoListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dealer's orders, page by page, in the AutoListView. */
@RunWith(RobolectricTestRunner.class)
public class AgencyQueryAllHydTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private static String row(AutoListView list, int position, int field) {
        // The list's adapter includes the header, so position 1 is the first order.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(field)).getText().toString();
    }

    private static String footer(AutoListView list) {
        // The last position is the footer TextView, whose text shows the loading state.
        return ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString();
    }

    private static void scrollToEnd(AutoListView list) {
        // Scrolling far up, then down in twenty 300 px steps (6000 px in all), makes the list
        // report a fresh scroll that reaches the end.
        list.scrollListBy(-6000);
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(300);
        }
    }

    @Test
    public void listsPagesAndOpensARowsWaybill() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "USERID", "1001");
        AgencyQueryAllHydActivity orders = Robolectric.buildActivity(AgencyQueryAllHydActivity.class).setup().get();
        AutoListView list = orders.findViewById(R.id.agency_query_listview);
        // The first page holds eight orders for this dealer in the server's data.
        waitFor(() -> list.getCount() == 8 + 2);
        assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof HydListAdapter);
        assertEquals("运单号：SD100001", row(list, 1, R.id.hyd_lv_expressNumber));
        assertEquals("运单状态：已收货", row(list, 1, R.id.hyd_lv_status));

        // scrolled to the end: page 2 (the dealer's last two) is appended, a short page ends the loading
        scrollToEnd(list);
        // The second page adds two orders; a page shorter than the first leaves the list fully
        // loaded, as the footer check shows.
        waitFor(() -> list.getCount() == 10 + 2);
        assertEquals("运单号：SD100010", row(list, 10, R.id.hyd_lv_expressNumber));
        assertEquals("已全部加载", footer(list));

        // Item clicks use list positions, so 1 is the first order, and its number travels as the
        // ydhnumber extra.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(YdQueryActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SD100001", detail.getStringExtra("ydhnumber"));

        // The order at position 3 has no waybill number yet in the server's data, so only a toast
        // appears.
        list.performItemClick(null, 3, 0);
        assertEquals("运单号尚未生成，暂无详细数据！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownDealerGetsTheServersMessage() throws Exception {
        // An unknown USERID makes the server refuse the query; its message is shown in a toast
        // after a failure prefix.
        SPUtils.put(RuntimeEnvironment.getApplication(), "USERID", "9999");
        Robolectric.buildActivity(AgencyQueryAllHydActivity.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("查询失败：经销商不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadEndsTheLoadingSoItCanBeTriedAgain() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "USERID", "1001");
        AutoListView list = Robolectric.buildActivity(AgencyQueryAllHydActivity.class).setup().get()
                .findViewById(R.id.agency_query_listview);
        waitFor(() -> list.getCount() == 8 + 2);

        // page 2 is refused by the server, then the server can't be reached: each failure ends the loading
        SPUtils.put(RuntimeEnvironment.getApplication(), "USERID", "9999");
        scrollToEnd(list);
        waitFor(() -> "查询失败：经销商不存在".equals(ShadowToast.getTextOfLatestToast()));
        server.api.stop();
        // This second load only starts if the first failure cleared the loading flag, so this
        // toast proves that it did.
        scrollToEnd(list);
        waitFor(() -> "服务器错误，查询失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After both failures, the footer shows the load-more text again and no rows were added.
        assertEquals("上拉加载更多", footer(list));
        assertEquals(8 + 2, list.getCount());
    }
}
