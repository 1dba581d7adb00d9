/*
 * Feedback screen: the user picks one of four type labels, writes text under a live character
 * counter, and attaches up to MAX_PHOTO uploaded photos before submitting. The type labels are
 * filled from a server list when the screen starts, and a click maps the label's index to that
 * list's id. Photos flow from the gallery picker into compressed bitmaps in pending, then to an
 * upload token and one upload per bitmap. Each success appends a URL to photos, which the
 * horizontal adapter shows. Submit sends the user id, type, text and the URL list as a JSON array
 * string, and typeId stays 0 until a label is clicked.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.SugestionPhotoAdapter;
import com.mimefen.repairmanager2.bean.SugestionCallBackBean;
import com.mimefen.repairmanager2.bean.SugestionTypeBean;
import com.mimefen.repairmanager2.mvp_presonter.UpLoadPhotoPresonter;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.GlideImageLoader;
import com.mimefen.repairmanager2.util.GlidePauseOnScrollListener;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.LoadingDialog;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈：选择类型、填写内容、最多上传三张图片
 */
public class SugestionActivity extends BaseActivity2 implements SugestionPhotoAdapter.OnSugestionPhotoDeleteListener,
        UpLoadPhotoPresonter.OnUpLoadPhotoListener {
    /**
     * Request code handed to the gallery picker and passed back to the result callback.
     */
    public static final int ADD_PHOTO = 1;
    /**
     * Cap on attached photos: the picker is limited to the remaining slots and the add button is
     * hidden once the cap is reached.
     */
    private static final int MAX_PHOTO = 3;
    /**
     * Used as the denominator of the counter label, for example "3/200".
     */
    private static final int MAX_TEXT = 200;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_function_exception_sugestion_activity)
    TextView txtFunctionException;
    @BindView(R.id.txt_experience_exception_sugestion_activity)
    TextView txtExperienceException;
    @BindView(R.id.txt_new_function_sugestion_activity)
    TextView txtNewFunctionSugestion;
    @BindView(R.id.txt_other_sugestion_activity)
    TextView txtOtherSugestion;
    @BindView(R.id.edit_sugestion_sugestion_activity)
    EditText editSugestion;
    @BindView(R.id.txt_text_number_sugestion_activity)
    TextView txtTextNumber;
    @BindView(R.id.img_add_photo_sugestion_activity)
    ImageView imgAddPhoto;
    @BindView(R.id.btn_submit_sugestion_activity)
    Button btnSubmit;
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;

    /**
     * The four type labels in page order; index i is paired with types.get(i) both for the label
     * text and for the id chosen on click.
     */
    private TextView[] typeViews;
    /**
     * Stays empty until getSugestionType gets a state-1 reply, so clicks before that use the
     * fallback id.
     */
    private List<SugestionTypeBean.DataBean> types = new ArrayList<>();
    /**
     * 0 means no type chosen yet; submit refuses to send while it is 0.
     */
    private int typeId = 0;
    /**
     * URLs of uploaded photos, in upload-completion order; the adapter is notified after every add
     * or delete.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Bitmaps of the current picker batch; onUpSucess removes one entry per completed upload, and
     * the loading dialog closes when the list is empty.
     */
    private List<Bitmap> pending = new ArrayList<>();
    private SugestionPhotoAdapter photoAdapter;
    private UpLoadPhotoPresonter upLoadPhotoPresonter;
    private LoadingDialog loadingDialog;
    private int userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugestion);
        ButterKnife.bind(this);
        txtTitle.setText("意见反馈");
        // Falls back to -1 when no user id has been stored.
        userId = MyApplication.getSharedPref().getInt("user_id", -1);
        // The order must match the server type list, because textViewClick uses the array index to
        // pick the type id.
        typeViews = new TextView[]{txtFunctionException, txtExperienceException, txtNewFunctionSugestion, txtOtherSugestion};
        txtTextNumber.setText("0/" + MAX_TEXT);

        RecyclerView recyclePhoto = (RecyclerView) findViewById(R.id.recycle_photo_sugestion_activity);
        recyclePhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new SugestionPhotoAdapter(this);
        photoAdapter.setOnSugestionPhotoDeleteListener(this);
        photoAdapter.setList(photos);
        recyclePhoto.setAdapter(photoAdapter);

        upLoadPhotoPresonter = new UpLoadPhotoPresonter();
        upLoadPhotoPresonter.setListener(this);
        getSugestionType();
    }

    // 反馈类型：依次对应页面上的四个类型
    private void getSugestionType() {
        BaseHttpApi.getInstanceof().getSugestionType().enqueue(new Callback<SugestionTypeBean>() {
            @Override
            public void onResponse(Call<SugestionTypeBean> call, Response<SugestionTypeBean> response) {
                SugestionTypeBean bean = response.body();
                // Only a state-1 reply with data is used; otherwise the labels keep their layout
                // text. The loop stops at the shorter length, so 5 server types fill 4 labels and
                // 2 types fill only the first 2.
                if (bean != null && bean.getState() == 1 && bean.getData() != null) {
                    types = bean.getData();
                    for (int i = 0; i < typeViews.length && i < types.size(); i++) {
                        typeViews[i].setText(types.get(i).getType_name());
                    }
                }
            }

            @Override
            public void onFailure(Call<SugestionTypeBean> call, Throwable t) {
                // A failure is only logged, leaving types empty so type clicks fall back to
                // index+1.
                t.printStackTrace();
            }
        });
    }

    @OnClick({R.id.txt_function_exception_sugestion_activity, R.id.txt_experience_exception_sugestion_activity,
            R.id.txt_new_function_sugestion_activity, R.id.txt_other_sugestion_activity})
    public void textViewClick(View view) {
        // Single selection: the clicked label is highlighted and every other label is reset to the
        // plain colours.
        for (int i = 0; i < typeViews.length; i++) {
            if (typeViews[i] == view) {
                // Clicking the third label with types loaded parses types.get(2).getId(); if types
                // is empty the id is 3. This value is what submit sends as the type.
                typeId = i < types.size() ? Integer.parseInt(types.get(i).getId()) : i + 1;
                typeViews[i].setBackgroundColor(Color.parseColor("#FF6600"));
                typeViews[i].setTextColor(Color.WHITE);
            } else {
                typeViews[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                typeViews[i].setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    @OnTextChanged(R.id.edit_sugestion_sugestion_activity)
    public void onTextChanger(CharSequence s, int start, int before, int count) {
        // The counter follows the current length, e.g. typing "abc" shows "3/200".
        txtTextNumber.setText(s.length() + "/" + MAX_TEXT);
    }

    @OnClick(R.id.img_add_photo_sugestion_activity)
    public void addPhoto() {
        // With one photo already uploaded, left is 2 and the picker allows two more; at three
        // photos it shows a toast instead.
        int left = MAX_PHOTO - photos.size();
        if (left <= 0) {
            Tools.toast(this, "最多上传" + MAX_PHOTO + "张图片");
            return;
        }
        FunctionConfig.Builder builder = new FunctionConfig.Builder();
        builder.setMutiSelectMaxSize(left);
        FunctionConfig functionConfig = builder.build();
        CoreConfig coreConfig = new CoreConfig.Builder(this, new GlideImageLoader(), ThemeConfig.DEFAULT)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                .setNoAnimcation(true)
                .build();
        // GalleryFinal is re-initialised on every tap so the new multi-select limit takes effect.
        GalleryFinal.init(coreConfig);
        GalleryFinal.openGalleryMuti(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList == null || resultList.isEmpty()) {
                return;
            }
            // Each new selection replaces pending. Files that getSmallBitmap cannot decode into a
            // bitmap are skipped, so pending may hold fewer items than were picked.
            pending.clear();
            for (PhotoInfo info : resultList) {
                Bitmap bitmap = NewCertificationActivity.getSmallBitmap(info.getPhotoPath());
                if (bitmap != null) {
                    pending.add(bitmap);
                }
            }
            // The dialog and the token request start only if at least one bitmap was decoded.
            if (!pending.isEmpty()) {
                loadingDialog = new LoadingDialog(SugestionActivity.this, "正在上传图片...");
                loadingDialog.show();
                upLoadPhotoPresonter.getToken();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Tools.toast(SugestionActivity.this, errorMsg);
        }
    };

    /**
     * Presenter callback with the upload token; one upload is started for each pending bitmap, all
     * using the same token.
     */
    @Override
    public void getToken(String token) {
        for (Bitmap bitmap : pending) {
            upLoadPhotoPresonter.qiNiuYunUpload(bitmap, token);
        }
    }

    @Override
    public void onUpSucess(String url) {
        photos.add(url);
        photoAdapter.notifyDataSetChanged();
        // Once the third URL arrives the add button is hidden.
        imgAddPhoto.setVisibility(photos.size() >= MAX_PHOTO ? View.GONE : View.VISIBLE);
        // Removes the head entry just to count one finished upload, whichever bitmap it was; the
        // dialog is dismissed when the count reaches zero.
        pending.remove(0);
        if (pending.isEmpty() && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDelete(int position) {
        // After a delete the list is below the cap again, so the add button is shown.
        photos.remove(position);
        photoAdapter.notifyDataSetChanged();
        imgAddPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBigImage(int position) {
        Intent intent = new Intent(this, ImageDetailsActivity.class);
        // Passes the photo's uploaded URL under "image_path".
        intent.putExtra("image_path", photos.get(position));
        startActivity(intent);
    }

    @OnClick(R.id.btn_submit_sugestion_activity)
    public void submit() {
        String contents = editSugestion.getText().toString().trim();
        // The type is checked before the text, so an empty form reports the missing type first.
        if (typeId == 0) {
            Tools.toast(this, "请选择反馈类型");
            return;
        }
        if (contents.equals("")) {
            Tools.toast(this, "请填写反馈内容");
            return;
        }
        // Two URLs become the string ["u1","u2"], and no photos give "[]".
        JSONArray images = new JSONArray();
        for (String photo : photos) {
            images.put(photo);
        }
        // Disabled until either callback re-enables it, which blocks a second submit while one is
        // in flight.
        btnSubmit.setEnabled(false);
        BaseHttpApi.getInstanceof().subFeedBack("feedback", userId, typeId, contents, images.toString(), 1)
                .enqueue(new Callback<SugestionCallBackBean>() {
                    @Override
                    public void onResponse(Call<SugestionCallBackBean> call, Response<SugestionCallBackBean> response) {
                        btnSubmit.setEnabled(true);
                        SugestionCallBackBean bean = response.body();
                        // A null body gives a generic failure toast, state 1 thanks the user and
                        // closes the screen, and any other state shows the server's message.
                        if (bean == null) {
                            Tools.toast(SugestionActivity.this, "提交失败，请稍后重试");
                        } else if (bean.getState() == 1) {
                            Tools.toast(SugestionActivity.this, "提交成功，感谢您的反馈！");
                            finish();
                        } else {
                            Tools.toast(SugestionActivity.this, bean.getState_msg());
                        }
                    }

                    @Override
                    public void onFailure(Call<SugestionCallBackBean> call, Throwable t) {
                        btnSubmit.setEnabled(true);
                        Tools.toast(SugestionActivity.this, "网络异常，请稍后重试");
                    }
                });
    }

    @OnClick(R.id.layout_back)
    public void back() {
        finish();
    }
}
