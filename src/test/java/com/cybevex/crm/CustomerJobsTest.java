/*
 * Robolectric UI tests that drive the customer screens end to end: listing and paging,
 * role-dependent tabs, search, adding and editing customers, the detail screen, follow-up entries,
 * related projects and a salesperson's profile. Each test logs in with a fixture account, reaches
 * a screen by clicks or a direct start, and lets queued work finish with idle() before asserting.
 * The private helpers above the tests turn view trees into comparable strings and drive picker
 * dialogs. Most assertions compare the texts() format: visible, non-empty text views joined in
 * layout order, each ending in "|".
 */
package com.cybevex.crm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.net.loader.LoginLoader;
import com.cybevex.crm.ui.activity.customer.AddCustomerActivity;
import com.cybevex.crm.ui.activity.customer.CustomerDetailActivity;
import com.cybevex.crm.ui.activity.customer.CustomerManagerActivity;
import com.cybevex.crm.ui.activity.customer.CustomerWithParamsActivity;
import com.cybevex.crm.ui.activity.customer.EditCustomerActivity;
import com.cybevex.crm.ui.activity.customer.SearchCustomerActivity;
import com.cybevex.crm.ui.activity.notes.PersonalNoteActivity;
import com.cybevex.crm.ui.activity.project.ProjectWithParamsActivity;
import com.cybevex.crm.ui.activity.saler.SalerDetailActivity;
import com.contrarywind.view.WheelView;
import com.yuyh.library.imgsel.ImageListActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tests share no fields and each logs in itself, so any test can run alone; navigation,
 * typing, toasts, paging and network toggling come from the inherited helpers.
 */
public class CustomerJobsTest extends ServerTestCase {

    /**
     * Grants camera, vibrate and internet on the application's shadow before login and before the
     * main screen is built, so that screen's setup already sees the permissions; setup() takes it
     * through the full start lifecycle.
     */
    private static MainActivity home(String account) {
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.VIBRATE, android.Manifest.permission.INTERNET);
        login(account);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home → 客户管理. */
    private static CustomerManagerActivity customers(String account) {
        MainActivity main = home(account);
        main.findViewById(R.id.custom_manager_rl).performClick();
        CustomerManagerActivity list = next(main, CustomerManagerActivity.class);
        // Lets queued work run after the list opens, so callers see the first page in the adapter
        // rather than an empty list.
        idle();
        return list;
    }

    /** The visible texts of a view tree, each followed by "|". */
    private static String texts(View v) {
        // An invisible or gone view yields "" for its whole subtree, so hidden fields never show
        // up in compared strings.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Text views, EditText included, are tested before the ViewGroup case; an empty one adds
        // nothing. For a row holding "A", an empty tag and " 1", the result is "A| 1|".
        if (v instanceof TextView) return ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            // Recurses depth-first in child order, so the string follows layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static String texts(Activity a, int id) {
        return texts(a.findViewById(id));
    }

