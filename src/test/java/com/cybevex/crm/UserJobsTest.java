/*
 * Runs the Me page and the account screens end to end against the test server. Each test builds
 * activities with Robolectric and acts on their views through the shared helpers. It then checks
 * the shown text, toasts, dialogs, the login state held by LoginAndLogoutTool and, in places, the
 * server's own replies. The field main keeps the controller that me() built, so a test can later
 * pause, resume or destroy that same MainActivity to make it reload the page. Replies land only
 * after idle(), so a step that waits on the server is followed by idle() or by a helper that
 * idles.
 */
package com.cybevex.crm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.net.loader.LoginLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.activity.sale.CompactInfoActivity;
import com.cybevex.crm.ui.activity.unuse.CompactListActivity;
import com.cybevex.crm.ui.activity.unuse.NicknameSettingActivity;
import com.cybevex.crm.ui.activity.unuse.UserFeedBackActivity;
import com.cybevex.crm.ui.activity.user.AboutUsActivity;
import com.cybevex.crm.ui.activity.user.ChangePasswordActivity;
import com.cybevex.crm.ui.activity.user.LoginActivity;
import com.cybevex.crm.ui.activity.user.ResetPasswordActivity;
import com.cybevex.crm.ui.activity.user.SettingActivity;
import com.cybevex.crm.ui.activity.user.VersionInfoActivity;
import com.yuyh.library.imgsel.ImageListActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The Me page and the account screens: login, password reset, profile, avatar, logout, version. */
public class UserJobsTest extends ServerTestCase {

    /**
     * Set each time me() runs and null before that, so a test that uses this.main must call me()
     * first.
     */
    private ActivityController<MainActivity> main;

    /** MainActivity, its permissions granted, switched to the Me page. */
    private MainActivity me() {
        // Granted before the activity is built, so its startup runs as if the user had already
        // allowed these permissions.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.INTERNET);
        // setup() takes the activity through create, start and resume and makes it visible.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.user_center_ll);
        return main.get();
    }

    /** Drags a SmartRefreshLayout by dp (down > 0 refreshes, up < 0 loads more). */
    private static void pull(View layout, int dp) {
        startPull(layout, dp);
        idle();
    }

