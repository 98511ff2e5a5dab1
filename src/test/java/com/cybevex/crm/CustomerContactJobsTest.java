/*
 * Robolectric tests that drive the customer contact, relation-network and competitor screens
 * through taps, typing, pulls and swipes. A customer detail's menu leads to each of these screens.
 * Every list is checked as text: row binds a fresh holder for a position, texts flattens its
 * visible text, and rows joins all positions the adapter counts. Some tests change data directly
 * through CustomerLoader first, with addContacts, linkAll or a single link or unlink. This either
 * fills more than one page or makes the screen's next request meet a conflict. Touch helpers send
 * MotionEvent sequences, so the refresh layout and the swipe-to-delete code run as they would for
 * a finger.
 */
package com.cybevex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.ui.activity.customer.AddCustomerCompeterActivity;
import com.cybevex.crm.ui.activity.customer.AddCustomerConnecterActivity;
import com.cybevex.crm.ui.activity.customer.AddCustomerRelationActivity;
import com.cybevex.crm.ui.activity.customer.ConnecterDetailActivity;
import com.cybevex.crm.ui.activity.customer.CustomerCompeterListActivity;
import com.cybevex.crm.ui.activity.customer.CustomerConecterListActivity;
import com.cybevex.crm.ui.activity.customer.CustomerDetailActivity;
import com.cybevex.crm.ui.activity.customer.CustomerLinkerListActivity;
import com.cybevex.crm.ui.activity.customer.CustomerManagerActivity;
import com.cybevex.crm.ui.activity.customer.EditCConnecterActivity;
import com.cybevex.crm.ui.activity.customer.SearchCompeterActivity;
import com.cybevex.crm.ui.activity.customer.SearchConnecterActivity;
import com.cybevex.crm.ui.activity.customer.SearchRelationshipActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 13-24: a customer's contacts, relation network and competitors, from its detail's menu. */
public class CustomerContactJobsTest extends ServerTestCase {
    /**
     * Each constant is one list row as rows renders it: the name, then the email after two spaces,
     * each followed by "|", with a newline closing the row. JN shows the text used when there is
     * no email.
     */
    private static final String SZ = "苏州园区消防工程有限公司|  sales@szfire.example.com|\n";
    private static final String NJ = "南京城建置业有限公司|  office@njcj.example.com|\n";
    private static final String JN = "济南泉城消防设备有限公司|  无邮箱地址!|\n";
    private static final String HA = "南京恒安消防器材有限公司|  ha@hengan.example.com|\n";

