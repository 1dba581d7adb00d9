/*
 * Collects a leave request: it loads the leave types and a day balance from the server, lets the
 * user pick a type and start/end hours from wheel popups, type a day count and a reason, attach up
 * to four photos, and posts the request. Photos picked in GalleryFinal are decoded at reduced size
 * when the activity restarts. They are then uploaded through UpLoadPhotoPresonter once its
 * getToken callback arrives, and onUpSucess gathers the returned strings into nofinish_img, which
 * the submit request sends as images. bitmaps and length are shared by picking, deleting and
 * uploading: length counts free photo slots, and an add tile sits at the end of bitmaps while
 * length is above zero. Submission runs the checks in onClick, then a confirm dialog, then opens
 * the detail screen with the id the server returns.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.PingZhengAdapter2;
import com.mimefen.repairmanager2.bean.LeaveType;
import com.mimefen.repairmanager2.mvp_presonter.UpLoadPhotoPresonter;
import com.mimefen.repairmanager2.util.GlideImageLoader;
import com.mimefen.repairmanager2.util.GlidePauseOnScrollListener;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.loopj.android.http.RequestParams;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 请假申请
 */

public class QingjiaActivity extends BaseActivity implements UpLoadPhotoPresonter.OnUpLoadPhotoListener {

    private ImageView img_back;
    private TextView tv_jilu;

    private LinearLayout ll_day;
    private TextView tv_day;

    private LinearLayout ll_type;
    private TextView tv_type;

    private LinearLayout ll_start;
    private TextView tv_start;

    private LinearLayout ll_end;
    private TextView tv_end;

    /**
     * Day-count input; the TextWatcher added in initview limits it to two decimals and strips
     * leading zeros.
     */
    private EditText tv_num;
    private EditText et_content;

    private RecyclerView recycle_ji_xu;

    private Button btn_submit;
    private PingZhengAdapter2 pingZhengAdapter2;

    /**
     * Request code passed to GalleryFinal.openGalleryMuti when picking photos.
     */
    public static final int ADD_PHOTO = 2;

    /**
     * Worker id read from shared preferences in onCreate, -1 when none is stored; sent with the
     * LeaveDays and SubLeave requests.
     */
    private int workerid;

    private SharedPreferences sp;

    /**
     * Strings returned by the uploads of the current round; recreated in getToken so each upload
     * round starts from an empty list.
     */
    private ArrayList<String> urls;
    /**
     * Free photo slots, starting at 4. Picking subtracts the number chosen and deleting adds one
     * back; at 0 the add tile is removed from bitmaps.
     */
    private int length = 4;
    /**
     * Leave balance from the LeaveDays response; initview reads it to decide whether ll_day is
     * shown.
     */
    private double day = 0;

    CircularProgressView mCircularProgressView;

    /**
     * Thumbnails shown by the grid adapter, with the add tile as the last element whenever length
     * is above zero.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Upload results of the latest finished round; this list is what SubLeave sends as images.
     */
    private List<String> nofinish_img = new ArrayList<>();

    /**
     * Photos returned by the last gallery pick, waiting to be decoded by loadPhoto.
     */
    private List<PhotoInfo> resultListpho = new ArrayList<>();

    private UpLoadPhotoPresonter upLoadPhotoPresonter;

    /**
     * Set to false by a successful gallery pick and back to true by loadPhoto, so onRestart
     * decodes and uploads each pick exactly once.
     */
    private boolean isReStart = true;
    private boolean flag = true;//true：开始  false：结束