    /** The drag of pull; the reply to the request it makes waits for idle(). */
    private static void startPull(View layout, int dp) {
        // Converts dp to pixels with the screen density: 150 dp moves 150 px at density 1.0 and
        // 300 px at 2.0. The sign is kept, so a negative dp drags upward.
        float dy = dp * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t and are 50 ms apart, and x stays at 10, so the
        // layout reads a purely vertical drag from y 300 to 300 + dy.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    @Test
    public void profileShowsTheUserAndAPullWithAnEndedTokenLogsOut() {
        // Logs in before the Me page is built, so the page shows this account's profile from its
        // first load.
        login("liuyang");
        MainActivity main = me();
        assertEquals("刘洋", text(main, R.id.nickname_tv));
        assertEquals("liuyang@example.com", text(main, R.id.phone_number_tv));
        assertEquals("刘洋", LoginAndLogoutTool.getmInstance().getUserBean().getName());

        // The session is ended through a separate LoginLoader, so only the Me page's next request
        // can find out that the token no longer works.
        new LoginLoader(app()).logout().subscribe();   // the session ends elsewhere
        idle();
        // A 150 dp downward drag refreshes the page, and its reply makes the page fall back to the
        // logged-out labels.
        pull(main.findViewById(R.id.smart_refresh_layout), 150);
        assertEquals("点击登录", text(main, R.id.nickname_tv));
        assertEquals("", text(main, R.id.phone_number_tv));
        assertFalse(LoginAndLogoutTool.getmInstance().isLogin());
    }

    @Test
    public void leavingTheMePageBeforeAPullIsAnsweredDropsTheReply() {
        login("liuyang");
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver, such as one that arrives after its subscriber is
        // disposed, go into this list instead of being thrown.
        RxJavaPlugins.setErrorHandler(errors::add);
        // Only the drag is made, so the request is still unanswered when the activity is torn down
        // on the next line.
        startPull(me().findViewById(R.id.smart_refresh_layout), 150);
        // Destroying before idle() means the reply comes in after the page has let go of its
        // views.
        main.pause().stop().destroy();
        idle();
        assertEquals("[]", errors.toString());   // no reply reached the unbound views
    }

    @Test
    public void loginFromTheMePageRefusesAWrongPassword() {
        MainActivity main = me();
        assertEquals("点击登录", text(main, R.id.nickname_tv));
        // This entry also opens LoginActivity while logged out. That screen is finished so the
        // next click starts a fresh one.
        click(main, R.id.duihuan_record_rl);
        next(main, LoginActivity.class).finish();
        click(main, R.id.user_info_rl);
        LoginActivity login = next(main, LoginActivity.class);
        // Empty fields are turned away with a prompt toast before any request is made.
        click(login, R.id.login_btn);
        assertEquals("请输入账号/密码", toast());
        type(login, R.id.account_edt, "zhangwei");
        type(login, R.id.password_edt, "654321");
        click(login, R.id.login_btn);
        assertEquals("登录失败:账号或密码错误", toast());
        assertFalse(LoginAndLogoutTool.getmInstance().isLogin());

        // The same LoginActivity is reused, so only the password field is retyped and the account
        // stays filled in.
        type(login, R.id.password_edt, "123456");
        click(login, R.id.login_btn);
        assertTrue(login.isFinishing());
        assertEquals("salegroup", LoginAndLogoutTool.getmInstance().getRoles());
        // Pausing and resuming MainActivity makes it read the login state again, and idle() lets
        // the profile reply arrive before the name is checked.
        this.main.pause().resume();
        idle();
        assertEquals("张伟", text(main, R.id.nickname_tv));
    }

    @Test
    public void loginFromTheContractScreensDialog() {
        // Opening a contract screen while logged out shows a login prompt. The compactCode extra
        // names the contract to show.
        ActivityController<CompactInfoActivity> info = Robolectric.buildActivity(CompactInfoActivity.class,
                new Intent(app(), CompactInfoActivity.class).putExtra("compactCode", "SO0001")).setup();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        LoginActivity login = next(info.get(), LoginActivity.class);
        type(login, R.id.account_edt, "liuyang");
        type(login, R.id.password_edt, "123456");
        click(login, R.id.login_btn);
        assertTrue(login.isFinishing());
        info.pause().resume();
        idle();
        // The latest dialog is still the same object, so resuming did not create a second prompt.
        assertSame(dialog, ShadowDialog.getLatestDialog());   // logged in: not asked again
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordIsResetBySmsAndTheNewOneLogsIn() {
        MainActivity main = me();
        click(main, R.id.user_info_rl);
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.forget_password_tv);
        ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
        click(reset, R.id.get_valide_code_tv);
        assertEquals("请输入手机号", toast());
        type(reset, R.id.input_phone_edt, "13800000005");
        click(reset, R.id.get_valide_code_tv);
        // Once a code is requested, the button shows a count of seconds in parentheses. Only that
        // shape is checked, because the count keeps falling.
        assertTrue(text(reset, R.id.get_valide_code_tv).matches("\\(\\d+s\\)重新发送"));
        // Reads the code the test server sent to this number, so the test needs no fixed code.
        String code = server.lastSms("13800000005");

        click(reset, R.id.submit_btn);
        assertEquals("请输入手机号/验证码", toast());
        // Types a value that is sure to be wrong: 111111 if the real code is 000000, otherwise
        // 000000.
        type(reset, R.id.input_valid_code_eidt, code.equals("000000") ? "111111" : "000000");
        click(reset, R.id.submit_btn);
        assertEquals("请求失败:验证码错误或已过期", toast());
        type(reset, R.id.input_valid_code_eidt, code);
        click(reset, R.id.submit_btn);
        ChangePasswordActivity change = next(reset, ChangePasswordActivity.class);
        click(change, R.id.submit_btn);
        assertEquals("请输入新密码", toast());
        type(change, R.id.new_password_edt, "chen2024");
        click(change, R.id.submit_btn);
        assertEquals("密码修改成功", toast());
        assertTrue(change.isFinishing());

        // Finishing the reset screen leads back to the LoginActivity that is still open, where the
        // new password is tried.
        reset.finish();
        type(login, R.id.account_edt, "chenjing");
        type(login, R.id.password_edt, "chen2024");
        click(login, R.id.login_btn);
        assertTrue(login.isFinishing());
        assertEquals(5, LoginAndLogoutTool.getmInstance().getUser_id());
    }

    @Test
    public void avatarIsPickedUploadedAndServed() throws Exception {
        login("liuyang");
        MainActivity main = me();
        click(main, R.id.user_info_rl);
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals("刘洋", text(setting, R.id.nickname_tv));
        rightClick(setting);   // nothing picked: nothing is sent
        // The hidden progress circle shows that no upload began.
        assertEquals(View.GONE, setting.findViewById(R.id.progress_circular).getVisibility());
        assertNull(toast());

        // A small PNG kept as Base64. Its exact bytes are compared after the upload and download.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // Written into the app's external pictures folder so that the picker has an image at
        // position 0.
        Files.write(new File(setting.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png").toPath(), png);
        click(setting, R.id.user_icon_setting_rl);
        // The picker is started for a result. The test launches it itself with the same intent and
        // then hands the result back.
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        ImageListActivity list = start(ImageListActivity.class, pick.intent);
        // The content view's first child holds the picker layout, and that layout's second child
        // is the image grid. Clicking position 0 selects the written file.
        ViewGroup root = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
        // Gives SettingActivity the picker's result code and intent, as if the picker had returned
        // on its own.
        shadowOf(setting).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        rightClick(setting);
        assertEquals("头像更新成功", toast());
        // Downloads the avatar stored for user id 4 and requires it to match the uploaded bytes
        // one for one.
        assertArrayEquals(png, new LoginLoader(app()).getImage(4).blockingLast().bytes());
    }

    @Test
    public void logoutEndsTheSessionAndTheMePageAsksToLogIn() throws Exception {
        login("liuyang");
        // The token is kept before logout so the server can be asked about it directly afterwards.
        String token = LoginAndLogoutTool.getmInstance().getToken();
        MainActivity main = me();
        click(main, R.id.user_info_rl);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.logout_account_btn);
        assertTrue(setting.isFinishing());
        assertFalse(LoginAndLogoutTool.getmInstance().isLogin());
        assertEquals("", LoginAndLogoutTool.getmInstance().getSession_id());
        // Running init again reloads state the way a new start would. The empty session id then
        // shows that logout saved the cleared value and did not only clear it in memory.
        LoginAndLogoutTool.getmInstance().init(app());   // as at the next start
        assertEquals("", LoginAndLogoutTool.getmInstance().getSession_id());
        this.main.pause().resume();
        idle();
        assertEquals("点击登录", text(main, R.id.nickname_tv));

        // A raw HTTP request that carries the old token goes around the app's loaders, so the
        // server's answer is seen unchanged.
        HttpURLConnection c = (HttpURLConnection) new URL(URLConstant.BASE_URL + "crm/api/v1/users/4").openConnection();
        c.setRequestProperty("token", token);
        // The \A delimiter makes Scanner return the whole body at once, and that body must contain
        // code 12.
        assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"code\":12"));

        // the next account's own name shows, on the Me page and in Settings
        click(main, R.id.user_info_rl);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.account_edt, "zhaolei");
        type(login, R.id.password_edt, "123456");
        click(login, R.id.login_btn);
        // Resuming makes the Me page load the new account's profile rather than keep the one shown
        // before logout.
        this.main.pause().resume();
        idle();
        assertEquals("赵磊", text(main, R.id.nickname_tv));
        assertEquals("zhaolei@example.com", text(main, R.id.phone_number_tv));
        click(main, R.id.user_info_rl);
        assertEquals("赵磊", text(next(main, SettingActivity.class), R.id.nickname_tv));
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = me();
        click(main, R.id.version_update_rl);
        VersionInfoActivity version = next(main, VersionInfoActivity.class);
        assertEquals("当前版本 v.1.0", text(version, R.id.version_code_tv));
        click(version, R.id.check_new_version_rl);
        // This prompt is the framework AlertDialog, not the support-library one used on the
        // contract screen, so the cast must use this type.
        android.app.AlertDialog offer = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming starts the download, which finishes during idle(), and then a VIEW intent for
        // the saved APK is sent to the installer.
        Intent install = shadowOf(version).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is shared through the app's content provider URI instead of a file path.
        assertEquals("content://com.cybevex.crm.image_provider/files/crm_2.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must match, byte for byte, the APK the test server serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/crm-app-1.1.0.apk")),
                Files.readAllBytes(new File(version.getFilesDir(), "crm_2.apk").toPath()));
    }

    @Test
    public void whenTheInstalledVersionIsTheNewestTheToastSaysSo() {
        // Raising the installed versionCode to 2 makes the check report that no newer version
        // exists, so no offer dialog is built.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
        VersionInfoActivity version = start(VersionInfoActivity.class, new Intent(app(), VersionInfoActivity.class));
        click(version, R.id.check_new_version_rl);
        assertEquals("当前为最新版本！", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theOtherEntriesOpenTheirScreens() {
        login("liuyang");
        MainActivity main = me();
        click(main, R.id.service_online_rl);
        assertEquals("在线客服", toast());
        click(main, R.id.about_us_rl);
        assertEquals("CRM v.1.0", text(next(main, AboutUsActivity.class), R.id.app_info_tv));

        click(main, R.id.duihuan_record_rl);
        ViewGroup refresh = next(main, CompactListActivity.class).findViewById(R.id.smart_refresh_layout);
        pull(refresh, 150);
        // A negative distance drags upward, which asks for more items instead of a refresh.
        pull(refresh, -150);
        assertNotNull(logTag("下拉刷新"));
        assertNotNull(logTag("上拉加载"));
        assertEquals(View.GONE, refresh.getChildAt(1).getVisibility());   // the indicator closed at once

        click(main, R.id.user_info_rl);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.user_feedback_rl);
        UserFeedBackActivity feedback = next(setting, UserFeedBackActivity.class);
        View submit = feedback.findViewById(R.id.submit_feedback_btn);
        type(feedback, R.id.feedback_et, "很好用");
        // The submit button turns red while the field has text and grey again when it is emptied.
        // The colours are ARGB with full alpha.
        assertEquals(0xFFD02018, ((ColorDrawable) submit.getBackground()).getColor());
        type(feedback, R.id.feedback_et, "");
        assertEquals(0xFFCBCBCB, ((ColorDrawable) submit.getBackground()).getColor());

        // Started with a null intent, the nickname screen must still stay open.
        assertFalse(start(NicknameSettingActivity.class, null).isFinishing());
    }

    /** The tag of the first log line holding the text, or null. */
    private static String logTag(String text) {
        // Logs are read in the order they were written, so the earliest matching line wins.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return item.tag;
        }
        return null;
    }

    @Test
    public void logLinesGoThroughTheAppsTaggedStrategy() {
        assertTrue(logTag("Application 初始化！").matches("\\dtag"));   // CustomLogCatStrategy: a digit, then "tag"
    }
}
