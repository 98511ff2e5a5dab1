/*
 * Walks the project detail's three relation lists (contacts, network and competitors) through the
 * same moves: listing, searching, adding from a picker, and, for network and competitors, swiping
 * to delete. detail() reaches the first project from the home screen, and menu() opens one list
 * from the detail's menu dialog. Each menu() call starts a new screen that loads current server
 * data, which the tests use to confirm that a change reached the server. rows reads rows through
 * the adapter and shown reads them as laid out, while link writes a relation through ProjectLoader
 * to set up two-row lists. Several cases run a load-more offline and again online to check that
 * the lost page is asked for again.
 */
package com.cybevex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.activity.customer.ConnecterDetailActivity;
import com.cybevex.crm.ui.activity.customer.EditCConnecterActivity;
import com.cybevex.crm.ui.activity.project.AddProjectCompeterActivity;
import com.cybevex.crm.ui.activity.project.AddProjectContacterActivity;
import com.cybevex.crm.ui.activity.project.AddProjectLinkerActivity;
import com.cybevex.crm.ui.activity.project.ProjectCompeterActivity;
import com.cybevex.crm.ui.activity.project.ProjectContacterActivity;
import com.cybevex.crm.ui.activity.project.ProjectDetailActivity;
import com.cybevex.crm.ui.activity.project.ProjectLinkerActivity;
import com.cybevex.crm.ui.activity.project.ProjectManagerActivity;
import com.cybevex.crm.ui.activity.project.SearchProjectCompeterActivity;
import com.cybevex.crm.ui.activity.project.SearchProjectContacterActivity;
import com.cybevex.crm.ui.activity.project.SearchProjectLinkerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 33-42: a project's contacts, network (项网) and competitors (项竞), reached from its detail menu. */
public class ProjectContactJobsTest extends ServerTestCase {

