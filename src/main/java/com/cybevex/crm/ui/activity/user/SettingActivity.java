/*
 * Runs the user settings screen. It shows the avatar, loaded from the server with the login token
 * as a header, and the cached user's name. Tapping the avatar row opens the image picker;
 * onActivityResult stores the chosen file in path and previews it. The top bar's right button
 * uploads that path as a multipart form. The logout button calls the server and clears the local
 * login in most outcomes. Other rows open the version and feedback screens.
 */
package com.cybevex.crm.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.UserBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.net.loader.LoginLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.activity.unuse.UserFeedBackActivity;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zhy.android.percent.support.PercentRelativeLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingActivity extends AppCompatActivity {

    /**
     * Links the picker opened in getImage to the result handled in onActivityResult.
     */
    private static int REQUEST_CODE=99;
    public static void startAction(Context context) {
       context.startActivity(new Intent(context,SettingActivity.class));
    }

    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.user_icon_iv)
    ImageView userIconIv;
    @BindView(R.id.user_icon_setting_rl)
    PercentRelativeLayout userIconSettingRl;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.setting_nickname_rl)
    PercentRelativeLayout settingNicknameRl;
    @BindView(R.id.setting_account_tv)
    TextView settingAccountTv;
    @BindView(R.id.setting_account_rl)
    PercentRelativeLayout settingAccountRl;
    @BindView(R.id.setting_version_code_tv)
    TextView settingVersionCodeTv;
    @BindView(R.id.version_code_rl)
    PercentRelativeLayout versionCodeRl;
    @BindView(R.id.user_feedback_tv)
    TextView userFeedbackTv;
    @BindView(R.id.user_feedback_rl)
    PercentRelativeLayout userFeedbackRl;
    @BindView(R.id.logout_account_btn)
    Button logoutAccountBtn;
    @BindView(R.id.user_icon_more_iv)
    ImageView userIconMoreIv;
    @BindView(R.id.nickname_more_iv)
    ImageView nicknameMoreIv;
    @BindView(R.id.version_code_more_iv)
    ImageView versionCodeMoreIv;
    @BindView(R.id.user_feedback_more_iv)
    ImageView userFeedbackMoreIv;
    @BindView(R.id.progress_circular)
    ProgressBar progressCircular;
    /**
     * Written by onActivityResult and read by upImage; it stays null until an image is picked, and
     * then an upload does nothing except hide the spinner.
     */
    String path;

    private CustomerLoader customerLoader;
    private LoginLoader loginLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
    }

    private  void init(){

        // Sets the picker's global image loader, so its thumbnails load through Glide; this must
        // happen before getImage opens the picker.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        customerLoader=new CustomerLoader(this);
        loginLoader=new LoginLoader(this);
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
              SettingActivity.this.finish();
            }
        });
        topBar.setOnTopbarRightClickListener(new Topbar.TopbarRightClickListener() {
            @Override
            public void rightClick() {
                progressCircular.setVisibility(View.VISIBLE);
                // The spinner is shown here, and upImage hides it on every path, including when no
                // image has been picked.
                upImage( LoginAndLogoutTool.getmInstance().getUser_id());
            }
        });
        userIconSettingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImage();
            }
        });
        settingNicknameRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        settingAccountRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        versionCodeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionInfoActivity.startAction(SettingActivity.this);
            }
        });
        userFeedbackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFeedBackActivity.startAction(SettingActivity.this);
            }
        });

        // Requested before the name is filled in; Glide loads asynchronously, so the placeholder
        // shows until the avatar arrives.
        loadImag();
        UserBean userBean = LoginAndLogoutTool.getmInstance().getUserBean();
        // No cached user leaves the name label as the layout set it.
        if(userBean!=null){
            nicknameTv.setText(userBean.getName());
        }

        logoutAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressCircular.setVisibility(View.VISIBLE);
                logout();
            }
        });

    }

    @SuppressLint("CheckResult")
    private void logout() {
        loginLoader.logout().subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> response) throws Exception {
                progressCircular.setVisibility(View.INVISIBLE);
                // A success and the response codes 11 and 12 all clear the local login and close
                // the screen; any other code keeps the user signed in and shows a toast.
                if(response.isOk()||response.getCode()==11||response.getCode()==12) {
                    LoginAndLogoutTool.getmInstance().setLogout();
                    SettingActivity.this.finish();
                }else { Toast.makeText(SettingActivity.this,"退出失败,请重试!",Toast.LENGTH_SHORT).show(); }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressCircular.setVisibility(View.INVISIBLE);
                // A network or parsing error still logs the user out locally, so the user can
                // leave the account even with no connection.
                LoginAndLogoutTool.getmInstance().setLogout();
                SettingActivity.this.finish();
                Toast.makeText(SettingActivity.this,"未知错误,已退出!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadImag() {

        // Builds the avatar URL from the user id; for id 42 it becomes BASE_URL +
        // "crm/api/v1/headImgs/42".
        GlideUrl glideUrl = new GlideUrl(URLConstant.BASE_URL+"crm/api/v1/headImgs/"+ LoginAndLogoutTool.getmInstance().getUser_id(), new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> map=new HashMap<>();
                // getHeaders reads the token when the request is made, so the current token is
                // sent.
                map.put("token", LoginAndLogoutTool.getmInstance().getToken());
                return map;
            }
        });

        // CircleCrop crops the image to a circle; the default icon is used both while loading and
        // on failure.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(this).load(glideUrl).apply(options)
                .placeholder(R.mipmap.user_icon).error(R.mipmap.user_icon)
                .into(userIconIv);
    }

    private void getImage() {
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 确定按钮文字
                .btnText("确认")
                .btnTextColor(Color.WHITE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.mipmap.back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .needCrop(true)
                .cropSize(1, 1, 200, 200)
                .needCamera(true)
                .maxNum(9)
                // "所有图片"
                .allImagesText("所有图片")
                .build();

        // The picker returns its selection to onActivityResult under REQUEST_CODE.
        ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
    }

    @SuppressLint("CheckResult")
    private void upImage(int user_id) {
        // The check requires at least two characters, so an empty path never reaches the upload.
        if (path != null && path.length() > 1) {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            // The file name is the last segment of the path, so "/storage/crop/a.jpg" is sent as
            // "a.jpg".
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", path.split("/")[path.split("/").length - 1], requestBody);
            customerLoader.upImage(user_id,part).subscribe(new Consumer<BasicResponse<Object>>() {
                @Override
                public void accept(BasicResponse<Object> response) throws Exception {
                 progressCircular.setVisibility(View.GONE);
                    if(response.isOk()){
                        Toast.makeText(SettingActivity.this,"头像更新成功",Toast.LENGTH_SHORT).show();
                        // The avatar URL does not change after an upload, so Glide's caches are
                        // cleared to make the next load fetch the new image; Glide requires the
                        // memory cache to be cleared on the main thread.
                        Glide.get(SettingActivity.this).clearMemory();
                        // Glide requires the disk cache to be cleared off the main thread, so a
                        // separate thread does it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                              Glide.get(SettingActivity.this).clearDiskCache();
                            }
                        }).start();
                        Logger.d("上传成功");
                    }else{
                        Logger.d("上传失败");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Logger.d("请求失败："+throwable.getMessage());
                    progressCircular.setVisibility(View.GONE);
                }
            });
        }else{progressCircular.setVisibility(View.GONE);}
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks and results without data are ignored.
        if(requestCode==REQUEST_CODE&&resultCode==RESULT_OK&&data!=null){
            List<String> outputList = data.getStringArrayListExtra("result");
            // Multi-select is turned off, so only the first entry is used.
            if(outputList.size()>0){

                // Only the preview changes here; the file is uploaded later, when the top bar's
                // right button is tapped.
                path = outputList.get(0);
                Glide.with(this).load(outputList.get(0)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userIconIv);
            }

        }
    }
}
