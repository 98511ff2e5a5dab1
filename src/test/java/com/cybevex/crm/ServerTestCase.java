package com.cybevex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cybevex.crm.bean.AuthenticatonBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.LoginLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.orhanobut.logger.Logger;

import crmserver.CrmServer;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app against the server stand-in: one server for the JVM, its records reloaded before
 * each test. With -Dcrm.base_url the tests use that server instead (not reset between tests).
 * Calls run on the io scheduler synchronously, and their results arrive when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static CrmServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null && System.getProperty("crm.base_url") == null) {
            server = CrmServer.start(0);
            System.setProperty("crm.base_url", server.baseUrl());
        }
    }

    @Before
    public void resetServer() throws Exception {
        if (server != null) {
            server.reset();
        }
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetStatics() throws Exception {
        RxJavaPlugins.reset();
        Logger.clearLogAdapters();
        // FileProvider keeps each authority's roots, and Robolectric gives every test a new data
        // folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected static CRMApplication app() {
        return (CRMApplication) RuntimeEnvironment.getApplication();
    }

    /** Logs in through the app's own loader, as LoginActivity does. */
    protected static void login(String account) {
        HashMap<String, Object> form = new HashMap<>();
        form.put("login", account);
        form.put("password", "123456");
        new LoginLoader(app()).login(form).subscribe(new Consumer<BasicResponse<AuthenticatonBean>>() {
            @Override
            public void accept(BasicResponse<AuthenticatonBean> response) {
                assertTrue(response.getMsg(), response.isOk());
                LoginAndLogoutTool.getmInstance().setLoginInfo(response.getData());
            }
        });
        idle();
        assertTrue(LoginAndLogoutTool.getmInstance().isLogin());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that `from` asked for, after checking it is of the given type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Runs the step while the server does not answer, as with no network; then it answers again. */
    protected static void offline(Runnable step) throws Exception {
        server.pause();
        try {
            step.run();
        } finally {
            server.resume();
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity a, int id) {
        assertTrue("hidden", a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps the right button of the screen's Topbar. */
    protected static void rightClick(Activity a) {
        ViewGroup bar = a.findViewById(R.id.top_bar);
        int k = bar.getChildCount() - 1;
        while (!(bar.getChildAt(k) instanceof Button)) k--;
        bar.getChildAt(k).performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /** The text of a view as shown, spaces kept. */
    protected static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static RecyclerView list(Activity a) {
        return a.findViewById(R.id.coupon_list_recycler_view);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Row pos of the list, bound through the list's own adapter. */
    protected static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /** The number of rows in the screen's list. */
    protected static int count(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** Scrolls the screen's list to its end and drags up on its pull-to-refresh layout, to load more. */
    protected static void loadMore(Activity a) {
        list(a).scrollToPosition(count(a) - 1);
        idle();
        drag(a.findViewById(R.id.smart_refresh_layout), -300);
    }

    /** A finger drag over the view: down from its top (dy > 0) or up from its bottom. */
    protected static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy > 0 ? 5 : v.getHeight() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }
}
