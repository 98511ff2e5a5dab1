/*
 * Exercises the team, member and note screens reached from home tiles, and the note form with its
 * customer and project pickers, against the test server under several role accounts. Each test
 * logs in, opens a screen from a tile or by starting it with an intent, and idles the main looper
 * so server replies land. It reads rows through a local row() that lays the list out at a fixed
 * size, so the holders are the list's own attached ones. Paging runs through loadMore;
 * loadMoreOffline asserts that a failed page leaves the count unchanged, so the next loadMore must
 * fetch that same page. Pickers are started from the form's recorded for-result request,
 * confirmed, and their result handed back to the form by hand. Some tests first create records
 * through the app's loaders so that lists span more than one page.
 */
package com.cybevex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.net.loader.NoteLoader;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.activity.customer.CustomerDetailActivity;
import com.cybevex.crm.ui.activity.customer.CustomerWithParamsActivity;
import com.cybevex.crm.ui.activity.notes.CreateNoteActivity;
import com.cybevex.crm.ui.activity.notes.LinkerCustomerActivity;
import com.cybevex.crm.ui.activity.notes.LinkerProjectActivity;
import com.cybevex.crm.ui.activity.notes.NoteDetailActivity;
import com.cybevex.crm.ui.activity.notes.NoteListActivity;
import com.cybevex.crm.ui.activity.notes.NotesActivity;
import com.cybevex.crm.ui.activity.notes.PersonalNoteActivity;
import com.cybevex.crm.ui.activity.project.ProjectDetailActivity;
import com.cybevex.crm.ui.activity.project.ProjectWithParamsActivity;
import com.cybevex.crm.ui.activity.saler.GroupListActivity;
import com.cybevex.crm.ui.activity.saler.SalerListActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;

/** Jobs 47-56: sales teams and their members, their customers, projects and notes; writing notes. */
public class TeamAndNoteJobsTest extends ServerTestCase {