    /**
     * The generic findViewById infers RecyclerView; an id naming another view type fails with
     * ClassCastException at the call site.
     */
    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Walks adapter positions rather than the children on screen, fetching each through row(), and
     * ends every row with a newline: two rows give "a|b|\nc|d|\n", an empty adapter gives "".
     */
    private static String rowTexts(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) b.append(texts(row(list, i))).append('\n');
        return b.toString();
    }

    /** Turns a wheel to item index as a user's scroll does (the picker reports the change). */
    private static void turn(NumberPicker wheel, int index) {
        // The old value is read before setValue, because the listener needs both the old and the
        // new index.
        int old = wheel.getValue();
        wheel.setValue(index);
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand; a
        // wheel without one just changes value.
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) listener.onValueChange(wheel, old, index);
    }

    /**
     * Collects wheels depth-first in layout order and does not look inside a wheel. That order
     * fixes which wheel pick() turns for each index.
     */
    private static List<WheelView> wheels(View v) {
        List<WheelView> found = new ArrayList<>();
        if (v instanceof WheelView) found.add((WheelView) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(wheels(((ViewGroup) v).getChildAt(i)));
        }
        return found;
    }

    /** Opens a picker dialog by tapping id, turns its wheels to the given items. */
    private static Dialog pick(Activity a, int id, int... items) {
        click(a, id);
        // Takes the newest dialog, so the tap on id must open a new one; otherwise an earlier
        // dialog would be driven.
        Dialog d = ShadowDialog.getLatestDialog();
        List<WheelView> w = wheels(d.getWindow().getDecorView());
        // items[i] goes to the i-th wheel, so pick(a, id, 1, 0, 1) turns three wheels. More items
        // than wheels throws IndexOutOfBoundsException, and fewer leaves the rest alone. The
        // dialog is returned so the caller presses confirm or cancel.
        for (int i = 0; i < items.length; i++) turn(w.get(i), items[i]);
        return d;
    }

    @Test
    public void job4_managerPagesAllCustomersSwitchesToOwnAndPullsToRefresh() throws Exception {
        CustomerManagerActivity list = customers("wangqiang");
        RecyclerView rows = list(list, R.id.coupon_list_recycler_view);
        View pull = list.findViewById(R.id.smart_refresh_layout);
        // This account's top bar offers two tabs, and the first page holds 20 rows.
        assertEquals("全部客户|我的客户|", texts(list, R.id.top_bar));
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals("济南泉城消防设备有限公司| 无联系方式|", texts(row(rows, 0)));
        offline(() -> loadMore(list));   // the failed page is asked for again
        // The failed load adds no rows, and the count stays 20.
        assertEquals(20, rows.getAdapter().getItemCount());

        // Scrolling to the last row and dragging up (a negative offset) loads the next page,
        // taking the list from 20 to 24 rows.
        rows.scrollToPosition(19);
        idle();
        drag(pull, -300);
        assertEquals(24, rows.getAdapter().getItemCount());
        assertEquals("南京金陵建设集团有限公司|刘洋| 13951000101|", texts(row(rows, 23)));
        rows.scrollToPosition(23);
        idle();
        // A further drag at the end adds nothing and shows the no-more-data toast, so the count
        // stays at 24.
        drag(pull, -300);
        assertEquals("没有更多的数据了!", toast());
        assertEquals(24, rows.getAdapter().getItemCount());

        // The own-customers tab narrows the list to this account's single customer.
        list.findViewById(R.id.personal_tv).performClick();
        idle();
        assertEquals("武汉江城建设发展有限公司|王强| 027-85771234|\n", rowTexts(rows));

        // a customer added elsewhere shows after a pull
        HashMap<String, Object> form = new HashMap<>();
        form.put("name", "武汉新建客户");
        form.put("is_company", "f");
        new CustomerLoader(app()).createCustomer(form).subscribe();
        idle();
        // A positive drag pulls down to refresh, and the new customer is listed before the older
        // one.
        drag(pull, 300);
        assertEquals("武汉新建客户|个人|王强| 无联系方式|\n武汉江城建设发展有限公司|王强| 027-85771234|\n", rowTexts(rows));

        // Going back to the first tab reloads a 20-row page, now headed by the new customer.
        list.findViewById(R.id.group_tv).performClick();
        idle();
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals("武汉新建客户|个人|王强| 无联系方式|", texts(row(rows, 0)));
    }

    @Test
    public void job4_5_salemanSeesOwnCustomersAndSearchesThemByName() {
        CustomerManagerActivity list = customers("liuyang");
        // A salesperson gets a single tab, the search icon and six customers.
        assertEquals("我的客户|", texts(list, R.id.top_bar));
        assertEquals(View.VISIBLE, list.findViewById(R.id.right_icon).getVisibility());
        assertEquals(6, list(list, R.id.coupon_list_recycler_view).getAdapter().getItemCount());

        click(list, R.id.right_button);
        SearchCustomerActivity search = next(list, SearchCustomerActivity.class);
        // An empty search is refused with a toast.
        click(search, R.id.search_btn);
        assertEquals("请输入搜索内容！", toast());
        // A keyword padded with spaces still matches the two customers whose names contain it.
        type(search, R.id.search_edit_text, " 南京 ");
        click(search, R.id.search_btn);
        RecyclerView rows = list(search, R.id.coupon_list_recycler_view);
        assertEquals("南京城建置业有限公司|刘洋| 025-52101100|\n"
                + "南京金陵建设集团有限公司|刘洋| 13951000101|\n", rowTexts(rows));
        type(search, R.id.search_edit_text, "杭州");
        click(search, R.id.search_btn);
        // No match shows the empty-state view with its text.
        assertEquals(View.VISIBLE, search.findViewById(R.id.info_nothing_tv).getVisibility());
        assertEquals("无数据!", ((TextView) search.findViewById(R.id.info_nothing_tv)).getText().toString());
    }

    @Test
    public void job4_5_teamLeadSeesTheTeamsCustomersAndSearchesWithoutAKeyword() {
        CustomerManagerActivity list = customers("zhangwei");
        assertEquals("小组客户|我的客户|", texts(list, R.id.top_bar));
        assertEquals(12, list(list, R.id.coupon_list_recycler_view).getAdapter().getItemCount());

        click(list, R.id.right_button);
        SearchCustomerActivity search = next(list, SearchCustomerActivity.class);
        // Unlike the salesperson case, an empty search here lists all 12 team customers instead of
        // showing the toast.
        click(search, R.id.search_btn);
        assertEquals(12, list(search, R.id.coupon_list_recycler_view).getAdapter().getItemCount());
        type(search, R.id.search_edit_text, "苏州");
        click(search, R.id.search_btn);
        RecyclerView rows = list(search, R.id.coupon_list_recycler_view);
        assertEquals("苏州吴中商业广场有限公司|张伟| 0512-65201234|\n苏州园区消防工程有限公司|刘洋| 0512-62881234|\n",
                rowTexts(rows));
        // Tapping a search result opens that customer's detail.
        row(rows, 0).performClick();
        CustomerDetailActivity detail = next(search, CustomerDetailActivity.class);
        idle();
        assertEquals("苏州吴中商业广场有限公司", ((TextView) detail.findViewById(R.id.user_name_tv)).getText().toString());
    }

    @Test
    public void job5_aFailedLoadMoreIsAskedForAgainAndOneWithTheBoxClearedEnds() throws Exception {
        login("wangqiang");
        // The search screen is started directly, without going through the list.
        SearchCustomerActivity search = start(SearchCustomerActivity.class, new Intent(app(), SearchCustomerActivity.class));
        // An empty search for this account returns a 20-row first page; the offline load keeps 20
        // and the retry brings 24.
        click(search, R.id.search_btn);
        assertEquals(20, count(search));
        offline(() -> loadMore(search));
        assertEquals(20, count(search));
        loadMore(search);
        assertEquals(24, count(search));

        // a salesperson searches their own customers by name: 21 hits, two pages
        login("liuyang");
        // The 17 added companies plus existing matches exceed one 20-row page, so a second page is
        // needed.
        addCustomers("刘洋新建有限公司", 17, "t");
        SearchCustomerActivity byName = start(SearchCustomerActivity.class, new Intent(app(), SearchCustomerActivity.class));
        type(byName, R.id.search_edit_text, "有限公司");
        click(byName, R.id.search_btn);
        assertEquals(20, count(byName));
        // Load more with the box cleared ends with the empty-input toast instead of fetching the
        // next page.
        type(byName, R.id.search_edit_text, "");
        loadMore(byName);
        assertEquals("请输入搜索内容！", toast());
        type(byName, R.id.search_edit_text, "南京");
        click(byName, R.id.search_btn);
        // A new keyword replaces the list, here with two rows.
        assertEquals(2, count(byName));

        type(byName, R.id.search_edit_text, "有限公司");
        click(byName, R.id.search_btn);
        assertEquals(20, count(byName));
        offline(() -> loadMore(byName));
        // After the offline attempt, the retry fetches the single remaining hit, 20 + 1 = 21.
        loadMore(byName);
        assertEquals(21, count(byName));
    }

    @Test
    public void job6_addsAPersonWithTypeCityBirthdayAndAvatarThenSeesIt() throws Exception {
        CustomerManagerActivity list = customers("liuyang");
        click(list, R.id.add_item_img_btn);
        AddCustomerActivity add = next(list, AddCustomerActivity.class);
        type(add, R.id.input_name_edt, "吴敏");
        type(add, R.id.input_phone_edt, "13700001111");
        type(add, R.id.input_tel_edt, "0571-1234567");
        type(add, R.id.input_email_edt, "wumin@example.com");
        type(add, R.id.input_wx_edt, "wumin_wx");
        type(add, R.id.input_qq_edt, "12345");
        type(add, R.id.input_address_edit_text, "文三路1号");
        type(add, R.id.inner_note_edit_text, "展会认识");
        // Company type gets wheel index 3 and customer type index 2; the detail later shows the
        // chosen labels.
        pick(add, R.id.select_company_type_tv, 3).findViewById(R.id.confirm_btn).performClick();
        pick(add, R.id.select_customer_type_tv, 2).findViewById(R.id.confirm_btn).performClick();
        ((AlertDialog) pick(add, R.id.select_city_tv, 1, 0, 1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("浙江省 杭州市 西湖区", toast());
        // Wheel indices 85, 5 and 11 give 1985-06-12: the year index maps to 1985, and month and
        // day indices count from zero.
        Dialog birthday = pick(add, R.id.input_birthday_edt, 85, 5, 11);
        birthday.findViewById(R.id.tv_finish).performClick();
        assertEquals("1985-06-12", ((TextView) add.findViewById(R.id.input_birthday_edt)).getText().toString());

        // Writes a small file into the app's external pictures directory, so the image picker has
        // one entry to list.
        File picture = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "wumin.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        click(add, R.id.add_photo_img);
        Intent pickImage = shadowOf(add).getNextStartedActivity();
        ImageListActivity images = start(ImageListActivity.class, pickImage);
        // Reaches the picker's grid as the second child of the content root's first child; this
        // depends on the picker's layout structure.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) images.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.performItemClick(null, 0, 0);
        // Robolectric does not deliver the picker's result to the add screen on its own, so it is
        // handed over with the picker's recorded code and intent.
        shadowOf(add).receiveResult(pickImage, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());

        // A successful save finishes the form and opens the new customer's detail.
        click(add, R.id.save_btn);
        assertTrue(add.isFinishing());
        CustomerDetailActivity detail = next(add, CustomerDetailActivity.class);
        idle();
        assertEquals("吴敏|", texts(detail, R.id.user_name_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.company_icon_img).getVisibility());
        // Fields left empty, such as the website, show "*", and the address row joins the picked
        // city and district with the typed street.
        assertEquals("网址|*|\n邮箱|wumin@example.com|\n固话|0571-1234567|\n手机号|13700001111|\n微信号|wumin_wx|\n"
                + "QQ号|12345|\n地址|杭州市西湖区文三路1号|\n省份|浙江省|\n国家|中国|\n生日|1985-06-12|\n"
                + "公司类型|总包公司|\n客户类型|潜在客户|\n内部备注|展会认识|\n",
                rowTexts(list(detail, R.id.user_info_recycler_view)));
        // The detail's user_id extra identifies the saved record, and 0 is read when it is absent.
        int id = detail.getIntent().getIntExtra("user_id", 0);
        // The avatar bytes served for that id must equal the bytes written above.
        assertArrayEquals(bytes, new LoginLoader(app()).getImage(id).blockingLast().bytes());
    }

    @Test
    public void job6_aCompanyNeedsANameAndLeavesThePersonalFieldsOut() {
        MainActivity main = home("liuyang");
        click(main, R.id.add_item_img_btn);
        click(main, R.id.new_customer);
        AddCustomerActivity add = next(main, AddCustomerActivity.class);
        type(add, R.id.input_wx_edt, "hidden_wx");
        // Ticking the company box hides the personal fields, including the WeChat box typed into
        // just before.
        click(add, R.id.is_company_check_box);
        assertEquals(View.GONE, add.findViewById(R.id.input_wx_edt).getVisibility());
        // Saving without a name only toasts; no screen is started.
        click(add, R.id.save_btn);
        assertEquals("请输入名称!", toast());
        assertNull(shadowOf(add).getNextStartedActivity());

        type(add, R.id.input_name_edt, "杭州新建公司");
        // an address typed without picking a city is kept
        type(add, R.id.input_address_edit_text, "文三路2号");
        click(add, R.id.save_btn);
        CustomerDetailActivity detail = next(add, CustomerDetailActivity.class);
        idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.company_icon_img).getVisibility());
        // Row 4 shows "*", so the hidden WeChat value was not saved for the company.
        assertEquals("微信号|*|", texts(row(list(detail, R.id.user_info_recycler_view), 4)));
        // With no city picked, the address is stored exactly as typed, with no region prefix.
        assertEquals("地址|文三路2号|", texts(row(list(detail, R.id.user_info_recycler_view), 6)));
    }

    @Test
    public void job7_8_detailCollapsesExpandsShowsFollowUpsAndDialsOnlyRealNumbers() {
        CustomerManagerActivity list = customers("liuyang");
        RecyclerView rows = list(list, R.id.coupon_list_recycler_view);
        // The customer at index 2 is a person, and the detail below hides the company icon.
        assertEquals("周建国|个人|刘洋| 13905170104|", texts(row(rows, 2)));
        row(rows, 2).performClick();
        CustomerDetailActivity detail = next(list, CustomerDetailActivity.class);
        idle();
        assertEquals("周建国|", texts(detail, R.id.user_name_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.company_icon_img).getVisibility());
        RecyclerView info = list(detail, R.id.user_info_recycler_view);
        String all = "网址|*|\n邮箱|zhoujg@example.com|\n固话|*|\n手机号|13905170104|\n微信号|zhoujg1975|\n"
                + "QQ号|104104104|\n地址|南京市鼓楼区北京西路3号|\n省份|江苏省|\n国家|中国|\n生日|1975-06-18|\n"
                + "公司类型|总包公司|\n客户类型|潜在客户|\n内部备注|开发商项目负责人|\n";
        assertEquals(all, rowTexts(info));
        // Follow-up entries start with the owning salesperson's name and include the stored text.
        assertTrue(rowTexts(list(detail, R.id.notes_cus_recyler_view)).startsWith("刘洋|"));
        assertTrue(rowTexts(list(detail, R.id.notes_cus_recyler_view)).contains("|周总对报警主机品牌有新要求。|"));

        // The first tap still lists all 13 rows; the second collapses to the first three.
        click(detail, R.id.more_info_iv);
        assertEquals(all, rowTexts(info));
        click(detail, R.id.more_info_iv);
        assertEquals("网址|*|\n邮箱|zhoujg@example.com|\n固话|*|\n", rowTexts(info));
        // The landline row holds "*", so tapping it starts nothing.
        row(info, 2).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());

        click(detail, R.id.more_info_iv);
        // After expanding again, the mobile row at index 3 starts a dial intent with a tel: URI of
        // that number.
        row(info, 3).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13905170104", dial.getDataString());
    }

    /** Creates the customers name1 to name{n} through the app's loader, as the add form does. */
    private static void addCustomers(String name, int n, String isCompany) {
        // Names run from name1 to name{n}, e.g. with n = 17 they run to "name17"; is_company is
        // passed through as given.
        for (int i = 1; i <= n; i++) {
            HashMap<String, Object> form = new HashMap<>();
            form.put("name", name + i);
            form.put("is_company", isCompany);
            new CustomerLoader(app()).createCustomer(form).subscribe();
        }
        // A single idle after all the calls lets every creation finish before callers load lists.
        idle();
    }

    private static CustomerDetailActivity detail(int id) {
        // Opens the detail screen for a record id through the user_id extra, then idles so its
        // data is loaded.
        Intent intent = new Intent(app(), CustomerDetailActivity.class).putExtra("user_id", id);
        CustomerDetailActivity detail = start(CustomerDetailActivity.class, intent);
        idle();
        return detail;
    }

    @Test
    public void job9_addsAFollowUpEntryButNotAnEmptyOne() {
        login("liuyang");
        CustomerDetailActivity detail = detail(101);
        RecyclerView traces = list(detail, R.id.notes_cus_recyler_view);
        // Customer 101 starts with one follow-up entry.
        assertEquals(1, traces.getAdapter().getItemCount());
        click(detail, R.id.add_customer_info_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming with no content toasts and adds nothing.
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
        assertEquals("请输入内容!", toast());

        // The earlier dialog reference is reused, so this relies on the screen showing the same
        // Dialog again.
        click(detail, R.id.add_customer_info_btn);
        ((EditText) dialog.findViewById(R.id.content_edt)).setText("<p>约了下周二看样板间</p>");
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
        // The new entry is first; it starts with the author and ends with the text.
        assertEquals(2, traces.getAdapter().getItemCount());
        assertTrue(texts(row(traces, 0)).startsWith("刘洋|"));
        assertTrue(texts(row(traces, 0)).endsWith("|约了下周二看样板间|"));
        // After a successful add, the dialog's input is cleared.
        assertEquals("", ((EditText) dialog.findViewById(R.id.content_edt)).getText().toString());
    }

    @Test
    public void job10_editsACustomerKeepingItsBirthdayAndTheDetailShowsTheChange() {
        login("liuyang");
        // The controller is kept so the detail can later be paused and resumed on the same
        // instance.
        ActivityController<CustomerDetailActivity> shown = Robolectric.buildActivity(CustomerDetailActivity.class,
                new Intent(app(), CustomerDetailActivity.class).putExtra("user_id", 104)).setup();
        idle();
        click(shown.get(), R.id.edit_img);
        EditCustomerActivity edit = next(shown.get(), EditCustomerActivity.class);
        idle();
        // The edit form is prefilled from the stored record, birthday and company type included.
        assertEquals("周建国", ((EditText) edit.findViewById(R.id.input_name_edt)).getText().toString());
        assertEquals("13905170104", ((EditText) edit.findViewById(R.id.input_phone_edt)).getText().toString());
        assertEquals("1975-06-18", ((TextView) edit.findViewById(R.id.input_birthday_edt)).getText().toString());
        assertEquals("总包公司", ((TextView) edit.findViewById(R.id.select_company_type_tv)).getText().toString());

        // Saving with the name cleared toasts and keeps the form open.
        type(edit, R.id.input_name_edt, "");
        click(edit, R.id.save_btn);
        assertEquals("请输入名称!", toast());
        type(edit, R.id.input_name_edt, "周建国总");
        type(edit, R.id.input_email_edt, "zjg@example.com");
        // Customer type index 1 is confirmed; the detail later shows its label in place of the old
        // one.
        pick(edit, R.id.select_customer_type_tv, 1).findViewById(R.id.confirm_btn).performClick();
        // opening the company type and cancelling keeps the stored type
        pick(edit, R.id.select_company_type_tv, 3).findViewById(R.id.cancel_btn).performClick();
        click(edit, R.id.save_btn);
        assertTrue(edit.isFinishing());

        // Pausing and resuming makes the detail reload, so the edited name and rows show.
        shown.pause().resume();
        idle();
        assertEquals("周建国总|", texts(shown.get(), R.id.user_name_tv));
        String rows = rowTexts(list(shown.get(), R.id.user_info_recycler_view));
        assertTrue(rows, rows.contains("邮箱|zjg@example.com|\n"));
        assertTrue(rows, rows.contains("生日|1975-06-18|\n公司类型|总包公司|\n客户类型|一般客户|\n"));
        assertTrue(rows, rows.contains("地址|南京市鼓楼区北京西路3号|\n省份|江苏省|"));
    }

    @Test
    public void job10_editPicksABirthdayLongAgoAndACancelledCategoryKeepsTheStoredOne() {
        login("chenjing");
        // The edit screen reads the record id from the "uid" extra, not the detail's "user_id".
        EditCustomerActivity edit = start(EditCustomerActivity.class,
                new Intent(app(), EditCustomerActivity.class).putExtra("uid", 109));
        idle();
        assertEquals("潜在客户", shown(edit, R.id.select_customer_type_tv));
        // Cancelling the type dialog keeps the stored customer type.
        pick(edit, R.id.select_customer_type_tv, 0).findViewById(R.id.cancel_btn).performClick();
        // Indices 70, 0 and 1 give 1970-01-02, by the same mapping as the add test.
        pick(edit, R.id.input_birthday_edt, 70, 0, 1).findViewById(R.id.tv_finish).performClick();
        assertEquals("1970-01-02", shown(edit, R.id.input_birthday_edt));
        click(edit, R.id.save_btn);
        assertTrue(edit.isFinishing());

        String rows = rowTexts(list(detail(109), R.id.user_info_recycler_view));
        // A fresh detail confirms the new birthday and the unchanged company and customer types.
        assertTrue(rows, rows.contains("生日|1970-01-02|\n公司类型|消防器材公司|\n客户类型|潜在客户|\n"));
    }

    @Test
    public void job11_projectsRelatedToACustomerOrNone() {
        login("liuyang");
        CustomerDetailActivity detail = detail(101);
        // Customer 101 has one related project, so the empty-state view stays hidden.
        click(detail, R.id.with_project_btn);
        ProjectWithParamsActivity projects = next(detail, ProjectWithParamsActivity.class);
        idle();
        assertEquals("相关项目|", texts(projects, R.id.title_text_view));
        assertEquals("南京河西金融中心消防工程|刘洋|南京市建邺区江东中路|\n",
                rowTexts(list(projects, R.id.coupon_list_recycler_view)));
        assertEquals(View.GONE, projects.findViewById(R.id.info_nothing_tv).getVisibility());

        // Customer 104 has none, and the empty-state view is shown.
        detail = detail(104);
        click(detail, R.id.with_project_btn);
        projects = next(detail, ProjectWithParamsActivity.class);
        idle();
        assertEquals(View.VISIBLE, projects.findViewById(R.id.info_nothing_tv).getVisibility());
    }

    @Test
    public void job12_aFailedLoadMoreOfASalespersonsCustomersIsAskedForAgain() throws Exception {
        login("liuyang");
        // Six existing customers plus the 15 added make 21 for this salesperson, one past the
        // first 20-row page.
        addCustomers("刘洋新客户", 15, "f");
        CustomerWithParamsActivity customers = start(CustomerWithParamsActivity.class,
                new Intent(app(), CustomerWithParamsActivity.class).putExtra("id", 4).putExtra("role", "saleman"));
        idle();
        assertEquals(20, count(customers));
        offline(() -> loadMore(customers));
        assertEquals(20, count(customers));
        loadMore(customers);
        assertEquals(21, count(customers));
        // The last row, index 20, is an existing customer, so the added ones come before it.
        assertEquals("南京金陵建设集团有限公司|刘洋| 13951000101|", texts(row(list(customers), 20)));
    }

    @Test
    public void job12_salespersonProfileLeadsToTheirCustomersProjectsAndNotes() {
        login("zhangwei");
        CustomerDetailActivity detail = detail(121);
        // Customer 121's owner cannot be loaded, so a failure toast shows and no profile opens.
        click(detail, R.id.care_name_btn);
        assertEquals("获取负责人失败!", toast());

        detail = detail(101);
        click(detail, R.id.care_name_btn);
        SalerDetailActivity saler = next(detail, SalerDetailActivity.class);
        idle();
        assertEquals("刘洋|", texts(saler, R.id.user_name_tv));
        assertEquals("13800000004|", texts(saler, R.id.phone_tv));
        assertEquals("liuyang@example.com|", texts(saler, R.id.email_tv));
        assertEquals("销售一组|", texts(saler, R.id.group_number_text_view));
        // The profile shows contact and group, and hides the right icon.
        assertEquals(View.GONE, saler.findViewById(R.id.right_icon).getVisibility());

        // The profile's three links each open a screen from that same profile: customers, projects
        // and notes.
        click(saler, R.id.user_customer_tv);
        CustomerWithParamsActivity customers = next(saler, CustomerWithParamsActivity.class);
        idle();
        assertEquals("负责客户|", texts(customers, R.id.title_text_view));
        assertEquals(6, list(customers, R.id.coupon_list_recycler_view).getAdapter().getItemCount());

        click(saler, R.id.user_project_tv);
        ProjectWithParamsActivity projects = next(saler, ProjectWithParamsActivity.class);
        idle();
        assertEquals("负责项目|", texts(projects, R.id.title_text_view));
        assertEquals("南京河西金融中心消防工程|刘洋|南京市建邺区江东中路|\n",
                rowTexts(list(projects, R.id.coupon_list_recycler_view)));

        click(saler, R.id.user_note_tv);
        PersonalNoteActivity notes = next(saler, PersonalNoteActivity.class);
        idle();
        String rows = rowTexts(list(notes, R.id.coupon_list_recycler_view));
        // The notes list holds three entries, and the first is a daily report.
        assertEquals(3, list(notes, R.id.coupon_list_recycler_view).getAdapter().getItemCount());
        assertTrue(rows, rows.startsWith("刘洋的日报|"));
    }
}
