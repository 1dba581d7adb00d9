/*
 * Collects repair-order evidence: a problem description, a solution, a cost and its note, plus up
 * to eight photos and up to four videos, and submits them through TakeEvidencePresonter. Photos
 * are picked with GalleryFinal and downsampled into bitmaps. Videos come from PictureSelector and
 * are uploaded, and their thumbnails are then uploaded as covers. Every upload batch starts with
 * UpLoadPhotoPresonter.getToken(); the getToken(String) callback uploads the batch that isPhoto
 * selects, and onUpSucess counts the returned addresses until that batch is complete. The field
 * length tracks free photo slots and decides whether nofinish_img ends with the add-button
 * placeholder entry.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.mimefen.repairmanager2.adapter.GridImageAdapter;
import com.mimefen.repairmanager2.adapter.ImageAdapter2;
import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.mvp_presonter.TakeEvidencePresonter;
import com.mimefen.repairmanager2.mvp_presonter.UpLoadPhotoPresonter;
import com.mimefen.repairmanager2.util.GlideImageLoader;
import com.mimefen.repairmanager2.util.GlidePauseOnScrollListener;
import com.mimefen.repairmanager2.util.NetworkUtil;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the upload presenter's listener, so getToken and onUpSucess come back here, and
 * it is ImageAdapter2's listener for DeletePhoto and onAddPhoto; views register this as their
 * click listener, so onClick handles them.
 */
public class EvidenceActivity extends BaseActivity  implements UpLoadPhotoPresonter.OnUpLoadPhotoListener, ImageAdapter2.OnViewClickListener{
    private Button  txt_arrive;//到达
    private EditText et_money;//费用
    private EditText et_content_money;//费用说明
    private EditText et_content_solution;//存在问题和解决方案
    private ImageView img_back;
    private EditText et_content;//问题描述
    private TextView tv_num_photo;//已有照片数
    private GridView gv_photo;
    private TextView tv_num_video;//已有视频数
    private RecyclerView recycler;
    private UpLoadPhotoPresonter UpLoadPhotoPresonter;
    private ImageAdapter2 ImageAdapter;//显示图片的adapter
    CircularProgressView mCircularProgressView;
    AlertDialog  mWaitingAlertDialog;
    /**
     * Limits both the video picker's selection and GridImageAdapter's select max, and it is the
     * denominator of the video counter.
     */
    private int maxSelectNum = 4;//选择视频最大为4
    public static final int ADD_PHOTO = 1;
    /**
     * onUpSucess sets this to 3 after the videos finish. Any value other than 1 or 2 makes
     * getToken and onUpSucess handle the video-cover batch.
     */
    private int isPhoto = ADD_PHOTO;//1:表示照片 2：表示视频
    /**
     * Free photo slots out of 8. Picking photos lowers it and deleting raises it. While it is
     * non-zero, the last entry of nofinish_img is the add placeholder. Example: picking 3 photos
     * gives 5, and the counter shows (3/8).
     */
    private int length = 8;
    private GridImageAdapter GridImageAdapter;//显示视频的adapter
    private List<LocalMedia> selectList = new ArrayList<>();//显示视频
    /**
     * Recreated at the start of each batch in getToken, so onUpSucess compares its size against
     * the current batch only. Addresses are added in the order the uploads report success.
     */
    private ArrayList<String> urls;
    private int user_id;
    private String orderId = "";
    private ArrayList<String> nofinish_img = new ArrayList<>();//图片路径
    /**
     * Video URLs and covers are paired by index when the request is built, so these two lists must
     * stay aligned.
     */
    private ArrayList<String> nofinish_imgVieo = new ArrayList<>();//视频路径
    private ArrayList<String> nofinish_imgVieoPhoto = new ArrayList<>();//视频封面
    /**
     * Pending photo batch; onUpSucess clears it once every bitmap has come back as a URL.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();//存放上传的图片
    /**
     * Pending cover thumbnails, filled only after all videos have uploaded and cleared when their
     * uploads finish.
     */
    private List<Bitmap> bitmapsVideo = new ArrayList<>();//视频封面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evidence);