    /**
     * The login comes first so the home screen is built for that account's role.
     */
    private static MainActivity main(String account) {
        login(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers the replies to requests the home screen made during setup.
        idle();
        return main;
    }

    /** Opens a Home tile and the screen it starts. */
    private static <T extends Activity> T tile(MainActivity main, int tile, Class<T> type) {
        main.findViewById(tile).performClick();
        // next() checks that the tile asked for this screen type before building it from the
        // recorded intent.
        T screen = next(main, type);
        idle();
        return screen;
    }

    /** Row pos of the screen's list, scrolled into view and laid out. */
    private static View row(Activity a, int pos) {
        // This overload replaces binding a detached holder. It returns the holder the list
        // actually shows, so clicks and checkbox changes act on the list's own views.
        RecyclerView l = list(a);
        l.scrollToPosition(pos);
        // The list has no real window size under test, so it is measured and laid out at 480 by
        // 800 to create holders. If pos is still not laid out, the lookup returns null and the
        // call that follows throws.
        l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 480, 800);
        return l.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** What the note in row pos is about, as its detail screen shows it. */
    private static String subjectOf(Activity notes, int pos) {
        // Each call starts a fresh detail screen from the list's recorded intent, so it can be
        // repeated for other rows.
        row(notes, pos).performClick();
        NoteDetailActivity detail = next(notes, NoteDetailActivity.class);
        idle();
        // The subject is read as shown on the detail screen's link button, not from the row.
        return shown(detail, R.id.customer_binde_btn);
    }

    private static String rowText(Activity a, int pos, int id) {
        return text(row(a, pos), id);
    }

    private static <T extends Activity> T openFromRow(Activity a, int pos, int area, Class<T> type) {
        row(a, pos).findViewById(area).performClick();
        T screen = next(a, type);
        idle();
        return screen;
    }

    private static boolean nothingShown(Activity a) {
        // Only VISIBLE counts; a label that is GONE or INVISIBLE reads as false.
        return a.findViewById(R.id.info_nothing_tv).getVisibility() == View.VISIBLE;
    }

    /** Asks for more while the server does not answer; the list keeps what it had. */
    private static void loadMoreOffline(Activity a) throws Exception {
        // The count taken before the offline attempt is the baseline the list must keep.
        int had = count(a);
        offline(() -> loadMore(a));
        assertEquals(had, count(a));
    }

    /** Writes one note on each customer from first to last, through the loader the note form uses. */
    private static void writeNotes(int first, int last) {
        StringBuilder ids = new StringBuilder();
        // Every id gets a trailing separator, so writeNotes(101, 103) sends "101|102|103|".
        for (int id = first; id <= last; id++) ids.append(id).append('|');
        HashMap<String, Object> note = new HashMap<>();
        note.put("body", "回访");
        note.put("user_ids", ids.toString());
        // With the io scheduler on trampoline the request runs during subscribe, and idle() then
        // delivers the reply that the assertion checks.
        new NoteLoader(app()).createMutilNote(note).subscribe(r -> assertTrue(r.getMsg(), r.isOk()));
        idle();
    }

    /** Opens a date tab's picker, turns its year wheel by years and confirms. */
    private static void pickYear(TabLayout.Tab tab, int years) {
        tab.select();
        // Selecting the tab is expected to open the picker dialog, which is then taken as the
        // latest dialog shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = firstWheel(picker.getWindow().getDecorView());
        int old = year.getValue();
        // NumberPicker.setValue does not notify the listener, so the change is reported by hand
        // with the old and new values. For years = -1, the wheel goes from its current year to the
        // one before.
        year.setValue(old + years);
        ((ShadowNumberPicker) Shadow.extract(year)).getOnValueChangeListener().onValueChange(year, old, old + years);
        // The new date takes effect only on confirm, and idle() delivers the reload that follows.
        picker.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    /**
     * Depth-first, first child first, so the year wheel is taken to be the first NumberPicker in
     * the dialog. Returns null if there is none.
     */
    private static NumberPicker firstWheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = firstWheel(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    private static String day(int yearsBack) {
        // Today in the default time zone, moved back by whole years and formatted like the tab
        // labels; day(1) is the same date one year earlier.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -yearsBack);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    // ---- job 47 with 49, 50, 53 for a team

    @Test
    public void managerPagesThroughTeamsAndOpensATeamsCustomersProjectsAndNotes() {
        GroupListActivity groups = tile(main("wangqiang"), R.id.saler_manager_rl, GroupListActivity.class);
        // Pages hold 20 groups. The second page adds the one remaining group, and a third request
        // finds nothing more, leaves 21 and shows a toast.
        assertEquals(20, count(groups));
        assertEquals("销售一组", rowText(groups, 0, R.id.group_name_tv));
        assertEquals("组长:张伟", rowText(groups, 0, R.id.leader_name_tv));
        loadMore(groups);
        assertEquals(21, count(groups));
        assertEquals("售后组", rowText(groups, 20, R.id.group_name_tv));
        loadMore(groups);
        assertEquals("没有更多的数据了!", toast());
        assertEquals(21, count(groups));

        // 销售一组: 张伟, 刘洋 and 陈静 are in charge of customers 101-112 and projects 1-4
        CustomerWithParamsActivity customers = openFromRow(groups, 0, R.id.customer_container, CustomerWithParamsActivity.class);
        assertEquals(12, count(customers));
        assertEquals("苏州吴中商业广场有限公司", rowText(customers, 0, R.id.customer_name_tv));
        assertEquals("南京金陵建设集团有限公司", rowText(customers, 11, R.id.customer_name_tv));
        ProjectWithParamsActivity projects = openFromRow(groups, 0, R.id.project_container, ProjectWithParamsActivity.class);
        assertEquals(4, count(projects));
        assertEquals("宁波东部新城人民医院", rowText(projects, 0, R.id.customer_name_tv));
        PersonalNoteActivity notes = openFromRow(groups, 0, R.id.note_container, PersonalNoteActivity.class);
        assertEquals(7, count(notes));
        // a team with nobody in it has nothing to show
        CustomerWithParamsActivity none = openFromRow(groups, 3, R.id.customer_container, CustomerWithParamsActivity.class);
        assertEquals(0, count(none));
        assertTrue(nothingShown(none));
        ProjectWithParamsActivity noProjects = openFromRow(groups, 3, R.id.project_container, ProjectWithParamsActivity.class);
        assertTrue(nothingShown(noProjects));
        assertTrue(nothingShown(openFromRow(groups, 3, R.id.note_container, PersonalNoteActivity.class)));
    }

    @Test
    public void aFailedLoadMoreOfTeamsOrMembersSkipsNoPage() throws Exception {
        GroupListActivity groups = tile(main("wangqiang"), R.id.saler_manager_rl, GroupListActivity.class);
        loadMoreOffline(groups);
        // The failed page shows a network-error toast, while loadMoreOffline has already checked
        // that the count stayed put.
        assertTrue(toast(), toast().startsWith("网络异常"));
        loadMore(groups);
        // The retry returns the same second page, so the count is 21 and row 20 is the last team,
        // as in the run with no failure.
        assertEquals(21, count(groups));
        assertEquals("售后组", rowText(groups, 20, R.id.group_name_tv));

        // The member list is opened directly for the team whose id is 2 in the "id" extra, without
        // going through a team row.
        SalerListActivity members = start(SalerListActivity.class, new Intent(app(), SalerListActivity.class).putExtra("id", 2));
        idle();
        assertEquals(20, count(members));
        loadMoreOffline(members);
        loadMore(members);
        assertEquals(21, count(members));
        assertEquals("吕方", rowText(members, 20, R.id.group_name_tv));
    }

    // ---- job 48 with 49, 50, 53 for a member

    @Test
    public void teamLeadPagesSearchesMembersAndOpensOnesCustomersProjectsAndNotes() {
        SalerListActivity members = tile(main("lina"), R.id.saler_manager_rl, SalerListActivity.class);
        assertEquals(20, count(members));
        assertEquals("李娜", rowText(members, 0, R.id.group_name_tv));
        loadMore(members);
        assertEquals(21, count(members));
        assertEquals("吕方", rowText(members, 20, R.id.group_name_tv));

        EditText search = members.findViewById(R.id.search_member_edit);
        search.setText("周");
        // The search runs on the keyboard's search action, not on a text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(2, count(members));
        assertEquals("周正", rowText(members, 1, R.id.group_name_tv));
        search.setText("钱");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // No member matches, so the list is cleared and the no-data label shows.
        assertEquals(0, count(members));
        assertTrue(nothingShown(members));

        search.setText("赵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("赵磊", rowText(members, 0, R.id.group_name_tv));
        // A member row has the same three tap areas as a team row, but each list is scoped to that
        // one member.
        CustomerWithParamsActivity customers = openFromRow(members, 0, R.id.customer_container, CustomerWithParamsActivity.class);
        assertEquals(5, count(customers));
        assertEquals("广州越秀消防工程有限公司", rowText(customers, 0, R.id.customer_name_tv));
        ProjectWithParamsActivity projects = openFromRow(members, 0, R.id.project_container, ProjectWithParamsActivity.class);
        assertEquals(2, count(projects));
        assertEquals("深圳南山实验学校新建工程", rowText(projects, 0, R.id.customer_name_tv));
        PersonalNoteActivity notes = openFromRow(members, 0, R.id.note_container, PersonalNoteActivity.class);
        assertEquals(2, count(notes));
        assertEquals("赵磊的日报", rowText(notes, 0, R.id.customer_name_tv));
    }

    // ---- job 51

    @Test
    public void managerBrowsesNotesByDateRangeAndBySalesGroup() {
        NoteListActivity notes = tile(main("wangqiang"), R.id.note_manager_rl, NoteListActivity.class);
        // today's notes of everybody
        assertEquals(5, count(notes));
        TabLayout dates = notes.findViewById(R.id.time_tab_layout);
        // The start tab moves back one year, and its label then reads that date.
        pickYear(dates.getTabAt(0), -1);
        assertEquals(day(1), dates.getTabAt(0).getText().toString());
        // Confirming the end tab unchanged applies the new range, which widens the list to 12
        // notes.
        pickYear(dates.getTabAt(1), 0);
        assertEquals(12, count(notes));
        assertEquals("刘洋的日报", rowText(notes, 11, R.id.customer_name_tv));
        // An end two years back falls before the start. The screen refuses it with a toast and
        // keeps the 12 rows it had.
        pickYear(dates.getTabAt(1), -2);
        assertEquals("请设置正确的时间段", toast());
        assertEquals(12, count(notes));

        // Switching to group mode shows the team tab strip, with one tab per team, and lists the
        // first team's notes.
        notes.findViewById(R.id.personal_tv).performClick();
        idle();
        TabLayout groups = notes.findViewById(R.id.sale_tab_layout);
        assertEquals(View.VISIBLE, groups.getVisibility());
        assertEquals(20, groups.getTabCount());
        assertEquals("销售一组", groups.getTabAt(0).getText().toString());
        assertEquals(7, count(notes));
        // Choosing another team tab reloads the list for that team.
        groups.getTabAt(1).select();
        idle();
        assertEquals(4, count(notes));
        assertEquals("赵磊的日报", rowText(notes, 0, R.id.customer_name_tv));
    }

    @Test
    public void groupNotesWithNoGroupsLoadedDoNotCrash() throws Exception {
        login("wangqiang");
        NoteListActivity[] notes = new NoteListActivity[1];
        // The screen is started while the server is down, so its first load and the team-tab
        // request both fail.
        offline(() -> {
            notes[0] = start(NoteListActivity.class, new Intent(app(), NoteListActivity.class));
            idle();
        });
        assertTrue(toast(), toast().startsWith("网络异常"));
        // today's notes of everybody, two pages of them
        writeNotes(101, 119);
        drag(notes[0].findViewById(R.id.smart_refresh_layout), 300);
        assertEquals(20, count(notes[0]));
        notes[0].findViewById(R.id.personal_tv).performClick();
        idle();
        // No team tabs were ever loaded, and switching to group mode with none must not crash.
        assertEquals(0, ((TabLayout) notes[0].findViewById(R.id.sale_tab_layout)).getTabCount());
        loadMore(notes[0]);
        // The test expects group mode with no team selected to report that there is nothing more
        // to load.
        assertEquals("没有更多的数据了!", toast());
    }

    @Test
    public void aFailedLoadMoreOfNotesSkipsNoPage() throws Exception {
        MainActivity main = main("zhangwei");
        // 19 more notes by the team lead: 26 for the team, 21 of the lead's own, 24 of today's
        writeNotes(101, 119);
        NotesActivity team = tile(main, R.id.note_manager_rl, NotesActivity.class);
        assertEquals(20, count(team));
        loadMoreOffline(team);
        assertTrue(toast(), toast().startsWith("网络异常"));
        loadMore(team);
        assertEquals(26, count(team));

        // The lead's own notes are opened directly, with role "saleman" and id 2 in the extras.
        PersonalNoteActivity own = start(PersonalNoteActivity.class, new Intent(app(), PersonalNoteActivity.class)
                .putExtra("id", 2).putExtra("role", "saleman"));
        idle();
        assertEquals(20, count(own));
        loadMoreOffline(own);
        loadMore(own);
        assertEquals(21, count(own));

        // Logging in again switches the account before the manager's home screen is built.
        NoteListActivity all = tile(main("wangqiang"), R.id.note_manager_rl, NoteListActivity.class);
        assertEquals(20, count(all));
        loadMoreOffline(all);
        loadMore(all);
        assertEquals(24, count(all));
    }

    // ---- job 52

    @Test
    public void teamLeadSwitchesBetweenTeamNotesAndOwnNotes() {
        NotesActivity notes = tile(main("zhangwei"), R.id.note_manager_rl, NotesActivity.class);
        // The team view lists 7 notes; the own-notes toggle narrows this to 2, and the team toggle
        // restores 7.
        assertEquals(7, count(notes));
        notes.findViewById(R.id.personal_tv).performClick();
        idle();
        assertEquals(2, count(notes));
        assertEquals("张伟的日报", rowText(notes, 1, R.id.customer_name_tv));
        notes.findViewById(R.id.group_tv).performClick();
        idle();
        assertEquals(7, count(notes));
    }

    // ---- jobs 53 (own notes) and 54

    @Test
    public void salesmanReadsOwnNotesAndOpensWhatTheyAreAbout() {
        PersonalNoteActivity notes = tile(main("liuyang"), R.id.note_manager_rl, PersonalNoteActivity.class);
        assertEquals(3, count(notes));
        // The row shows the stored content as it is, with its markup tags.
        assertEquals("<p>河西金融中心地下室点位复核完成，下周提交报价。</p>", rowText(notes, 0, R.id.content_tv));

        row(notes, 0).performClick();
        NoteDetailActivity detail = next(notes, NoteDetailActivity.class);
        idle();
        // Compares what the row shows with what the detail screen shows, so both must present the
        // same text.
        assertEquals(rowText(notes, 0, R.id.content_tv), shown(detail, R.id.content_tv));
        Button subject = detail.findViewById(R.id.customer_binde_btn);
        assertEquals("南京河西金融中心消防工程", subject.getText().toString());
        subject.performClick();
        // The started screen is only inspected, not built; a project subject opens the project
        // screen with "id", and a customer subject opens the customer screen with "user_id".
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("id", 0));

        row(notes, 1).performClick();
        detail = next(notes, NoteDetailActivity.class);
        idle();
        subject = detail.findViewById(R.id.customer_binde_btn);
        assertEquals("南京金陵建设集团有限公司", subject.getText().toString());
        subject.performClick();
        opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, opened.getIntExtra("user_id", 0));
    }

    // ---- jobs 55 and 56

    /** Ticks row pos of a picker list. */
    private static void tick(Activity picker, int pos) {
        ((CheckBox) row(picker, pos).findViewById(R.id.select_customer_check_box)).setChecked(true);
    }

    /**
     * The picker searches on a text change alone, so idling after setText is enough to get the
     * filtered list.
     */
    private static void search(Activity picker, int box, String text) {
        ((EditText) picker.findViewById(box)).setText(text);
        idle();
    }

    /** Confirms a picker with its top bar's right button and hands its result to the note form. */
    private static void confirm(CreateNoteActivity form, Intent asked, Activity picker) {
        // The right button is the last Button in the top bar.
        ViewGroup bar = picker.findViewById(R.id.top_bar);
        View right = null;
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof Button) right = bar.getChildAt(i);
        right.performClick();
        // Confirming must finish the picker, and its result code and intent are then passed to the
        // form as the reply to the recorded request.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static <T extends Activity> T openPicker(CreateNoteActivity form, int area, Class<T> type, Intent[] asked) {
        form.findViewById(area).performClick();
        // The form starts pickers for a result, so the request intent is kept in asked[0] to pair
        // with the reply later.
        asked[0] = shadowOf(form).getNextStartedActivityForResult().intent;
        T picker = start(type, asked[0]);
        idle();
        return picker;
    }

    @Test
    public void salesmanWritesANoteAboutACustomerAndAProjectPickedAfterSearches() {
        MainActivity main = main("zhaolei");
        // The add button is tapped first so that the new-note entry can then be reached from the
        // home screen.
        main.findViewById(R.id.add_item_img_btn).performClick();
        CreateNoteActivity form = tile(main, R.id.new_note, CreateNoteActivity.class);
        form.findViewById(R.id.submit_btn).performClick();
        // An empty body is refused before anything is linked.
        assertEquals("请输入日志内容", toast());
        ((EditText) form.findViewById(R.id.input_content_edt)).setText("天河城建与南山学校的点位已确认");
        // both pickers confirmed with nothing ticked leave the form usable
        Intent[] asked = new Intent[1];
        Activity none = openPicker(form, R.id.add_customer_ll, LinkerCustomerActivity.class, asked);
        // Pickers confirmed with nothing ticked still hand back a result, and submitting then asks
        // for a customer or project.
        confirm(form, asked[0], none);
        none = openPicker(form, R.id.add_project_ll, LinkerProjectActivity.class, asked);
        confirm(form, asked[0], none);
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择关联客户或项目!", toast());

        // the pickers list the salesman's own customers (117-113) and projects (6, 5)
        LinkerCustomerActivity customers = openPicker(form, R.id.add_customer_ll, LinkerCustomerActivity.class, asked);
        assertEquals(5, count(customers));
        tick(customers, 0);
        // a new search replaces the list and drops the ticks (S9)
        search(customers, R.id.search_customer_edit, "广州");
        assertEquals(2, count(customers));
        assertEquals("广州天河城市建设有限公司", rowText(customers, 1, R.id.customer_name_tv));
        tick(customers, 1);
        confirm(form, asked[0], customers);
        assertEquals("广州天河城市建设有限公司", shown(form, R.id.add_customer_to_note_tv));

        LinkerProjectActivity projects = openPicker(form, R.id.add_project_ll, LinkerProjectActivity.class, asked);
        assertEquals(2, count(projects));
        tick(projects, 1);
        search(projects, R.id.search_customer_edit, "深圳");
        assertEquals(1, count(projects));
        tick(projects, 0);
        confirm(form, asked[0], projects);
        // The form shows one chosen customer and one chosen project, each from its ticked row
        // after the search.
        assertEquals("深圳南山实验学校新建工程", shown(form, R.id.add_project_tv));

        form.findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals("添加成功!", toast());
        assertTrue(form.isFinishing());
        // one note on each, read back among the salesman's notes, the newest first
        PersonalNoteActivity notes = tile(main, R.id.note_manager_rl, PersonalNoteActivity.class);
        // Submitting creates one note per linked item, so the salesman's 2 notes become 4. Newest
        // first, the project note is row 0 and the customer note row 1.
        assertEquals(4, count(notes));
        assertEquals("天河城建与南山学校的点位已确认", rowText(notes, 1, R.id.content_tv));
        assertEquals("深圳南山实验学校新建工程", subjectOf(notes, 0));
        assertEquals("广州天河城市建设有限公司", subjectOf(notes, 1));
    }

    @Test
    public void aFailedLoadMoreInTheNotePickersSkipsNoPage() throws Exception {
        login("zhaolei");
        // 19 more projects and customers of the salesman: 21 projects and 24 customers
        for (int i = 1; i <= 19; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("name", "南山片区" + i);
            item.put("location", "深圳市南山区");
            new ProjectLoader(app()).creatProject(item).subscribe(r -> assertTrue(r.getMsg(), r.isOk()));
            new CustomerLoader(app()).createCustomer(item).subscribe(r -> assertTrue(r.getMsg(), r.isOk()));
            idle();
        }
        LinkerProjectActivity projects = start(LinkerProjectActivity.class, new Intent(app(), LinkerProjectActivity.class));
        idle();
        // Both pickers page by 20, and a failed second page must be fetched again, giving 21 and
        // 24.
        assertEquals(20, count(projects));
        loadMoreOffline(projects);
        loadMore(projects);
        assertEquals(21, count(projects));
        // Row 20, the last position, holds a project that existed before the test added any.
        assertEquals("广州天河写字楼改造", rowText(projects, 20, R.id.customer_name_tv));

        LinkerCustomerActivity customers = start(LinkerCustomerActivity.class, new Intent(app(), LinkerCustomerActivity.class));
        idle();
        assertEquals(20, count(customers));
        loadMoreOffline(customers);
        loadMore(customers);
        assertEquals(24, count(customers));
    }

    @Test
    public void oneLinkedCustomerMakesASingleNote() {
        login("liuyang");
        CreateNoteActivity form = start(CreateNoteActivity.class, new Intent(app(), CreateNoteActivity.class));
        ((EditText) form.findViewById(R.id.input_content_edt)).setText("周总确认品牌");
        Intent[] asked = new Intent[1];
        LinkerCustomerActivity customers = openPicker(form, R.id.add_customer_ll, LinkerCustomerActivity.class, asked);
        // The picker lists this salesman's 6 customers.
        assertEquals(6, count(customers));
        assertEquals("周建国", rowText(customers, 2, R.id.customer_name_tv));
        tick(customers, 2);
        confirm(form, asked[0], customers);
        // A single ticked customer and no project is enough to submit.
        form.findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals("添加成功!", toast());

        // The notes of the account with id 4 now count 4, and the new one is first, linked to the
        // ticked customer.
        PersonalNoteActivity notes = start(PersonalNoteActivity.class, new Intent(app(), PersonalNoteActivity.class)
                .putExtra("id", 4).putExtra("role", "saleman"));
        idle();
        assertEquals(4, count(notes));
        assertEquals("周总确认品牌", rowText(notes, 0, R.id.content_tv));
        assertEquals("周建国", subjectOf(notes, 0));
    }
}