    /** The visible texts of a view tree, each followed by "|". */
    private static String texts(View v) {
        // A view that is not VISIBLE adds nothing, and neither do its children. Hidden fields
        // therefore never appear in the compared strings.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Buttons and EditTexts are TextViews, so their text is included too. An empty TextView
        // adds no "|", so empty fields leave no gap.
        if (v instanceof TextView) return ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "";
        StringBuilder b = new StringBuilder();
        // The loop condition also tests instanceof ViewGroup. A plain View such as an ImageView
        // ends the loop at once and contributes an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Row pos of the screen's list, bound by its adapter as RecyclerView does. */
    private static View row(Activity a, int listId, int pos) {
        RecyclerView list = a.findViewById(listId);
        // The holder is created with view type 0 and bound directly, so any position can be read
        // whether or not the RecyclerView has laid it out. The returned view is not attached to
        // the list.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, pos);
        return h.itemView;
    }

    private static String rows(Activity a, int listId) {
        StringBuilder b = new StringBuilder();
        // The count comes from the adapter, not from the laid-out children, so every row loaded so
        // far is included, even rows off screen.
        int n = ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
        for (int i = 0; i < n; i++) b.append(texts(row(a, listId, i))).append('\n');
        return b.toString();
    }

    private static String rows(Activity a) {
        // Most of these screens use the id coupon_list_recycler_view for their main list.
        return rows(a, R.id.coupon_list_recycler_view);
    }

    /** Taps the view under root that shows exactly this text (a top-bar button, a dialog button). */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains this text, ignoring case. The
        // size check therefore also fails when the label appears inside another shown text, and
        // the assertion message names the label.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        idle();
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** A finger pull down on the pull-to-refresh layout. */
    private static void pull(Activity a) {
        View v = a.findViewById(R.id.smart_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // The drag runs down the layout's horizontal middle. The tests rely on this being read as
        // a pull that starts a refresh.
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Ten moves of 30 px each, 10 ms apart, go from y=5 to y=305. That is a 300 px downward
        // drag, ending with the UP at t+110.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + 30 * i, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 305, 0));
        idle();
    }

    /** The detail of customer id, as its list row opens it. */
    private static CustomerDetailActivity detail(int id) {
        // The customer id is passed under the extra key user_id.
        CustomerDetailActivity d = start(CustomerDetailActivity.class,
                new Intent(app(), CustomerDetailActivity.class).putExtra("user_id", id));
        idle();
        return d;
    }

    /** Customer detail → menu → the given entry (联系人, 客网, 客竞). */
    private static <T extends Activity> T menu(CustomerDetailActivity d, String entry, Class<T> type) {
        // menu_img opens a dialog. The entry is searched for in that dialog's own window, because
        // it is not part of the activity's view tree.
        click(d, R.id.menu_img);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        // next is given the detail activity, which starts the screen. The dialog itself starts
        // nothing.
        T screen = next(d, type);
        idle();
        return screen;
    }

    private static CustomerConecterListActivity contacts(int customer) {
        // Jobs 14, 15 and 17 all start here, with the same test account and the customer passed
        // in.
        login("liuyang");
        return menu(detail(customer), "联系人", CustomerConecterListActivity.class);
    }

    /**
     * A finger swipe to the left across each given row of the screen's list, as the user deletes a
     * link; the rows are swiped one after the other before any reply comes.
     */
    private static void swipe(Activity a, int... rows) {
        RecyclerView list = a.findViewById(R.id.coupon_list_recycler_view);
        for (int pos : rows) {
            // getChildAt indexes laid-out children, not adapter positions. The given rows must be
            // on screen, which is why the paging tests scroll to the top first.
            View v = list.getChildAt(pos);
            // Each swipe starts 5 px inside the right edge, at the row's vertical middle.
            float y = v.getTop() + v.getHeight() / 2f, x = list.getWidth() - 5;
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                // Each move goes one tenth of x further left, reaching x=0 on the tenth move. The
                // UP at x=0 completes a full-width swipe.
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        }
        // Nothing is idled between rows, so row 1 is swiped while row 0's deletion is still
        // pending. The one simulated second lets animations and replies finish afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The rows of the screen's list but its first two. */
    private static String butFirstTwo(Activity a) {
        // split with limit 3 leaves everything after the second newline in the third piece. For
        // "a\nb\nc\n" the result is "c\n". With fewer than two rows, index 2 does not exist and
        // the call throws.
        return rows(a).split("\n", 3)[2];
    }

    /** Adds n contacts named 张1, 张2... to customer 101 through the app's loader. */
    private static void addContacts(int n) {
        for (int i = 1; i <= n; i++) {
            HashMap<String, Object> form = new HashMap<>();
            form.put("name", "张" + i);
            // The mobile numbers are 13951001001, 13951001002 and so on, one per contact, with
            // names running 张1 to 张n.
            form.put("mobile", String.valueOf(13951001000L + i));
            // subscribe() with no arguments ignores the reply. All n requests are started before
            // the single idle that lets them complete.
            new CustomerLoader(app()).createConnecter(101, form).subscribe();
        }
        idle();
    }

    /**
     * Links customer 101, as type, to n new customers named 新建i有限公司 and to each seed customer
     * it is not yet linked to that way: 21 links then have a name with 有限公司.
     */
    private static void linkAll(String type, int n) {
        CustomerLoader loader = new CustomerLoader(app());
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            HashMap<String, Object> form = new HashMap<>();
            form.put("name", "新建" + i + "有限公司");
            // New ids are known only from the replies. The lambda collects them while idle() runs,
            // before the seed ids are added.
            loader.createCustomer(form).subscribe(r -> ids.add(r.getData().getId()));
        }
        idle();
        // The seed ids run from 102 to 124 inclusive, which is 23 ids.
        for (int id = 102; id <= 124; id++) ids.add(id);
        // For relation, 102 and 105 are dropped; for competitor, 121 is dropped. With n=2,
        // relation sends 2+23-2 = 23 ids and competitor sends 2+23-1 = 24. Added to the 2 and 1
        // links already present, both lists end up with the 25 rows the paging tests count.
        ids.removeAll(type.equals("relation") ? Arrays.asList(102, 105) : Arrays.asList(121));
        HashMap<String, Object> link = new HashMap<>();
        link.put("ori_id", 101);
        link.put("type", type);
        // All targets go in one request as a "|"-joined string with a trailing "|". For ids 7 and
        // 9, the value is "7|9|".
        link.put("dst_id", TextUtils.join("|", ids) + "|");
        // The same createCompeter call makes both kinds of link, and the type field chooses which.
        // If the link is refused, the test fails with the server's message.
        loader.createCompeter(101, link).subscribe(r -> assertTrue(r.getMsg(), r.isOk()));
        idle();
    }

    /** The rows the list shows once drawn (a swiped row is drawn out of sight). */
    private static String shownRows(Activity a) {
        RecyclerView list = a.findViewById(R.id.coupon_list_recycler_view);
        // Drawing the list once into an off-screen bitmap applies its per-frame changes to child
        // translation and alpha before they are read.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // A row counts as shown only if it sits at translationX 0 with non-zero alpha. Rows
            // swiped aside or fully faded are skipped.
            if (v.getTranslationX() == 0 && v.getAlpha() > 0) b.append(texts(v)).append('\n');
        }
        return b.toString();
    }

    private static void tick(Activity picker, int pos) {
        // A freshly bound holder for this position is clicked. The click reaches whatever listener
        // the adapter set while binding that position.
        row(picker, R.id.coupon_list_recycler_view, pos).findViewById(R.id.select_customer_check_box).performClick();
    }

    @Test
    public void job13_16_fromACustomersContactsToAContactAndBackToTheCustomer() {
        // Camera, vibrate and internet permissions are granted before MainActivity is set up.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.VIBRATE, android.Manifest.permission.INTERNET);
        login("liuyang");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.custom_manager_rl);
        CustomerManagerActivity customers = next(main, CustomerManagerActivity.class);
        idle();
        // The row at position 5 in the customer manager list opens the customer whose two contacts
        // are checked below.
        row(customers, R.id.coupon_list_recycler_view, 5).performClick();
        CustomerDetailActivity detail = next(customers, CustomerDetailActivity.class);
        idle();
        CustomerConecterListActivity list = menu(detail, "联系人", CustomerConecterListActivity.class);
        // Each contact row shows the name, the job post, and the email after two spaces.
        assertEquals("王建华|项目总监|  wangjh@jinling.example.com|\n李梅|采购专员|  limei@jinling.example.com|\n", rows(list));

        row(list, R.id.coupon_list_recycler_view, 0).performClick();
        ConnecterDetailActivity contact = next(list, ConnecterDetailActivity.class);
        idle();
        assertTrue(texts(contact.findViewById(R.id.top_bar)).contains("王建华|"));
        // Detail rows read label|value. Row 0, the linked customer, is tapped next and must lead
        // back to that customer's detail.
        assertEquals("关联客户|南京金陵建设集团有限公司|\n联系人类型|客户联系人|\n电话|025-84561235|\n手机|13951000201|\n"
                + "Email|wangjh@jinling.example.com|\n称谓|总监|\n工作岗位|项目总监|\n备注|负责采购审批|\n",
                rows(contact, R.id.detail_recycler_view));
        row(contact, R.id.detail_recycler_view, 0).performClick();
        CustomerDetailActivity back = next(contact, CustomerDetailActivity.class);
        idle();
        assertEquals("南京金陵建设集团有限公司", shown(back, R.id.user_name_tv));
    }

