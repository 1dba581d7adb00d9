/*
 * Collects the user's identity details and posts them to the server: two ID card photos, an
 * optional third photo (identity_zige), name, ID number, gender, age, years of work and residence.
 * Tapping a photo slot records the slot in index and opens a popup whose gallery button starts
 * GalleryFinal. The picked image is downsampled, shown in its slot, and uploaded to Qiniu after a
 * token request, and the returned URL is stored in IFront, Iback or Icert. The submit button
 * checks those URLs and the form fields in turn, then sends everything with the coordinates and
 * address held in Consts. On state 1 it moves to the next screen.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.GlideImageLoader;
import com.mimefen.repairmanager2.util.GlidePauseOnScrollListener;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCertificationActivity extends BaseActivity  {

    /**
     * Photo slots 0, 1 and 2; each shows its picked bitmap as soon as decoding finishes, before
     * the upload is done.
     */
    private ImageView identity_front,identity_back,identity_zige;
    /**
     * Uploaded image URLs for the three slots. They stay empty until the Qiniu upload for that
     * slot completes. Submit requires the first two, while Icert is sent even when empty.
     */
    private String IFront = "",Iback = "",Icert = "";
    /**
     * ll_popup is assigned in initHeadPop from the popup's own layout, not in initView, so it is
     * null until the first photo tap builds the popup.
     */
    private LinearLayout ll_address,ll_no,ll_popup;
    private EditText et_name,et_num,et_age,et_work;
    private RadioButton rb_nan,rb_nv;
    private Button btn_certification;
    /**
     * index marks the image slot of the current pick: 0 front, 1 back, 2 certificate. Each upload
     * keeps the slot it started with.
     */
    private int id,is_new,index;
    /**
     * Request code for both the camera and gallery calls; the result callback does not check it.
     */
    public static final int ADD_PHOTO=1;
    private CircularProgressView mCircularProgressView;
    /**
     * Created by waittingProgressBar and dismissed by the token or upload callbacks; each new
     * upload replaces the reference.
     */
    private Dialog mWaitingAlertDialog;
    /**
     * Coordinates as strings for the request; empty when Consts holds 0.0.
     */
    private String latstr="",lonstr="";
    private TextView tv_address,tv_jujue;
    private ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_certification);
        // -1 when no user_id is stored; the value is sent to the server as "nursing".
        id = MyApplication.getSharedPref().getInt("user_id",-1);
        // is_new picks the screen after a successful submit: 0 goes to RepairMainActivity,
        // anything else to SkillActivity above RepairMainActivity.
        is_new = getIntent().getIntExtra("is_new",0);
        initView();
    }

    private void initView(){

        // Consts.audit of "1" reveals the ll_no block with Consts.mess as its text; any other
        // value leaves it hidden.
        if (Consts.audit.equals("1")){
            ll_no = (LinearLayout) findViewById(R.id.ll_no);
            ll_no.setVisibility(View.VISIBLE);
            tv_jujue = (TextView) findViewById(R.id.tv_jujue);
            tv_jujue.setText(Consts.mess);
        }
    	iv_back=(ImageView) findViewById(R.id.iv_back);
    	iv_back.setOnClickListener(this);
        et_name = (EditText)findViewById(R.id.et_name);
        et_num = (EditText)findViewById(R.id.et_num);
        rb_nan = (RadioButton)findViewById(R.id.rb_nan);
        rb_nv = (RadioButton)findViewById(R.id.rb_nv);
        et_age = (EditText)findViewById(R.id.et_age);
        et_work = (EditText)findViewById(R.id.et_work);

        identity_front = (ImageView)findViewById(R.id.identity_front);
        identity_front.setOnClickListener(this);
        identity_back = (ImageView)findViewById(R.id.identity_back);
        identity_back.setOnClickListener(this);
        identity_zige = (ImageView)findViewById(R.id.identity_zige);
        identity_zige.setOnClickListener(this);
        ll_address = (LinearLayout)findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);
        tv_address = (TextView)findViewById(R.id.tv_address);
        btn_certification = (Button)findViewById(R.id.btn_certification);
        btn_certification.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Consts.address is shared static state, so coming back to this screen, for example from
        // MaoSearchActivity, shows whatever it now holds. An empty value leaves the label as it
        // was.
        if (!Consts.address.equals("")){
            tv_address.setText(Consts.address);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent ;
        switch (v.getId()){
            case R.id.iv_back:
                Tools.startActivitytoOther(this,RepairMainActivity.class);
                finish();
                break;
            case R.id.identity_front:
                index = 0;
                // initHeadPop must run before showAtLocation because it creates headPop and sets
                // ll_popup, the anchor view passed here.
                initHeadPop();
                headPop.showAtLocation(ll_popup,Gravity.BOTTOM,0,0);
                break;
            case R.id.identity_back:
                index = 1;
                initHeadPop();
                headPop.showAtLocation(ll_popup,Gravity.BOTTOM,0,0);
                break;
            case R.id.identity_zige:
                index = 2;
                initHeadPop();
                headPop.showAtLocation(ll_popup,Gravity.BOTTOM,0,0);
                break;
            case R.id.ll_address:
                // Opens the address search with an empty "change" extra; the chosen address is
                // read back from Consts.address in onRestart and on submit.
                intent = new Intent(this,MaoSearchActivity.class);
                intent.putExtra("change","");
                startActivity(intent);
                break;
            case R.id.btn_certification:
                // Checks run in a fixed order and stop at the first failure with a toast: front
                // photo, back photo, address, ID number, name, age, then work years.
                if(IFront.isEmpty()){
                    Tools.toast(this,"请上传身份证正面照!");
                    return;
                }
                if(Iback.isEmpty()){
                    Tools.toast(this,"请上传身份证反面照!");
                    return;
                }
                if (Consts.address.equals("")){
                    Tools.toast(this,"请选择居住地");
                    return;
                }
                if (et_num.getText().toString().trim().equals("")||et_num.getText().toString()==null){
                    Tools.toast(this,"请填写身份证号");
                    return;
                }
                if (et_name.getText().toString().trim().equals("")||et_name.getText().toString()==null){
                    Tools.toast(this,"请填写姓名");
                    return;
                }
                if (et_age.getText().toString().trim().equals("")||et_age.getText().toString()==null){
                    Tools.toast(this,"请填写真实有效的年龄");
                    return;
                }
                // Age must lie in 16..80 inclusive: "16" passes, "15" or "81" shows the age toast.
                int age = Integer.parseInt(et_age.getText().toString());
                if (age>80||age<16){
                    Tools.toast(this,"请填写真实有效的年龄");
                    return;
                }
                if (et_work.getText().toString().trim().equals("")||et_work.getText().toString()==null){
                    Tools.toast(this,"请填写真实工龄");
                    return;
                }
                // Work years are parsed as a float, so "2.5" is accepted; the allowed range is
                // 0..80 inclusive.
                float work = Float.parseFloat(et_work.getText().toString());
                if (work>80||work<0){
                    Tools.toast(this,"请填写真实工龄");
                    return;
                }
                // A latitude of exactly 0.0 is sent as an empty string; any other value, e.g.
                // 31.2, is sent as "31.2". Longitude below follows the same rule.
                if (Consts.lat==0.0){
                    latstr="";
                }else {
                    latstr = Consts.lat+"";
                }
                if (Consts.lon==0.0){
                    lonstr="";
                }else {
                    lonstr = Consts.lon+"";
                }
                RequestParams params = new RequestParams();
                params.put("code","updatesmrz");
                params.put("nursing",id);
                params.put("Idcardpositive",IFront);
                params.put("Idcardreverse",Iback);
                params.put("carecard",Icert);
                params.put("name",et_name.getText().toString());
                params.put("idcardnum",et_num.getText().toString());
                // Gender is 0 when rb_nan is checked and 1 otherwise, which includes the case
                // where neither button is checked.
                if (rb_nan.isChecked()){
                    params.put("gender",0);
                }else {
                    params.put("gender",1);
                }
                params.put("ages",et_age.getText().toString());
                params.put("worknum",et_work.getText().toString());
                params.put("nativeplace",Consts.address);
                params.put("longitude",lonstr);
                params.put("latitude",latstr);
                HttpUtil.post(params, new MyJsonHttpResponseHandler(this){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            int state = response.getInt("state");
                            // Only state 1 counts as success and finishes this screen; any other
                            // state shows the server's state_msg and keeps the form open.
                            if (state==1){
                                if (is_new==0){
                                    Tools.startActivitytoOther(NewCertificationActivity.this,RepairMainActivity.class);
                                }else {
                                    Tools.startActivitytoOther(NewCertificationActivity.this,RepairMainActivity.class);
                                    Tools.startActivitytoOther(NewCertificationActivity.this,SkillActivity.class);
                                }
                                finish();
                            }else {
                                Tools.toast(NewCertificationActivity.this,response.getString("state_msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }
    private PopupWindow headPop=null;
    public void initHeadPop() {

        // A fresh popup and GalleryFinal setup are built on every photo tap, so the settings below
        // apply again on each pick.
        headPop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.photo_carmar_popupwin, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        headPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT); headPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it, together with setFocusable and setOutsideTouchable below.
        headPop.setBackgroundDrawable(new BitmapDrawable());
        headPop.setFocusable(true);
        headPop.setOutsideTouchable(true);
        headPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        headPop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);


        // Tapping the popup's root area outside its buttons closes it.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headPop.dismiss();
            }
        });


        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.orange))
                .setCheckSelectedColor(getResources().getColor(R.color.orange))
                .setFabNornalColor(getResources().getColor(R.color.orange))
                .setFabPressedColor(getResources().getColor(R.color.orange))
                .build();

        FunctionConfig.Builder b = new FunctionConfig.Builder();
        // Limits a pick to one photo, which matches the callback reading only the first result.
        b.setMutiSelectMaxSize(1);
        final  FunctionConfig functionConfig = b.build();

        GlideImageLoader imageLoader = new GlideImageLoader();
        GlidePauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();

        // GalleryFinal is configured globally, so this init must precede the openCamera or
        // openGalleryMuti calls below.
        GalleryFinal.init(coreConfig);
        Button bt1 = (Button) view.findViewById(R.id.bt_camera);
         // The camera button is hidden, so only the gallery path can start a pick, although its
         // listener is still attached.
         bt1.setVisibility(View.GONE);
        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //拍照后的回掉
                GalleryFinal.openCamera(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
                headPop.dismiss();
            }
        });

        Button bt2 = (Button) view.findViewById(R.id.bt_photo);
        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //选择后的回掉
                GalleryFinal.openGalleryMuti(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
                headPop.dismiss();
            }
        });

        Button bt3 = (Button) view.findViewById(R.id.bt_cancel);
        bt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                headPop.dismiss();
            }
        });

    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first entry of the result list is used.
            if (resultList != null) {
                final String paths = resultList.get(0).getPhotoPath();
                Bitmap bitmap = null;
                try {
                    // First decodes at a reduced size for the 480x800 target; if memory still runs
                    // out, the fallback decodes at a quarter of the width and height, which is
                    // 1/16 of the pixels.
                    bitmap = getSmallBitmap(paths);
                } catch (OutOfMemoryError e) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize=4;
                    bitmap = BitmapFactory.decodeFile(paths, options);
                }
                if (index==0){
                    identity_front.setBackground(null);
                    identity_front.setImageBitmap(bitmap);
                }else if (index==1){
                    identity_back.setBackground(null);
                    identity_back.setImageBitmap(bitmap);
                }else if (index==2){
                    identity_zige.setBackground(null);
                    identity_zige.setImageBitmap(bitmap);
                }
                // The slot image is shown before the upload. The URL lands in the slot that index
                // named when the upload started.
                uploadToken(bitmap);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(NewCertificationActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

        }
    };
    /**
     * Decodes in two passes. The first pass only reads bounds into options.outWidth and
     * options.outHeight without allocating pixels. The second pass decodes pixels with the sample
     * size derived from those bounds.
     */
    public  static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);

    }
    /**
     * Returns 1 when the image fits within reqWidth x reqHeight. Otherwise it returns the smaller
     * of the rounded height and width ratios. For a 1920x2560 image against 480x800, heightRatio
     * is round(3.2) = 3 and widthRatio is round(4.0) = 4, so it returns 3. BitmapFactory then
     * decodes at roughly 1/3 of each side.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    //获取七牛云token
    public void uploadToken(final Bitmap bitmap){
       // The waiting dialog opens before the token request and is dismissed when the upload
       // callback finishes or the token reply cannot be read.
       final int slot = index;
       waittingProgressBar();
        RequestParams params = new RequestParams();
        params.put("code","upload_token");
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A reply without "token" throws JSONException, which closes the dialog and
                    // shows the upload failure toast instead of uploading.
                    String token = response.getString("token");
                    qiNiuYunUpload(bitmap,token,slot);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mWaitingAlertDialog.dismiss();
                    Tools.toast(NewCertificationActivity.this,"上传失败");
                }
            }
        });
    }

    //上传到七牛云
    private void qiNiuYunUpload(final Bitmap bitmap, String uploadToken, final int slot){
         MyApplication.getInstance();
        MyApplication.getQiNiuManager().put(Tools.bitmap2Byte(bitmap), Tools.getTimeStamp()+".jpg",uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A null response means the upload produced no JSON result; the dialog is closed
                // and a failure toast shown, leaving the slot's URL unchanged.
                if (response == null) {
                    mWaitingAlertDialog.dismiss();
                    Tools.toast(NewCertificationActivity.this,"上传失败");
                    return;
                }
                try {
                    // The stored URL is Consts.QINIUYUN followed by the key the server returned,
                    // not the key this method sent.
                    String imgUrl = Consts.QINIUYUN+response.getString("key");
                    if (slot==0){
                        IFront = imgUrl;
                    }else if (slot==1){
                        Iback = imgUrl;
                    }else if (slot==2){
                        Icert = imgUrl;
                    }
                    mWaitingAlertDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new UploadOptions(null, "test-type", true, null, null));
    }



    //上传等待画面
    public void waittingProgressBar(){
        // Shows the dialog first and only then replaces its window content. AlertDialog installs
        // its own layout when first shown, which would overwrite content set earlier.
        mWaitingAlertDialog = new AlertDialog.Builder(this).create();
        mWaitingAlertDialog.show();
        View view = View.inflate(this, R.layout.dialog_waitting,null);
        mCircularProgressView=(CircularProgressView) view.findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();
        Window dialogWindow = mWaitingAlertDialog.getWindow();
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        dialogWindow.setContentView(view);
        //设置弹出框大小
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Sizes the dialog from the display. On a 1080x1920 display it becomes 648 wide (60%) and
        // 576 high (30%).
        params.width = (int)(display.getWidth() * 0.6);
        params.height = (int)(display.getHeight() * 0.3);
        dialogWindow.setAttributes(params);
        // Taps outside the dialog do not close it; it stays up until an upload callback dismisses
        // it.
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);

    }
}
