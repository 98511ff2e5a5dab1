/*
 * Drives the app's project screens end to end under Robolectric: each test logs in, walks through
 * the project list, search, add, edit, detail, unit-picker or equipment screens as a user would,
 * and checks lists, toasts and the records the server then returns. The private helpers wrap
 * recurring gestures: dragging the refresh layout, turning picker wheels, handing a finished
 * screen's result back through a parcel, and reading a stored project back through ProjectLoader.
 * The tests depend on data the server already holds for the login accounts. The sales account
 * starts with one project of its own, and the group lead's group holds four.
 */
package com.cybevex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.contrarywind.view.WheelView;
import com.cybevex.crm.bean.ProjectDetailBean;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.activity.customer.AddCustomerActivity;
import com.cybevex.crm.ui.activity.customer.CustomerDetailActivity;
import com.cybevex.crm.ui.activity.project.AddMoreMachineInfoActivity;
import com.cybevex.crm.ui.activity.project.AddProjectActivity;
import com.cybevex.crm.ui.activity.project.EditProjectActivity;
import com.cybevex.crm.ui.activity.project.ProjectDetailActivity;
import com.cybevex.crm.ui.activity.project.ProjectManagerActivity;
import com.cybevex.crm.ui.activity.project.ProjectWithParamsActivity;
import com.cybevex.crm.ui.activity.project.SearchProjectActivity;
import com.cybevex.crm.ui.activity.project.SelectCompanyActivity;
import com.cybevex.crm.ui.activity.saler.SalerDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Jobs 25-32: project lists, search, add (with unit picker and equipment), detail, follow-ups, edit. */
public class ProjectJobsTest extends ServerTestCase {

    /**
     * Opens the list the way a user does, from MainActivity built through its full lifecycle and
     * then the project-manager entry. The idle after the list opens must come before the return,
     * because callers read the list at once.
     */
    private static ProjectManagerActivity projects(String account) {
        login(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.project_manager_rl).performClick();
        ProjectManagerActivity list = next(main, ProjectManagerActivity.class);
        idle();
        return list;
    }