    @Test
    public void job14_searchesTheContactsByNameButNotWithoutOne() {
        CustomerConecterListActivity list = contacts(101);
        tap(list, "搜索");
        SearchConnecterActivity search = next(list, SearchConnecterActivity.class);
        click(search, R.id.search_btn);
        // With the search box empty, a toast is shown and no results appear.
        assertEquals("请输入搜索内容!", toast());
        // The spaces around the search term must not stop it matching the one contact whose name
        // contains it.
        type(search, R.id.search_edit_text, " 李 ");
        click(search, R.id.search_btn);
        assertEquals("李梅|采购专员|  limei@jinling.example.com|\n", rows(search));
        row(search, R.id.coupon_list_recycler_view, 0).performClick();
        ConnecterDetailActivity contact = next(search, ConnecterDetailActivity.class);
        idle();
        assertTrue(texts(contact.findViewById(R.id.top_bar)).contains("李梅|"));
    }

    @Test
    public void job15_addsAContactWithATitleAfterNameAndNumberChecks() {
        CustomerConecterListActivity list = contacts(101);
        click(list, R.id.add_item_img_btn);
        AddCustomerConnecterActivity add = next(list, AddCustomerConnecterActivity.class);
        assertEquals("新建联系人", shown(add, R.id.title_text_view));
        assertEquals("南京金陵建设集团有限公司", shown(add, R.id.customer_name_tv));
        assertEquals("客户联系人", shown(add, R.id.connect_type_info_tv));
        click(add, R.id.save_btn);
        // The name is checked first. Saving with every field empty stops at that check.
        assertEquals("请输入联系人姓名!", toast());
        type(add, R.id.input_name_edt, "张敏");
        click(add, R.id.save_btn);
        // With a name but no phone or mobile number, saving stops at the second check. The
        // progress bar stays GONE, so no request has started.
        assertEquals("手机号/电话号 至少输入一个!", toast());
        assertEquals(View.GONE, add.findViewById(R.id.progress_bar).getVisibility());

        type(add, R.id.input_tel_edt, "025-84560000");
        type(add, R.id.input_phone_edt, "13951000299");
        type(add, R.id.input_email_edt, "zhangmin@jinling.example.com");
        type(add, R.id.input_gw_edt, "造价师");
        type(add, R.id.input_beizhu_tv, "新对接人");
        click(add, R.id.select_cw_tv);
        Dialog titles = ShadowDialog.getLatestDialog();
        NumberPicker wheel = titles.findViewById(R.id.wheelview);
        // setValue does not notify the NumberPicker's listener. The test therefore calls
        // onValueChange itself to act as the user turning the wheel to index 2.
        wheel.setValue(2);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 2);
        titles.findViewById(R.id.confirm_btn).performClick();
        assertEquals("经理", shown(add, R.id.select_cw_tv));
        click(add, R.id.save_btn);
        assertEquals("联系人成功添加!", toast());
        // A saved contact closes the form after its success toast.
        assertTrue(add.isFinishing());

