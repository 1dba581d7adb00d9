/*
 * Lets a merchant add acceptance vouchers to an order. Stored image URLs appear in a GridView. New
 * photos picked through GalleryFinal appear in a RecyclerView grid whose last cell is an add-photo
 * placeholder. The field length counts free slots out of 12 and decides whether the placeholder is
 * present; picks, the server list and deletes all change it. Picked photos are decoded when the
 * activity restarts after the gallery, then uploaded after a token request, and their URLs are
 * collected in nofinish_img. Submitting sends stored and new URLs as one JSON array through the
 * voucher presenter, then broadcasts a refresh and closes.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ImagePingAdapter;
import com.mimefen.repairmanager2.adapter.PingZhengAdapter2;
import com.mimefen.repairmanager2.bean.PingZhengListBean;
import com.mimefen.repairmanager2.bean.PublicBean;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.mvp_presonter.ShangHuPingZhengPresonter;
import com.mimefen.repairmanager2.mvp_presonter.UpLoadPhotoPresonter;
import com.mimefen.repairmanager2.mvp_view.ShangHuPingZhengView;
import com.mimefen.repairmanager2.util.GlideImageLoader;
import com.mimefen.repairmanager2.util.GlidePauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 商户验收订单之添加凭证
 */
public class TianJiaYanShouPingZhengActivity extends BaseActivity2 implements ShangHuPingZhengView, PingZhengAdapter2.OnAddPhotoListener, UpLoadPhotoPresonter.OnUpLoadPhotoListener, ImagePingAdapter.OnViewClickListener {
    /**
     * Used both as the GalleryFinal request code and as the message code for the delayed close in
     * handler.
     */
    public static final int ADD_PHOTO = 1;