    /** Drags the refresh layout down (pull to refresh) or, at the list's end, up (load more). */
    private static void pull(Activity a, boolean down) {
        // For load-more the list is first scrolled to its last item. The upward drag below then
        // starts with the list already at its end.
        RecyclerView list = list(a);
        if (!down) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        View layout = a.findViewById(R.id.smart_refresh_layout);
        // Every event shares the down time t and is stamped one millisecond after the previous
        // one, so the layout sees a single continuous gesture.
        long t = SystemClock.uptimeMillis();
        // Both gestures cover 300 pixels: a refresh drags from y=10 down to 310, and a load-more
        // drags from y=400 up to 100.
        float y = down ? 10 : 400, to = down ? 310 : 100;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Five evenly spaced moves follow. For a refresh, k=1..5 gives y = 10 + 300*k/5 = 70, 130,
        // 190, 250, 310. For a load-more the values are 340, 280, 220, 160 and 100.
        for (int k = 1; k <= 5; k++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + k, MotionEvent.ACTION_MOVE, 50, y + (to - y) * k / 5, 0));
        // The release comes at the final point at t+6, one step after the last move, and completes
        // the gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 6, MotionEvent.ACTION_UP, 50, to, 0));
        idle();
    }

    /** Taps the picker's field, turns its wheels to the given items as a finger would, confirms. */
    private static void choose(Activity a, int id, int... items) {
        // Tapping the field opens the picker dialog, which is then taken as the most recent dialog
        // shown.
        click(a, id);
        Dialog d = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        // The wheels are collected in layout order, so items[k] is the index for the k-th wheel.
        // The date pickers take year, month and day in that order. The asserted dates show that
        // month and day indexes are zero-based. Wheels beyond items.length keep their position.
        // Passing more items than there are wheels fails in wheels.get.
        wheels(d.getWindow().getDecorView(), wheels);
        for (int k = 0; k < items.length; k++)
            ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, wheels.get(k), "setValueInternal",
                    ClassParameter.from(int.class, items[k]), ClassParameter.from(boolean.class, true));
        // The two picker layouts name their confirm button differently. When confirm_btn is
        // absent, the helper falls back to tv_finish.
        View ok = d.findViewById(R.id.confirm_btn);
        (ok != null ? ok : d.findViewById(R.id.tv_finish)).performClick();
        idle();
    }

    /**
     * Walks the view tree depth-first. A WheelView is collected and its own children are not
     * searched, so nested wheels are never counted twice.
     */
    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) out.add((WheelView) v);
        else if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) wheels(((ViewGroup) v).getChildAt(k), out);
    }

    /** The finished screen `from` closes as the system does, and its result reaches `to` (parcelled, as between processes). */
    private static void back(Activity from, Activity to, int requestCode) {
        // The screen must already have finished itself, through a pick or a save. Only then does
        // the helper hand its result over.
        assertTrue(from.isFinishing());
        // Destroying the screen first mirrors the system, which tears down the closing screen
        // before the caller receives its result.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(from);
        // Writing the result intent into a parcel and reading it back makes every extra survive
        // real serialization. An extra that cannot be parcelled fails here and not later in the
        // app.
        Parcel parcel = Parcel.obtain();
        shadowOf(from).getResultIntent().writeToParcel(parcel, 0);
        // The read has to start from the beginning of the parcel; without this rewind
        // createFromParcel would read past the written data.
        parcel.setDataPosition(0);
        // The caller gets the closing screen's own result code together with the rebuilt intent,
        // under the request code the test names.
        shadowOf(to).callOnActivityResult(requestCode, shadowOf(from).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        idle();
    }

    /** The info of the detail row with that title. */
    private static String row(ProjectDetailActivity a, String title) {
        // Only child views that are laid out are searched, so a row that is not currently attached
        // raises the AssertionError. The first row whose title matches supplies the answer.
        RecyclerView rows = a.findViewById(R.id.user_info_recycler_view);
        for (int k = 0; k < rows.getChildCount(); k++)
            if (text(rows.getChildAt(k), R.id.title_tv).equals(title)) return text(rows.getChildAt(k), R.id.info_tv);
        throw new AssertionError("no row " + title);
    }

    /** A project's stored record, read through the app's loader, found by its (unique) name. */
    private static ProjectDetailBean stored(String name) {
        // One-element arrays carry values out of the subscriber lambdas, which can only capture
        // effectively final locals.
        final int[] id = {0};
        ProjectLoader loader = new ProjectLoader(app());
        // The name search asks for page 1 with 20 items and takes the first hit's id. The name
        // must therefore rank first among the matches, and a search with no hits fails at get(0).
        loader.getProjects(1, 20, name).subscribe(r -> id[0] = r.getData().getProjects().get(0).getPro_id());
        idle();
        final ProjectDetailBean[] out = {null};
        // The detail is fetched with that id. If nothing is delivered before the idle call
        // returns, the helper returns null.
        loader.getProjectDedail(id[0]).subscribe(r -> out[0] = r.getData());
        idle();
        return out[0];
    }

    /** liuyang's new project form, opened straight. */
    private static AddProjectActivity newProjectForm() {
        // The form is started directly rather than from the project list, so no list screen sits
        // behind it.
        login("liuyang");
        AddProjectActivity add = start(AddProjectActivity.class, new Intent(app(), AddProjectActivity.class));
        idle();
        return add;
    }

    /** Opens the equipment screen from a project form, its systems loaded. */
    private static AddMoreMachineInfoActivity equipment(Activity form) {
        // The equipment screen is reached through the form's own button. That lets the test hand
        // its result back to the same form later with back().
        click(form, R.id.add_more_info_btn);
        AddMoreMachineInfoActivity more = next(form, AddMoreMachineInfoActivity.class);
        idle();
        return more;
    }

    /** Creates the projects 项目from to 项目to through the app's loader, with the given main unit if any. */
    private static void addProjects(int from, int to, Integer mainUnit) {
        // Both bounds are inclusive. For example, addProjects(1, 20, null) creates 20 projects,
        // and their numbered names and addresses both run from 1 to 20.
        for (int k = from; k <= to; k++) {
            HashMap<String, Object> p = new HashMap<>();
            p.put("name", "项目" + k);
            p.put("location", "地址" + k);
            // main_unit is sent only when a unit is given, so a call with null creates projects
            // that are not linked to any unit.
            if (mainUnit != null) p.put("main_unit", mainUnit);
            // Each creation checks the server's reply inside its subscriber. A rejected project
            // therefore fails the test at the point where it is created.
            new ProjectLoader(app()).creatProject(p).subscribe(r -> assertTrue(r.isOk()));
        }
    }

    @Test
    public void salesPersonBrowsesOwnProjectsPageByPageAndPullsToRefresh() throws Exception {
        // At the start the sales account sees exactly one project of its own.
        ProjectManagerActivity projects = projects("liuyang");
        assertEquals("我的项目", text(projects, R.id.title_text_view));
        RecyclerView list = list(projects);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("南京河西金融中心消防工程", text(row, R.id.customer_name_tv));
        assertEquals("刘洋", text(row, R.id.email_tv));
        assertEquals("南京市建邺区江东中路", text(row, R.id.time_tv));

        // Twenty more projects bring the total to 21. The refresh shows the first page of 20, with
        // the newest numbered project at the top.
        addProjects(1, 20, null);
        pull(projects, true);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("项目20", text(list.getChildAt(0), R.id.customer_name_tv));
        // A load-more attempted while offline leaves 20 rows. The next load-more then brings 21,
        // which shows that the failed page was requested again and not skipped.
        offline(() -> pull(projects, false));   // the failed page is asked for again
        assertEquals(20, list.getAdapter().getItemCount());
        pull(projects, false);
        assertEquals(21, list.getAdapter().getItemCount());
        // A load-more past the last item shows the no-more-data toast rather than adding rows.
        pull(projects, false);
        assertEquals("没有更多的数据了!", toast());

        // a search of 21 hits pages on too, past a page that failed to load
        addProjects(21, 21, null);
        click(projects, R.id.right_button);
        SearchProjectActivity search = next(projects, SearchProjectActivity.class);
        type(search, R.id.search_edit_text, "项目");
        click(search, R.id.search_btn);
        assertEquals(20, count(search));
        offline(() -> loadMore(search));
        loadMore(search);
        assertEquals(21, count(search));
    }

    @Test
    public void aCustomersProjectsLoadPageByPageWithoutRepeats() throws Exception {
        // Each of the 20 projects is linked to the unit whose detail screen opens next, with
        // user_id 101.
        login("liuyang");
        addProjects(1, 20, 101);
        CustomerDetailActivity customer = start(CustomerDetailActivity.class,
                new Intent(app(), CustomerDetailActivity.class).putExtra("user_id", 101));
        idle();
        click(customer, R.id.with_project_btn);
        ProjectWithParamsActivity projects = next(customer, ProjectWithParamsActivity.class);
        idle();
        RecyclerView list = list(projects);
        assertEquals(20, list.getAdapter().getItemCount());
        offline(() -> pull(projects, false));   // the failed page is asked for again
        assertEquals(20, list.getAdapter().getItemCount());
        pull(projects, false);
        assertEquals(21, list.getAdapter().getItemCount());
        // The project the account already had comes last, at index 20, after the 20 new ones. No
        // row from page one is repeated on page two.
        assertEquals("南京河西金融中心消防工程", text(row(list, 20), R.id.customer_name_tv));
    }

    @Test
    public void groupLeadSwitchesBetweenGroupAndOwnProjectsAndSearchesTheGroup() {
        // The group lead's list shows the group tab first, with four projects, and the personal
        // tab holds only one of them.
        ProjectManagerActivity projects = projects("zhangwei");
        View bar = projects.findViewById(R.id.top_bar);
        assertEquals("小组项目", text(bar, R.id.group_tv));
        assertEquals("我的项目", text(bar, R.id.personal_tv));
        RecyclerView list = list(projects);
        assertEquals(4, list.getAdapter().getItemCount());
        click(projects, R.id.personal_tv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("苏州吴中商业广场二期", text(list.getChildAt(0), R.id.customer_name_tv));
        click(projects, R.id.group_tv);
        assertEquals(4, list.getAdapter().getItemCount());

        click(projects, R.id.right_button);
        SearchProjectActivity search = next(projects, SearchProjectActivity.class);
        // For the group lead an empty search lists every group project. For the sales account, the
        // next test shows that the same empty search gives a hint toast.
        click(search, R.id.search_btn);
        assertEquals(4, list(search).getAdapter().getItemCount());
        type(search, R.id.search_edit_text, "杭州");
        click(search, R.id.search_btn);
        assertEquals(1, list(search).getAdapter().getItemCount());
        assertEquals("杭州滨江科技园二期", text(list(search).getChildAt(0), R.id.customer_name_tv));
    }

    @Test
    public void salesPersonSearchesOwnProjects() {
        ProjectManagerActivity projects = projects("liuyang");
        click(projects, R.id.right_button);
        SearchProjectActivity search = next(projects, SearchProjectActivity.class);
        click(search, R.id.search_btn);
        assertEquals("请输入搜索内容！", toast());
        // The keyword matches a project in the group that belongs to another member, so the sales
        // account sees the empty notice.
        type(search, R.id.search_edit_text, "杭州");   // a group member's project, not his own
        click(search, R.id.search_btn);
        assertEquals(View.VISIBLE, search.findViewById(R.id.info_nothing_tv).getVisibility());
        type(search, R.id.search_edit_text, "河西");
        click(search, R.id.search_btn);
        assertEquals(View.GONE, search.findViewById(R.id.info_nothing_tv).getVisibility());
        list(search).getChildAt(0).performClick();
        ProjectDetailActivity detail = next(search, ProjectDetailActivity.class);
        idle();
        assertEquals("南京河西金融中心消防工程", row(detail, "项目名称"));
    }

    @Test
    public void addsAProjectWithStateStageTypeDatesAndUnits() {
        ProjectManagerActivity projects = projects("liuyang");
        click(projects, R.id.add_item_img_btn);
        AddProjectActivity add = next(projects, AddProjectActivity.class);
        idle();
        assertEquals("新建项目", text(add, R.id.title_text_view));
        // The checks run in a fixed order: the name is checked before the address, so each save
        // attempt reports only the first missing field.
        click(add, R.id.save_btn);
        assertEquals("请输入项目名", toast());
        type(add, R.id.input_project_name_edit, "南京江北新区图书馆");
        click(add, R.id.save_btn);
        assertEquals("请输入项目地址", toast());

        type(add, R.id.input_address_edit_text, "南京市浦口区");
        type(add, R.id.input_space_edit, "5.5");
        type(add, R.id.inner_note_edit_text, "新项目");
        // Each picker takes a single wheel index. The asserts here and on the detail screen show
        // the text each index produces.
        choose(add, R.id.project_progress_tv, 2);
        choose(add, R.id.project_state_tv, 1);
        choose(add, R.id.project_type_tv, 3);
        choose(add, R.id.project_finish_time_tv, 12, 5, 29);
        // The need-equipment date is stored as the record's min_date, as the last assert shows.
        choose(add, R.id.need_machine_time_tv, 12, 2, 0);
        assertEquals("未封顶", text(add, R.id.project_progress_tv));
        assertEquals("2026-06-30", text(add, R.id.project_finish_time_tv));
        click(add, R.id.project_total_tv);
        SelectCompanyActivity select = next(add, SelectCompanyActivity.class);
        idle();
        // The first unit's name is read before it is picked, so the later asserts compare against
        // whatever the list shows first.
        String unit = text(list(select).getChildAt(0), R.id.customer_name_tv);
        list(select).getChildAt(0).findViewById(R.id.select_customer_check_box).performClick();
        // TOTAL_CODE routes the returned unit to the total-contractor field, so the field takes
        // the chosen name.
        back(select, add, AddProjectActivity.TOTAL_CODE);
        assertEquals(unit, text(add, R.id.project_total_tv));
        click(add, R.id.save_btn);
        assertEquals("项目创建成功！", toast());
        assertTrue(add.isFinishing());

        // After the refresh the new project sits above the existing one, at position 0.
        pull(projects, true);
        RecyclerView list = list(projects);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        ProjectDetailActivity detail = next(projects, ProjectDetailActivity.class);
        idle();
        assertEquals("南京江北新区图书馆", row(detail, "项目名称"));
        assertEquals("5.5", row(detail, "建筑面积(万/平方米)"));
        assertEquals("未封顶", row(detail, "项目工地进度"));
        assertEquals("需求确认", row(detail, "跟进状态"));
        assertEquals("工业厂房", row(detail, "建筑类型"));
        assertEquals(unit, row(detail, "总包单位"));
        assertEquals("刘洋", row(detail, "项目负责人"));
        ProjectDetailBean stored = stored("南京江北新区图书馆");
        assertEquals("2026-06-30", stored.getFinish_date());
        assertEquals("2026-03-01", stored.getMin_date());
    }

    @Test
    public void detailShowsAProjectWithoutSiteProgressAndKeepsColonsAndDashes() {
        ProjectManagerActivity projects = projects("liuyang");
        click(projects, R.id.add_item_img_btn);
        AddProjectActivity add = next(projects, AddProjectActivity.class);
        idle();
        type(add, R.id.input_project_name_edit, "南京江北新区图书馆");
        type(add, R.id.input_address_edit_text, "南京市浦口区浦滨路188-6号");
        type(add, R.id.inner_note_edit_text, "业主要求:春节前完成验收");
        // Only a finish date is picked. Site progress is left unset, and the detail then shows an
        // empty row for it.
        choose(add, R.id.project_finish_time_tv, 13, 1, 14);
        click(add, R.id.save_btn);
        assertEquals("项目创建成功！", toast());

        pull(projects, true);
        list(projects).getChildAt(0).performClick();
        ProjectDetailActivity detail = next(projects, ProjectDetailActivity.class);
        idle();
        assertEquals("", row(detail, "项目工地进度"));
        // The hyphenated address and the note containing a colon must come back unchanged on the
        // detail screen.
        assertEquals("南京市浦口区浦滨路188-6号", row(detail, "项目地址"));
        assertEquals("2027-02-15", row(detail, "项目完工时间"));
        assertEquals("业主要求:春节前完成验收", row(detail, "备注"));
    }

    @Test
    public void aLonePointInANumberFieldStopsTheSaveWithAHint() {
        AddProjectActivity add = newProjectForm();
        type(add, R.id.input_project_name_edit, "江北图书馆");
        type(add, R.id.input_address_edit_text, "南京市浦口区");
        // A lone decimal point is rejected before anything is sent. The form stays open, and a
        // valid number then saves normally.
        type(add, R.id.input_space_edit, ".");
        click(add, R.id.save_btn);
        assertEquals("请输入正确的数字", toast());
        assertFalse(add.isFinishing());
        type(add, R.id.input_space_edit, "5.5");
        click(add, R.id.save_btn);
        assertEquals("项目创建成功！", toast());

        EditProjectActivity edit = start(EditProjectActivity.class,
                new Intent(app(), EditProjectActivity.class).putExtra("id", 1));
        idle();
        // The edit form applies the same check to its amount field, and it must hide its progress
        // bar again after refusing.
        type(edit, R.id.input_order_money_edit, ".");
        click(edit, R.id.save_btn);
        assertEquals("请输入正确的数字", toast());
        assertFalse(edit.isFinishing());
        assertEquals(View.GONE, edit.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void clearingAFruitlessUnitSearchShowsTheWholeListWithoutItsHint() {
        AddProjectActivity add = newProjectForm();
        click(add, R.id.project_jianshe_tv);
        SelectCompanyActivity select = next(add, SelectCompanyActivity.class);
        idle();
        type(select, R.id.search_customer_edit, "江北设计院");
        assertEquals(View.VISIBLE, select.findViewById(R.id.info_nothing_tv).getVisibility());
        // Clearing the search text must bring back all six units and hide the empty notice that
        // the fruitless search left visible.
        type(select, R.id.search_customer_edit, "");
        assertEquals(6, list(select).getAdapter().getItemCount());
        assertEquals(View.GONE, select.findViewById(R.id.info_nothing_tv).getVisibility());
    }

    @Test
    public void picksAUnitCompanyOrAddsOneThereFirst() {
        AddProjectActivity add = newProjectForm();
        click(add, R.id.project_jianshe_tv);
        SelectCompanyActivity select = next(add, SelectCompanyActivity.class);
        idle();
        assertEquals(6, list(select).getAdapter().getItemCount());
        type(select, R.id.search_customer_edit, "江北设计院");
        idle();
        assertEquals(View.VISIBLE, select.findViewById(R.id.info_nothing_tv).getVisibility());

        click(select, R.id.add_item_img_btn);
        AddCustomerActivity customer = next(select, AddCustomerActivity.class);
        type(customer, R.id.input_name_edt, "江北设计院");
        click(customer, R.id.save_btn);
        assertTrue(customer.isFinishing());
        // The search text is still in place, so the refresh lists only the newly added unit, the
        // single match.
        pull(select, true);
        assertEquals(1, list(select).getAdapter().getItemCount());
        list(select).getChildAt(0).findViewById(R.id.select_customer_check_box).performClick();
        // BUILDE_CODE routes the pick to this form field. The stored record later holds the same
        // name as its design unit.
        back(select, add, AddProjectActivity.BUILDE_CODE);
        assertEquals("江北设计院", text(add, R.id.project_jianshe_tv));

        type(add, R.id.input_project_name_edit, "江北图书馆");
        type(add, R.id.input_address_edit_text, "南京市浦口区");
        click(add, R.id.save_btn);
        assertEquals("江北设计院", stored("江北图书馆").getDesign_unit());
    }

    @Test
    public void recordsEquipmentPointsAndBrandsPerSystemAndTheUnifiedBrand() {
        AddProjectActivity add = newProjectForm();
        type(add, R.id.input_project_name_edit, "江北图书馆");
        type(add, R.id.input_address_edit_text, "南京市浦口区");
        AddMoreMachineInfoActivity more = equipment(add);
        RecyclerView rows = more.findViewById(R.id.info_recycler_view);
        assertEquals("火灾自动报警及联动控制系统", text(rows.getChildAt(0), R.id.device_name));
        ((EditText) rows.getChildAt(0).findViewById(R.id.point_edit)).setText("800");
        ((EditText) rows.getChildAt(1).findViewById(R.id.input_pinpai_edit)).setText("海湾");
        // Leaving through the back button returns a result without saving, and the form stays
        // open.
        click(more, R.id.back_btn);
        back(more, add, AddProjectActivity.MORE_CODE);
        assertFalse(add.isFinishing());

        // Reopening the screen shows the earlier values, so they were passed back to the form and
        // handed in again.
        more = equipment(add);
        rows = more.findViewById(R.id.info_recycler_view);
        assertEquals("800", text(rows.getChildAt(0), R.id.point_edit));
        click(more, R.id.radioButton_yes);
        // Saving from the equipment screen creates the project itself and then finishes both
        // screens. The stored record keeps points1, brand2 and the unified-brand choice, which is
        // stored as the string True.
        click(more, R.id.save_btn);
        assertEquals("项目创建成功！", toast());
        back(more, add, AddProjectActivity.MORE_CODE);
        assertTrue(add.isFinishing());
        ProjectDetailBean stored = stored("江北图书馆");
        assertEquals("800", stored.getPoints1());
        assertEquals("海湾", stored.getBrand2());
        assertEquals("True", stored.getUnify());

        // from the edit form the same screen saves the project's change
        EditProjectActivity edit = start(EditProjectActivity.class,
                new Intent(app(), EditProjectActivity.class).putExtra("id", Integer.parseInt(stored.getPro_id())));
        idle();
        // Opened from the edit form, the same screen loads the stored brands and radio choice, and
        // its save goes through the edit request.
        more = equipment(edit);
        rows = more.findViewById(R.id.info_recycler_view);
        assertEquals("海湾", text(rows.getChildAt(1), R.id.input_pinpai_edit));
        assertTrue(((RadioButton) more.findViewById(R.id.radioButton_yes)).isChecked());
        ((EditText) rows.getChildAt(1).findViewById(R.id.input_pinpai_edit)).setText("西门子");
        click(more, R.id.save_btn);
        assertEquals("编辑项目成功！", toast());
        back(more, edit, EditProjectActivity.MORE_CODE);
        assertTrue(edit.isFinishing());
        assertEquals("西门子", stored("江北图书馆").getBrand2());
        assertEquals("True", stored("江北图书馆").getUnify());
    }

    @Test
    public void aRecycledEquipmentRowWritesOnlyIntoTheSystemItNowShows() {
        AddProjectActivity add = newProjectForm();
        type(add, R.id.input_project_name_edit, "江北图书馆");
        type(add, R.id.input_address_edit_text, "南京市浦口区");
        AddMoreMachineInfoActivity more = equipment(add);
        RecyclerView rows = more.findViewById(R.id.info_recycler_view);
        ((EditText) rows.getChildAt(0).findViewById(R.id.point_edit)).setText("800");
        // the first row's view is reused for the sixth system, as when the list scrolls
        RecyclerView.ViewHolder reused = rows.getChildViewHolder(rows.getChildAt(0));
        rows.getAdapter().bindViewHolder(reused, 5);
        ((EditText) reused.itemView.findViewById(R.id.point_edit)).setText("30");
        ((EditText) reused.itemView.findViewById(R.id.input_pinpai_edit)).setText("利达");
        click(more, R.id.save_btn);
        assertEquals("项目创建成功！", toast());
        ProjectDetailBean stored = stored("江北图书馆");
        assertEquals("800", stored.getPoints1());
        assertEquals("", stored.getBrand1());
        assertEquals("30", stored.getPoints6());
        assertEquals("利达", stored.getBrand6());
    }

    @Test
    public void leaderButtonBeforeTheDetailHasLoadedOnlyShowsAHint() throws Exception {
        login("liuyang");
        ProjectDetailActivity[] detail = {null};
        // The detail screen opens while offline, so it never gets the project's leader.
        offline(() -> {
            detail[0] = start(ProjectDetailActivity.class, new Intent(app(), ProjectDetailActivity.class).putExtra("id", 1));
            idle();
        });
        // With no leader loaded, the button shows a hint and starts no screen.
        click(detail[0], R.id.care_name_btn);
        assertEquals("获取负责人失败!", toast());
        assertNull(shadowOf(detail[0]).getNextStartedActivity());
    }

    @Test
    public void viewsADetailWithItsFollowUpsLeaderAndUnits() {
        ProjectManagerActivity projects = projects("liuyang");
        list(projects).getChildAt(0).performClick();
        ProjectDetailActivity detail = next(projects, ProjectDetailActivity.class);
        idle();
        assertEquals("南京市建邺区江东中路", row(detail, "项目地址"));
        assertEquals("写字楼", row(detail, "建筑类型"));
        assertEquals("南京金陵建设集团有限公司", row(detail, "总包单位"));
        assertEquals("苏州园区消防工程有限公司", row(detail, "消防分包单位"));
        assertEquals("南京城建置业有限公司", row(detail, "消防建设单位"));
        assertEquals("无锡华夏电气成套设备厂", row(detail, "配电箱分包"));
        assertEquals("是", row(detail, "设备是否统一品牌"));
        // An equipment row joins the point count and the brand on two lines.
        assertEquals("点数:1200\n品牌:海湾", row(detail, "火灾自动报警及联动控制系统"));
        RecyclerView traces = detail.findViewById(R.id.notes_cus_recyler_view);
        assertEquals(1, traces.getAdapter().getItemCount());
        assertEquals("河西金融中心地下室点位复核完成，下周提交报价。", text(traces.getChildAt(0), R.id.trace_info_tv));
        assertEquals("刘洋", text(traces.getChildAt(0), R.id.user_name_tv));
        // The toggle is tapped twice, and the assert checks the row count after the second tap.
        click(detail, R.id.more_info_iv);
        click(detail, R.id.more_info_iv);
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.user_info_recycler_view)).getAdapter().getItemCount());

        // The leader button opens the leader's own detail screen, which shows the same name and
        // the sales group.
        click(detail, R.id.care_name_btn);
        SalerDetailActivity leader = next(detail, SalerDetailActivity.class);
        idle();
        assertEquals("刘洋", text(leader, R.id.user_name_tv));
        assertEquals("销售一组", text(leader, R.id.group_number_text_view));
    }

    @Test
    public void addsAFollowUpEntry() {
        login("liuyang");
        ProjectDetailActivity detail = start(ProjectDetailActivity.class,
                new Intent(app(), ProjectDetailActivity.class).putExtra("id", 1));
        idle();
        click(detail, R.id.add_customer_info_btn);
        // The first dialog object is kept and reused. After the second tap the test types into it,
        // so the second tap must show this same dialog again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with empty content gives a hint and adds no entry.
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
        assertEquals("请输入内容!", toast());
        click(detail, R.id.add_customer_info_btn);
        ((EditText) dialog.findViewById(R.id.content_edt)).setText("消防验收时间已确定");
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
        RecyclerView traces = detail.findViewById(R.id.notes_cus_recyler_view);
        // The new entry appears first, above the one existing entry, and the input field is
        // cleared after the save.
        assertEquals(2, traces.getAdapter().getItemCount());
        assertEquals("消防验收时间已确定", text(traces.getChildAt(0), R.id.trace_info_tv));
        assertEquals("", ((EditText) dialog.findViewById(R.id.content_edt)).getText().toString());
    }

    @Test
    public void editsAProjectAndSeesTheChange() {
        ProjectManagerActivity projects = projects("liuyang");
        list(projects).getChildAt(0).performClick();
        ProjectDetailActivity detail = next(projects, ProjectDetailActivity.class);
        idle();
        click(detail, R.id.edit_img);
        EditProjectActivity edit = next(detail, EditProjectActivity.class);
        idle();
        assertEquals("编辑项目", text(edit, R.id.title_text_view));
        // The edit form is filled from the stored project, including the picker fields and the
        // total contractor.
        assertEquals("南京河西金融中心消防工程", text(edit, R.id.input_project_name_edit));
        assertEquals("方案设计", text(edit, R.id.project_state_tv));
        assertEquals("未封顶", text(edit, R.id.project_progress_tv));
        assertEquals("南京金陵建设集团有限公司", text(edit, R.id.project_total_tv));
        assertEquals("2027-06-30", text(edit, R.id.project_finish_time_tv));
        // An empty name is refused with the same hint the add form gives.
        type(edit, R.id.input_project_name_edit, "");
        click(edit, R.id.save_btn);
        assertEquals("请输入项目名", toast());

        type(edit, R.id.input_project_name_edit, "南京河西金融中心消防工程(一期)");
        // The state and progress pickers take single wheel indexes, as in the add form.
        choose(edit, R.id.project_state_tv, 4);
        choose(edit, R.id.project_progress_tv, 3);
        click(edit, R.id.save_btn);
        assertEquals("编辑项目成功！", toast());
        assertTrue(edit.isFinishing());

        // Pausing and resuming the detail screen makes it show the edited values. Without this the
        // rows would still show the old ones.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        idle();
        assertEquals("南京河西金融中心消防工程(一期)", row(detail, "项目名称"));
        assertEquals("商务谈判", row(detail, "跟进状态"));
        assertEquals("已封顶", row(detail, "项目工地进度"));
        // Fields the edit did not touch, such as the total contractor and the equipment, must stay
        // unchanged.
        assertEquals("南京金陵建设集团有限公司", row(detail, "总包单位"));
        assertEquals("点数:1200\n品牌:海湾", row(detail, "火灾自动报警及联动控制系统"));
    }
}
