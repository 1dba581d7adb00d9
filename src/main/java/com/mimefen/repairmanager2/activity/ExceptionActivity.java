/*
 * Screen where a worker reports a problem on an order. The worker picks a problem type from a list
 * loaded from the server, enters a remark and an expected duration, attaches up to six photos, and
 * submits everything in one request. The order comes in as a serialized bean in the intent;
 * initData reads it and starts the type request before initView builds the widgets. A gallery pick
 * is only stored at first; on onRestart, loadPhoto decodes it into bitmaps, shows a waiting dialog
 * and asks the presenter for a token; getToken uploads each real photo and onUpSucess collects the
 * URLs into nofinish_img. The shared counter length tracks free photo slots and decides whether
 * the last bitmap is the add-photo placeholder.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.mimefen.repairmanager2.adapter.ExceptionAdapter;
import com.mimefen.repairmanager2.adapter.ImagePingAdapter;
import com.mimefen.repairmanager2.adapter.PingZhengAdapter2;
import com.mimefen.repairmanager2.bean.ExceptionType;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.mvp_presonter.UpLoadPhotoPresonter;
import com.mimefen.repairmanager2.util.GlideImageLoader;
import com.mimefen.repairmanager2.util.GlidePauseOnScrollListener;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's listener so the upload token and each uploaded photo's URL come back
 * through getToken and onUpSucess.
 */
public class ExceptionActivity extends BaseActivity2 implements UpLoadPhotoPresonter.OnUpLoadPhotoListener {

    /**
     * Read in onCreate before initData; initView calls dataBean.getIs_exception() without a null
     * check, so the extra is required.
     */
    private ShangHuOrderListBean.DataBean dataBean;
    private GridView recycle_yi_shang_chuan;
    private String orderId;
    public static final int ADD_PHOTO = 2;
    /**
     * Thumbnails shown in the photo grid; new photos go in at index 0, so the add-photo
     * placeholder, while present, stays last.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private RecyclerView recycle_ji_xu;
    private PingZhengAdapter2 pingZhengAdapter2;
    private ImagePingAdapter ImagePingAdapter;
    /**
     * URLs of images already attached on the server, taken from the order's existing exception;
     * sent first on submission.
     */
    private List<String> finish_img = new ArrayList<>();
    private SharedPreferences sp;
    /**
     * Free photo slots out of six. Existing images and each gallery pick lower it, and each delete
     * raises it by one. At 0 the placeholder is removed. Example: 2 existing images leave 4;
     * picking 4 brings it to 0 and drops the placeholder.
     */
    private int length = 6;
    private List<ExceptionType> list = new ArrayList<>();
    private LinearLayout ll_exception;
    private PopupWindow popupWindow;
    private EditText et_exception;
    /**
     * Set when the user picks a type from the popup, or when a loaded type matches the order's
     * stored type; sent as type_id.
     */
    private String type_id;
    /**
     * Set to false after a gallery pick so the next onRestart runs loadPhoto once; loadPhoto sets
     * it back to true so later restarts do not decode the same selection again.
     */
    private boolean isReStart = true;
    private EditText et_help_order_description;
    private EditText et_gongshi;
    private Button btn_submit;
    /**
     * URLs of newly uploaded photos, replaced as a whole when an upload batch completes.
     */
    private List<String> nofinish_img = new ArrayList<>();
    CircularProgressView mCircularProgressView;
    /**
     * Latest gallery selection, cleared on each pick and kept until onRestart decodes it.
     */
    private List<PhotoInfo> resultListpho = new ArrayList<>();
    Dialog mWaitingAlertDialog;
    private int userId;
    private LinearLayout ll_yishangchuan;
    private UpLoadPhotoPresonter upLoadPhotoPresonter;
    /**
     * Recreated by getToken at the start of each upload batch and appended to by onUpSucess.
     */
    private ArrayList<String> urls;//保存已上传图片的url