    @BindView(R.id.txt_yi_shang_chuan)
    TextView txtYiShangChuan;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.txt_hai_ke_shang_chuan)
    TextView txtHaiKeShangChuan;
    @BindView(R.id.recycle_yi_shang_chuan)
    GridView recycle_yi_shang_chuan;
    @BindView(R.id.recycle_ji_xu)
    RecyclerView recycleJiXu;

    /**
     * Stored voucher URLs: it starts as the order's finish_img, is refilled from the server list,
     * and is the list given to ImagePingAdapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<String> finish_img;
    /**
     * URLs of newly uploaded photos, replaced as a whole when an upload batch completes and
     * cleared on delete or server reload.
     */
    private List<String> nofinish_img = new ArrayList<>();
    private ShangHuOrderListBean.DataBean dataBean;
    private PingZhengAdapter2 pingZhengAdapter2;

    String id;
    ShangHuPingZhengPresonter shangHuPingZhengPresonter;

    /**
     * Free slots out of 12; when it reaches 0 the add placeholder is removed from bitmaps, and
     * each delete raises it by one.
     */
    private int length = 12;
    /**
     * False only between a successful gallery pick and the next onRestart, so picked photos are
     * decoded once.
     */
    private boolean isReStart = true;
    private JSONArray jsonArray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjiapingzheng);
        ButterKnife.bind(this);
        txtTitle.setText("添加凭证");
        // Order passed by the caller; initPresonter reads its id and initRecycle its finish_img,
        // so it must be set before both calls.
        dataBean = (ShangHuOrderListBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // Presenters must exist before initRecycle, which ends by requesting the server list.
        initPresonter();
        initRecycle();

    }

    /**
     * 按采样率解码图片，降低内存占用
     */
    public static Bitmap getSmallBitmap(String path) {

        // The first decode, with inJustDecodeBounds, only fills outWidth and outHeight without
        // allocating pixels; the second decode uses a sample size derived from them against a 480
        // by 800 target.
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);

    }

    /**
     * 计算压缩比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // width holds the image height and height holds the image width, so the checks compare
        // image height with 800 and image width with 480.
        final int width = options.outHeight;
        final int height = options.outWidth;
        int inSampleSize = 1;
        //压缩到原来的width/reqWidth
        if (width > reqHeight || height > reqWidth) { //压缩比
            // Each ratio is rounded and the smaller one is taken: a photo 3000 wide and 4000 high
            // gives round(4000/800)=5 and round(3000/480)=6, so 5. Rounding can give 0 (900 high
            // and 200 wide gives 1 and 0), which BitmapFactory treats like 1.
            int heightRatio = Math.round((float) width / (float) reqHeight);
            int widthRatio = Math.round((float) height / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;

    }

    /**
     * Runs from onRestart after the gallery returns: it decodes each picked path, shows the
     * results, and starts uploading all new photos by asking for a token, whose answer arrives in
     * getToken.
     */
    public void loadPhoto() {
        // Resetting the flag stops later restarts from adding the same photos again.
        isReStart = true;
        Bitmap bitmap;
        for (int i = 0; i < resultListpho.size(); i++) {
            final String resultOne = resultListpho.get(i).getPhotoPath();
            try {
                bitmap = getSmallBitmap(resultOne);
            } catch (OutOfMemoryError e) {
                //压缩图片加载
                BitmapFactory.Options options = new BitmapFactory.Options();
                // If the scaled decode still runs out of memory, a fixed quarter-size decode is
                // tried instead; an error from this second decode is not caught.
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeFile(resultOne, options);
            }
            // Inserting at index 0 keeps the add placeholder as the last element, which getToken
            // and onUpSucess rely on; the picks end up in reverse order, ahead of earlier photos.
            bitmaps.add(0, bitmap);

        }
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
        // onUpSucess dismisses this dialog once every new photo has a URL.
        waittingProgressBar();
        upLoadPhotoPresonter.getToken();
    }

    private List<PhotoInfo> resultListpho = new ArrayList<>();

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back to the foreground, for example after the
        // gallery screen, whose callback has already stored the picks.
        if (!isReStart)
            loadPhoto();

    }

    /**
     * Only stores the picks and updates the count; decoding waits for onRestart.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> reList) {
            if (reList != null) {
                isReStart = false;
                resultListpho.clear();
                // With 10 slots left and 3 picks, length becomes 7. Picking exactly the remaining
                // slots makes it 0 and drops the placeholder, which is still last because the
                // picks are not inserted yet.
                length = length - reList.size();
                if (length == 0) {
                    bitmaps.remove(bitmaps.size() - 1);
                }
                resultListpho.addAll(reList);
                txtHaiKeShangChuan.setText("还可上传" + length + "张");

            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(TianJiaYanShouPingZhengActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    private ArrayList<Bitmap> bitmaps;

    private void initRecycle() {
        // bitmaps starts with only the add placeholder image; new photos are inserted before it.
        bitmaps = new ArrayList<>();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tianjiatupian);
        bitmaps.add(bitmap);

        finish_img = dataBean.getFinish_img();
        ImagePingAdapter = new ImagePingAdapter(this, finish_img);
        ImagePingAdapter.setOnViewClickListener(this);
        recycle_yi_shang_chuan.setAdapter(ImagePingAdapter);

        recycle_yi_shang_chuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TianJiaYanShouPingZhengActivity.this, ImageDetailsActivity.class);
                // Opens the tapped stored image by its URL.
                intent.putExtra("image_path", finish_img.get(position));
                startActivity(intent);

            }
        });
        recycleJiXu.setLayoutManager(new GridLayoutManager(this, 4));
        pingZhengAdapter2 = new PingZhengAdapter2(this);
        recycleJiXu.setAdapter(pingZhengAdapter2);
        pingZhengAdapter2.setOnAddPhotoListener(this);
        pingZhengAdapter2.setList(bitmaps);

        // initPresonter has already set id; the answer arrives in getPingZhengList.
        shangHuPingZhengPresonter.getPingZhengList(id);
    }

    ImagePingAdapter ImagePingAdapter;

    private void initPresonter() {
        id = dataBean.getId();
        shangHuPingZhengPresonter = new ShangHuPingZhengPresonter();
        shangHuPingZhengPresonter.setShangHuPingZhengView(this);
        upLoadPhotoPresonter = new UpLoadPhotoPresonter();
        upLoadPhotoPresonter.setListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the screen directly and consumes the key.
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Closes the activity when the delayed message arrives, which leaves the success toast a
     * second to show.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    public void submitPingZhengSucess(PublicBean publicBean) {
        // Only state 1 counts as success; other states leave the waiting dialog open and show no
        // message.
        if (publicBean.getState() == 1) {
            mWaitingAlertDialog.dismiss();

            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            sendBroadcast(new Intent("shangHuRefresh"));
            handler.sendEmptyMessageDelayed(ADD_PHOTO, 1000);
        }
    }

    @Override
    public void getPingZhengList(PingZhengListBean pingZhengListBean) {
        if (pingZhengListBean.getState() == 1) {
            List<String> data = pingZhengListBean.getData();
            txtYiShangChuan.setText("已上传" + data.size() + "张");
            // With 5 stored images and no picks yet, length goes from 12 to 7.
            length = length - data.size();
            txtHaiKeShangChuan.setText("还可上传" + length + "张");
            if (length == 0) {
                bitmaps.remove(bitmaps.size() - 1);
            }
            // The contents are replaced in place, so the list object held by ImagePingAdapter
            // stays the same.
            finish_img.clear();
            finish_img.addAll(data);
            nofinish_img.clear();
            pingZhengAdapter2.notifyDataSetChanged();
            ImagePingAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // Stored URLs come first, then newly uploaded ones; the array is kept in a field so that
        // the dialog's confirm button can send it.
        jsonArray = new JSONArray();
        for (int i = 0; i < finish_img.size(); i++) {
            jsonArray.put(finish_img.get(i));
        }
        for (int i = 0; i < nofinish_img.size(); i++) {
            jsonArray.put(nofinish_img.get(i));
        }

        // A length below 0 means more images than the 12 slots; otherwise the user confirms in
        // submitDialog.
        if (length < 0) {
            Toast.makeText(this, "凭证已满，请勿提交", Toast.LENGTH_SHORT).show();
        } else {
            submitDialog();
        }

    }

    @Override
    public void onAddPoto() {
        // With no slots left, the picker is not opened.
        if (length == 0) {
            return;
        }
        //设置主题
        ThemeConfig theme = ThemeConfig.DEFAULT;
        //配置功能
        FunctionConfig.Builder builder = new FunctionConfig.Builder();
        // The picker allows at most the free slot count, so picks alone cannot push length below
        // 0.
        builder.setMutiSelectMaxSize(length);
        FunctionConfig functionConfig = builder.build();

        //配置imageloader
        GlideImageLoader imageloader = new GlideImageLoader();

        GlidePauseOnScrollListener glidePauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageloader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(glidePauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        // The configuration is rebuilt on every tap because the maximum depends on the current
        // length.
        GalleryFinal.init(coreConfig);
        GalleryFinal.openGalleryMuti(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
    }

    @Override
    public void onDeletePhoto(int position) {

        // The photos left are uploaded again, which refills nofinish_img.
        bitmaps.remove(position);
        nofinish_img.clear();
        // At 0 the placeholder had been removed, so it is appended again now that a slot is free;
        // length is checked before the increment below.
        if (length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tianjiatupian);
            bitmaps.add(bitmap);
        }
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
        length = length + 1;
        txtHaiKeShangChuan.setText("还可上传" + length + "张");
        // More than one element means at least one photo remains besides the placeholder; with
        // none left, nothing is uploaded and nofinish_img stays empty.
        if (bitmaps.size() > 1) {
            waittingProgressBar();
            upLoadPhotoPresonter.getToken();
        }

    }

    /**
     * Shows a confirm or cancel dialog at 80% of the screen width. Confirm opens the waiting
     * dialog and submits id with jsonArray; the reply arrives in submitPingZhengSucess.
     */
    public void submitDialog() {
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.show();

        final AlertDialog finalMAlertDialog = mAlertDialog;
        View mView = View.inflate(this, R.layout.dialog_submit, null);
        TextView mCancle = (TextView) mView.findViewById(R.id.txt_dialog_submit_cancle);
        TextView mSure = (TextView) mView.findViewById(R.id.txt_dialog_submit_sure);
        Window window = mAlertDialog.getWindow();

        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(mView);
        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * .8);    //宽度设置为屏幕的0.8
        window.setAttributes(p);     //设置生效
        mAlertDialog.setCanceledOnTouchOutside(false);

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalMAlertDialog.dismiss();
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalMAlertDialog.dismiss();
                waittingProgressBar();
                shangHuPingZhengPresonter.submitPingZheng(id, jsonArray);
            }
        });
    }

    AlertDialog mWaitingAlertDialog;

    CircularProgressView mCircularProgressView;

    /**
     * Each call builds and shows a new dialog and stores it in mWaitingAlertDialog, so later
     * dismiss calls close the latest one; a touch outside it does not cancel it.
     */
    public void waittingProgressBar() {
        mWaitingAlertDialog = new AlertDialog.Builder(this).create();
        mWaitingAlertDialog.show();

        View mView = View.inflate(this, R.layout.dialog_waitting, null);
        mCircularProgressView = (CircularProgressView) mView.findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();

        Window window = mWaitingAlertDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(mView);

        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * .6);    //宽度设置为屏幕的0.6
        p.height = (int) (d.getHeight() * 0.3);
        window.setAttributes(p);

        mWaitingAlertDialog.setCanceledOnTouchOutside(false);
    }

    UpLoadPhotoPresonter upLoadPhotoPresonter;
    ArrayList<String> urls;

    @Override
    public void getToken(String uptoken) {
        // Starts an empty URL list for this batch. With length 0 there is no placeholder and every
        // bitmap is uploaded; otherwise the last element, the placeholder, is skipped. For
        // example, 3 photos plus the placeholder uploads indices 0 to 2.
        urls = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            if (length == 0) {
                Bitmap bitmap = bitmaps.get(i);
                upLoadPhotoPresonter.qiNiuYunUpload(bitmap, uptoken);
            } else if (i != bitmaps.size() - 1) {
                Bitmap bitmap = bitmaps.get(i);
                upLoadPhotoPresonter.qiNiuYunUpload(bitmap, uptoken);
            }
        }

    }

    @Override
    public void onUpSucess(String s) {
        urls.add(s);
        // getToken uploads every photo in bitmaps again, so the batch replaces the URL list.

        if (length == 0) {
            // Completion is detected by count alone: here the batch is done when there are as many
            // URLs as bitmaps, and in the else branch one fewer because of the placeholder. For
            // example, 4 bitmaps with length 5 complete at 3 URLs.
            if (urls.size() == bitmaps.size()) {
                nofinish_img.clear();
                nofinish_img.addAll(urls);
                mWaitingAlertDialog.dismiss();
            }
        } else {
            if (urls.size() == bitmaps.size() - 1) {
                nofinish_img.clear();
                nofinish_img.addAll(urls);
                mWaitingAlertDialog.dismiss();
            }
        }
    }

    @Override
    public void DeletePhoto(int position) {
        // Removes a stored URL locally only; it takes effect on the server through the submit
        // array, which is built from finish_img. Unlike onDeletePhoto, nothing is uploaded again.
        finish_img.remove(position);
        ImagePingAdapter.notifyDataSetChanged();

        txtYiShangChuan.setText("已上传" + finish_img.size() + "张");

        if (length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tianjiatupian);
            bitmaps.add(bitmap);
        }
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
        length = length + 1;
        txtHaiKeShangChuan.setText("还可上传" + length + "张");
    }
}