        pull(list);
        // After a pull, the new contact is the last row, at position 2 behind the two existing
        // ones. Its detail is opened from there.
        assertTrue(rows(list).endsWith("张敏|造价师|  zhangmin@jinling.example.com|\n"));
        row(list, R.id.coupon_list_recycler_view, 2).performClick();
        ConnecterDetailActivity contact = next(list, ConnecterDetailActivity.class);
        idle();
        assertEquals("关联客户|南京金陵建设集团有限公司|\n联系人类型|客户联系人|\n电话|025-84560000|\n手机|13951000299|\n"
                + "Email|zhangmin@jinling.example.com|\n称谓|经理|\n工作岗位|造价师|\n备注|新对接人|\n",
                rows(contact, R.id.detail_recycler_view));
    }

    @Test
    public void job17_editsAContactKeepingEachNumberInItsBoxAndTheDetailShowsTheChange() {
        CustomerConecterListActivity list = contacts(101);
        row(list, R.id.coupon_list_recycler_view, 0).performClick();
        // This detail is built through its own controller instead of next, so the test can pause
        // and resume it later.
        ActivityController<ConnecterDetailActivity> shown = Robolectric.buildActivity(ConnecterDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        idle();
        tap(shown.get(), "编辑");
        EditCConnecterActivity edit = next(shown.get(), EditCConnecterActivity.class);
        idle();
        assertEquals("编辑联系人", shown(edit, R.id.title_text_view));
        assertEquals("南京金陵建设集团有限公司", shown(edit, R.id.customer_name_tv));
        // The edit form opens already filled with the contact's stored values.
        assertEquals("王建华", shown(edit, R.id.input_name_edt));
        assertEquals("025-84561235", shown(edit, R.id.input_tel_edt));
        assertEquals("13951000201", shown(edit, R.id.input_phone_edt));
        assertEquals("总监", shown(edit, R.id.select_cw_tv));

        // A name made of a single space counts as no name.
        type(edit, R.id.input_name_edt, " ");
        click(edit, R.id.save_btn);
        assertEquals("请输入联系人姓名!", toast());
        type(edit, R.id.input_name_edt, "王建华");
        // With both numbers cleared, the at-least-one-number check fails and the form stays open.
        type(edit, R.id.input_tel_edt, "");
        type(edit, R.id.input_phone_edt, "");
        click(edit, R.id.save_btn);
        assertEquals("手机号/电话号 至少输入一个!", toast());
        assertTrue(!edit.isFinishing());

        type(edit, R.id.input_phone_edt, "13951000333");
        type(edit, R.id.input_gw_edt, "副总经理");
        click(edit, R.id.save_btn);
        assertEquals("联系人编辑成功!", toast());
        assertTrue(edit.isFinishing());
        // Pausing and resuming makes the detail load again. The cleared phone now reads "*", the
        // new mobile and post are shown, and the title keeps its old value.
        shown.pause().resume();
        idle();
        assertEquals("关联客户|南京金陵建设集团有限公司|\n联系人类型|客户联系人|\n电话|*|\n手机|13951000333|\n"
                + "Email|wangjh@jinling.example.com|\n称谓|总监|\n工作岗位|副总经理|\n备注|负责采购审批|\n",
                rows(shown.get(), R.id.detail_recycler_view));
    }

    @Test
    public void job18_19_24_browsesSearchesAndUnlinksTheNetwork() {
        login("liuyang");
        CustomerLinkerListActivity list = menu(detail(101), "客网", CustomerLinkerListActivity.class);
        assertEquals(SZ + NJ, rows(list));
        // The adapter rows and the drawn rows agree before any swipe.
        assertEquals(SZ + NJ, shownRows(list));

        tap(list, "搜索");
        SearchRelationshipActivity search = next(list, SearchRelationshipActivity.class);
        click(search, R.id.search_btn);
        assertEquals("请输入搜索内容!", toast());
        type(search, R.id.search_edit_text, "城建");
        click(search, R.id.search_btn);
        // The search screen is opened from the list and leaves the list's contents untouched.
        assertEquals(NJ, rows(search));

        // A full swipe on row 0 removes that link from the adapter and from the drawn list. The
        // pull afterwards confirms that a fresh load also lacks it.
        swipe(list, 0);
        assertEquals(NJ, rows(list));
        assertEquals(NJ, shownRows(list));
        pull(list);
        assertEquals(NJ, rows(list));
    }

    @Test
    public void job24_aRefusedUnlinkLeavesTheRowShown() {
        login("liuyang");
        CustomerLinkerListActivity list = menu(detail(101), "客网", CustomerLinkerListActivity.class);
        // The first link is removed directly, so the swipe on row 0 that follows is refused. The
        // toast shows the server's reason, and both the adapter and the drawing still hold both
        // rows.
        new CustomerLoader(app()).deleteRelation(101, 2).subscribe();
        idle();
        swipe(list, 0);
        assertEquals("删除失败:关联不存在", toast());
        assertEquals(SZ + NJ, rows(list));
        assertEquals(SZ + NJ, shownRows(list));
    }

    @Test
    public void job20_linksCustomersButNeitherItselfNorOneLinkedMeanwhile() {
        login("liuyang");
        CustomerLinkerListActivity list = menu(detail(101), "客网", CustomerLinkerListActivity.class);
        click(list, R.id.add_item_img_btn);
        AddCustomerRelationActivity add = next(list, AddCustomerRelationActivity.class);
        idle();
        // The relation picker's first page holds 20 candidates.
        assertEquals(20, ((RecyclerView) add.findViewById(R.id.coupon_list_recycler_view)).getAdapter().getItemCount());
        assertTrue(rows(add).startsWith(JN));
        tick(add, 0);
        // a new search drops the ticks made on the rows it replaces
        type(add, R.id.search_customer_edit, "南京");
        ((EditText) add.findViewById(R.id.search_customer_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(HA + "南京东南建筑设计研究院有限公司|  design@dnsj.example.com|\n"
                + "南京金陵建设集团有限公司|  info@jinling.example.com|\n", rows(add));
        // After the search, position 2 is the customer itself, so confirming is refused with a
        // toast and the picker stays open.
        tick(add, 2);
        tap(add, "确定");
        assertEquals("不能绑定自身为关系网!", toast());
        // Ticking position 2 again clears it, so only position 1 is sent.
        tick(add, 2);
        tick(add, 1);
        tap(add, "确定");
        assertEquals("关系网添加成功!", toast());
        assertTrue(add.isFinishing());
        pull(list);
        // After a pull, the new link is listed ahead of the two existing ones.
        assertEquals("南京东南建筑设计研究院有限公司|  design@dnsj.example.com|\n" + SZ + NJ, rows(list));

        click(list, R.id.add_item_img_btn);
        add = next(list, AddCustomerRelationActivity.class);
        idle();
        tick(add, 0);
        HashMap<String, Object> link = new HashMap<>();
        link.put("ori_id", 101);
        link.put("type", "relation");
        link.put("dst_id", "124|");
        // A link made directly while row 0 is ticked causes the confirm to fail as a duplicate,
        // and the picker stays open.
        new CustomerLoader(app()).createCompeter(101, link).subscribe();
        idle();
        tap(add, "确定");
        assertEquals("添加失败:已关联过客户，请勿重复关联。", toast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void job21_22_23_24_browsesSearchesAddsAndRemovesCompetitors() {
        login("liuyang");
        CustomerCompeterListActivity list = menu(detail(101), "客竞", CustomerCompeterListActivity.class);
        assertEquals(HA, rows(list));
        tap(list, "搜索");
        SearchCompeterActivity search = next(list, SearchCompeterActivity.class);
        type(search, R.id.search_edit_text, "恒安");
        click(search, R.id.search_btn);
        assertEquals(HA, rows(search));

        click(list, R.id.add_item_img_btn);
        AddCustomerCompeterActivity add = next(list, AddCustomerCompeterActivity.class);
        idle();
        // The candidate list begins with the two companies that are ticked next.
        assertTrue(rows(add).startsWith(JN + "深圳鹏安电气设备有限公司|  无邮箱地址!|\n"));
        tick(add, 0);
        tick(add, 1);
        tap(add, "确定");
        assertEquals("竞争者添加成功!", toast());
        assertTrue(add.isFinishing());
        pull(list);
        // After a pull, the list reads position 1's company, then position 0's, then the
        // competitor that was already there.
        assertEquals("深圳鹏安电气设备有限公司|  无邮箱地址!|\n" + JN + HA, rows(list));

        // Swiping the first competitor leaves the other two drawn, and a reload shows the same
        // two.
        swipe(list, 0);
        assertEquals(JN + HA, shownRows(list));
        pull(list);
        assertEquals(JN + HA, rows(list));
    }

    @Test
    public void job13_14_aContactPageThatFailedToLoadIsAskedAgain() throws Exception {
        login("liuyang");
        // The 21 added contacts plus the customer's 2 existing ones make 23: a first page of 20
        // and a second of 3.
        addContacts(21);
        CustomerConecterListActivity list = menu(detail(101), "联系人", CustomerConecterListActivity.class);
        assertEquals(20, count(list));
        // A load-more that fails offline must not skip the page. The next attempt online still
        // brings the last 3 rows.
        offline(() -> loadMore(list));
        loadMore(list);
        assertEquals(23, count(list));

        tap(list, "搜索");
        SearchConnecterActivity search = next(list, SearchConnecterActivity.class);
        type(search, R.id.search_edit_text, "张");
        click(search, R.id.search_btn);
        // The search term matches the 21 added contacts, so its first page holds 20.
        assertEquals(20, count(search));
        // load-more with the field emptied sends nothing and ends its spinner, so the next pull works
        type(search, R.id.search_edit_text, "");
        loadMore(search);
        assertEquals("请输入搜索内容!", toast());
        type(search, R.id.search_edit_text, "张");
        offline(() -> loadMore(search));
        loadMore(search);
        // After the failed attempt, the next load-more still fetches the 21st match.
        assertEquals(21, count(search));
    }

    @Test
    public void job18_19_24_aNetworkPageThatFailedToLoadIsAskedAgainAndTwoQuickSwipesUnlinkTheirRows() throws Exception {
        login("liuyang");
        linkAll("relation", 2);
        CustomerLinkerListActivity list = menu(detail(101), "客网", CustomerLinkerListActivity.class);
        offline(() -> loadMore(list));
        loadMore(list);
        // Both pages, 20 rows plus 5, are loaded once the failed attempt has been retried.
        assertEquals(25, count(list));

        tap(list, "搜索");
        SearchRelationshipActivity search = next(list, SearchRelationshipActivity.class);
        type(search, R.id.search_edit_text, "有限公司");
        click(search, R.id.search_btn);
        // 21 of the linked names contain the search term, paged as 20 and then 1.
        assertEquals(20, count(search));
        offline(() -> loadMore(search));
        loadMore(search);
        assertEquals(21, count(search));

        // Swiping needs rows 0 and 1 laid out, so the list is scrolled back to the top.
        list(list).scrollToPosition(0);
        idle();
        // Everything after the first two rows is captured before both are swiped in quick
        // succession. Both must disappear, leaving exactly this text.
        String rest = butFirstTwo(list);
        swipe(list, 0, 1);
        assertEquals(rest, rows(list));
        pull(list);
        // A reload shows only the first page, so it must be a prefix of what remained.
        assertTrue(rest.startsWith(rows(list)));
    }

    @Test
    public void job21_22_24_aCompetitorPageThatFailedToLoadIsAskedAgainAndTwoQuickSwipesRemoveTheirRows() throws Exception {
        login("liuyang");
        linkAll("competitor", 2);
        CustomerCompeterListActivity list = menu(detail(101), "客竞", CustomerCompeterListActivity.class);
        offline(() -> loadMore(list));
        loadMore(list);
        // There are 25 rows: 24 new competitor links plus the one already present.
        assertEquals(25, count(list));

        tap(list, "搜索");
        SearchCompeterActivity search = next(list, SearchCompeterActivity.class);
        type(search, R.id.search_edit_text, "有限公司");
        click(search, R.id.search_btn);
        assertEquals(20, count(search));
        // load-more with the field emptied sends nothing and ends its spinner, so the next pull works
        type(search, R.id.search_edit_text, "");
        loadMore(search);
        assertEquals("请输入搜索内容!", toast());
        type(search, R.id.search_edit_text, "有限公司");
        offline(() -> loadMore(search));
        loadMore(search);
        assertEquals(21, count(search));

        list(list).scrollToPosition(0);
        idle();
        String seen = shownRows(list), rest = butFirstTwo(list);
        // A swipe made offline shows a network-error toast, and the drawn rows stay exactly as
        // they were.
        offline(() -> swipe(list, 0));
        assertTrue(toast().startsWith("网络异常:"));
        assertEquals(seen, shownRows(list));
        // The same first two rows are swiped again while online, this time removing both.
        swipe(list, 0, 1);
        assertEquals(rest, rows(list));
        pull(list);
        assertTrue(rest.startsWith(rows(list)));
    }

    @Test
    public void job20_23_aCandidatePageThatFailedToLoadIsAskedAgain() throws Exception {
        login("liuyang");
        AddCustomerRelationActivity relation = start(AddCustomerRelationActivity.class,
                new Intent(app(), AddCustomerRelationActivity.class).putExtra("uid", 101));
        idle();
        offline(() -> loadMore(relation));
        loadMore(relation);
        // For customer 101, the relation picker offers 22 candidates in all and the competitor
        // picker 23. Both need a second page.
        assertEquals(22, count(relation));

        AddCustomerCompeterActivity competitor = start(AddCustomerCompeterActivity.class,
                new Intent(app(), AddCustomerCompeterActivity.class).putExtra("uid", 101));
        idle();
        offline(() -> loadMore(competitor));
        loadMore(competitor);
        assertEquals(23, count(competitor));
    }

    @Test
    public void job24_aSwipeLetGoShortOfDeletingLeavesTheRowWhole() {
        login("liuyang");
        CustomerLinkerListActivity list = menu(detail(101), "客网", CustomerLinkerListActivity.class);
        RecyclerView rows = list(list);
        // Row 0 is the first of the two links the list starts with.
        View v = rows.getChildAt(0);
        float y = v.getTop() + v.getHeight() / 2f, x = rows.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // a third of the width, then held still
        for (int i = 1; i <= 30; i++) {
            // Math.min stops the offset at 10 steps: x - 10·x/30 is two-thirds of x. Steps 11 to
            // 30 repeat that same point.
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - Math.min(i, 10) * x / 30, y, 0));
        }
        rows.draw(new Canvas(Bitmap.createBitmap(rows.getWidth(), rows.getHeight(), Bitmap.Config.ARGB_8888)));
        // Partway through the swipe, the row is drawn partly faded.
        assertTrue(v.getAlpha() < 1);
        // The finger is released at that same point, 310 ms after touching down. The row must not
        // be deleted.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, x - x / 3, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SZ + NJ, shownRows(list));
        // Once the second has passed, the row is fully opaque again, and both links still show.
        assertEquals(1f, v.getAlpha(), 0f);
    }
}