    private ImageView img_back;
    private TextView txt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception);

        dataBean = (ShangHuOrderListBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // initData must run before initView, because initView reads finish_img and the placeholder
        // state that initData sets up.
        initData();
        initView();

    }


    /**
     * Two passes: the first only reads the dimensions, because inJustDecodeBounds is true;
     * calculateInSampleSize then picks a factor for a 480x800 target, and the second pass decodes
     * the pixels at that scale.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480 , 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }


    /**
     * Returns the smaller of the rounded height and width ratios. Example: a 3000-wide, 4000-high
     * image against 480x800 gives heightRatio round(5.0)=5 and widthRatio round(6.25)=6, so 5. An
     * image within both bounds gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * The callback only records the selection and adjusts the slot count; decoding waits until
     * onRestart, when the activity is back in front.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                isReStart = false;
                resultListpho.clear();
                // Example: with 6 free slots, picking 6 gives 0, and the placeholder at the end of
                // bitmaps is removed.
                length = length - resultList.size();
                if (length == 0) {
                    bitmaps.remove(bitmaps.size() - 1);
                }
                resultListpho.addAll(resultList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

            Toast.makeText(ExceptionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Decodes the stored selection, refreshes the grid, then shows the waiting dialog and requests
     * a token; the upload continues in getToken.
     */
    public void loadPhoto() {
        isReStart = true;
        for (int i = 0; i < resultListpho.size(); i++) {
            String path = resultListpho.get(i).getPhotoPath();
            Bitmap bitmap = null;
            try {
                bitmap = getSmallBitmap(path);
            }catch (OutOfMemoryError e){
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 4;
                bitmap= BitmapFactory.decodeFile(path, opts);
            }
            // Prepending keeps the placeholder last; photos from one selection end up in reverse
            // order.
            bitmaps.add(0, bitmap);
        }
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
        waittingProgressBar();//显示进度条
        upLoadPhotoPresonter.getToken();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only when returning from a gallery pick, not on every restart.
        if (!isReStart) {
            loadPhoto();
        }
    }

    private void initData() {
        getOrderList();
        if (sp == null) {
            sp = MyApplication.getSharedPref();
        }
        // Add-photo placeholder image; it is the only item at first, so it sits last.
        Bitmap my_bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.tianjiatupian);
        upLoadPhotoPresonter = new UpLoadPhotoPresonter();
        upLoadPhotoPresonter.setListener(this);
        bitmaps.add(my_bitmap);
        // Falls back to -1 when no user id is stored; sent as worker_id.
        userId = sp.getInt("user_id", -1);
        if (dataBean != null) {
            if (dataBean.getException() != null) {
                finish_img = dataBean.getException().getImages();
                // Existing images use up slots; with exactly six, the placeholder is removed at
                // once.
                length = length - finish_img.size();
                if (length == 0) {
                    bitmaps.remove(bitmaps.size() - 1);
                }
            }
            orderId = dataBean.getId();
        }
    }


    private void initView() {
        ll_yishangchuan = (LinearLayout) findViewById(R.id.ll_yishangchuan);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("异常情况");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_exception = (LinearLayout) findViewById(R.id.ll_exception);
        ll_exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                } else {
                    showExceptionPop(v);
                }

            }
        });
        et_exception = (EditText) findViewById(R.id.et_exception);
        et_help_order_description = (EditText) findViewById(R.id.et_help_order_description);
        et_gongshi = (EditText) findViewById(R.id.et_gongshi);

        recycle_ji_xu = (RecyclerView) findViewById(R.id.recycle_ji_xu);
        recycle_ji_xu.setLayoutManager(new GridLayoutManager(ExceptionActivity.this, 4));
        pingZhengAdapter2 = new PingZhengAdapter2(this);
        recycle_ji_xu.setAdapter(pingZhengAdapter2);
        pingZhengAdapter2.setOnAddPhotoListener(new PingZhengAdapter2.OnAddPhotoListener() {


            @Override
            public void onAddPoto() {
                // When length is -1, it returns without opening the gallery.
                if (length == -1) {
                    return;
                }
                // The remaining slot count is passed as the gallery's maximum selection size.
                int mutiSelect = length;
                ThemeConfig theme = ThemeConfig.DEFAULT;
                FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();

                functionConfigBuilder.setMutiSelectMaxSize(mutiSelect);
                FunctionConfig functionConfig = functionConfigBuilder.build();

                GlideImageLoader imageloader = new GlideImageLoader();
                GlidePauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
                CoreConfig coreConfig = new CoreConfig.Builder(ExceptionActivity.this, imageloader, theme).setFunctionConfig(functionConfig).setPauseOnScrollListener(pauseOnScrollListener).setNoAnimcation(true).build();
                // GalleryFinal is set up again on every tap so it uses the current maximum size.
                GalleryFinal.init(coreConfig);
                // The result comes back through mOnHanlderResultCallback with request code
                // ADD_PHOTO.
                GalleryFinal.openGalleryMuti(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
            }

            @Override
            public void onDeletePhoto(int position) {
                // Removes the bitmap and the URL at the same position. When length was 0 there is
                // no placeholder, so one is appended before the slot is freed.
                bitmaps.remove(position);
                nofinish_img.remove(position);
                if (length == 0) {
                    Bitmap my_bitmap = BitmapFactory.decodeResource(ExceptionActivity.this.getResources(), R.mipmap.tianjiatupian);
                    bitmaps.add(my_bitmap);
                }
                pingZhengAdapter2.setList(bitmaps);
                pingZhengAdapter2.notifyDataSetChanged();
                // length is raised after the check so the check sees the value from before the
                // delete.
                length = length + 1;
            }
        });
        pingZhengAdapter2.setList(bitmaps);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog();
            }
        });
        // "1" marks an order that already has a problem record: the earlier images are shown, and
        // the remark and duration are filled in from it.
        if (dataBean.getIs_exception().equals("1")) {
            ll_yishangchuan.setVisibility(View.VISIBLE);
            recycle_yi_shang_chuan = (GridView) findViewById(R.id.recycle_yi_shang_chuan);

            if (finish_img.size() > 0) {
                recycle_yi_shang_chuan.setVisibility(View.VISIBLE);
                ImagePingAdapter = new ImagePingAdapter(this, finish_img);
                ImagePingAdapter.setOnViewClickListener(new ImagePingAdapter.OnViewClickListener() {
                    @Override
                    public void DeletePhoto(int position) {

                        // Deleting an earlier image drops it from the next submission and frees a
                        // slot the same way onDeletePhoto does.
                        finish_img.remove(position);
                        ImagePingAdapter.notifyDataSetChanged();
                        if (length == 0) {
                            Bitmap my_bitmap = BitmapFactory.decodeResource(ExceptionActivity.this.getResources(), R.mipmap.tianjiatupian);
                            bitmaps.add(my_bitmap);
                        }
                        pingZhengAdapter2.setList(bitmaps);
                        pingZhengAdapter2.notifyDataSetChanged();
                        length = length + 1;

                    }
                });
                recycle_yi_shang_chuan.setAdapter(ImagePingAdapter);
                recycle_yi_shang_chuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ExceptionActivity.this, ImageDetailsActivity.class);
                        // Passes the image URL string to the detail screen.
                        intent.putExtra("image_path", finish_img.get(position));
                        startActivity(intent);
                    }
                });
            } else {
                recycle_yi_shang_chuan.setVisibility(View.GONE);
            }
            // Relies on getException() being present whenever is_exception is "1".
            et_help_order_description.setText(dataBean.getException().getRemark());
            et_gongshi.setText(dataBean.getException().getTimelong());
        }else{
            ll_yishangchuan.setVisibility(View.GONE);
        }

    }

    /**
     * Confirmation dialog; only the confirm button shows the waiting dialog and calls
     * subException.
     */
    private void submitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(ExceptionActivity.this).create();
        dialog.show();
        final View view = View.inflate(ExceptionActivity.this, R.layout.dialog_submit, null);
        TextView txt_dialog_submit_cancle = (TextView) view.findViewById(R.id.txt_dialog_submit_cancle);
        TextView txt_dialog_submit_sure = (TextView) view.findViewById(R.id.txt_dialog_submit_sure);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the screen width.
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度

        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        txt_dialog_submit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_dialog_submit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                waittingProgressBar();
                subException();
            }
        });
    }

    /**
     * Each call creates a new dialog and stores it in mWaitingAlertDialog; every path that ends a
     * wait dismisses this field. Its size is 60% of the screen width by 30% of the height.
     */
    public void waittingProgressBar() {
        mWaitingAlertDialog = new AlertDialog.Builder(ExceptionActivity.this).create();
        mWaitingAlertDialog.show();
        final View view = View.inflate(ExceptionActivity.this, R.layout.dialog_waitting, null);
        mCircularProgressView = (CircularProgressView) view.findViewById(R.id.progress_view);

        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();
        Window window = mWaitingAlertDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);


        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = (int) (display.getWidth() * 0.6); //设置宽度
        lp.height = (int) (display.getHeight() * 0.3);//设置高度
        window.setAttributes(lp);
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Runs after the waiting dialog is already shown, so each validation failure dismisses it
     * before returning.
     */
    public void subException() {
        RequestParams params = new RequestParams();
        params.put("code", "exception_sub");
        params.put("order_id", orderId);
        params.put("worker_id", userId);
        params.put("type_id", type_id);
        // An empty remark stops the submission with a prompt.
        if (et_help_order_description.getText().toString() == null
                || et_help_order_description.getText().toString().equals("")) {
            Toast.makeText(this, "请填写异常情况说明", Toast.LENGTH_SHORT).show();
            mWaitingAlertDialog.dismiss();
            return;
        } else {
            params.put("remark", et_help_order_description.getText());
        }
        // An empty expected duration stops the submission in the same way.
        if (et_gongshi.getText().toString() == null
                || et_gongshi.getText().toString().equals("")) {
            Toast.makeText(this, "请填写预计时长", Toast.LENGTH_SHORT).show();
            mWaitingAlertDialog.dismiss();
            return;
        } else {
            params.put("timelong", et_gongshi.getText());
        }

        // Images are sent as one JSON array: the kept earlier URLs first, then the newly uploaded
        // ones.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < finish_img.size(); i++) {
            jsonArray.put(finish_img.get(i));
        }
        for (int i = 0; i < nofinish_img.size(); i++) {
            jsonArray.put(nofinish_img.get(i));
        }
        params.put("images", jsonArray);

        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int state = response.getInt("state");
                    // Only state 1 closes the screen; any other state shows the server's message.
                    if (state == 1) {
                        mWaitingAlertDialog.dismiss();
                        finish();
                        Toast.makeText(ExceptionActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        mWaitingAlertDialog.dismiss();
                        Toast.makeText(ExceptionActivity.this, response.optString("state_msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mWaitingAlertDialog.dismiss();
                    Toast.makeText(ExceptionActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Apart from the super call, only the waiting dialog is closed here.
                if (responseString != null) {
                    responseString = responseString.trim();
                }
                mWaitingAlertDialog.dismiss();
            }
        });


    }


    /**
     * Loads the problem types into list, which backs the popup. If the order already has a problem
     * record, it finds the type whose getChris equals the stored type id, sets type_id and shows
     * that type's getBack text. list is appended to, not cleared; initData calls this once.
     */
    public void getOrderList() {
        RequestParams params = new RequestParams();
        params.put("code", "exception_type");
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int state = response.getInt("state");
                    if (state == 1) {
                        String data = response.getString("data");
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject itemObj = array.getJSONObject(i);
                            ExceptionType exceptionType = new ExceptionType(itemObj);
                            list.add(exceptionType);
                        }
                        if (dataBean.getIs_exception().equals("1")) {
                            for (int i = 0; i < list.size(); i++) {
                                String order_chicked = list.get(i).getChris();
                                String Trade_chicked = dataBean.getException().getType_id();
                                if (order_chicked.equals(Trade_chicked)) {
                                    type_id = Trade_chicked;
                                    et_exception.setText(list.get(i).getBack());
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a dropdown under the tapped view. Choosing an item fills the text field and type_id,
     * then dismisses the popup and sets popupWindow to null, which the toggle in initView uses to
     * decide whether to open or close it.
     */
    private void showExceptionPop(View v) {

        View view = LayoutInflater.from(this).inflate(R.layout.exception_popup, null);
        ListView lt_exception = (ListView) view.findViewById(R.id.lv_exception);
        lt_exception.setAdapter(new ExceptionAdapter(this, list));
        lt_exception.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_exception.setText(list.get(position).getBack());
                type_id = list.get(position).getChris();
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Popup width is the screen width minus 20dp.
        int screenWidth = display.getWidth() - dip2px(this, 20);
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(view, screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Converts dp to pixels, rounding to nearest. Example: 20dp at density 3.0 gives 60.5, which
     * truncates to 60.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Starts one upload per real photo with the same token. Example: with 2 photos plus the
     * placeholder (length 4), bitmaps has size 3, so indexes 0 and 1 are uploaded.
     */
    @Override
    public void getToken(String token) {
        // A fresh list per batch, so onUpSucess counts only URLs from this batch.
        urls = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            if (length == 0) {
                Bitmap bitmap = bitmaps.get(i);
                // With no free slots there is no placeholder, so every bitmap is uploaded.
                upLoadPhotoPresonter.qiNiuYunUpload(bitmap, token);
            } else {
                // the last item is the "add photo" placeholder
                if (i != bitmaps.size() - 1) {
                    Bitmap bitmap = bitmaps.get(i);
                    upLoadPhotoPresonter.qiNiuYunUpload(bitmap, token);
                }
            }
        }
    }

    @Override
    public void onUpSucess(String url) {
        urls.add(url);
        // getToken uploads every photo in bitmaps again, so the batch replaces the URL list.
        // The batch counts as done when one URL has arrived per uploaded bitmap: all of bitmaps at
        // length 0, otherwise all but the placeholder.
        if (length == 0) {
            if (urls.size() == bitmaps.size()) {
                nofinish_img.clear();
                // URLs replace nofinish_img in the order the uploads finished.
                nofinish_img.addAll(urls);
                // The waiting dialog opened by loadPhoto closes only once every upload in the
                // batch has reported.
                mWaitingAlertDialog.dismiss();
            }
        } else {
            // Example: bitmaps of size 3 with a placeholder completes after 2 URLs.
            if (urls.size() == bitmaps.size() - 1) {
                nofinish_img.clear();
                nofinish_img.addAll(urls);
                mWaitingAlertDialog.dismiss();
            }
        }

    }
}
