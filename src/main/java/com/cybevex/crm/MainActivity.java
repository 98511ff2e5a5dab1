/*
 * Main screen with two pages, home and personal, held in a ViewPager. The pages switch by swiping,
 * by tapping either of two clickable bar layouts, or by selecting a BottomNavigationView menu
 * item. onCreate binds the views and builds the pager and its listeners. On API 23+ it then
 * requests permissions if any of camera, vibrate and internet is not yet granted. Every page
 * change passes through changePageToBottomIcon, which recolors both bar items. If the permission
 * result holds any denial, a dialog offers this app's system settings page or closes the activity.
 */
package com.cybevex.crm;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.ui.adapter.MainActivityViewPagerAdapter;
import com.cybevex.crm.ui.fragment.HomeFragment;
import com.cybevex.crm.ui.fragment.PersonalFragment;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.home_bottom_navigation_view)
    BottomNavigationView homeBottomNavigationView;
    @BindView(R.id.main_view_pager)
    ViewPager mainViewPager;
    @BindView(R.id.crm_icon_img)
    ImageView crmIconImg;
    @BindView(R.id.crm_ll)
    PercentRelativeLayout crmLl;
    @BindView(R.id.user_icon_img)
    ImageView userIconImg;
    @BindView(R.id.user_center_ll)
    PercentRelativeLayout userCenterLl;
    @BindView(R.id.home_bottom_view)
    PercentLinearLayout homeBottomView;
    @BindView(R.id.crm_tv)
    TextView crmTv;
    @BindView(R.id.user_tv)
    TextView userTv;

    private MainActivityViewPagerAdapter viewPagerAdapter;
    private HomeFragment homeFragment;
    private PersonalFragment personalFragment;
    /**
     * Built lazily on the first denial and reused for later ones.
     */
    AlertDialog mPermissionDialog;

    /**
     * The full set this screen asks for; initPermission checks each entry against the granted
     * state.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.INTERNET,
    };
    /**
     * Refilled on each initPermission call with the entries not yet granted; only its size decides
     * whether a request is made.
     */
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Tags the request so that onRequestPermissionsResult ignores results carrying any other code.
     */
    private final int mRequestCode = 100;//权限请求码
    /**
     * Package put into the settings URI by the dialog; the details screen opens for whatever
     * package this names.
     */
    String mPackName = "com.cybevex.crm";

    /**
     * @Describe:初始化权限
     */
    private void initPermission() {
        // Cleared first so a repeated call does not keep entries from an earlier check.
        mPermissionList.clear();
        // Below API 23 permissions are granted at install time, so nothing is checked or requested
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断哪些权限未授予
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            //请求权限
            if (mPermissionList.size() > 0) {
                // The whole permissions array is passed, not just the missing entries, so the
                // results cover all three.
                ActivityCompat.requestPermissions(this, permissions, mRequestCode);
            }
        }
    }

    /**
     * @Describe: 权限结果处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays false when grantResults is empty, for example when the request was interrupted, so
        // no dialog appears.
        boolean hasPermissionDismiss = false;
        if (mRequestCode == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                // A single denial is enough to show the dialog.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;
                }
            }
            if (hasPermissionDismiss) {//如果有没有被允许的权限
                showPermissionDialog();
            }
        }
    }

    /**
     * Starts this screen with a plain explicit intent that carries no extras or flags.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the bound fields find their views; initView uses them at
        // once.
        ButterKnife.bind(this);
        // Views and listeners are set up before the permission request, so the screen is ready
        // while the system prompt is shown.
        initView();
        //权限问题
        initPermission();
    }

    private void initView() {
        // Fragments are added in page order, home at index 0 and personal at 1; the indices used
        // by the clicks and the menu depend on this order.
        viewPagerAdapter = new MainActivityViewPagerAdapter(getSupportFragmentManager());
        homeFragment = new HomeFragment();
        personalFragment = new PersonalFragment();
        viewPagerAdapter.addFragment(homeFragment);
        viewPagerAdapter.addFragment(personalFragment);
        mainViewPager.setAdapter(viewPagerAdapter);

        // Menu selection is routed to onNavigationItemSelected in this activity.
        homeBottomNavigationView.setOnNavigationItemSelectedListener(this);

        //设置ViewPager视图改变事件
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires for swipes and for setCurrentItem calls that change the page, keeping the bar
            // colors in step.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPageSelected(int position) {
                changePageToBottomIcon(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        crmLl.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                mainViewPager.setCurrentItem(0);
                // Also called directly, because setCurrentItem on the page already shown fires no
                // onPageSelected.
                changePageToBottomIcon(0);

            }
        });

        userCenterLl.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                mainViewPager.setCurrentItem(1);
                changePageToBottomIcon(1);
            }
        });

    }

    /**
     * setImageTintList needs API 21, hence the RequiresApi here and on every caller. Index 0 gives
     * the left item an opaque blue background with white icon and text, and the right item white
     * with grey. Any other index, for example 1, gives the mirror image.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void changePageToBottomIcon(int index) {
        if (index == 0) {
            crmLl.setBackgroundColor(0xFF008AD8);
            crmIconImg.setImageTintList(ColorStateList.valueOf(0xffffffff));
            crmTv.setTextColor(0xffffffff);
            userCenterLl.setBackgroundColor(0xffffffff);
            userIconImg.setImageTintList(ColorStateList.valueOf(0xffaaaaaa));
            userTv.setTextColor(0xffaaaaaa);
        } else {
            crmLl.setBackgroundColor(0xffffffff);
            crmIconImg.setImageTintList(ColorStateList.valueOf(0xffaaaaaa));
            crmTv.setTextColor(0xffaaaaaa);
            userCenterLl.setBackgroundColor(0xFF008AD8);
            userIconImg.setImageTintList(ColorStateList.valueOf(0xffffffff));
            userTv.setTextColor(0xffffffff);
        }
    }

    /**
     * item_1 maps to page 0 and item_3 to page 1, and returning true marks the item selected. Any
     * other id returns false and changes nothing. Bar colors follow through onPageSelected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_1:
                mainViewPager.setCurrentItem(0);
                return true;
            case R.id.item_3:
                mainViewPager.setCurrentItem(1);
                return true;
            default:
                return false;
        }
    }

    /**
     * The positive button closes the dialog and opens the app details settings through a package:
     * URI. The negative button closes it and finishes the activity.
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new
                    AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            Uri packageURI = Uri.parse("package:" + mPackName);
                            Intent intent = new Intent(Settings
                                    .ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            finish();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }

    /**
     * Reached only from the dialog's own buttons, so the dialog exists whenever this runs.
     */
    private void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }

}
