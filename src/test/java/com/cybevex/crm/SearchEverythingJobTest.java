/*
 * Drives the home page's global search through the real screens against the test server, logged in
 * under accounts of different roles. It checks which rows each role gets back, which screen a
 * tapped row opens and with what extras, paging with a failed page, and the blank-query and
 * no-match cases. Every search follows one sequence: set the box text, click the button, let the
 * main looper idle so the reply lands, then collect every text in the result list by binding each
 * adapter position. A tapped row is checked through the activity it asked to start, which is then
 * built from that same intent.
 */
package com.cybevex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cybevex.crm.ui.activity.customer.ConnecterDetailActivity;
import com.cybevex.crm.ui.activity.customer.CustomerDetailActivity;
import com.cybevex.crm.ui.activity.other.SearchEverythingActivity;
import com.cybevex.crm.ui.activity.project.ProjectDetailActivity;
import com.cybevex.crm.ui.activity.sale.CompactInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 3: the global search from the home page, scoped by role. */
public class SearchEverythingJobTest extends ServerTestCase {

    /** Every text under v, the rows of its lists included. */
    private static List<String> texts(View v, List<String> out) {
        // Any TextView subclass, Button included, adds its text before any children are visited,
        // so the list keeps on-screen order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // A RecyclerView's children are only its laid-out rows, so each adapter position is bound
        // through row() instead; a list of 34 items yields all 34 rows' texts even if few fit on
        // screen. With no adapter the else branch reads whatever children exist.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null)
            for (int k = 0; k < ((RecyclerView) v).getAdapter().getItemCount(); k++) texts(row((RecyclerView) v, k), out);
        else if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) texts(((ViewGroup) v).getChildAt(k), out);
        return out;
    }

    private static boolean shows(Activity a, String text) {
        // A substring match over the whole window, so a label that holds more than the name still
        // counts.
        for (String t : texts(a.getWindow().getDecorView(), new ArrayList<String>())) if (t.contains(text)) return true;
        return false;
    }

    /**
     * Returns an empty list when the reply holds no rows, which is how the blank-query and
     * no-match cases are measured.
     */
    private static List<String> search(SearchEverythingActivity s, String name) {
        ((EditText) s.findViewById(R.id.search_edit_text)).setText(name);
        s.findViewById(R.id.search_btn).performClick();
        // Requests run synchronously on the io scheduler, but their results are posted to the main
        // looper, so without this idle the list would still show the previous search.
        idle();
        return texts(s.findViewById(R.id.coupon_list_recycler_view), new ArrayList<String>());
    }

    /** Logs in, opens the search from the home page's search bar. */
    private static SearchEverythingActivity openSearch(String account) {
        // The permissions are granted before the home screen is built, so that screen finds them
        // already held.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.INTERNET);
        login(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search_all).performClick();
        // next() fails unless the search-bar click asked for exactly this screen.
        return next(main, SearchEverythingActivity.class);
    }

    /** Taps row pos and opens the screen it asks for, after checking its type. */
    private static <T extends Activity> T open(SearchEverythingActivity s, int pos, Class<T> type) {
        // The row is bound off-screen through the adapter, so a position beyond the visible area
        // can still be tapped.
        row((RecyclerView) s.findViewById(R.id.coupon_list_recycler_view), pos).performClick();
        T screen = next(s, type);
        idle();
        return screen;
    }

    @Test
    public void job3_salesPersonFindsOwnRecordsOfEachKindAndOpensThem() {
        // The expected order is customers, quotations, the contract, then the project. The
        // positions used below follow it: 1 is the second customer, 3 the second quotation, 4 the
        // contract and 5 the project.
        SearchEverythingActivity s = openSearch("liuyang");
        assertEquals(Arrays.asList("客户:南京金陵建设集团有限公司", "客户:南京城建置业有限公司", "报价单:SO0001", "报价单:SO0003",
                "销售合同:SO0013", "项目:南京河西金融中心消防工程"), search(s, " 南京 "));
        assertEquals(View.GONE, s.findViewById(R.id.info_nothing_tv).getVisibility());

        CustomerDetailActivity customer = open(s, 1, CustomerDetailActivity.class);
        assertEquals(105, customer.getIntent().getIntExtra("user_id", 0));
        assertEquals("南京城建置业有限公司", ((TextView) customer.findViewById(R.id.user_name_tv)).getText().toString());
        CompactInfoActivity quotation = open(s, 3, CompactInfoActivity.class);
        assertEquals("SO0003", quotation.getIntent().getStringExtra("compactCode"));
        assertEquals("SO0003", ((TextView) quotation.findViewById(R.id.order_number_tv)).getText().toString());
        CompactInfoActivity contract = open(s, 4, CompactInfoActivity.class);
        assertEquals("SO0013", ((TextView) contract.findViewById(R.id.order_number_tv)).getText().toString());
        assertTrue(shows(contract, "南京金陵建设集团有限公司"));
        ProjectDetailActivity project = open(s, 5, ProjectDetailActivity.class);
        assertEquals(1, project.getIntent().getIntExtra("id", 0));
        assertTrue(shows(project, "南京河西金融中心消防工程"));

        // a new search replaces the list; a contact opens with no customer id
        assertEquals(Arrays.asList("联系人:李梅"), search(s, "李梅"));
        ConnecterDetailActivity contact = open(s, 0, ConnecterDetailActivity.class);
        Intent sent = contact.getIntent();
        assertEquals(202, sent.getIntExtra("id", -1));
        // An absent extra would read back as -1, so 0 here means the row sent a customer id of
        // zero rather than leaving it out.
        assertEquals(0, sent.getIntExtra("uid", -1));
        assertEquals("", sent.getStringExtra("name"));
        assertTrue(shows(contact, "李梅"));
    }

    @Test
    public void teamLeadSearchesTheTeamsRecordsAndTheManagerAll() {
        List<String> team = search(openSearch("zhangwei"), "南京");
        // The team lead gets 7 rows for the query, covering the lead's own records and a member's.
        // The manager gets 8, one more, which is a customer assigned to nobody.
        assertEquals(7, team.size());
        assertTrue(team.contains("客户:南京东南建筑设计研究院有限公司"));  // the lead's own
        assertTrue(team.contains("报价单:SO0001"));                     // a member's
        List<String> all = search(openSearch("wangqiang"), "南京");
        assertEquals(8, all.size());
        assertTrue(all.contains("客户:南京恒安消防器材有限公司"));     // nobody's customer
    }

    @Test
    public void aSearchOfSeveralPagesLoadsTheNextAndAFailedOneIsAskedForAgain() throws Exception {
        SearchEverythingActivity s = openSearch("wangqiang");
        // The first page holds 20 of the 34 matches. The offline attempt leaves 20, and the retry
        // then brings 34, so the failed page is asked for again instead of being skipped.
        assertEquals(20, search(s, "公司").size());
        offline(() -> loadMore(s));
        assertEquals(20, count(s));
        loadMore(s);
        assertEquals(34, count(s));
    }

    @Test
    public void anEmptySearchIsRefusedAndNoMatchSaysSo() {
        SearchEverythingActivity s = openSearch("chenjing");
        // A query of only spaces is refused before any request. No rows appear, a toast asks for
        // input, and the no-data label stays hidden.
        assertEquals(0, search(s, "  ").size());
        assertEquals("请输入搜索内容！", toast());
        assertEquals(View.GONE, s.findViewById(R.id.info_nothing_tv).getVisibility());

        // every record by that name is somebody else's
        assertEquals(0, search(s, "南京").size());
        TextView nothing = s.findViewById(R.id.info_nothing_tv);
        assertEquals(View.VISIBLE, nothing.getVisibility());
        assertEquals("无数据!", nothing.getText().toString());
    }
}