    /** Home → 项目管理 → the first project, as 刘洋 (saleman), whose only project is 南京河西金融中心消防工程. */
    private static ProjectDetailActivity detail() {
        // All three permissions are granted first, so the home screen opens without a permission
        // request in the way of the tile tap.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.VIBRATE, android.Manifest.permission.INTERNET);
        login("liuyang");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.project_manager_rl).performClick();
        ProjectManagerActivity projects = next(main, ProjectManagerActivity.class);
        idle();
        // After idle() the project list has loaded, and row 0 opens that project's detail.
        row(list(projects), 0).performClick();
        ProjectDetailActivity detail = next(projects, ProjectDetailActivity.class);
        idle();
        return detail;
    }

    /** The detail's menu, then one of its buttons (contact_btn, linker_btn or compete_btn). */
    private static <T extends Activity> T menu(ProjectDetailActivity detail, int button, Class<T> type) {
        // The menu image opens a dialog, and the button is looked up in the latest dialog, so this
        // must run right after the tap that showed it.
        detail.findViewById(R.id.menu_img).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Each call starts a new list screen, so calling menu() again gives a fresh load rather
        // than an older screen's state.
        return open(detail, type);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // next() takes the next activity started from the given one, and idle() lets its first
        // load finish before the test reads it.
        T screen = next(from, type);
        idle();
        return screen;
    }

    /** Each row as "name|email", one a line. */
    private static String rows(Activity a) {
        // Built from the adapter's items, one "name|email" line each, so an empty list gives the
        // empty string.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list(a).getAdapter().getItemCount(); i++) {
            View v = row(list(a), i);
            b.append(text(v, R.id.customer_name_tv)).append('|').append(text(v, R.id.email_tv)).append('\n');
        }
        return b.toString();
    }

    /** The names on the rows the list has laid out, top to bottom. */
    private static String shown(Activity a) {
        // Reads laid-out child views instead of the adapter, so it reflects what the screen
        // displays after animations, such as a row put back after a failed delete.
        RecyclerView rv = list(a);
        List<View> children = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) children.add(rv.getChildAt(i));
        // Children are sorted by top edge so that the string follows on-screen order rather than
        // child index; each name is followed by '|'.
        children.sort((x, y) -> x.getTop() - y.getTop());
        StringBuilder b = new StringBuilder();
        for (View v : children) b.append(text(v, R.id.customer_name_tv)).append('|');
        return b.toString();
    }

    /** Types into the picker's search box and presses the keyboard's search key. */
    private static void search(Activity a, String text) {
        // type() only fills the box. The search runs on the keyboard's search action, and idle()
        // then lets the results arrive.
        type(a, R.id.search_customer_edit, text);
        ((EditText) a.findViewById(R.id.search_customer_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static void tick(Activity a, int pos) {
        // Ticks by clicking the checkbox inside the row. Positions are current adapter positions,
        // so they shift after a search.
        row(list(a), pos).findViewById(R.id.select_customer_check_box).performClick();
    }

    /** A finger drag on the pull-to-refresh layout: down (dy > 0) refreshes, up loads more. */
    private static void drag(Activity a, float dy) {
        // From the callers' side, 300 refreshes and -300 loads more, as job33 and the refresh
        // steps use them.
        drag(a.findViewById(R.id.smart_refresh_layout), dy);
    }

    /** A finger swipe to the left across each row in turn, then the swipe-aways run out. */
    private static void swipe(Activity a, int... rows) {
        RecyclerView rv = list(a);
        for (int pos : rows) {
            // The row must be laid out, since its holder is looked up by adapter position among
            // the laid-out rows.
            View v = rv.findViewHolderForAdapterPosition(pos).itemView;
            long t = SystemClock.uptimeMillis();
            // The touch starts 10 px from the list's right edge, at the row's vertical centre.
            float x = rv.getWidth() - 10, y = v.getTop() + v.getHeight() / 2f;
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves 30 ms apart slide x linearly down to 10. With x = 990, step 1 is at 892
            // and step 10 lands exactly on 10.
            for (int i = 1; i <= 10; i++) {
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x - (x - 10) * i / 10, y, 0));
            }
            // Lifted at x = 10 after 330 ms. All the given rows are swiped before any idling, so
            // their delete requests can overlap.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 10, y, 0));
        }
        // Two seconds of main-looper time let the swipe-away animations and the delete replies run
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Ticks the first n rows of a picker. */
    private static void tickAll(Activity a, int n) {
        for (int i = 0; i < n; i++) tick(a, i);
    }

    /** Links customers to project 1 as type, as the add screens do. */
    private static void link(String type, String ids) {
        // Builds the form the add screens send: project id 1, the relation type, and the ids as a
        // list closed by '|'.
        HashMap<String, Object> form = new HashMap<>();
        form.put("pro_id", 1);
        form.put("type", type);
        form.put("dst_ids", ids);
        // subscribe() starts the request, and idle() lets it complete so the new relation exists
        // before any list screen loads.
        new ProjectLoader(app()).createRelationShip(1, form).subscribe();
        idle();
    }

    @Test
    public void job33_contactsOfTheProjectAndOneContactsDetail() {
        ProjectContacterActivity contacts = menu(detail(), R.id.contact_btn, ProjectContacterActivity.class);
        // A contact without an email shows the placeholder text in the email column.
        assertEquals("吴磊|无邮箱地址!\n陈刚|chengang@szfire.example.com\n王建华|wangjh@jinling.example.com\n", rows(contacts));
        // Dragging up with all three contacts loaded finds no next page and only shows a toast.
        drag(contacts, -300);
        assertEquals("没有更多的数据了!", toast());

        row(list(contacts), 2).performClick();
        ConnecterDetailActivity contact = open(contacts, ConnecterDetailActivity.class);
        // The contact detail's row 0 names its customer and row 4 its email.
        View linked = row((RecyclerView) contact.findViewById(R.id.detail_recycler_view), 0);
        assertEquals("南京金陵建设集团有限公司", text(linked, R.id.right_text_view));
        View email = row((RecyclerView) contact.findViewById(R.id.detail_recycler_view), 4);
        assertEquals("wangjh@jinling.example.com", text(email, R.id.right_text_view));
        // the edit form names the contact's customer, not the contact
        rightClick(contact);
        // rightClick opens the edit form, whose customer field is checked here.
        assertEquals("南京金陵建设集团有限公司", text(open(contact, EditCConnecterActivity.class), R.id.customer_name_tv));
    }

    @Test
    public void job34_searchesTheProjectsContacts() {
        ProjectContacterActivity contacts = menu(detail(), R.id.contact_btn, ProjectContacterActivity.class);
        rightClick(contacts);
        SearchProjectContacterActivity search = open(contacts, SearchProjectContacterActivity.class);
        type(search, R.id.search_edit_text, "陈");
        click(search, R.id.search_btn);
        assertEquals("陈刚|chengang@szfire.example.com\n", rows(search));
    }

    @Test
    public void job35_addsAFoundContactThatTheListThenShowsButCannotOpen() {
        ProjectContacterActivity contacts = menu(detail(), R.id.contact_btn, ProjectContacterActivity.class);
        click(contacts, R.id.add_item_img_btn);
        AddProjectContacterActivity add = open(contacts, AddProjectContacterActivity.class);
        // The picker starts with 11 unlinked candidates, and the search narrows them to one.
        assertEquals(11, list(add).getAdapter().getItemCount());
        search(add, "钱");
        assertEquals("钱伟|qianwei@xihu.example.com\n", rows(add));
        tick(add, 0);
        rightClick(add);
        assertEquals("联系人添加成功!", toast());
        assertTrue(add.isFinishing());

        // A refresh puts the newly added contact on top, ahead of the three from before.
        drag(contacts, 300);
        assertEquals("钱伟|qianwei@xihu.example.com\n吴磊|无邮箱地址!\n陈刚|chengang@szfire.example.com\n"
                + "王建华|wangjh@jinling.example.com\n", rows(contacts));
        // 钱伟 works for another salesperson's customer
        row(list(contacts), 0).performClick();
        assertEquals("无权限查看!", toast());
    }

    @Test
    public void job35_addingNeedsATickThatANewSearchDropsAndAContactOnlyOnce() {
        ProjectContacterActivity contacts = menu(detail(), R.id.contact_btn, ProjectContacterActivity.class);
        // "+" tapped twice: two add screens with the same candidates
        click(contacts, R.id.add_item_img_btn);
        click(contacts, R.id.add_item_img_btn);
        // Both add screens are opened before either confirms, so both offer the same first
        // candidate.
        AddProjectContacterActivity add = open(contacts, AddProjectContacterActivity.class);
        AddProjectContacterActivity again = open(contacts, AddProjectContacterActivity.class);
        // Confirming with nothing ticked only prompts.
        rightClick(add);
        assertEquals("请选择联系人!", toast());
        tick(add, 0);   // 邓辉, not 钱伟, whom the search then puts on row 0
        // A new search clears the ticks, so the earlier tick on row 0 no longer counts and the
        // prompt comes back.
        search(add, "钱");
        rightClick(add);
        assertEquals("请选择联系人!", toast());

        // An empty search brings back the full list, and ticking row 0 now adds that candidate.
        search(add, "");
        tick(add, 0);
        rightClick(add);
        assertEquals("联系人添加成功!", toast());
        // The second screen still offers the same candidate, so the server refuses the duplicate
        // and that screen stays open.
        tick(again, 0);
        rightClick(again);
        assertEquals("添加失败:已关联过客户，请勿重复关联。", toast());
        assertFalse(again.isFinishing());
        drag(contacts, 300);
        // The list holds only one copy of the new contact: four rows in all.
        assertEquals("邓辉|denghui@jcjs.example.com\n吴磊|无邮箱地址!\n陈刚|chengang@szfire.example.com\n"
                + "王建华|wangjh@jinling.example.com\n", rows(contacts));
    }

    @Test
    public void job36_37_theProjectsNetworkAndItsSearch() {
        ProjectLinkerActivity linkers = menu(detail(), R.id.linker_btn, ProjectLinkerActivity.class);
        // The network starts with one customer.
        assertEquals("南京城建置业有限公司|office@njcj.example.com\n", rows(linkers));
        rightClick(linkers);
        SearchProjectLinkerActivity search = open(linkers, SearchProjectLinkerActivity.class);
        type(search, R.id.search_edit_text, "城建");
        click(search, R.id.search_btn);
        assertEquals("南京城建置业有限公司|office@njcj.example.com\n", rows(search));
        // A search with no match leaves the list empty, so rows() gives the empty string.
        type(search, R.id.search_edit_text, "恒安");
        click(search, R.id.search_btn);
        assertEquals("", rows(search));
    }

    @Test
    public void job38_addsACustomerToTheNetwork() {
        ProjectLinkerActivity linkers = menu(detail(), R.id.linker_btn, ProjectLinkerActivity.class);
        click(linkers, R.id.add_item_img_btn);
        AddProjectLinkerActivity add = open(linkers, AddProjectLinkerActivity.class);
        // The picker's first page shows 20; job36_38 shows three more arriving on page 2.
        assertEquals(20, list(add).getAdapter().getItemCount());
        search(add, "金陵");
        assertEquals("南京金陵建设集团有限公司|info@jinling.example.com\n", rows(add));
        tick(add, 0);
        rightClick(add);
        assertEquals("关系网添加成功!", toast());
        assertTrue(add.isFinishing());
        drag(linkers, 300);
        assertEquals("南京金陵建设集团有限公司|info@jinling.example.com\n南京城建置业有限公司|office@njcj.example.com\n",
                rows(linkers));
    }

    @Test
    public void job39_40_theProjectsCompetitorsAndTheirSearch() {
        ProjectCompeterActivity competers = menu(detail(), R.id.compete_btn, ProjectCompeterActivity.class);
        assertEquals("南京恒安消防器材有限公司|ha@hengan.example.com\n", rows(competers));
        rightClick(competers);
        SearchProjectCompeterActivity search = open(competers, SearchProjectCompeterActivity.class);
        // An empty competitor search only prompts.
        click(search, R.id.search_btn);
        assertEquals("请输入搜索内容!", toast());
        type(search, R.id.search_edit_text, "恒安");
        click(search, R.id.search_btn);
        assertEquals("南京恒安消防器材有限公司|ha@hengan.example.com\n", rows(search));
    }

    @Test
    public void job41_addsACompetitorFoundWhileTyping() {
        ProjectCompeterActivity competers = menu(detail(), R.id.compete_btn, ProjectCompeterActivity.class);
        click(competers, R.id.add_item_img_btn);
        AddProjectCompeterActivity add = open(competers, AddProjectCompeterActivity.class);
        // Typing alone filters the picker, with no search key pressed.
        type(add, R.id.search_customer_edit, "安达");
        assertEquals("杭州安达消防科技有限公司|无邮箱地址!\n", rows(add));
        tick(add, 0);
        rightClick(add);
        assertEquals("竞争者添加成功!", toast());
        assertTrue(add.isFinishing());
        drag(competers, 300);
        assertEquals("杭州安达消防科技有限公司|无邮箱地址!\n南京恒安消防器材有限公司|ha@hengan.example.com\n",
                rows(competers));
    }

    @Test
    public void job41_aNewSearchDropsTheTicksAndACustomerIsLinkedOnlyOnce() {
        ProjectCompeterActivity competers = menu(detail(), R.id.compete_btn, ProjectCompeterActivity.class);
        // "+" tapped twice: two add screens with the same candidates
        click(competers, R.id.add_item_img_btn);
        click(competers, R.id.add_item_img_btn);
        AddProjectCompeterActivity add = open(competers, AddProjectCompeterActivity.class);
        AddProjectCompeterActivity again = open(competers, AddProjectCompeterActivity.class);
        tick(add, 0);   // the ticked row is not among the customers typing 杭州 finds
        // Typing a new filter drops the tick, so the confirm is refused with that failure toast.
        type(add, R.id.search_customer_edit, "杭州");
        rightClick(add);
        assertEquals("添加失败:请选择要关联的客户", toast());

        // Clearing the filter restores the full list, whose row 0 is the customer that then
        // becomes a competitor.
        type(add, R.id.search_customer_edit, "");
        tick(add, 0);
        rightClick(add);
        assertEquals("竞争者添加成功!", toast());
        tick(again, 0);
        rightClick(again);
        // The second screen's identical pick is refused as already linked.
        assertEquals("添加失败:已关联项目，请勿重复关联。", toast());
        drag(competers, 300);
        assertEquals("济南泉城消防设备有限公司|无邮箱地址!\n南京恒安消防器材有限公司|ha@hengan.example.com\n",
                rows(competers));
    }

    @Test
    public void job42_swipingARelationOrACompetitorAwayDeletesIt() {
        ProjectDetailActivity detail = detail();
        ProjectLinkerActivity linkers = menu(detail, R.id.linker_btn, ProjectLinkerActivity.class);
        // Swiping row 0 away deletes the only relation and empties the list.
        swipe(linkers, 0);
        assertEquals("", rows(linkers));
        ProjectCompeterActivity competers = menu(detail, R.id.compete_btn, ProjectCompeterActivity.class);
        swipe(competers, 0);
        assertEquals("", rows(competers));
        // Fresh screens for both lists are empty too, so the deletes reached the server and not
        // just the screens.
        assertEquals("", rows(menu(detail, R.id.linker_btn, ProjectLinkerActivity.class))
                + rows(menu(detail, R.id.compete_btn, ProjectCompeterActivity.class)));
    }

    @Test
    public void job42_aRefusedDeleteKeepsTheRowsAsTheyWere() {
        ProjectDetailActivity detail = detail();
        // Adds a second relation so that the network list has two rows, with the new one on top.
        link("relation", "101|");
        // a second screen deletes the top row first, so the server refuses the stale one's delete
        ProjectLinkerActivity stale = menu(detail, R.id.linker_btn, ProjectLinkerActivity.class);
        // A second screen is opened and swiped before the stale one, deleting the top relation on
        // the server.
        swipe(menu(detail, R.id.linker_btn, ProjectLinkerActivity.class), 0);
        swipe(stale, 0);
        // The stale screen's delete of the same relation is refused, and shown() confirms that
        // both rows are back in their order.
        assertEquals("删除失败:关联不存在", toast());
        assertEquals("南京金陵建设集团有限公司|南京城建置业有限公司|", shown(stale));
    }

    @Test
    public void job42_twoSwipesBeforeTheRepliesDeleteTheirOwnRowsAndALostOneComesBack() throws Exception {
        ProjectDetailActivity detail = detail();
        // Both lists get a second row first, so each has two rows to swipe.
        link("competitor", "122|");
        link("relation", "101|");
        ProjectCompeterActivity competers = menu(detail, R.id.compete_btn, ProjectCompeterActivity.class);
        // a delete lost to the network leaves the row in place
        offline(() -> swipe(competers, 0));
        // The toast begins with the network-error prefix, and the row is put back on screen in its
        // place.
        assertTrue(toast(), toast().startsWith("网络异常:"));
        assertEquals("杭州安达消防科技有限公司|南京恒安消防器材有限公司|", shown(competers));
        // the second row is swiped before the first one's reply has removed it
        swipe(competers, 0, 1);
        // Both deletes take effect, although the second row was swiped at position 1 before the
        // first reply shifted the rows.
        assertEquals("", rows(competers));
        ProjectLinkerActivity linkers = menu(detail, R.id.linker_btn, ProjectLinkerActivity.class);
        swipe(linkers, 0, 1);
        assertEquals("", rows(linkers));
        // Fresh screens confirm that both lists are empty on the server.
        assertEquals("", rows(menu(detail, R.id.linker_btn, ProjectLinkerActivity.class))
                + rows(menu(detail, R.id.compete_btn, ProjectCompeterActivity.class)));
    }

    @Test
    public void job36_38_aLoadMoreLostToTheNetworkIsAskedForAgain() throws Exception {
        ProjectLinkerActivity linkers = menu(detail(), R.id.linker_btn, ProjectLinkerActivity.class);
        click(linkers, R.id.add_item_img_btn);
        AddProjectLinkerActivity add = open(linkers, AddProjectLinkerActivity.class);
        // 23 customers can join the network: 20, then the 3 of page 2 once the network is back
        offline(() -> loadMore(add));
        loadMore(add);
        assertEquals(23, count(add));
        // Ticking all 23 links them in one confirm.
        tickAll(add, 23);
        rightClick(add);
        assertEquals("关系网添加成功!", toast());

        drag(linkers, 300);
        // After a refresh the network has 24, the original one plus the 23 added, with the last
        // page loaded after one offline try.
        offline(() -> loadMore(linkers));
        loadMore(linkers);
        assertEquals(24, count(linkers));
    }

    @Test
    public void job39_40_aLoadMoreOfCompetitorsLostToTheNetworkIsAskedForAgain() throws Exception {
        ProjectDetailActivity detail = detail();
        HashMap<String, Object> form = new HashMap<>();
        form.put("name", "南京新安消防有限公司");
        // Creates one more customer before the picker opens, so it is among the candidates.
        new CustomerLoader(app()).createCustomer(form).subscribe();
        ProjectCompeterActivity competers = menu(detail, R.id.compete_btn, ProjectCompeterActivity.class);
        click(competers, R.id.add_item_img_btn);
        AddProjectCompeterActivity add = open(competers, AddProjectCompeterActivity.class);
        // every company but 恒安, already a competitor, and the new one: then 21 competitors
        type(add, R.id.search_customer_edit, "公司");
        // The filter leaves 20 candidates, all ticked; with the existing competitor that makes 21.
        tickAll(add, 20);
        rightClick(add);
        assertEquals("竞争者添加成功!", toast());

        drag(competers, 300);
        offline(() -> loadMore(competers));
        loadMore(competers);
        // 21 rows need a second page, so the offline-then-online load-more is checked on the list
        // too.
        assertEquals(21, count(competers));
        rightClick(competers);
        SearchProjectCompeterActivity search = open(competers, SearchProjectCompeterActivity.class);
        type(search, R.id.search_edit_text, "公司");
        click(search, R.id.search_btn);
        // The competitor search for the same word finds all 21, and its second page is also
        // retried after an offline attempt.
        offline(() -> loadMore(search));
        loadMore(search);
        assertEquals(21, count(search));
    }

    @Test
    public void job33_35_aLoadMoreOfContactsLostToTheNetworkIsAskedForAgain() throws Exception {
        ProjectDetailActivity detail = detail();
        // Creates 21 contacts under the customer with id 101 through CustomerLoader, each request
        // started by subscribe().
        for (int k = 1; k <= 21; k++) {
            HashMap<String, Object> form = new HashMap<>();
            form.put("name", "新联系人" + k);
            new CustomerLoader(app()).createConnecter(101, form).subscribe();
        }
        ProjectContacterActivity contacts = menu(detail, R.id.contact_btn, ProjectContacterActivity.class);
        click(contacts, R.id.add_item_img_btn);
        AddProjectContacterActivity add = open(contacts, AddProjectContacterActivity.class);
        // 11 unlinked contacts and the 21 new ones; once all linked, 35 with the first 3
        offline(() -> loadMore(add));
        loadMore(add);
        // 11 earlier candidates plus 21 new ones make 32, which need more than one page.
        assertEquals(32, count(add));
        tickAll(add, 32);
        rightClick(add);
        assertEquals("联系人添加成功!", toast());

        drag(contacts, 300);
        offline(() -> loadMore(contacts));
        loadMore(contacts);
        // 32 linked plus the three contacts from before gives 35.
        assertEquals(35, count(contacts));
        rightClick(contacts);
        SearchProjectContacterActivity search = open(contacts, SearchProjectContacterActivity.class);
        type(search, R.id.search_edit_text, "新联系人");
        click(search, R.id.search_btn);
        offline(() -> loadMore(search));
        loadMore(search);
        // The search matches only the 21 new contacts, by their shared name prefix.
        assertEquals(21, count(search));
    }
}