        UpLoadPhotoPresonter = new UpLoadPhotoPresonter();
        UpLoadPhotoPresonter.setListener(this);
        // Falls back to -1 when no user id is stored, and that value is later sent as the string
        // "-1".
        user_id = MyApplication.getSharedPref().getInt("user_id", -1);
        // getStringExtra returns null when the extra is absent, which would replace the ""
        // default.
        orderId = getIntent().getStringExtra("orderId");
        initView();
    }
    private void initView() {
        txt_arrive = (Button) findViewById(R.id.txt_arrive);
        txt_arrive.setOnClickListener(this);
        et_money = (EditText) findViewById(R.id.et_money);
        et_content_money = (EditText) findViewById(R.id.et_content_money);
        et_content_solution = (EditText) findViewById(R.id.et_content_solution);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_num_photo = (TextView) findViewById(R.id.tv_num_photo);
        gv_photo = (GridView) findViewById(R.id.gv_photo);
        // The grid starts with only the placeholder entry, so it shows just the add cell while
        // length is still 8.
        nofinish_img.clear();
        nofinish_img.add("http://cdn.example/20180515090133945.jpg");
        ImageAdapter = new ImageAdapter2(EvidenceActivity.this,nofinish_img);
        ImageAdapter.setOnViewClickListener(this);
        gv_photo.setAdapter(ImageAdapter);
        tv_num_video = (TextView)findViewById(R.id.tv_num_video);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(EvidenceActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // Tapping this adapter's add cell runs onAddPicClickListener, which opens the video
        // picker.
        GridImageAdapter = new GridImageAdapter(EvidenceActivity.this,onAddPicClickListener);
        GridImageAdapter.setList(selectList);
        GridImageAdapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(GridImageAdapter);
        GridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
              if (selectList.size() > 0) {
                  LocalMedia media = selectList.get(position);
                  // Only a media type of 2 opens a player; for every other type the tap does
                  // nothing.
                  int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                  switch (pictureType) {
                      case 2:
                          // 预览视频
                          PictureSelector.create(EvidenceActivity.this).externalPictureVideo(media.getPath());
                          break;
                  }
              }
            }

            @Override
            public void delete(int position, View v) {
                // A position of -1 is ignored.
                if (position != -1) {
                    selectList.remove(position);
                    GridImageAdapter.notifyItemRemoved(position);
                    // Rebinds from the removed index to the end so later cells pick up their new
                    // positions.
                    GridImageAdapter.notifyItemRangeChanged(position, selectList.size());
                    // Bounds checks are needed because the URL and cover lists fill only after
                    // uploads finish, so they can be shorter than selectList.
                    if (position < nofinish_imgVieo.size()) {
                        nofinish_imgVieo.remove(position);//删除后，将视频路径删除
                    }
                    if (position < nofinish_imgVieoPhoto.size()) {
                        nofinish_imgVieoPhoto.remove(position);//删除视频封面
                    }
                }
            }
        }) ;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The picker is given the current selectList, so its result holds the full
                    // selection. The earlier uploaded paths are cleared and every selected video
                    // is uploaded again.
                    nofinish_imgVieo.clear();
                    nofinish_imgVieoPhoto.clear();
                    List<LocalMedia> backList = PictureSelector.obtainMultipleResult(data);
                    selectList = backList;
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    GridImageAdapter.setList(selectList);
                    GridImageAdapter.notifyDataSetChanged();
                    // Remaining video slots; for example, 3 chosen gives "(1/4)".
                    int video = maxSelectNum - selectList.size();
                    tv_num_video.setText("("+video+"/"+maxSelectNum+ ")");
                    // The dialog is shown before the token request and is dismissed in onUpSucess
                    // only after the cover batch completes.
                    waittingProgressBar();
                    UpLoadPhotoPresonter.getToken();
                }
                break;
        }
    }
    /**
     * The dialog is shown first and then its window content and size are replaced. It is 60% of
     * the screen width and 30% of the height, for example 648 by 576 on a 1080 by 1920 display.
     */
    public void waittingProgressBar() {
        mWaitingAlertDialog = new AlertDialog.Builder(EvidenceActivity.this).create();
        mWaitingAlertDialog.show();
        View mWaitingView = View.inflate(EvidenceActivity.this, R.layout.dialog_waitting, null);
        mCircularProgressView = (CircularProgressView) mWaitingView.findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();
        final Window window = mWaitingAlertDialog.getWindow();
        // 设置窗口的内容页面
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(mWaitingView);
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.6);
        p.height = (int) (d.getHeight() * 0.3);
        window.setAttributes(p);     //设置生效
        // Only outside touches are blocked; the dialog is still dismissed from code when uploads
        // finish.
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_arrive:
                //到达
                if (Tools.isEmpty(et_content.getText().toString().trim())) {
                    Toast.makeText(EvidenceActivity.this, "请输入问题描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Tools.isEmpty(et_content_solution.getText().toString().trim())) {
                    Toast.makeText(EvidenceActivity.this, "请输入解决方案", Toast.LENGTH_SHORT).show();
                    return;
                }
                // While length is not 0, the last entry of nofinish_img is the add-button
                // placeholder, not a photo, so it is dropped before the request is built and
                // appended again afterwards.
                if (length!=0) {//因为有加号
                    nofinish_img.remove(nofinish_img.size()-1);//移除最后一个元素
                }
                // With no real photos left, at least one video is required. The placeholder goes
                // back so the grid keeps its add cell.
                if (nofinish_img.size() == 0) {
                    if (nofinish_imgVieo.size() == 0) {
                        nofinish_img.add("http://cdn.example/20180515090133945.jpg");
                        Toast.makeText(EvidenceActivity.this, "请图片或者视频，2选1即可", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // A new presenter is made on each tap. The listener acts only on status "1",
                // closing the screen; any other status leaves the form as it is.
                TakeEvidencePresonter   presonter = new TakeEvidencePresonter();
                presonter.setTakeEvidenceListener(new TakeEvidencePresonter.TakeEvidenceListener() {
                    @Override
                    public void TakeEvidence(PublicBean2 bean) {
                        String status = bean.getStatus();
                        switch (status){
                            case "1":
                                //取证成功
                                finish();
                                Toast.makeText(EvidenceActivity.this, "取证成功", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
               // The serialized array holds only real photo URLs, because the placeholder was
               // removed above, for example ["u1","u2"].
               JSONArray JsonArray = new JSONArray();
                for (int i = 0; i < nofinish_img.size(); i++) {
                    JsonArray.put(nofinish_img.get(i));
                }
                // The placeholder is restored after serialization, so the grid keeps its add cell
                // while the request never carries it.
                if (length!=0) {//因为有加号
                    nofinish_img.add("http://cdn.example/20180515090133945.jpg");
                }
                // Each video becomes an object with "video" and "video_cover" keys, matched by
                // index. The string is sent together with the photo array and the form fields.
                JSONArray JsonArray2 = new JSONArray();
                for (int i = 0; i < nofinish_imgVieo.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("video",nofinish_imgVieo.get(i));
                        jsonObject.put("video_cover",nofinish_imgVieoPhoto.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonArray2.put(jsonObject);
                }
                //将视频和视频封面一块上传
                presonter.TakeEvidence(orderId,user_id+"",et_content.getText().toString().trim(),
                        JsonArray.toString(),JsonArray2.toString(),et_content_solution.getText().toString().trim(),
                        et_money.getText().toString().trim(),et_content_money.getText().toString().trim());
                break;
        }
    }
    /**
     * Uploads every item of the current batch with the same token. Each item reports back
     * separately through onUpSucess.
     */
    @Override
    public void getToken(String data) {
        urls = new ArrayList<>();
        if (isPhoto == 1) {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                UpLoadPhotoPresonter.qiNiuYunUpload(bitmap, data);
            }
        } else if (isPhoto == 2) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                UpLoadPhotoPresonter.qiNiuYunUpload(localMedia, data);
            }
        } else {
            for (int i = 0; i < bitmapsVideo.size(); i++) {
                Bitmap bitmap = bitmapsVideo.get(i);
                UpLoadPhotoPresonter.qiNiuYunUpload(bitmap, data);
            }
        }
    }

    /**
     * Runs once per uploaded item and acts only when the URL count reaches the batch size. Photos:
     * the trailing entry is dropped, the URLs are appended, and the placeholder is re-added if
     * slots remain. For example, 2 photos plus the placeholder, with 3 new ones, become 5 URLs
     * plus the placeholder. Videos: isPhoto switches to the cover batch, thumbnails are made from
     * the local paths and a second token is requested. Covers end the chain and close the dialog.
     */
    @Override
    public void onUpSucess(String data) {
        urls.add(data);
        if (isPhoto == 1) {
            if (urls.size() == bitmaps.size()) {
                mWaitingAlertDialog.dismiss();
                nofinish_img.remove(nofinish_img.size()-1);
                nofinish_img.addAll(urls);
                if (length!=0) {//因为有加号
                    nofinish_img.add("http://cdn.example/20180515090133945.jpg");
                }
                ImageAdapter.notifyDataSetChanged();//更新显示图片的adapter
                bitmaps.clear();//清空上传的图片
            }
        } else if (isPhoto == 2) {
            if (urls.size() == selectList.size()) {
                nofinish_imgVieo.addAll(urls);//添加视频的网络路径
                isPhoto = 3;
                for (int i = 0; i < selectList.size(); i++) {
                    String url = selectList.get(i).getPath();
                    // Builds the cover from the local file rather than the uploaded copy, so the
                    // selectList order matches the order of nofinish_imgVieo.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND);
                    bitmapsVideo.add(bitmap);
                }
                UpLoadPhotoPresonter.getToken();
            }
        }else {
            if (urls.size() == bitmapsVideo.size()) {
                mWaitingAlertDialog.dismiss();
                nofinish_imgVieoPhoto.addAll(urls);//添加视频封面的网络路径
                bitmapsVideo.clear();//清空上传的图片
            }
        }
    }

    /**
     * When length is 0 the grid had no add cell, so the placeholder is appended before a slot is
     * freed. Example: 8 photos with length 0; deleting one leaves 7 photos plus the placeholder,
     * length becomes 1 and the counter shows (7/8).
     */
    @Override
    public void DeletePhoto(int position) {
        nofinish_img.remove(position);
        if (length == 0) {//显示添加照片按钮
            nofinish_img.add("http://cdn.example/20180515090133945.jpg");
        }
        length++;
        int video = 8 - length;
        tv_num_photo.setText("(" + "" + video + "/"+8+ ")");
        ImageAdapter.notifyDataSetChanged();
    }

    /**
     * Resets isPhoto so the next token callback uploads photo bitmaps. initHeadPop must run first
     * because it creates headPop and assigns ll_popup, which showAtLocation uses.
     */
    @Override
    public void onAddPhoto() {
        isPhoto = ADD_PHOTO;
        NetworkUtil.checkNetworkState(EvidenceActivity.this);
        initHeadPop();
        headPop.showAtLocation(ll_popup, Gravity.BOTTOM, 0, 0);
    }

    private PopupWindow headPop = null;
    private LinearLayout ll_popup;
    /**初始化照片选择弹出框
     */
    public void initHeadPop() {
        headPop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.photo_carmar_popupwin, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        headPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        headPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focus and outside-touchable, so touches
        // outside the popup close it.
        headPop.setBackgroundDrawable(new BitmapDrawable());
        headPop.setFocusable(true);
        headPop.setOutsideTouchable(true);
        headPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        headPop.setContentView(view);
        // Tapping the area around the buttons also dismisses the popup.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                headPop.dismiss();
            }
        });

        // 设置主体色调、模式
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.orange))
                .setCheckSelectedColor(getResources().getColor(R.color.orange))
                .setFabNornalColor(getResources().getColor(R.color.orange))
                .setFabPressedColor(getResources().getColor(R.color.orange))
                .build();
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setMutiSelectMaxSize(length);
        // 配置功能
        final FunctionConfig functionConfig = functionConfigBuilder.build();
        // 配置imageloader
        GlideImageLoader imageloader = new GlideImageLoader();
        GlidePauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        // 配置
        CoreConfig coreConfig = new CoreConfig.Builder(EvidenceActivity.this, imageloader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        // 初始化
        GalleryFinal.init(coreConfig);
        Button bt_photo, bt_camera,bt_cancel;
        bt_photo = (Button) view. findViewById(R.id.bt_photo);
        bt_camera = (Button) view.findViewById(R.id.bt_camera);
        // Only the gallery button is visible, so photos come from openGalleryMuti.
        bt_camera.setVisibility(View.GONE);
        bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        bt_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openCamera(1, functionConfig, mOnHanlderResultCallback);
                headPop.dismiss();
            }
        });
        bt_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 1 is handed back to mOnHanlderResultCallback, which ignores it.
                GalleryFinal.openGalleryMuti(1, functionConfig, mOnHanlderResultCallback);
                headPop.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headPop.dismiss();
            }
        });
    }

    /**
     * Receives GalleryFinal picks. The free slots are reduced first and then each file is decoded.
     * Example: length 8 and 3 picks gives 5 and the counter shows (3/8).
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                length = length - resultList.size();//剩余可添加照片的数量
                int video = 8 - length;
                tv_num_photo.setText("(" + "" + video + "/"+8+ ")");
                for (int i = 0; i < resultList.size(); i++) {
                    String photoPath = resultList.get(i).getPhotoPath();
                    Bitmap bitmap;
                    try {
                        bitmap = getSmallBitmap(photoPath);
                    } catch (OutOfMemoryError e) {
                        // 解决圖片內存溢出
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Fallback after running out of memory: a sample size of 4 decodes a
                        // quarter of each dimension, which is one sixteenth of the pixels.
                        options.inSampleSize = 4;
                        bitmap = BitmapFactory.decodeFile(photoPath, options);
                    }
                    bitmaps.add(bitmap);
                }
                // The token callback then uploads the bitmaps in the bitmaps list because isPhoto
                // is 1.
                waittingProgressBar();
                UpLoadPhotoPresonter.getToken();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EvidenceActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Two-pass decode: the bounds pass only fills outWidth and outHeight, then the real decode
     * uses the sample size computed against 480 by 800.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // Decode bitmap with inSampleSize set

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Returns 1 when the image fits within the target. Otherwise it takes the rounded ratio of
     * each side and keeps the smaller one. Example: 1920 by 2560 against 480 by 800 gives width 4
     * and height round(3.2)=3, so 3. Example: 1000 by 900 gives width round(2.08)=2 and height
     * round(1.125)=1, so 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    //添加视频点击事件
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            isPhoto = 2;
            PictureSelector.create(EvidenceActivity.this)
                    .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)//主题样式设置 具体参考 values/styles文件
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewVideo(true)// 是否可预览视频 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度 int
                    .freeStyleCropEnabled(true)// 裁剪是否可自由缩放 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
}
