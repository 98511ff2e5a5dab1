/*
 * Collects a new customer's details on one form, creates the customer through CustomerLoader, then
 * uploads an optional avatar for the new id and opens that customer's detail screen. init() wires
 * every dialog, picker and button, and fills the region lists from an asset file. Each selection
 * handler writes into a shared field (partner_type, partner_category, proCode, city, birthDate,
 * path), and saveCustomer() reads those fields only when Save is pressed. The image selector is
 * opened with REQUEST_CODE and its result returns through onActivityResult. upImage() is the last
 * step of every successful save.
 */
package com.cybevex.crm.ui.activity.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.CreateCustomerBean;
import com.cybevex.crm.bean.JsonBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.tools.SingleSelectDialog;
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

public class AddCustomerActivity extends AppCompatActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.add_line1)
    View addLine1;
    @BindView(R.id.add_photo_img)
    ImageView addPhotoImg;
    @BindView(R.id.add_customer_name_tv)
    TextView addCustomerNameTv;
    @BindView(R.id.input_name_edt)
    EditText inputNameEdt;
    @BindView(R.id.add_line2)
    View addLine2;
    @BindView(R.id.select_customer_type_tv)
    TextView selectCustomerTypeTv;
    @BindView(R.id.add_line3)
    View addLine3;
    @BindView(R.id.select_company_type_tv)
    TextView selectCompanyTypeTv;
    @BindView(R.id.select_company_btn)
    Button selectCompanyBtn;
    @BindView(R.id.add_line4)
    View addLine4;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.input_phone_edt)
    EditText inputPhoneEdt;
    @BindView(R.id.add_line5)
    View addLine5;
    @BindView(R.id.email_tv)
    TextView emailTv;
    @BindView(R.id.input_email_edt)
    EditText inputEmailEdt;
    @BindView(R.id.add_line6)
    View addLine6;
    @BindView(R.id.url_tv)
    TextView urlTv;
    @BindView(R.id.input_url_edt)
    EditText inputUrlEdt;
    @BindView(R.id.add_line7)
    View addLine7;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.input_tel_edt)
    EditText inputTelEdt;
    @BindView(R.id.select_city_tv)
    TextView selectCityTv;
    @BindView(R.id.select_county_tv)
    TextView selectCountyTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.city_more_img)
    ImageView cityMoreImg;
    @BindView(R.id.county_tv)
    TextView countyTv;
    @BindView(R.id.county_more_img)
    ImageView countyMoreImg;
    @BindView(R.id.add_line8)
    View addLine8;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.input_address_edit_text)
    EditText inputAddressEditText;
    @BindView(R.id.add_line9)
    View addLine9;
    @BindView(R.id.inner_note_tv)
    TextView innerNoteTv;
    @BindView(R.id.inner_note_edit_text)
    EditText innerNoteEditText;
    @BindView(R.id.add_line10)
    View addLine10;
    @BindView(R.id.up_head_tv)
    TextView upHeadTv;
    /**
     * Checked means a company: the personal group is hidden and saveCustomer() leaves out the
     * WeChat, QQ and birthday values.
     */
    @BindView(R.id.is_company_check_box)
    AppCompatCheckBox isCompanyCheckBox;
    @BindView(R.id.personal_group)
    Group personalGroup;
    @BindView(R.id.input_wx_edt)
    EditText inputWxEdt;
    @BindView(R.id.input_qq_edt)
    EditText inputQqEdt;
    /**
     * Filled only by birthdayPicker through its time-select listener, never by typing.
     */
    @BindView(R.id.input_birthday_edt)
    TextView inputBirthdayEdt;
    /**
     * Shown when Save is pressed. Every path that ends a save hides it again: failed validation, a
     * server error, a network error, and both upload outcomes.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Starts the form with no extras, so it always opens empty.
     */
    public static void startAction(Context context){
        Intent intent = new Intent(context, AddCustomerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Built once in initBirthdayPicker(), which init() calls before the click listener that shows
     * it can fire.
     */
    private TimePickerView birthdayPicker;
    /**
     * Passed to the image selector in getImage() and matched again in onActivityResult(), so other
     * results are ignored.
     */
    private static int REQUEST_CODE = 99;

    /**
     * These three lists run in parallel. options1Items.get(i) is province i, options2Items.get(i)
     * holds its city names, and options3Items.get(i).get(c) holds the areas of city c. Their
     * indexes must line up for the picker to read them.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private CustomerLoader customerLoader;
    private SingleSelectDialog  partnerTypeDialog, partnerCategoryDialog;
    /**
     * These hold server codes, not the shown labels. They stay null until a dialog selection sets
     * them, and saveCustomer() leaves out either one that is still empty.
     */
    private String partner_type, partner_category;
    /**
     * city holds the picked city name joined to the area name, with no province. It becomes the
     * prefix of the "location" parameter.
     */
    private String prin, city;
    /**
     * The id of the picked province. Zero means none was picked, and then no "province" parameter
     * is sent.
     */
    private int proCode;
    /**
     * The birthday as yyyy-MM-dd from getTime(). It stays null until a date is confirmed.
     */
    private String birthDate;
    /**
     * Local path of the chosen image. While it is null no upload happens, and saving goes straight
     * to the detail screen.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        // Binding must follow setContentView() and come before init(), because init() uses the
        // bound views right away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        customerLoader = new CustomerLoader(this);
        ArrayList<String> partnerTypes = new ArrayList<>();
        partnerTypes.add("消防一级施工单位");
        partnerTypes.add("消防二级施工单位");
        partnerTypes.add("个人挂靠");
        partnerTypes.add("总包公司");
        partnerTypes.add("配电箱厂商");
        partnerTypes.add("智能化公司");
        partnerTypes.add("消防器材公司");
        partnerTypes.add("地产公司");
        partnerTypes.add("招标代理造价公司");
        partnerTypes.add("政府事业单位");
        partnerTypes.add("企业");
        partnerTypes.add("其他");

        ArrayList<String> partnerCategorys = new ArrayList<>();
        partnerCategorys.add("核心客户");
        partnerCategorys.add("一般客户");
        partnerCategorys.add("潜在客户");
        partnerCategorys.add("其他联系人");

        // The callback receives the tapped label. It puts that label into the text view, then
        // turns it into the matching server code.
        partnerTypeDialog = new SingleSelectDialog(this, partnerTypes, new SingleSelectDialog.SelectCallback() {
            @Override
            public void sure(String name) {
                selectCompanyTypeTv.setText(name);
                // The cases must match the labels in partnerTypes character for character. A label
                // with no case leaves partner_type unchanged.
                switch (name){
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

        // Each of the four category labels becomes a code the same way as the type dialog above.
        partnerCategoryDialog = new SingleSelectDialog(this, partnerCategorys, new SingleSelectDialog.SelectCallback() {
            @Override
            public void sure(String name) {
                selectCustomerTypeTv.setText(name);
                switch (name){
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

        initBirthdayPicker();
        inputBirthdayEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayPicker.show();
            }
        });

        // Registers the thumbnail loader with the image selector library before getImage() can
        // open its list. Glide loads each path into the given view.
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
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        addPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImage();
            }
        });
        selectCompanyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        });
        selectCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
        // The progress bar is shown here before saveCustomer() runs. saveCustomer() and its
        // callbacks hide it on every outcome.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                saveCustomer();
            }
        });

        // Only visibility changes here. Values already typed into the hidden fields stay in the
        // views but are not sent, because saveCustomer() checks the box again.
        isCompanyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    personalGroup.setVisibility(View.GONE);
                } else{
                    personalGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        // Fills the region lists after the listeners are set. No click can run before onCreate
        // returns, so the lists are ready before showPickerView() reads them.
        initJsonData();
    }

    /**
     * Builds the request map. Name is required, and every optional field is added only when it is
     * non-empty, so the server never receives blank keys. On success the new id is handed to
     * upImage().
     */
    @SuppressLint("CheckResult")
    private void saveCustomer() {
        String name = inputNameEdt.getText().toString().trim();
        // Trimming first means a name of only spaces is rejected. The progress bar is hidden
        // because the Save listener had already shown it.
        if(name.length() == 0){
            Toast.makeText(this, "请输入名称!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        boolean isCompany = isCompanyCheckBox.isChecked();
        String email = inputEmailEdt.getText().toString().trim();
        String url = inputUrlEdt.getText().toString().trim();
        String tel = inputTelEdt.getText().toString().trim();
        String phone = inputPhoneEdt.getText().toString().trim();
        String address = inputAddressEditText.getText().toString().trim();
        String note = innerNoteEditText.getText().toString().trim();

        params.put("name", name);
        // The server takes the flag as the string "t" or "f", not as a boolean.
        params.put("is_company", isCompany ? "t" : "f");
        // The tel field is sent as "phone", while the phone field is sent as "mobile".
        if(!TextUtils.isEmpty(tel)){
            params.put("phone", tel);
        }
        if(!TextUtils.isEmpty(url)){
            params.put("website", url);
        }
        if(!TextUtils.isEmpty(phone)){
            params.put("mobile", phone);
        }
        if(!TextUtils.isEmpty(email)){
            params.put("email", email);
        }
        if(proCode != 0){
            params.put("province", proCode);
        }
        // The address reaches the server only inside "location", after the picked city if any.
        if(!TextUtils.isEmpty(city) || !TextUtils.isEmpty(address)){
            // City may still be null if the picker was never used, so it is replaced with "". For
            // example, city "AB" with address "C" gives "ABC". With no city and address "x", it
            // gives "x". With a city and no address, it gives the city alone.
            params.put("location", (city == null ? "" : city) + address);
        }
        if(!TextUtils.isEmpty(note)){
            params.put("comment", note);
        }
        if(!TextUtils.isEmpty(partner_type)){
            params.put("partner_type", partner_type);
        }
        if(!TextUtils.isEmpty(partner_category)){
            params.put("partner_category", partner_category);
        }
        // Personal fields are read only for non-companies, which matches the group that the
        // checkbox hides.
        if(!isCompany) {
            String wx = inputWxEdt.getText().toString().trim();
            String qq = inputQqEdt.getText().toString().trim();
            if (!TextUtils.isEmpty(wx)) {
                params.put("crm_weixin", wx);
            }
            if (!TextUtils.isEmpty(qq)) {
                params.put("crm_qq", qq);
            }
            if(birthDate != null && !TextUtils.isEmpty(birthDate)){
                params.put("crm_birthday", birthDate);
            }
        }

        // A successful response passes the id of the created customer to upImage(). A failed
        // response shows the server message and keeps the form open.
        customerLoader.createCustomer(params).subscribe(new Consumer<BasicResponse<CreateCustomerBean>>() {
            @Override
            public void accept(BasicResponse<CreateCustomerBean> createCustomerBeanBasicResponse) throws Exception {
                if(createCustomerBeanBasicResponse.isOk()){
                    upImage(createCustomerBeanBasicResponse.getData().getId());
                }else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(AddCustomerActivity.this,
                            "创建客户失败:" + createCustomerBeanBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            // A network error only hides the progress bar, and the form stays open without a
            // message.
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void upImage(int uid) {
        if(path != null && path.length() > 1){
            // The multipart file name is the last segment after "/". For example, "/a/b/c.jpg" is
            // sent as "c.jpg", typed as image/jpeg.
            File file = new File(path);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpeg"), file);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", path.split("/")[path.split("/").length - 1], requestFile);
            // Only a successful upload closes the form and opens the detail screen. On a failed or
            // errored upload it only logs and hides progress, and the form stays open.
            customerLoader.upImage(uid, body)
                    .subscribe(new Consumer<BasicResponse<Object>>() {
                        @Override
                        public void accept(BasicResponse<Object> response) throws Exception {
                            progressBar.setVisibility(View.GONE);
                            if(response.isOk()){
                                // Finishing first takes the form off the back stack, so Back from
                                // the detail screen does not return to it. The context is still
                                // valid for starting the next activity.
                                finish();
                                CustomerDetailActivity.startAction(AddCustomerActivity.this, uid);
                                Logger.d("上传成功");
                            }else{
                                Logger.d("上传失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.d("请求失败：" + throwable.getMessage());
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }else{
            // With no image, this is the same close-then-open step as after a successful upload.
            finish();
            progressBar.setVisibility(View.GONE);
            CustomerDetailActivity.startAction(this, uid);
        }
    }

    private void getImage() {
        // Single selection with a camera option and a square crop to 200 by 200. The chosen path
        // comes back through onActivityResult() under REQUEST_CODE.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .btnText("确认")
                .btnTextColor(Color.WHITE)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .backResId(R.mipmap.back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .allImagesText("所有图片")
                .needCrop(true)
                .cropSize(1, 1, 200, 200)
                .needCamera(true)
                .maxNum(9)
                .build();
        ISNav.getInstance().toListActivity(this,config, REQUEST_CODE);
    }

    /**
     * Builds a new picker on each call over the three parallel lists. The selected indexes are
     * read back from those same lists.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String provinceSelected = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                proCode = options1Items.size() > 0 ? options1Items.get(options1).getId() : 0;

                String citySelected = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                String areaSelected = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";
                prin = provinceSelected;
                // The province is left out of city because it is sent apart, as proCode. The label
                // below shows all three levels joined by spaces, while city joins city and area
                // with no space.
                city = citySelected+areaSelected;
                String tx = provinceSelected + " " +citySelected+" "+ areaSelected;
                selectCityTv.setText(tx);
                Toast.makeText(AddCustomerActivity.this, tx, Toast.LENGTH_SHORT).show();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Reads the province asset and splits it into the three picker levels, keeping province i at
     * index i in every list. It appends to options2Items and options3Items, so it relies on
     * running once per activity instance.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        // Malformed data gives back an empty or partial list. The empty-list guards in
        // showPickerView() then apply.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // A fresh list per city, so each picker row holds its own copy of that city's
                // areas.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Each array element is turned back into text and mapped onto JsonBean by Gson. Any exception
     * stops the loop, and the method returns the entries parsed before it.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a confirmed result for this screen's own request code that carries data.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            if(pathList.size() > 0){
                // Only the first path is kept. The circular crop affects the preview alone, and
                // upImage() sends the file at path.
                path = pathList.get(0);
                Glide.with(this).load(pathList.get(0)).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(addPhotoImg);
            }
        }
    }

    /**
     * The picker opens on the current time, limited to the range set by startDate and endDate.
     * Calendar months are zero-based, so each month argument is one less than the calendar month.
     */
    private void initBirthdayPicker(){
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        // 时间选择器 ，重写日期
        birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                inputBirthdayEdt.setText(getTime(date));
                birthDate = getTime(date);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() fires onTimeSelect with the wheel's current values,
                                // then dismiss() closes the picker. Cancel only dismisses, so any
                                // earlier birthDate is kept.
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
                .setLineSpacingMultiplier((float) 1.8)
                .setTextXOffset(0, 0, 0, 40, 0,  -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D) //设置分割线的颜色
                .build();
    }

    /**
     * Formats with the device's default time zone, keeping only the date part as yyyy-MM-dd with
     * zero-padded month and day, so the third day of the fourth month gives "-04-03" after the
     * year.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
