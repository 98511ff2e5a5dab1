/*
 * Edits one existing customer, identified by the uid passed in the launching intent. On start it
 * fetches the customer's details and avatar from the server, fills the form, and loads the
 * province/city/area tree from a bundled JSON asset for the location picker. Dialogs, pickers and
 * the image selector write the fields partner_type, partner_category, proCode, city, birthDate and
 * path, which saveCustomer later reads. Saving sends the edited fields first. Only when the server
 * accepts them does upImage run, which uploads a picked avatar if there is one and closes the
 * screen.
 */
package com.cybevex.crm.ui.activity.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.CreateCustomerBean;
import com.cybevex.crm.bean.CustomerDetailBean;
import com.cybevex.crm.bean.JsonBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.tools.SingleSelectDialog;
import com.cybevex.crm.util.ClearCacheUtil;
import com.cybevex.crm.util.GetJsonDataUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * The views below are injected by ButterKnife.bind in onCreate, so they are null until that call
 * and every method that touches them must run after it.
 */
public class EditCustomerActivity extends AppCompatActivity {

    @BindView(R.id.add_photo_img)
    ImageView addPhotoImg;
    @BindView(R.id.up_head_tv)
    TextView upHeadTv;
    @BindView(R.id.add_customer_name_tv)
    TextView addCustomerNameTv;
    @BindView(R.id.add_line1)
    View addLine1;
    @BindView(R.id.input_name_edt)
    EditText inputNameEdt;
    @BindView(R.id.add_line2)
    View addLine2;
    @BindView(R.id.add_wx)
    View addWx;
    @BindView(R.id.add_line4)
    View addLine4;
    @BindView(R.id.add_line5)
    View addLine5;
    @BindView(R.id.add_line7)
    View addLine7;
    @BindView(R.id.input_address_edit_text)
    EditText inputAddressEditText;
    @BindView(R.id.add_line6)
    View addLine6;
    @BindView(R.id.add_line9)
    View addLine9;
    @BindView(R.id.add_line10)
    View addLine10;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.input_tel_edt)
    EditText inputTelEdt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.input_phone_edt)
    EditText inputPhoneEdt;
    @BindView(R.id.url_tv)
    TextView urlTv;
    @BindView(R.id.input_url_edt)
    EditText inputUrlEdt;
    @BindView(R.id.email_tv)
    TextView emailTv;
    @BindView(R.id.input_email_edt)
    EditText inputEmailEdt;
    @BindView(R.id.customer_type_tv)
    TextView customerTypeTv;
    @BindView(R.id.customer_type_img)
    ImageView customerTypeImg;
    @BindView(R.id.inner_note_tv)
    TextView innerNoteTv;
    @BindView(R.id.inner_note_edit_text)
    EditText innerNoteEditText;
    @BindView(R.id.input_wx_edt)
    EditText inputWxEdt;
    @BindView(R.id.input_qq_edt)
    EditText inputQqEdt;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.input_birthday_edt)
    TextView inputBirthdayEdt;
    @BindView(R.id.wx_tv)
    TextView wxTv;
    @BindView(R.id.qq_tv)
    TextView qqTv;
    @BindView(R.id.add_line8)
    View addLine8;
    @BindView(R.id.add_qq)
    View addQq;
    @BindView(R.id.add_line3)
    View addLine3;
    @BindView(R.id.add_birthday)
    View addBirthday;
    @BindView(R.id.county_tv)
    TextView countyTv;
    @BindView(R.id.county_more_img)
    ImageView countyMoreImg;
    @BindView(R.id.birtnday_more_img)
    ImageView birtndayMoreImg;
    @BindView(R.id.add_line_customer_type)
    View addLineCustomerType;
    @BindView(R.id.add_line_company_type)
    View addLineCompanyType;
    @BindView(R.id.select_customer_type_tv)
    TextView selectCustomerTypeTv;
    @BindView(R.id.company_type_tv)
    TextView companyTypeTv;
    @BindView(R.id.select_company_type_tv)
    TextView selectCompanyTypeTv;
    @BindView(R.id.type_more_img)
    ImageView typeMoreImg;
    @BindView(R.id.select_company_btn)
    Button selectCompanyBtn;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.is_company_check_box)
    AppCompatCheckBox isCompanyCheckBox;
    @BindView(R.id.select_city_tv)
    TextView selectCityTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.city_more_img)
    ImageView cityMoreImg;
    @BindView(R.id.select_county_tv)
    TextView selectCountyTv;
    @BindView(R.id.personal_group)
    Group personalGroup;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.person_gl)
    ConstraintLayout personGl;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * Created in init and shared by the detail fetch, the update call and the avatar upload.
     */
    private CustomerLoader customerLoader;
    private SingleSelectDialog partnerTypeDialog;
    private SingleSelectDialog partnerCategoryDialog;

    /**
     * Read from the "uid" extra with a default of 0; it keys the detail request, the update, the
     * upload and the avatar URL.
     */
    private int uid;


    /**
     * Both hold server codes such as "partner_type5", not display labels. They start from the
     * loaded details and are overwritten by the dialog selections.
     */
    private String partner_category;
    private String partner_type;
    private TimePickerView birthdayPicker;
    /**
     * Passed to the image selector and matched again in onActivityResult to pick out its result.
     */
    private static int REQUEST_CODE=99;
    /**
     * Local path of the picked avatar; it stays null until the selector returns, and upImage skips
     * the upload while it is null or at most one character long.
     */
    private String path;
    /**
     * Birthday as a yyyy-MM-dd string, taken from the server value or from the picker; it is sent
     * only for non-company customers.
     */
    private String birthDate;


    /**
     * Three parallel picker levels filled by initJsonData: entry i is a province,
     * options2Items.get(i) lists its cities, and options3Items.get(i).get(c) lists the areas of
     * city c.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private String prin;
    /**
     * City plus area text chosen in the picker. It stays null until the picker is used, and
     * saveCustomer prefixes it to the address.
     */
    private String city;
    /**
     * Province id. A value of 0 means no province is known, and saveCustomer then leaves the
     * province out of the request.
     */
    private int proCode = 0;


    /**
     * The only extra is "uid", which init reads back with a default of 0.
     */
    public static void startAction(Context context, int uid) {
        Intent in = new Intent(context, EditCustomerActivity.class);
        in.putExtra("uid", uid);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer);
        // Binding must come before init because init immediately sets listeners on the bound
        // views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Wires the dialogs, pickers and buttons first, then starts the detail and avatar loads and
     * builds the location lists.
     */
    private void init() {
        customerLoader = new CustomerLoader(this);
        // The position of each label matches the codes partner_type1 to partner_type12 in the
        // switch below and in transType, so both lists must change together.
        ArrayList<String> companyType = new ArrayList<>();
        companyType.add("消防一级施工单位");
        companyType.add("消防二级施工单位");
        companyType.add("个人挂靠");
        companyType.add("总包公司");
        companyType.add("配电箱厂商");
        companyType.add("智能化公司");
        companyType.add("消防器材公司");
        companyType.add("地产公司");
        companyType.add("招标代理造价公司");
        companyType.add("政府事业单位");
        companyType.add("企业");
        companyType.add("其他");

        ArrayList<String> type = new ArrayList<>();
        type.add("核心客户");
        type.add("一般客户");
        type.add("潜在客户");
        type.add("其他联系人");

        // Shows the chosen label and maps it to its code; for example the fifth label becomes
        // "partner_type5". A label missing from the switch would leave partner_type unchanged.
        partnerTypeDialog = new SingleSelectDialog(this, companyType, new SingleSelectDialog.SelectCallback() {
            @Override
            public void sure(String selected) {
                selectCompanyTypeTv.setText(selected);
                switch (selected) {
                    case "消防一级施工单位":
                        partner_type = "partner_type1";
                        break;
                    case "消防二级施工单位":
                        partner_type = "partner_type2";
                        break;
                    case "个人挂靠":
                        partner_type = "partner_type3";
                        break;
                    case "总包公司":
                        partner_type = "partner_type4";
                        break;
                    case "配电箱厂商":
                        partner_type = "partner_type5";
                        break;
                    case "智能化公司":
                        partner_type = "partner_type6";
                        break;
                    case "消防器材公司":
                        partner_type = "partner_type7";
                        break;
                    case "地产公司":
                        partner_type = "partner_type8";
                        break;
                    case "招标代理造价公司":
                        partner_type = "partner_type9";
                        break;
                    case "政府事业单位":
                        partner_type = "partner_type10";
                        break;
                    case "企业":
                        partner_type = "partner_type11";
                        break;
                    case "其他":
                        partner_type = "partner_type12";
                        break;
                }
            }

            @Override
            public void cancle() {

            }
        });

        // The third label maps to "partner_classify3", which is the same string transType maps
        // back, so loading and saving round-trip the same code.
        partnerCategoryDialog = new SingleSelectDialog(this, type, new SingleSelectDialog.SelectCallback() {
            @Override
            public void sure(String selected) {
                selectCustomerTypeTv.setText(selected);
                switch (selected) {
                    case "核心客户":
                        partner_category = "partner_category1";
                        break;
                    case "一般客户":
                        partner_category = "partner_category2";
                        break;
                    case "潜在客户":
                        partner_category = "partner_classify3";
                        break;
                    case "其他联系人":
                        partner_category = "partner_category4";
                        break;
                }
            }

            @Override
            public void cancle() {

            }
        });

        selectCompanyTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                partnerTypeDialog.show();
            }
        });

        selectCustomerTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                partnerCategoryDialog.show();
            }
        });

        // The uid is read here, before getCustomerData and loadImag, which both need it.
        uid = getIntent().getIntExtra("uid",0);

        // The picker must be built before the birthday field's click listener can call show on it.
        initBirthdayPicker();

        inputBirthdayEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayPicker.show();
            }
        });

        // Gives the image selector a Glide-based loader, which it uses to draw its thumbnails.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });

        addPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImage();
            }
        });

        // The progress bar is shown here, and each exit path of saveCustomer and upImage hides it
        // again.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                saveCustomer();
            }
        });

        // While the box is checked personalGroup is hidden, and saveCustomer likewise leaves out
        // the crm_weixin, crm_qq and crm_birthday keys.
        isCompanyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    personalGroup.setVisibility(View.GONE);
                else
                    personalGroup.setVisibility(View.VISIBLE);
            }
        });

        // The detail load and the avatar load are asynchronous. initJsonData reads and parses the
        // asset synchronously on this thread.
        getCustomerData();
        loadImag();
        initJsonData();
    }


    @SuppressLint("CheckResult")
    private void saveCustomer() {
        String name = inputNameEdt.getText().toString().trim();
        // A name that is empty after trimming aborts the save and hides the progress bar shown by
        // the click handler.
        if (name.length() == 0) {
            Toast.makeText(this, "请输入名称!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }

        Map<String, Object> paramesMap = new HashMap<>();
        boolean isCompany = isCompanyCheckBox.isChecked();
        String email = inputEmailEdt.getText().toString().trim();
        String url = inputUrlEdt.getText().toString().trim();
        String tel = inputTelEdt.getText().toString().trim();
        String mobile = inputPhoneEdt.getText().toString().trim();
        String address = inputAddressEditText.getText().toString().trim();
        String comment = innerNoteEditText.getText().toString().trim();

        paramesMap.put("name", name);
        // The company flag travels as "t" or "f", the same encoding getCustomerData reads back.
        paramesMap.put("is_company", isCompany ? "t" : "f");
        paramesMap.put("phone", tel);
        paramesMap.put("mobile", mobile);
        paramesMap.put("website", url);
        paramesMap.put("email", email);
        // proCode is non-zero only after the picker ran or getProvinceCode found the loaded
        // province name.
        if(proCode!=0){
            paramesMap.put("province", proCode);
        }
        // Both null and the literal text "null" become empty, so location is city+address. For
        // example, a city of "CA" and an address of "X" give "CAX"; with no picker use it is just
        // the address.
        if ("null".equals(city)||city==null){
            city = "";
        }
        paramesMap.put("location", city+address);
        paramesMap.put("comment", comment);

        // Empty codes are left out of the request, so values the user never set are not sent.
        if (!TextUtils.isEmpty(partner_type )) {
            paramesMap.put("partner_type", partner_type);
        }
        if (!TextUtils.isEmpty(partner_category)) {
            paramesMap.put("partner_category", partner_category);
        }

        // Personal fields are added only for non-company customers and only when filled in.
        if(!isCompany){
            String wx = inputWxEdt.getText().toString().trim();
            String qq = inputQqEdt.getText().toString().trim();
            if(!TextUtils.isEmpty(wx))
                paramesMap.put("crm_weixin",wx);
            if(!TextUtils.isEmpty(qq))
                paramesMap.put("crm_qq",qq);
            if(birthDate!=null&&!TextUtils.isEmpty(birthDate)){
                paramesMap.put("crm_birthday",birthDate);
            }
        }
        // A successful update hands off to upImage, which closes the screen. A rejected one shows
        // the server message, and a thrown error only hides the progress bar.
        customerLoader.updateCustomerInfo(uid,paramesMap).subscribe(new Consumer<BasicResponse<CreateCustomerBean>>() {
            @Override
            public void accept(BasicResponse<CreateCustomerBean> basicResponse) throws Exception {
                if (basicResponse.isOk()) {
                    upImage(uid);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(EditCustomerActivity.this, "编辑客户失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void upImage(int uid) {
        if (path == null || path.length() <= 1) {
            progressBar.setVisibility(View.GONE);
            finish();
            return;
        }
        Logger.d("图片路径:" + path);
        File file = new File(path);
        // The media type is always declared as image/jpeg, whatever the file's actual format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", path.split("/")[path.split("/").length-1], requestBody);
        customerLoader.upImage(uid,body).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> objectBasicResponse) throws Exception {
                progressBar.setVisibility(View.GONE);
                if (objectBasicResponse.isOk()) {
                    // Clearing the image cache makes the new avatar load fresh next time instead
                    // of a cached copy. On a rejected upload the screen stays open and only a log
                    // line is written.
                    ClearCacheUtil.getInstance().clearImageAllCache(EditCustomerActivity.this);
                    finish();
                    Logger.d("上传成功");
                } else {
                    Logger.d("上传失败:" + objectBasicResponse.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.d("请求失败：" + throwable.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Opens the image selector in single-select mode with a camera entry and a square crop of 200
     * by 200. The chosen path comes back through onActivityResult under REQUEST_CODE.
     */
    private void getImage() {

        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 确定按钮文字
                .btnText("确认")
                // 确定按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.mipmap.back)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#3F51B5"))
                // 需要裁剪
                .needCrop(true)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .allImagesText("所有图片")
                // 裁剪大小
                .cropSize(1, 1, 200, 200)
                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
    }


    @SuppressLint("CheckResult")
    private void getCustomerData() {
        progressBar.setVisibility(View.VISIBLE);
        customerLoader.getCustomerDetail(uid).subscribe(new Consumer<BasicResponse<CustomerDetailBean>>() {
            @Override
            public void accept(BasicResponse<CustomerDetailBean> customerDetailBeanBasicResponse) throws Exception {
                if (customerDetailBeanBasicResponse.isOk()) {
                    CustomerDetailBean data = customerDetailBeanBasicResponse.getData();
                    inputNameEdt.setText(data.getName());
                    inputEmailEdt.setText(data.getEmail());
                    inputWxEdt.setText(data.getCrm_weixin());
                    inputQqEdt.setText(data.getCrm_qq());
                    birthDate = data.getCrm_birthday();
                    inputBirthdayEdt.setText(birthDate);
                    partner_type = data.getPartner_type();
                    partner_category = data.getPartner_category();
                    inputUrlEdt.setText(data.getWebsite());
                    inputAddressEditText.setText(data.getLocation());
                    inputPhoneEdt.setText(data.getMobile());
                    inputTelEdt.setText(data.getPhone());

                    String isCompany = data.isIs_company();
                    Logger.d("是否公司:"+isCompany);
                    // setChecked fires the checkbox listener, so personalGroup visibility follows
                    // the loaded company flag.
                    isCompanyCheckBox.setChecked("t".equals(isCompany));
                    innerNoteEditText.setText(data.getComment());
                    // Only the province name is shown here. The city field is not set, so city
                    // stays null until the picker is used.
                    selectCityTv.setText(data.getProvince());
                    // transType turns the stored codes back into labels, and any code it does not
                    // know is shown as "*".
                    selectCompanyTypeTv.setText(transType(data.getPartner_type()));
                    selectCustomerTypeTv.setText(transType(data.getPartner_category()));
                    // Looks up the province id by name so that an unchanged province is still sent
                    // on save.
                    getProvinceCode(data.getProvince());
                } else {
                    Logger.d("获取客户信息失败!");
                    Toast.makeText(EditCustomerActivity.this, "获取客户信息失败:" + customerDetailBeanBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
                Logger.d("出现异常:"+throwable.getMessage());
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadImag(){
        GlideUrl stringHeaderGlideUrl = new GlideUrl(URLConstant.BASE_URL + "crm/api/v1/headImgs/" + uid, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("token", LoginAndLogoutTool.getmInstance().getToken());
                return paramsMap;
            }
        });
        Glide.with(this).load(stringHeaderGlideUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).
                placeholder(R.mipmap.user_icon).error(R.mipmap.user_icon).into(addPhotoImg);
    }

    /**
     * Builds a new three-level picker on each call, using the lists prepared by initJsonData.
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String provinceSelected = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                proCode = options1Items.size() > 0 ? options1Items.get(options1).getId() : 0;
                String citySelected = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(option2) : "";
                // This checks options2Items but indexes options3Items; initJsonData adds to both
                // lists together, so they always have the same length.
                String areaSelected = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0 ?
                        options3Items.get(options1).get(option2).get(options3) : "";
                prin = provinceSelected;
                // The stored city has no separator while the display text uses spaces. For
                // example, province P, city C and area A show as "P C A", store city as "CA", and
                // set proCode to P's id.
                city = citySelected+areaSelected;
                String selectedText = provinceSelected + " " + citySelected + " " + areaSelected;
                selectCityTv.setText(selectedText);
                Toast.makeText(EditCustomerActivity.this, selectedText, Toast.LENGTH_SHORT).show();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Parses the asset again and does a linear search by name. The first match sets proCode and
     * stops the loop, while no match leaves proCode as it was.
     */
    private void getProvinceCode(String province) {
        String JSData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JSData);
        for (int i = 0; i < jsonBean.size(); i++) {
            if(province.equals(jsonBean.get(i).getName())){
                proCode = jsonBean.get(i).getId();
                break;
            }
        }
    }

    /**
     * Runs once from init and only appends, so calling it again would duplicate every province's
     * entries in options2Items and options3Items.
     */
    private void initJsonData() {//解析数据
        String JSData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JSData);
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> areaLists = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有地级市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityNames.add(cityName);//添加该省所有地级市
                //--------------县级市----------------
                ArrayList<String> areas = new ArrayList<>();
                // Copies the area names into a new list, so the picker does not share the parsed
                // bean's list.
                areas.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                areaLists.add(areas);
            }
            options2Items.add(cityNames);//该省的所有地级市加入地级市选择器
            options3Items.add(areaLists);//该省的所有地级市对应的县级市加入县级市选择器

        }
    }

    /**
     * Parses each array element separately with Gson. Any exception, including a malformed
     * document or a non-object element, is printed, and only the entries parsed before it are
     * returned, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) { // 图片选择结果回调
            // The picked image is kept and previewed only; it is uploaded later, after a
            // successful save.
            if (resultCode == RESULT_OK && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList.size()>0) {
                    // Only the first path is used, even if the list holds more.
                    path = pathList.get(0);
                    Glide.with(this).load(pathList.get(0)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(addPhotoImg);
                }
            }
        }
    }


    /**
     * The picker opens on the current date within a fixed range and shows only year, month and
     * day. In the custom layout, the finish button calls returnData, which fires onTimeSelect, and
     * then dismisses; the cancel icon just dismisses.
     */
    private void initBirthdayPicker() {//Dialog 时间选择器

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //时间选择器 ，自定义布局
        birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The field and birthDate receive the same formatted string, so the displayed
                // value and the one that is saved stay in step.
                inputBirthdayEdt.setText(getTime(date));
                birthDate  = getTime(date);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                birthdayPicker.returnData();
                                birthdayPicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                birthdayPicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(24)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff24ad9d)
                .build();
    }


    /**
     * Maps both the partner_type codes and the category codes, including "partner_classify3", to
     * their labels. Any other string yields "*".
     */
    private String transType(String type) {
        String str = "";
        switch (type) {
            case "partner_type1":
                str = "消防一级施工单位";
                break;
            case "partner_type2":
                str = "消防二级施工单位";
                break;
            case "partner_type3":
                str = "个人挂靠";
                break;
            case "partner_type4":
                str = "总包公司";
                break;
            case "partner_type5":
                str = "配电箱厂商";
                break;
            case "partner_type6":
                str = "智能化公司";
                break;
            case "partner_type7":
                str = "消防器材公司";
                break;
            case "partner_type8":
                str = "地产公司";
                break;
            case "partner_type9":
                str = "招标代理造价公司";
                break;
            case "partner_type10":
                str = "政府事业单位";
                break;
            case "partner_type11":
                str = "企业";
                break;
            case "partner_type12":
                str = "其他";
                break;

            case "partner_category1":
                str = "核心客户";
                break;
            case "partner_category2":
                str = "一般客户";
                break;
            case "partner_classify3":
                str = "潜在客户";
                break;
            case "partner_category4":
                str = "其他联系人";
                break;
            default:
                str = "*";
        }
        return str;
    }

    /**
     * Formats with the pattern yyyy-MM-dd, where MM counts months from 1, so the fifth of March
     * ends in "-03-05". It also logs the raw epoch milliseconds.
     */
    private  String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
