/*
 * Collects up to 12 completion photos for an order, uploads them, and submits their URLs with two
 * entered text values to finish the order. Picked photos come from the GalleryFinal callback and
 * are decoded into downscaled bitmaps. They then pass through UpLoadPhotoPresonter's token request
 * and per-bitmap uploads, and the returned URLs are appended to the list the grid adapter shows.
 * The callbacks share three pieces of state: the slot counter length, the URL list nofinish_img
 * and the bitmap queue. While length is above zero the list ends with one fixed URL entry, which
 * each edit removes first and adds back afterwards, and submitting finishes the screen when the
 * reply status is "1".
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.mimefen.repairmanager2.adapter.ImageAdapter2;
import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.mvp_presonter.OrderAgainFinishPresonter;
import com.mimefen.repairmanager2.mvp_presonter.UpLoadPhotoPresonter;
import com.mimefen.repairmanager2.util.GlideImageLoader;
import com.mimefen.repairmanager2.util.GlidePauseOnScrollListener;
import com.mimefen.repairmanager2.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FinishActivity extends BaseActivity implements UpLoadPhotoPresonter.OnUpLoadPhotoListener, ImageAdapter2.OnViewClickListener {


    public static final int ADD_PHOTO = 1;//再加图片
    private UpLoadPhotoPresonter UpLoadPhotoPresonter;
    private int user_id;
    /**
     * Free photo slots out of 12; it drops by the number picked and rises by one per deletion, and
     * it caps the gallery's multi-select size, so 12 minus it is the count shown as "(n/12)".
     */
    private int length = 12;
    private GridView gv_photo;
    private ImageAdapter2 ImageAdapter;
    private Button txt_arrive;
    private ImageView img_back;
    private String orderId = "";
    private EditText et_money;
    private EditText et_content_money;
    private TextView tv_num_photo;
    /**
     * URLs shown by the grid and sent on submit; while length is non-zero its last element is the
     * fixed trailing URL rather than an uploaded photo.
     */
    private ArrayList<String> nofinish_img = new ArrayList<>();
    /**
     * Decoded picks waiting for upload; its size tells onUpSucess how many URLs to wait for, and
     * it is cleared once they have all arrived.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    CircularProgressView mCircularProgressView;
    AlertDialog mWaitingAlertDialog;
    /**
     * Recreated on each token reply so the count of returned URLs restarts from zero for every
     * batch.
     */
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        UpLoadPhotoPresonter = new UpLoadPhotoPresonter();
        UpLoadPhotoPresonter.setListener(this);
        // Falls back to -1 when no user id is stored; the value is sent as text in the submit
        // request.
        user_id = MyApplication.getSharedPref().getInt("user_id", -1);
        orderId = getIntent().getStringExtra("orderId");
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        txt_arrive = (Button) findViewById(R.id.txt_arrive);
        txt_arrive.setOnClickListener(this);
        et_content_money = (EditText) findViewById(R.id.et_content_money);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_num_photo = (TextView) findViewById(R.id.tv_num_photo);
        gv_photo = (GridView) findViewById(R.id.gv_photo);
        // Starts with only the fixed trailing URL, matching length = 12 free slots.
        nofinish_img.clear();
        nofinish_img.add("http://cdn.example/20180515090133945.jpg");
        ImageAdapter = new ImageAdapter2(FinishActivity.this, nofinish_img);
        ImageAdapter.setOnViewClickListener(this);
        gv_photo.setAdapter(ImageAdapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.txt_arrive:
                // Drops the trailing fixed URL so only uploaded photo URLs are checked and sent;
                // when length is 0 the list has no such entry and is left whole.
                if (length != 0) {
                    nofinish_img.remove(nofinish_img.size() - 1);
                }
                // With nothing left after stripping, the fixed entry is put back so the grid keeps
                // its state, and the user is asked to upload a picture.
                if (nofinish_img.size() == 0) {
                    nofinish_img.add("http://cdn.example/20180515090133945.jpg");
                    Toast.makeText(FinishActivity.this, "请上传图片", Toast.LENGTH_SHORT).show();
                } else {
                    OrderAgainFinishPresonter OrderAgainFinishPresonter = new OrderAgainFinishPresonter();
                    OrderAgainFinishPresonter.setOrderAgainFinishListener(new OrderAgainFinishPresonter.OrderAgainFinishListener() {
                        @Override
                        public void OrderAgainFinish(PublicBean2 publicBean) {
                            // Only status "1" closes the screen; any other status is ignored with
                            // no message, leaving the entered data in place.
                            switch (publicBean.getStatus()) {
                                case "1":
                                    FinishActivity.this.finish();
                                    Toast.makeText(FinishActivity.this, "已完工", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                    // For example two uploaded URLs a and b become the string ["a","b"].
                    JSONArray jsonarray = new JSONArray();
                    for (int i = 0; i < nofinish_img.size(); i++) {
                        jsonarray.put(nofinish_img.get(i));
                    }
                    OrderAgainFinishPresonter.OrderAgainFinish(orderId, user_id + "",
                            jsonarray.toString(), et_money.getText().toString().trim(), et_content_money.getText().toString().trim());
                    // Restores the trailing entry right after the request is sent, so the grid
                    // looks unchanged while the reply is pending.
                    if (length != 0) {
                        nofinish_img.add("http://cdn.example/20180515090133945.jpg");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void DeletePhoto(int position) {
        // The position comes from the adapter; when length was 0 the list held no trailing entry,
        // so one is added back after the removal because a slot is now free.
        nofinish_img.remove(position);
        if (length == 0) {
            nofinish_img.add("http://cdn.example/20180515090133945.jpg");
        }
        length++;
        // With 9 free slots before deleting, length becomes 10 and the label reads "(2/12)".
        int it = 12 - length;
        tv_num_photo.setText("(" + it + "/12)");
        ImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto() {
        NetworkUtil.checkNetworkState(FinishActivity.this);
        // The popup and the GalleryFinal setup are rebuilt on each tap so the selection limit
        // reflects the current length.
        initHeadPop();
        headPop.showAtLocation(ll_popup, Gravity.BOTTOM, 0, 0);
    }


    /*
       图片选择框架
        */
    private PopupWindow headPop = null;
    private LinearLayout ll_popup;

    public void initHeadPop() {
        headPop = new PopupWindow(FinishActivity.this);
        View view = getLayoutInflater().inflate(R.layout.photo_carmar_popupwin, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        headPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        headPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        headPop.setBackgroundDrawable(new BitmapDrawable());
        headPop.setFocusable(true);
        headPop.setOutsideTouchable(true);
        headPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        headPop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        // Tapping the popup's root layout outside its buttons closes it.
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
        FunctionConfig.Builder builder = new FunctionConfig.Builder();
        builder.setMutiSelectMaxSize(length);//允许最多选择图片数为length张
        final FunctionConfig functionConfig = builder.build();
        GlideImageLoader imageloader = new GlideImageLoader();
        GlidePauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageloader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        // Re-initialising GalleryFinal here applies the current length as the multi-select maximum
        // to the next camera or gallery launch.
        GalleryFinal.init(coreConfig);
        Button bt_camera = (Button) view.findViewById(R.id.bt_camera);
        // The camera button is hidden, so photos are picked only from the gallery, although its
        // handler is still wired.
        bt_camera.setVisibility(View.GONE);
        bt_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openCamera(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
                headPop.dismiss();
            }
        });
        Button bt_photo = (Button) view.findViewById(R.id.bt_photo);
        bt_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both launchers share ADD_PHOTO and the same result callback; the popup is
                // dismissed right after launching.
                GalleryFinal.openGalleryMuti(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
                headPop.dismiss();
            }
        });
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headPop.dismiss();
            }
        });
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Slots are used up as soon as the pick returns, before any upload; picking 3 with
                // 12 free leaves length 9 and shows "(3/12)".
                length = length - resultList.size();
                int it = 12 - length;
                tv_num_photo.setText("(" + it + "/12)");
                for (int i = 0; i < resultList.size(); i++) {
                    Bitmap bitmap = null;
                    String p = resultList.get(i).getPhotoPath();
                    try {
                        // Decoding through getSmallBitmap limits memory use; if it still runs out
                        // of memory the file is decoded again at a fixed quarter scale.
                        bitmap = getSmallBitmap(p);
                    } catch (OutOfMemoryError e) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;   //width，hight设为原来的四分之一
                        bitmap = BitmapFactory.decodeFile(p, options);
                    }
                    bitmaps.add(bitmap);
                }
                // The waiting dialog stays up until every bitmap's upload has reported back in
                // onUpSucess.
                waittingProgressBar();//加载进度
                // Uploads start only when the token arrives in getToken.
                UpLoadPhotoPresonter.getToken();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(FinishActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shows a spinner dialog sized to 60% of the display width and 30% of its height, e.g. 648 x
     * 576 pixels on a 1080 x 1920 screen; touches outside it do not cancel it.
     */
    public void waittingProgressBar() {
        // 创建等待窗口
        mWaitingAlertDialog = new AlertDialog.Builder(this).create();
        mWaitingAlertDialog.show();
        View progressView = View.inflate(this, R.layout.dialog_waitting, null);
        mCircularProgressView = (CircularProgressView) progressView
                .findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();
        Window window = mWaitingAlertDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.write_form_dialog));
        // The custom view and window size are applied after show(), replacing the dialog's default
        // content.
        window.setContentView(progressView);
        // 调整dialog的大小
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams ll = window.getAttributes();
        ll.width = (int) (display.getWidth() * 0.6);
        ll.height = (int) (display.getHeight() * 0.3);
        window.setAttributes(ll);
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Decodes in two passes: the first reads only the image size, and the second decodes with a
     * sample factor chosen to bring it near 480 x 800.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        int reqHeight = 800;
        int reqWidth = 480;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Returns the smaller of the rounded height and width ratios, so the less-reduced side sets
     * the factor; a 2448 x 3264 photo gives round(3264/800)=4 and round(2448/480)=5, so 4, while
     * images within both limits keep 1.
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

    @Override
    public void getToken(String token) {
        urls = new ArrayList<>();
        // Makes one upload per queued bitmap, all with the same token; each success arrives
        // separately in onUpSucess.
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            UpLoadPhotoPresonter.qiNiuYunUpload(bitmap, token);
        }
    }

    @Override
    public void onUpSucess(String url) {
        urls.add(url);
        // Completion is detected by count, so URLs are appended in the order the uploads finish,
        // not the order picked.
        if (urls.size() == bitmaps.size()) {
            mWaitingAlertDialog.dismiss();
            // Removes the trailing fixed entry before appending the new URLs, then re-adds it only
            // if free slots remain.
            nofinish_img.remove(nofinish_img.size() - 1);
            nofinish_img.addAll(urls);
            if (length != 0) {
                nofinish_img.add("http://cdn.example/20180515090133945.jpg");
            }
            ImageAdapter.notifyDataSetChanged();
            bitmaps.clear();
        }
    }
}