    /**
     * Waiting dialog shown during uploads; each call to waittingProgressBar replaces it with a new
     * one.
     */
    Dialog mWaitingAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingjia);
        sp = MyApplication.getSharedPref();
        workerid = sp.getInt("user_id", -1);
        // The add tile is added before any photo, so it starts as the last element; loadPhoto
        // inserts photos at index 0 and keeps it last.
        Bitmap addbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tianjiatupian);
        upLoadPhotoPresonter = new UpLoadPhotoPresonter();
        upLoadPhotoPresonter.setListener(this);
        bitmaps.add(addbitmap);
        // Both server requests start here and answer asynchronously, so the type popup and the day
        // balance can arrive after initview has run.
        initdata();
        // The shared start/end popup must exist before initview wires the ll_start and ll_end
        // clicks that show it.
        StartDialog();
        try {
            // Only the parse of the fixed cutoff string in initview can throw ParseException here.
            initview();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends two independent requests: LeaveType fills LeaveTypes and builds the type popup, and
     * LeaveDays stores the balance in day.
     */
    private void initdata() {
        RequestParams params = new RequestParams();
        params.put("code", "LeaveType");
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Anything other than state 1 is ignored, so typePop stays null and the
                    // ll_type click does nothing.
                    if (response.getInt("state") == 1) {
                        String data = response.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LeaveType leaveType = new LeaveType();
                            leaveType.setId(jsonObject.getString("id"));
                            leaveType.setType(jsonObject.getString("type_name"));
                            // Each element supplies id and type_name; createTypeDatas later shows
                            // the names, and submitDialog maps the chosen name back to its id.
                            LeaveTypes.add(leaveType);
                        }
                        // The type popup is built only after the list is filled, because its wheel
                        // data is copied from LeaveTypes at build time.
                        TypeDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        RequestParams params2 = new RequestParams();
        params2.put("code", "LeaveDays");
        params2.put("worker_id", workerid);
        HttpUtil.post(params2, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("state") == 1) {
                        // Stored only; the ll_day visibility check in initview uses whatever value
                        // day holds when that method runs.
                        day = response.getDouble("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 压缩(读file)
     */
    public static Bitmap getSmallBitmap(String filePath) {// 图片路径
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass with inJustDecodeBounds only fills outWidth and outHeight in options,
        // without allocating pixels.
        options.inJustDecodeBounds = true;// 设置inJustDecodeBounds为true
        BitmapFactory.decodeFile(filePath, options);// 调用BitmapFactory的decodeFile方法
        // 设置入口参数，将图片按某个比例进行缩小
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // 设置inJustDecodeBounds为false
        options.inJustDecodeBounds = false;
        // 获取压缩后的图片
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // decodeFile returns null when the file cannot be decoded, and that null is passed on to
        // the caller.
        return bitmap;// 返回压缩后的位图
    }

    /***
     * 计算缩小比例，取宽高比例中较小的一个
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Sizes come from the bounds-only pass in getSmallBitmap.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images within both limits keep a factor of 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Takes the smaller of the two rounded ratios. Example: 1200 wide by 1600 high against
            // 480 by 800 gives widthRatio round(2.5)=3 and heightRatio 2, so the factor is 2.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    /**
     * Runs from onRestart after a gallery pick: it decodes the picked files, refreshes the grid,
     * then uploads every photo in bitmaps again.
     */
    public void loadPhoto() {
        // Marks this pick as handled so a later onRestart does not decode it a second time.
        isReStart = true;
        for (int i = 0; i < resultListpho.size(); i++) {
            String pathphoto = resultListpho.get(i).getPhotoPath();
            Bitmap bitmap;
            try {
                bitmap = getSmallBitmap(pathphoto);
            } catch (OutOfMemoryError outOfMemoryError) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 4;
                bitmap = BitmapFactory.decodeFile(pathphoto, opts);
            }
            // Inserting at index 0 keeps the add tile last; the picked photos end up in reverse
            // order in front of the photos already there.
            bitmaps.add(0, bitmap);
        }
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();

        // The waiting dialog stays up until onUpSucess has counted a result for every photo.
        waittingProgressBar();
        // getToken on the presenter leads back to this activity's getToken(String), which starts
        // the uploads.
        upLoadPhotoPresonter.getToken();
    }

    /**
     * Receives the gallery result. It only records the pick; decoding waits for onRestart.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Tells onRestart that a new pick is waiting.
                isReStart = false;
                resultListpho.clear();
                // Example: with 4 free slots and 3 photos picked, length becomes 1 and the add
                // tile stays.
                length = length - resultList.size();
                if (length == 0) {
                    // When every slot is used, the trailing add tile is removed so the grid shows
                    // only photos.
                    bitmaps.remove(bitmaps.size() - 1);
                }
                resultListpho.addAll(resultList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(QingjiaActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Binds the views, wires the click listeners and the day-count filter, and sets up the photo
     * grid with its add and delete callbacks.
     */
    private void initview() throws ParseException {
        ll_day = (LinearLayout) findViewById(R.id.ll_day);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date d = formatter.parse("2019-01-01");
        Date now = new Date();
        // ll_day is visible only while the current time is before the parsed cutoff and day is
        // positive; otherwise it is hidden.
        if (d.getTime() > now.getTime()) {
            if (day > 0) {
                ll_day.setVisibility(View.VISIBLE);
            } else {
                ll_day.setVisibility(View.GONE);
            }
        } else {
            ll_day.setVisibility(View.GONE);
        }

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_jilu = (TextView) findViewById(R.id.tv_jilu);
        tv_jilu.setOnClickListener(this);

        tv_day = (TextView) findViewById(R.id.tv_day);

        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_type.setOnClickListener(this);
        tv_type = (TextView) findViewById(R.id.tv_type);

        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        ll_start.setOnClickListener(this);
        tv_start = (TextView) findViewById(R.id.tv_start);

        ll_end = (LinearLayout) findViewById(R.id.ll_end);
        ll_end.setOnClickListener(this);
        tv_end = (TextView) findViewById(R.id.tv_end);

        tv_num = (EditText) findViewById(R.id.tv_num);
        // The filter calls setText, which fires this watcher again with the corrected text.
        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().contains(".")) {
                    // Keeps at most two digits after the point. Example: "1.234" has its point at
                    // index 1 and 3 digits after it, so it becomes "1.23" with the cursor at the
                    // end.
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        tv_num.setText(charSequence);
                        tv_num.setSelection(charSequence.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the point.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    tv_num.setText(charSequence);
                    tv_num.setSelection(2);
                }

                // A leading zero may only be followed by a point. Example: "05" is cut back to
                // "0", and the return skips any further handling.
                if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        tv_num.setText(charSequence.subSequence(0, 1));
                        tv_num.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        recycle_ji_xu = (RecyclerView) findViewById(R.id.recycle_ji_xu);
        // Four columns, matching the four photo slots.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recycle_ji_xu.setLayoutManager(gridLayoutManager);
        pingZhengAdapter2 = new PingZhengAdapter2(this);
        recycle_ji_xu.setAdapter(pingZhengAdapter2);
        pingZhengAdapter2.setOnAddPhotoListener(new PingZhengAdapter2.OnAddPhotoListener() {
            @Override
            public void onAddPoto() {
                // A length of -1 makes the add tile do nothing.
                if (length == -1) {
                    return;
                } else {
                    ThemeConfig theme = ThemeConfig.DEFAULT;
                    FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
                    // Limits the pick to the free slots left, so the photo count stays within
                    // four.
                    functionConfigBuilder.setMutiSelectMaxSize(length);
                    FunctionConfig functionConfig = functionConfigBuilder.build();

                    ImageLoader imageLoader = new GlideImageLoader();
                    PauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
                    CoreConfig coreConfig = new CoreConfig.Builder(QingjiaActivity.this, imageLoader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(pauseOnScrollListener)
                            .setNoAnimcation(true)
                            .build();
                    // GalleryFinal is configured again on every tap before the picker opens with
                    // ADD_PHOTO and the shared result callback.
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGalleryMuti(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
                }
            }

            @Override
            public void onDeletePhoto(final int position) {
                // Removes the photo and uploads the ones left again, which refills the
                // uploaded-URL list.
                bitmaps.remove(position);
                nofinish_img.clear();
                // A length of 0 means the add tile had been removed, so it is appended again as
                // the last element.
                if (length == 0) {
                    Bitmap addbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tianjiatupian);
                    bitmaps.add(addbitmap);
                }
                pingZhengAdapter2.setList(bitmaps);
                pingZhengAdapter2.notifyDataSetChanged();
                // Frees the slot after the add tile check above, so that check still sees the
                // value from before the delete.
                length = length + 1;
                // Uploads only if at least one photo remains besides the add tile; after deleting
                // the last photo nothing is uploaded and nofinish_img stays empty.
                if (bitmaps.size() > 1) {
                    waittingProgressBar();
                    upLoadPhotoPresonter.getToken();
                }
            }
        });
        // Shows the initial list, which holds only the add tile.
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
    }

    //提交提示框
    private void submitDialog() {
        // Confirm dialog; the request is sent only from its ok button.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();

        View view = View.inflate(this, R.layout.dialog_submit, null);
        TextView cancel = (TextView) view.findViewById(R.id.txt_dialog_submit_cancle);
        TextView ok = (TextView) view.findViewById(R.id.txt_dialog_submit_sure);

        TextView txt_dialog_text = (TextView) view.findViewById(R.id.tv_text);
        txt_dialog_text.setText("您确定提交请假申请？");

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog is 80% of the display width.
        layoutParams.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(layoutParams);

        // The dialog closes only through its two buttons.
        alertDialog.setCanceledOnTouchOutside(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                String type_id = "";
                // Looks up the id of the type shown in tv_type by name. The last match wins, and
                // with no match type_id stays "".
                for (int i = 0; i < LeaveTypes.size(); i++) {
                    if (LeaveTypes.get(i).getType().equals(tv_type.getText().toString())) {
                        type_id = LeaveTypes.get(i).getId();
                    }
                }

                JSONArray jsonArray = new JSONArray();
                // Sends the uploaded strings from the last finished upload round; photos still
                // uploading are not included.
                for (int i = 0; i < nofinish_img.size(); i++) {
                    jsonArray.put(nofinish_img.get(i));
                }
                RequestParams params = new RequestParams();
                params.put("code", "SubLeave");
                params.put("images", jsonArray);
                params.put("worker_id", workerid);
                params.put("leave_reason", et_content.getText().toString());
                params.put("leave_days", tv_num.getText().toString());
                params.put("end_time", tv_end.getText().toString());
                params.put("start_time", tv_start.getText().toString());
                params.put("type_id", type_id);
                HttpUtil.post(params, new MyJsonHttpResponseHandler(QingjiaActivity.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // On state 1, the returned data is the new request's id, which opens
                            // the detail screen; this screen then closes. Other states leave the
                            // screen as it is.
                            if (response.getInt("state") == 1) {
                                String data = response.getString("data");
                                Intent intent = new Intent(QingjiaActivity.this, QingjiaInfoActivity.class);
                                intent.putExtra("id", data);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the gallery restarts this activity; only a fresh pick, with isReStart
        // false, triggers decoding and upload.
        if (!isReStart) {
            loadPhoto();
        }
    }


    @Override
    public void getToken(String token) {
        // Starts a new upload round: results from earlier rounds are dropped so the counts in
        // onUpSucess begin at zero.
        urls = new ArrayList<>();
        nofinish_img.clear();
        for (int i = 0; i < bitmaps.size(); i++) {
            // With no free slots there is no add tile, so every element is uploaded; otherwise the
            // last element is the add tile and is skipped.
            if (length == 0) {
                Bitmap bitmap = bitmaps.get(i);
                upLoadPhotoPresonter.qiNiuYunUpload(bitmap, token);
            } else if (i != bitmaps.size() - 1) {
                Bitmap bitmap = bitmaps.get(i);
                upLoadPhotoPresonter.qiNiuYunUpload(bitmap, token);
            }
        }
    }

    public void waittingProgressBar() {
        // A new dialog is built on every call and stored in mWaitingAlertDialog, which onUpSucess
        // dismisses.
        mWaitingAlertDialog = new AlertDialog.Builder(this).create();
        mWaitingAlertDialog.show();
        View loadview = View.inflate(this, R.layout.dialog_waitting, null);
        mCircularProgressView = (CircularProgressView) loadview.findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();
        Window waittingwindow = mWaitingAlertDialog.getWindow();
        waittingwindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        waittingwindow.setContentView(loadview);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wlp2 = waittingwindow.getAttributes();
        // Sized to 60% of the display width and 30% of its height.
        wlp2.width = (int) (d.getWidth() * .6);
        wlp2.height = (int) (d.getHeight() * .3);
        waittingwindow.setAttributes(wlp2);
        // Touches outside do not close it; only onUpSucess dismisses it.
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onUpSucess(String img) {
        // Results are counted as they arrive, not matched to photos, so urls holds them in arrival
        // order.
        urls.add(img);
        // The round is complete when the count equals the number of photos: all of bitmaps when
        // length is 0, otherwise all but the add tile. Example: 3 photos plus the tile finish at 3
        // results.
        if (length == 0) {
            if (urls.size() == bitmaps.size()) {
                nofinish_img.addAll(urls);
                mWaitingAlertDialog.dismiss();
            }
        } else {
            if (urls.size() == bitmaps.size() - 1) {
                nofinish_img.addAll(urls);
                mWaitingAlertDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_type:
                // typePop is null until the LeaveType response succeeds, so the tap does nothing
                // before then.
                if (typePop != null) {
                    typePop.showAtLocation(ll_popup_type, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_start:
                // Start and end share one popup; flag tells its buttons which field to write.
                flag = true;
                startPop.showAtLocation(ll_popup_start, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_end:
                flag = false;
                startPop.showAtLocation(ll_popup_start, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_submit:

                // The checks run in this order and stop at the first failure, each showing its own
                // toast.
                if (tv_type.getText().toString().equals("")) {
                    Tools.toast(this, "请选择请假类型");
                    return;
                }

                if (tv_start.getText().toString().equals("")) {
                    Tools.toast(this, "请选择开始时间");
                    return;
                }

                if (tv_end.getText().toString().equals("")) {
                    Tools.toast(this, "请选择结束时间");
                    return;
                }

                if (tv_num.getText().toString().equals("")) {
                    Tools.toast(this, "请输入请假天数");
                    return;
                }

                // This pattern matches the strings the hour wheel builds in StartDialog.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // The end must be strictly after the start; equal times are rejected as well.
                    if (formatter.parse(tv_end.getText().toString()).getTime() < formatter.parse(tv_start.getText().toString()).getTime()
                            || formatter.parse(tv_end.getText().toString()).getTime() == formatter.parse(tv_start.getText().toString()).getTime()) {
                        Tools.toast(this, "结束时间不得小于开始时间");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The day count is already known to be non-empty; anything above 30 is rejected.
                if (Float.parseFloat(tv_num.getText().toString()) > 30) {
                    Tools.toast(this, "请输入正确的请假天数，不得大于30天");
                    return;
                }

                if (et_content.getText().toString().equals("")) {
                    Tools.toast(this, "请输入请假理由");
                    return;
                }
                // Passing every check opens the confirm dialog; the request itself is sent from
                // that dialog.
                submitDialog();
                break;
            case R.id.tv_jilu:
                // Opens the history screen and closes this one.
                startActivity(new Intent(this, QingjiaJiluActivity.class));
                finish();
                break;
        }

    }

    private PopupWindow typePop = null;
    private LinearLayout ll_popup_type;

    /**
     * Builds the leave type popup from the loaded LeaveTypes. Picking a wheel item writes it
     * straight into tv_type; the buttons only clear or close.
     */
    private void TypeDialog() {
        typePop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_type, null);
        final WheelView wv_type = (WheelView) view.findViewById(R.id.wv_type);
        ll_popup_type = (LinearLayout) view.findViewById(R.id.ll_popup_type);

        TextView cancel = (TextView) view.findViewById(R.id.tv_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the chosen type, so the submit check will ask for one again.
                tv_type.setText("");
                tv_type.setHint("请选择");
                typePop.dismiss();
            }
        });

        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // The selection has already been written by the wheel listener, so ok only closes
                // the popup.
                typePop.dismiss();
            }
        });

        typePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        typePop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        typePop.setBackgroundDrawable(new BitmapDrawable());
        typePop.setFocusable(true);
        typePop.setOutsideTouchable(true);
        typePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        typePop.setContentView(view);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.selectedTextColor = getResources().getColor(R.color.orange);
        style.textSize = 14;
        wv_type.setWheelAdapter(new ArrayWheelAdapter(this));
        wv_type.setSkin(WheelView.Skin.None);
        // Wheel items are the type names, in the order the server returned them.
        wv_type.setWheelData(createTypeDatas());
        wv_type.setSelection(0);
        wv_type.setStyle(style);
        wv_type.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Every wheel change updates tv_type right away, even before ok is pressed.
                tv_type.setText(wv_type.getSelectionItem().toString());
            }
        });
    }

    private PopupWindow startPop = null;
    private LinearLayout ll_popup_start;

    /**
     * Builds the one popup used for both start and end. It has three chained wheels: month, then
     * day, then hour from 08 to 18. The hour wheel's listener assembles a "year-month-day
     * hour:00:00" string that ok copies into tv_start or tv_end.
     */
    private void StartDialog() {
        startPop = new PopupWindow(this);
        // A one-element array, so the anonymous listeners below can replace the string they share.
        final String[] time = {""};
        View view = getLayoutInflater().inflate(R.layout.dialog_start, null);
        final WheelView wv_start_month = (WheelView) view.findViewById(R.id.wv_start_month);
        final WheelView wv_start_day = (WheelView) view.findViewById(R.id.wv_start_day);
        final WheelView wv_start_hour = (WheelView) view.findViewById(R.id.wv_start_hour);
        ll_popup_start = (LinearLayout) view.findViewById(R.id.ll_popup_start);

        TextView cancel = (TextView) view.findViewById(R.id.tv_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears whichever field the popup was opened for.
                if (flag) {
                    tv_start.setText("");
                    tv_start.setHint("请选择");
                } else {
                    tv_end.setText("");
                    tv_end.setHint("请选择");
                }
                startPop.dismiss();
            }
        });

        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Writes the last string built by the hour wheel listener, which is "" until that
                // listener has run.
                if (flag) {
                    tv_start.setText(time[0]);
                } else {
                    tv_end.setText(time[0]);
                }
                startPop.dismiss();
            }
        });

        startPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        startPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        startPop.setBackgroundDrawable(new BitmapDrawable());
        startPop.setFocusable(true);
        startPop.setOutsideTouchable(true);
        startPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        startPop.setContentView(view);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.selectedTextColor = getResources().getColor(R.color.orange);
        style.textSize = 14;

        wv_start_month.setWheelAdapter(new ArrayWheelAdapter(this));
        wv_start_month.setSkin(WheelView.Skin.None);
        wv_start_month.setWheelData(createMonthDatas());
        wv_start_month.setSelection(0);
        wv_start_month.setStyle(style);

        wv_start_day.setWheelAdapter(new ArrayWheelAdapter(this));
        wv_start_day.setSkin(WheelView.Skin.None);
        // The day list for the first month is looked up in createdayDatas by its month label.
        wv_start_day.setWheelData(createdayDatas().get(createMonthDatas().get(wv_start_month.getSelection())));
        wv_start_day.setSelection(0);
        wv_start_day.setStyle(style);

        // join and joinDatas link the wheels so the day list follows the month selection, using
        // the map keyed by month label.
        wv_start_month.join(wv_start_day);
        wv_start_month.joinDatas(createdayDatas());

        wv_start_hour.setWheelAdapter(new ArrayWheelAdapter(this));
        wv_start_hour.setSkin(WheelView.Skin.None);
        wv_start_hour.setStyle(style);

        wv_start_day.join(wv_start_hour);
        // The hour list is keyed by day label; createTimeDatas gives every label the same hours.
        wv_start_hour.setWheelData(createTimeDatas().get(createdayDatas().get(createMonthDatas().get(wv_start_month.getSelection())).get(wv_start_day.getSelection())));
        wv_start_day.joinDatas(createTimeDatas());

        wv_start_hour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                Calendar calendar = Calendar.getInstance();
                // The year is only rolled forward in December: there, any month other than 12 is
                // taken as next year, because the offered window then runs into January.
                if (calendar.get(Calendar.MONTH) + 1 == 12) {
                    if (wv_start_month.getSelectionItem().toString().equals("12月")) {
                        // Each selected label loses its one-character suffix before joining.
                        // Example: "12月", "5日" and "09点" give "<current year>-12-5 09:00:00".
                        time[0] = calendar.get(Calendar.YEAR) + "-" + wv_start_month.getSelectionItem().toString().substring(0, wv_start_month.getSelectionItem().toString().length() - 1) + "-" + wv_start_day.getSelectionItem().toString().substring(0, wv_start_day.getSelectionItem().toString().length() - 1) + " " + wv_start_hour.getSelectionItem().toString().substring(0, wv_start_hour.getSelectionItem().toString().length() - 1) + ":00:00";
                    } else {
                        // Same string with the year increased by one.
                        time[0] = calendar.get(Calendar.YEAR) + 1 + "-" + wv_start_month.getSelectionItem().toString().substring(0, wv_start_month.getSelectionItem().toString().length() - 1) + "-" + wv_start_day.getSelectionItem().toString().substring(0, wv_start_day.getSelectionItem().toString().length() - 1) + " " + wv_start_hour.getSelectionItem().toString().substring(0, wv_start_hour.getSelectionItem().toString().length() - 1) + ":00:00";
                    }
                } else {
                    // Outside December the current year is always used.
                    time[0] = calendar.get(Calendar.YEAR) + "-" + wv_start_month.getSelectionItem().toString().substring(0, wv_start_month.getSelectionItem().toString().length() - 1) + "-" + wv_start_day.getSelectionItem().toString().substring(0, wv_start_day.getSelectionItem().toString().length() - 1) + " " + wv_start_hour.getSelectionItem().toString().substring(0, wv_start_hour.getSelectionItem().toString().length() - 1) + ":00:00";
                }
            }
        });
    }

    /**
     * Leave types from the LeaveType response, in server order; read by the type wheel and by
     * submitDialog.
     */
    private List<LeaveType> LeaveTypes = new ArrayList<>();

    /**
     * Returns just the type names, for the type wheel.
     */
    private List<String> createTypeDatas() {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < LeaveTypes.size(); i++) {
            types.add(LeaveTypes.get(i).getType());
        }
        return types;
    }

    /**
     * Maps each day label of every offered month to the same list of hours. The key is the label
     * alone, so a label present in both months is written twice with an identical list.
     */
    private HashMap<String, List<String>> createTimeDatas() {
        HashMap<String, List<String>> timeData = new HashMap<>();

        List<String> month = createMonthDatas();
        HashMap<String, List<String>> day = createdayDatas();
        for (int i = 0; i < month.size(); i++) {
            for (int j = 0; j < day.get(month.get(i)).size(); j++) {
                List<String> time = Arrays.asList("08点", "09点", "10点", "11点", "12点", "13点", "14点", "15点", "16点", "17点", "18点");
                timeData.put(day.get(month.get(i)).get(j), time);
            }
        }
        return timeData;
    }

    /**
     * Maps each month label from createMonthDatas to its day labels. In every branch that
     * createMonthDatas can lead to, the days total 30, starting two days after today.
     */
    private HashMap<String, List<String>> createdayDatas() {
        HashMap<String, List<String>> dayData = new HashMap<>();

        List<String> month = createMonthDatas();

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Setting the 1st and rolling back one day wraps within the same month to its last day,
        // for example 31 in a 31-day month.
        monthCalendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDayOfMonth = monthCalendar.get(Calendar.DAY_OF_MONTH);

        // Two month labels mean the 30-day window is split across them; day1 belongs to the first
        // label and day2 to the second.
        if (month.size() > 1) {
            // Today is the last day of the month, and createMonthDatas returned two labels only
            // when the next month has at most 30 days.
            if (maxDayOfMonth - day == 0) {
                // The next month is not February, so it has 30 days: day1 holds days 2 to 30 (29
                // labels) and day2 holds day 1.
                if (calendar.get(Calendar.MONTH) + 1 + 1 != 2) {
                    String[] day1 = new String[29];
                    String[] day2 = new String[1];
                    for (int i = 0; i < day1.length; i++) {
                        day1[i] = i + 2 + "日";
                    }
                    for (int i = 0; i < day2.length; i++) {
                        day2[i] = i + 1 + "日";
                    }
                    String[][] days = {day1, day2};
                    for (int i = 0; i < month.size(); i++) {
                        dayData.put(month.get(i), Arrays.asList(days[i]));
                    }
                } else {
                    Calendar calendar1 = Calendar.getInstance();
                    // Month index 2 is March; stepping back one day gives the last day of February
                    // this year, 28 or 29.
                    calendar1.set(calendar.get(Calendar.YEAR), 2, 1);
                    calendar1.add(Calendar.DATE, -1);
                    int temp = calendar1.get(Calendar.DATE);
                    // Example with 28 days: day1 holds February days 2 to 28 (27 labels), and day2
                    // holds 30 - 27 = 3 labels, days 1 to 3 of March.
                    String[] day1 = new String[temp - 1];
                    String[] day2 = new String[30 - day1.length];
                    for (int i = 0; i < day1.length; i++) {
                        day1[i] = i + 2 + "日";
                    }
                    for (int i = 0; i < day2.length; i++) {
                        day2[i] = i + 1 + "日";
                    }
                    String[][] days = {day1, day2};
                    for (int i = 0; i < month.size(); i++) {
                        dayData.put(month.get(i), Arrays.asList(days[i]));
                    }
                }
            } else if (maxDayOfMonth - day == 1) {
                // Two labels with today second to last can only come from the end of January, so
                // the split uses February's length again.
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(calendar.get(Calendar.YEAR), 2, 1);
                calendar2.add(Calendar.DATE, -1);
                int temp2 = calendar2.get(Calendar.DATE);
                // Example with 28 days: day1 holds days 1 to 28 and day2 holds days 1 and 2.
                String[] day1 = new String[temp2];
                String[] day2 = new String[30 - temp2];

                for (int i = 0; i < day1.length; i++) {
                    day1[i] = i + 1 + "日";
                }
                for (int i = 0; i < day2.length; i++) {
                    day2[i] = i + 1 + "日";
                }
                String[][] days = {day1, day2};
                for (int i = 0; i < month.size(); i++) {
                    dayData.put(month.get(i), Arrays.asList(days[i]));
                }
            } else {
                // Today is at least two days before month end. Example: the 10th of a 31-day month
                // gives day1 = days 12 to 31 (20 labels) and day2 = days 1 to 10.
                String[] day1 = new String[maxDayOfMonth - calendar.get(Calendar.DAY_OF_MONTH) - 1];
                String[] day2 = new String[30 - day1.length];
                for (int i = 0; i < day1.length; i++) {
                    day1[i] = calendar.get(Calendar.DAY_OF_MONTH) + i + 2 + "日";
                }
                for (int i = 0; i < day2.length; i++) {
                    day2[i] = i + 1 + "日";
                }
                String[][] days = {day1, day2};
                for (int i = 0; i < month.size(); i++) {
                    dayData.put(month.get(i), Arrays.asList(days[i]));
                }
            }
        } else {
            // A single label is returned by createMonthDatas only when today is the last or
            // second-to-last day, which are the two cases filled below.
            String[] day1 = new String[30];
            String[][] days = {day1};
            // On the last day, the window starts on day 2 of the next month and runs to day 31; on
            // the second-to-last day it runs from day 1 to day 30.
            if (maxDayOfMonth - day == 0) {
                for (int i = 0; i < day1.length; i++) {
                    day1[i] = i + 2 + "日";
                }
            } else if (maxDayOfMonth - day == 1) {
                for (int i = 0; i < day1.length; i++) {
                    day1[i] = i + 1 + "日";
                }
            }
            // Only one month label exists here, so it gets the whole 30-label list.
            for (int i = 0; i < month.size(); i++) {
                dayData.put(month.get(i), Arrays.asList(days[0]));
            }
        }
        return dayData;
    }

    /**
     * Picks the month labels covered by a 30-day window that starts two days after today, chosen
     * by how far today is from the end of the month.
     */
    private List<String> createMonthDatas() {
        List<String> month = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so m is the 1-based month number.
        int m = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        // Today is the last day of the month, so the window starts on the 2nd of the next month.
        if (maxDayOfMonth - day == 0) {
            if (m + 1 != 13) {
                Calendar cc = Calendar.getInstance();
                // Month index MONTH + 2 is the month after next; one day before its 1st is the
                // last day of the next month, so d is that month's length.
                cc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1 + 1, 1);
                cc.add(Calendar.DATE, -1);
                int d = cc.get(Calendar.DATE);
                // A 31-day next month holds the whole window; a shorter one spills into the month
                // after.
                if (d > 30) {
                    month.add(m + 1 + "月");
                } else {
                    month.add(m + 1 + "月");
                    month.add(m + 2 + "月");
                }
            } else {
                // In December the window lies within January, which has 31 days.
                month.add("1月");
            }
        } else if (maxDayOfMonth - day == 1) {
            // Today is the second-to-last day, so the window starts on the 1st of the next month;
            // only a February start, which is shorter than 30 days, needs a second month.
            if (m + 1 != 2) {
                if (m + 1 != 13) {
                    month.add(m + 1 + "月");
                } else {
                    month.add("1月");
                }
            } else {
                // February plus the first days of March, matching the split in createdayDatas.
                month.add("2月");
                month.add("3月");
            }
        } else {
            // The window starts this month and ends in the next; December wraps to January.
            month.add(m + "月");
            if (m + 1 != 13) {
                month.add(m + 1 + "月");
            } else {
                month.add("1月");
            }
        }
        return month;
    }
}
