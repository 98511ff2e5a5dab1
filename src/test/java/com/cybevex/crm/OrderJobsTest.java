/*
 * Exercises the order screens and the packing screens end to end against the server whose state
 * server.packageChildren reads. It covers the order list with its two tabs, paging and search; the
 * contract detail with its computed amounts; the contract PDF download and share; and packing
 * scanned or typed codes. Small helpers stand in for user gestures: pullUp and pullDown send
 * synthetic touch sequences to the refresh layout, click finds an id-less button by its text, and
 * scan answers the barcode screen's result request. Most cases log in, start a screen and call
 * idle() before reading rows with column or infoRow and toasts with toast().
 */
package com.cybevex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybevex.crm.ui.activity.sale.CompactInfoActivity;
import com.cybevex.crm.ui.activity.sale.SaleManagerActivity;
import com.cybevex.crm.ui.activity.sale.SearchOrderActivity;
import com.cybevex.crm.ui.activity.unuse.CompactActivity;
import com.cybevex.crm.ui.activity.unuse.PackActivity;
import com.cybevex.crm.ui.activity.unuse.ScanActivity;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 43-46 (orders, contract detail, PDF) and 67-68 (packing scanned codes). */
public class OrderJobsTest extends ServerTestCase {

    /** The given text view of every row of the list. */
    private static List<String> column(Activity a, int listId, int id) {
        // Iterates up to the adapter's item count, so the result has one entry per item the
        // adapter holds, not just per visible child.
        RecyclerView rv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int k = 0; k < rv.getAdapter().getItemCount(); k++) out.add(text(row(rv, k), id));
        return out;
    }

    /** Clicks the view under root that shows this text (the top bar's buttons have no id). */
    private static boolean click(View root, String label) {
        // Depth-first: a matching TextView is clicked and performClick's result is returned. A
        // match whose click is not handled gives false, and the search moves on to later siblings.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) if (click(((ViewGroup) root).getChildAt(k), label)) return true;
        return false;
    }

    /** Drags the list up past its end, as a user asks for the next page. */
    private static void pullUp(View layout) {
        // The refresh layout's first child must be the RecyclerView. Scrolling to its last item
        // first puts the list at its end, so the upward drag counts as a load-more rather than a
        // scroll.
        RecyclerView list = (RecyclerView) ((ViewGroup) layout).getChildAt(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=400, moves to 100 and then 90, and lifts there: a 310-pixel
        // upward drag at x=100, with events 10 ms apart.
        float[] ys = {400, 100, 90, 90};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < ys.length; k++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, actions[k], 100, ys[k], 0));
        // The trailing idle lets the page request and its reply complete before the caller reads
        // the list.
        idle();
    }

    /** Drags the list down from its top, as a user asks for a refresh; the reply waits for idle(). */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        // Mirror of pullUp: down at 100 and dragged to 410, so 310 pixels downward. There is no
        // scroll and no idle, so the refresh is still pending when this returns, which the tab
        // test relies on.
        float[] ys = {100, 400, 410, 410};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < ys.length; k++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, actions[k], 100, ys[k], 0));
    }

    /** Hands back what the zxing capture screen returns for a scan (null: cancelled). */
    private static void scan(Activity a, String contents) {
        // Fails unless the last activity started for a result was the scan screen with zxing's
        // request code, so each scan must follow exactly one tap on an add button.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, asked.requestCode);
        // A null contents becomes RESULT_CANCELED with no data intent. Otherwise RESULT_OK carries
        // the text and a QR_CODE format in zxing's extras.
        Intent result = contents == null ? null
                : new Intent().putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(a).receiveResult(asked.intent, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    /**
     * Opens the order list directly as the login used for the order cases, and waits for its first
     * page.
     */
    private static SaleManagerActivity orders() {
        login("wangqiang");
        SaleManagerActivity sales = start(SaleManagerActivity.class, new Intent(app(), SaleManagerActivity.class));
        idle();
        return sales;
    }

    /**
     * Opens one contract through the compactCode extra. It logs in again first, so calling it
     * twice in one test still works.
     */
    private static CompactInfoActivity contract(String number) {
        login("wangqiang");
        CompactInfoActivity info = start(CompactInfoActivity.class,
                new Intent(app(), CompactInfoActivity.class).putExtra("compactCode", number));
        idle();
        return info;
    }

    @Test
    public void job43_ordersOfBothTabsArePagedFromTheHomeTile() {
        // Granted up front so the home screen does not stop on a permission request before its
        // tile is tapped.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.INTERNET);
        login("wangqiang");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.sale_manager_rl).performClick();
        SaleManagerActivity sales = next(main, SaleManagerActivity.class);
        idle();
        // the manager sees all twelve quotations, newest first, ten a page
        assertEquals(Arrays.asList("SO0012", "SO0011", "SO0010", "SO0009", "SO0008", "SO0007", "SO0006", "SO0005", "SO0004", "SO0003"),
                column(sales, R.id.coupon_list_recycler_view, R.id.order_name_tv));
        View first = row(sales.findViewById(R.id.coupon_list_recycler_view), 0);
        assertEquals("王强", text(first, R.id.user_name_tv));
        assertEquals("2026-12-03 08:50:00", text(first, R.id.time_tv));
        // Page 2 adds the last two quotations, so 10 + 2 = 12; a third pull finds nothing and only
        // shows a toast.
        pullUp(sales.findViewById(R.id.smart_refresh_layout));
        assertEquals(12, column(sales, R.id.coupon_list_recycler_view, R.id.order_name_tv).size());
        assertEquals("SO0001", column(sales, R.id.coupon_list_recycler_view, R.id.order_name_tv).get(11));
        pullUp(sales.findViewById(R.id.smart_refresh_layout));
        assertEquals("没有更多的数据了!", toast());

        TabLayout tabs = sales.findViewById(R.id.sale_tab_layout);
        // Tab 1 holds the four contracts, newest first, so row 3 is the oldest, SO0013, which the
        // detail screen then shows.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(Arrays.asList("SO0016", "SO0015", "SO0014", "SO0013"),
                column(sales, R.id.coupon_list_recycler_view, R.id.order_name_tv));
        row(sales.findViewById(R.id.coupon_list_recycler_view), 3).performClick();
        CompactInfoActivity info = next(sales, CompactInfoActivity.class);
        idle();
        assertEquals("SO0013", text(info.getWindow().getDecorView(), R.id.order_number_tv));
    }

    @Test
    public void job43_eachTabPagesOnFromItsOwnPageAndAFailedPageIsAskedAgain() throws Exception {
        SaleManagerActivity sales = orders();
        TabLayout tabs = sales.findViewById(R.id.sale_tab_layout);
        tabs.getTabAt(1).select();   // the contracts' one page
        idle();
        tabs.getTabAt(0).select();   // back to the ten quotations of page 1
        idle();
        View layout = sales.findViewById(R.id.smart_refresh_layout);
        // A load-more that fails for lack of network must neither toast nor change the list, and
        // must not advance the page count: the next online pull fetches page 2 and yields 12.
        offline(() -> pullUp(layout));
        assertNull(toast());
        assertEquals(10, column(sales, R.id.coupon_list_recycler_view, R.id.order_name_tv).size());
        pullUp(layout);
        List<String> drafts = column(sales, R.id.coupon_list_recycler_view, R.id.order_name_tv);
        assertEquals(12, drafts.size());
        assertEquals("SO0001", drafts.get(11));
    }

    @Test
    public void job43_aReplyGoesToTheTabThatAskedForIt() {
        SaleManagerActivity sales = orders();
        TabLayout tabs = sales.findViewById(R.id.sale_tab_layout);
        tabs.getTabAt(1).select();
        idle();
        // pullDown does not idle, so the contracts refresh is still in flight when tab 0 is
        // chosen; its reply must not replace the quotations shown now.
        pullDown(sales.findViewById(R.id.smart_refresh_layout));
        tabs.getTabAt(0).select();   // before the contracts' refresh answers
        idle();
        List<String> drafts = column(sales, R.id.coupon_list_recycler_view, R.id.order_name_tv);
        assertEquals(10, drafts.size());
        assertEquals("SO0012", drafts.get(0));
        // Back on tab 1, the contracts are intact, four of them in order, so the late reply went
        // to its own tab.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(Arrays.asList("SO0016", "SO0015", "SO0014", "SO0013"),
                column(sales, R.id.coupon_list_recycler_view, R.id.order_name_tv));
    }

    @Test
    public void job44_searchFindsTheTabsOrdersByCustomerAndOpensOne() {
        SaleManagerActivity sales = orders();
        // The search button sits in the top bar without an id, so it is found by its label.
        assertTrue(click(sales.findViewById(R.id.top_bar), "搜索"));
        SearchOrderActivity search = next(sales, SearchOrderActivity.class);
        // With an empty box, the screen only answers with a prompt toast.
        search.findViewById(R.id.search_btn).performClick();
        idle();
        assertEquals("请输入搜索内容!", toast());

        EditText box = search.findViewById(R.id.search_edit_text);
        // A customer name with no match shows the no-data view instead of rows.
        box.setText("不存在的客户");
        search.findViewById(R.id.search_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data_tv).getVisibility());

        // the draft tab's search: only quotations of customers named 苏州...
        box.setText("苏州");
        // The keyboard's search action runs the same search as the button, and the no-data view is
        // hidden again once there are results.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.GONE, search.findViewById(R.id.no_data_tv).getVisibility());
        assertEquals(Arrays.asList("SO0006", "SO0002"), column(search, R.id.result_rv, R.id.order_name_tv));
        // Opening the second result, SO0002, shows a quotation rather than a contract in the
        // detail screen.
        row(search.findViewById(R.id.result_rv), 1).performClick();
        CompactInfoActivity info = next(search, CompactInfoActivity.class);
        idle();
        // a quotation shows its order date, no payment terms, and its material line as 物料
        assertEquals(Arrays.asList("订购日期", "2026-11-05 10:00:00"), infoRow(info, 1));
        assertEquals(Arrays.asList("付款条款", ""), infoRow(info, 4));
        assertEquals("物料", text(row(info.findViewById(R.id.product_list_recycler_view), 0), R.id.xiao_jie_tv));
    }

    /**
     * Returns the label and value of one row of the detail's info list. Position 0 is the
     * customer, 1 the date, 2 and 3 the invoice and delivery addresses, 4 the payment terms, and 5
     * to 7 the net amount, tax and total.
     */
    private static List<String> infoRow(CompactInfoActivity info, int pos) {
        View v = row(info.findViewById(R.id.order_info_recycler_view), pos);
        return Arrays.asList(text(v, R.id.info_name_tv), text(v, R.id.info_tv));
    }

    @Test
    public void job45_contractShowsCustomerDatesTermsAmountsAndLines() {
        CompactInfoActivity info = contract("SO0013");
        // A logged-in open shows no dialog and a visible scroll view, unlike the logged-out case
        // below.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, info.findViewById(R.id.nested_scroll_view).getVisibility());
        assertEquals("SO0013", text(info.getWindow().getDecorView(), R.id.order_number_tv));
        assertEquals(Arrays.asList("客户", "南京金陵建设集团有限公司"), infoRow(info, 0));
        assertEquals(Arrays.asList("确认日期", "2026-08-24 16:09:20"), infoRow(info, 1));
        assertEquals(Arrays.asList("发票地址", "南京市玄武区中山路18号"), infoRow(info, 2));
        assertEquals(Arrays.asList("发货地址", "南京市建邺区江东中路工地"), infoRow(info, 3));
        assertEquals(Arrays.asList("付款条款", "合同签订后一周内付款40%，货到付款50%，验收合格后付余款10%"), infoRow(info, 4));
        // 500 x 65 x 0.95 + 4 x 3200, and 13% tax
        assertEquals(Arrays.asList("未含税", "43675.0"), infoRow(info, 5));
        // Traced: 500 × 65 = 32500, and × 0.95 gives 30875; adding 4 × 3200 = 12800 gives 43675.0.
        // 13% of that is 5677.75, and 43675 + 5677.75 = 49352.75.
        assertEquals(Arrays.asList("税", "5677.75"), infoRow(info, 6));
        assertEquals(Arrays.asList("总计", "49352.75"), infoRow(info, 7));
        RecyclerView lines = info.findViewById(R.id.product_list_recycler_view);
        assertEquals(2, lines.getAdapter().getItemCount());
        View line = row(lines, 0);
        // Only the first line row shows the table header and the second hides it, so the header
        // appears once above the lines.
        assertEquals(View.VISIBLE, line.findViewById(R.id.table_header_ll).getVisibility());
        // The first line reads: name, 500 ordered, its unit, a unit price of 65.0 printed as a
        // double, and 300 shipped.
        assertEquals(Arrays.asList("感烟火灾探测器", "500", "只", "65.0", "300"), Arrays.asList(text(line, R.id.product_name_tv),
                text(line, R.id.quantity_ordered_tv), text(line, R.id.charge_unit_tv), text(line, R.id.unit_price_tv), text(line, R.id.shipped_tv)));
        assertEquals(View.GONE, row(lines, 1).findViewById(R.id.table_header_ll).getVisibility());

        // an unknown number: the server's message
        contract("SO9999");
        // The failed lookup surfaces the server's text unchanged in a toast.
        assertEquals("订单不存在: SO9999", toast());
    }

    @Test
    public void job45_loggedOutTheContractScreenOffersLoginAndCloses() {
        // Without login() first, the screen shows a dialog instead of the contract, and that
        // dialog's negative button closes the screen.
        CompactInfoActivity info = start(CompactInfoActivity.class,
                new Intent(app(), CompactInfoActivity.class).putExtra("compactCode", "SO0013"));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(info.isFinishing());
    }

    @Test
    public void job46_contractPdfDownloadsWithProgressAndIsShared() throws Exception {
        CompactInfoActivity info = contract("SO0016");
        // cancelled once, then opened again: the second download asks for the same contract
        assertTrue(click(info.findViewById(R.id.top_bar), "下载"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(click(info.findViewById(R.id.top_bar), "下载"));
        // Submitting starts the download; after idle(), the file sits in the app's files directory
        // under the name the toast reports.
        dialog.findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals("56.pdf 文件下载完成!", toast());
        File pdf = new File(app().getFilesDir(), "56.pdf");
        // Read as ISO-8859-1 so that each byte maps to one char and the %PDF header compares byte
        // for byte.
        String body = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(body.startsWith("%PDF"));
        ProgressBar bar = dialog.findViewById(R.id.progress_bar);
        // A finished download leaves the bar's maximum and its progress both equal to the file
        // size in bytes.
        assertEquals(pdf.length(), bar.getMax());
        assertEquals(pdf.length(), bar.getProgress());
        assertEquals(View.GONE, dialog.findViewById(R.id.submit_btn).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_btn).getVisibility());

        // Share closes the dialog and starts a chooser wrapping an ACTION_SEND. Its stream is a
        // content URI on the app's own authority that resolves to the same file.
        dialog.findViewById(R.id.share_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cybevex.crm.image_provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/56.pdf"));
        // available() on the opened stream matching the file length shows that the URI reaches the
        // downloaded bytes.
        assertEquals(pdf.length(), app().getContentResolver().openInputStream(uri).available());
    }

    @Test
    public void job67_scannedInnerCodesArePackedUnderTheScannedOuterCode() {
        login("liuyang");
        // startAction is called from a plain Activity, as another screen would call it, and next()
        // picks up the PackActivity it started.
        Activity from = Robolectric.setupActivity(Activity.class);
        PackActivity.startAction(from);
        PackActivity pack = next(from, PackActivity.class);
        pack.findViewById(R.id.add_out_package_rl).performClick();
        // The outer code gets a W prefix, so BOX1 is shown and stored as WBOX1.
        scan(pack, "BOX1");
        assertEquals("包装编码:WBOX1", ((TextView) pack.findViewById(R.id.package_code_tv)).getText().toString());
        for (String code : new String[]{"A1", "A2", "A3"}) {
            pack.findViewById(R.id.add_inner_rl).performClick();
            // Each inner code needs its own tap on the add button before its scan, and inner codes
            // get a P prefix.
            scan(pack, code);
        }
        assertEquals(Arrays.asList("包装/产品编码:PA1", "包装/产品编码:PA2", "包装/产品编码:PA3"),
                column(pack, R.id.inner_code_rv, R.id.adapter_inner_code_tv));
        // Deleting row 1 removes PA2, leaving PA1 and PA3, which are exactly what the server ends
        // up holding under WBOX1.
        row(pack.findViewById(R.id.inner_code_rv), 1).findViewById(R.id.delete_code_iv).performClick();
        assertEquals(2, column(pack, R.id.inner_code_rv, R.id.adapter_inner_code_tv).size());
        // A successful pack shows a toast and closes the screen.
        pack.findViewById(R.id.pack_btn).performClick();
        idle();
        assertEquals("添加成功", toast());
        assertTrue(pack.isFinishing());
        assertEquals(Arrays.asList("PA1", "PA3"), server.packageChildren("WBOX1"));
    }

    @Test
    public void job67_packingNeedsBothCodesNoRepeatsAndUnpackedCodes() {
        login("liuyang");
        PackActivity pack = start(PackActivity.class, new Intent(app(), PackActivity.class));
        // The checks come in order: an outer code is required before any inner code is checked.
        pack.findViewById(R.id.pack_btn).performClick();
        assertEquals("请添加外包装编码!", toast());
        pack.findViewById(R.id.add_out_package_rl).performClick();
        // A cancelled scan adds nothing and shows a toast saying the result is empty.
        scan(pack, null);
        assertEquals("扫描结果为空", toast());
        pack.findViewById(R.id.add_out_package_rl).performClick();
        scan(pack, "BOX2");
        pack.findViewById(R.id.pack_btn).performClick();
        assertEquals("请添加内部编码!", toast());
        // Scanning A1 twice keeps one entry and reports the duplicate in a toast, so the pack then
        // holds only PA1.
        for (int k = 0; k < 2; k++) {
            pack.findViewById(R.id.add_inner_rl).performClick();
            scan(pack, "A1");
        }
        assertEquals("该编码已存在，请勿重复添加!", toast());
        pack.findViewById(R.id.pack_btn).performClick();
        idle();
        assertEquals("添加成功", toast());

        // the same outer code again: the server refuses, the screen stays
        PackActivity again = start(PackActivity.class, new Intent(app(), PackActivity.class));
        again.findViewById(R.id.add_out_package_rl).performClick();
        scan(again, "BOX2");
        again.findViewById(R.id.add_inner_rl).performClick();
        scan(again, "A9");
        again.findViewById(R.id.pack_btn).performClick();
        idle();
        assertEquals("添加失败:编码 WBOX2 已被打包", toast());
        assertFalse(again.isFinishing());
        assertEquals(Arrays.asList("PA1"), server.packageChildren("WBOX2"));
    }

    @Test
    public void job68_aTypedContractIsLookedUpAndPackedUnder() {
        login("liuyang");
        Activity from = Robolectric.setupActivity(Activity.class);
        CompactActivity.startAction(from);
        CompactActivity compact = next(from, CompactActivity.class);
        // The check button refuses an empty contract number, and packing before a contract is
        // checked asks for the outer code, so the contract takes the outer code's place.
        compact.findViewById(R.id.check_compact_btn).performClick();
        assertEquals("请输入合同编号!", toast());
        compact.findViewById(R.id.pack_btn).performClick();
        assertEquals("请添加外包装编码!", toast());

        ((EditText) compact.findViewById(R.id.input_compact_code_edit)).setText(" SO0014 ");
        compact.findViewById(R.id.check_compact_btn).performClick();
        CompactInfoActivity info = next(compact, CompactInfoActivity.class);
        idle();
        assertEquals(Arrays.asList("客户", "无锡华夏电气成套设备厂"), infoRow(info, 0));

        // The contract now stands as the outer code, so the next check asks for an inner code
        // instead.
        compact.findViewById(R.id.pack_btn).performClick();
        assertEquals("请添加内部编码!", toast());
        compact.findViewById(R.id.add_inner_rl).performClick();
        scan(compact, "W1");
        compact.findViewById(R.id.pack_btn).performClick();
        idle();
        assertEquals("添加成功", toast());
        assertEquals(Arrays.asList("PW1"), server.packageChildren("CSO0014"));
    }
}
