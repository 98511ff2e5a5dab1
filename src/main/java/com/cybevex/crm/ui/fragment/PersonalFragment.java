/*
 * Shows the signed-in user's profile header, avatar and a set of menu rows. onResume calls
 * setUserInfo, which either shows a cached UserBean or fetches one through LoginLoader, and a
 * pull-to-refresh always fetches again. A successful reply fills in the name and email, stores the
 * bean in LoginAndLogoutTool and loads the avatar; otherwise the header is reset to its logged-out
 * state or shows a retry hint. The avatar comes from a server endpoint keyed by user id and is
 * requested with the session token. Some menu rows open their screen only for a logged-in user and
 * send anyone else to the login screen.
 */
package com.cybevex.crm.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.UserBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.net.loader.LoginLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.activity.unuse.CompactListActivity;
import com.cybevex.crm.ui.activity.user.AboutUsActivity;
import com.cybevex.crm.ui.activity.user.LoginActivity;
import com.cybevex.crm.ui.activity.user.SettingActivity;
import com.cybevex.crm.ui.activity.user.VersionInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PersonalFragment extends Fragment{

    Unbinder unbinder;
    @BindView(R.id.top_bar)
    TextView topBar;
    @BindView(R.id.user_icon_iv)
    ImageView userIconIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    /**
     * Bound to the phone number view, but filled with the user's email.
     */
    @BindView(R.id.phone_number_tv)
    TextView emailTv;
    @BindView(R.id.more_img)
    ImageView moreImg;
    @BindView(R.id.user_info_rl)
    PercentRelativeLayout userInfoRl;
    @BindView(R.id.person_record_iv)
    ImageView personRecordIv;
    @BindView(R.id.duihuan_record_rl)
    PercentRelativeLayout duihuanRecordRl;
    @BindView(R.id.contact_us_iv)
    ImageView contactUsIv;
    @BindView(R.id.service_online_iv)
    ImageView serviceOnlineIv;
    @BindView(R.id.service_online_rl)
    PercentRelativeLayout serviceOnlineRl;
    @BindView(R.id.setting_iv)
    ImageView settingIv;
    @BindView(R.id.version_update_rl)
    PercentRelativeLayout versionUpdateRl;
    @BindView(R.id.ge_duan_view)
    View geDuanView;
    @BindView(R.id.about_us_rl)
    PercentRelativeLayout aboutUsRl;
    @BindView(R.id.percent_control_ll)
    PercentLinearLayout percentControlLl;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Cached profile from the last successful fetch; it is null when logged out, and in that case
     * setUserInfo fetches a fresh one instead of reusing it.
     */
    private UserBean userBean;
    /**
     * Created in init, so it already exists before onResume or a pull-to-refresh can reach
     * getUserInfo.
     */
    private LoginLoader loginLoader;
    // The user-info request, disposed with the view so no reply reaches the unbound views.
    private Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        unbinder = ButterKnife.bind(this, view);

        init();
        return view;
    }
    private void init() {

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserInfo();
            }
        });
        loginLoader = new LoginLoader(getActivity());
        duihuanRecordRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked at click time, and a logged-out user is sent to the login
                // screen instead.
                if (LoginAndLogoutTool.getmInstance().isLogin()) {
                    CompactListActivity.startAction(getActivity());
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        });

        serviceOnlineRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "在线客服", Toast.LENGTH_SHORT).show();
            }
        });
        userInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginAndLogoutTool.getmInstance().isLogin()) {
                    SettingActivity.startAction(getActivity());
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        });

        versionUpdateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionInfoActivity.startAction(getActivity());
            }
        });

        aboutUsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.startAction(getActivity());
            }
        });
    }

    private void getUserInfo() {
        // The user id is read at call time, and both callbacks below write straight into the bound
        // views.
        int user_id = LoginAndLogoutTool.getmInstance().getUser_id();
        disposable = loginLoader.getUserInfo(user_id).subscribe(new Consumer<BasicResponse<UserBean>>() {
            @Override
            public void accept(BasicResponse<UserBean> response) throws Exception {
                if (response.isOk()) {
                    // The avatar load starts before the bean is read, because it depends only on
                    // the stored user id and token and not on this reply.
                    loadImag();
                    userBean = response.getData();
                    nicknameTv.setText(userBean.getName());
                    emailTv.setText(userBean.getEmail());
                    // Shares the fresh bean through the login tool singleton, in addition to
                    // caching it here.
                    LoginAndLogoutTool.getmInstance().setUserBean(userBean);
                } else {

                    // Codes 11 and 12 end the session locally and show the same logged-out header
                    // that setUserInfo shows; any other failing code keeps the session and only
                    // shows the retry hint.
                    if (response.getCode() == 11 || response.getCode() == 12) {
                        LoginAndLogoutTool.getmInstance().setLogout();
                        userBean = null;
                        emailTv.setText("");
                        nicknameTv.setText("点击登录");
                        userIconIv.setImageResource(R.mipmap.user_icon);
                    } else {
                        nicknameTv.setText("获取用户信息失败，请下拉刷新重试!");
                    }
                }
                // Every outcome ends the refresh spinner, the error callback included; without
                // this a pull-to-refresh would keep spinning.
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network or parsing failure leaves the session and the cached bean untouched.
                nicknameTv.setText("获取用户信息失败，请下拉刷新重试!");
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void setUserInfo() {
        // For a logged-in user with a cached bean, the header is filled at once with no request;
        // with no cache, a fetch runs and its callbacks stop the spinner. Either way the avatar is
        // reloaded.
        if (LoginAndLogoutTool.getmInstance().isLogin()) {
            if (userBean != null) {
                nicknameTv.setText(userBean.getName());
                emailTv.setText(userBean.getEmail());
                smartRefreshLayout.finishRefresh();
            } else {
                getUserInfo();
            }
            loadImag();
        } else {
            smartRefreshLayout.finishRefresh();
            userBean = null;
            emailTv.setText("");
            nicknameTv.setText("点击登录");
            userIconIv.setImageResource(R.mipmap.user_icon);
        }
    }

    @SuppressLint("CheckResult")
    private void loadImag() {
        // The image URL is the base URL, the head image path and the numeric user id, so user 42
        // gives a path ending in headImgs/42; the token header is built when Glide asks for the
        // headers.
        GlideUrl url = new GlideUrl(URLConstant.BASE_URL + "crm/api/v1/headImgs/" + LoginAndLogoutTool.getmInstance().getUser_id(), new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> header = new HashMap<>();
                header.put("token", LoginAndLogoutTool.getmInstance().getToken());
                return header;
            }
        });
        // The image is cropped to a circle, and the default user icon shows while the image loads
        // and also when the request fails.
        Glide.with(getActivity())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.user_icon)
                .error(R.mipmap.user_icon)
                .into(userIconIv);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a login or logout done elsewhere shows here
        // without a manual refresh.
        setUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // disposable stays null until the first fetch, hence the check.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
