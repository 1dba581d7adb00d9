/*
 * Runs the service-rating screen for an order: it loads the business profile and its satisfied and
 * unsatisfied label lists, lets the worker pick a verdict, labels, a star rating, text and up to
 * three photos, and posts the result. The load request fills the shared label lists that both grid
 * adapters draw. Photo picking runs in stages: the popup opens the gallery, chosen files are
 * shrunk into bitmaps, the presenter fetches an upload token, and each bitmap is uploaded. When
 * every upload has reported back, the returned URLs replace the trailing placeholder in the image
 * list. The submit step reads the current state of all of this, checks the required fields, and
 * posts one request.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.BumanyiAdapter;
import com.mimefen.repairmanager2.adapter.ImageAdapter2;
import com.mimefen.repairmanager2.adapter.ManyiAdapter;
import com.mimefen.repairmanager2.bean.CommentLabelGetBean;
import com.mimefen.repairmanager2.mvp_presonter.UpLoadPhotoPresonter;
import com.mimefen.repairmanager2.util.GlideImageLoader;
import com.mimefen.repairmanager2.util.GlidePauseOnScrollListener;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.NoScrollGridView;
import com.loopj.android.http.RequestParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//服务评价
public class PingjiaActivity extends BaseActivity implements UpLoadPhotoPresonter.OnUpLoadPhotoListener, ImageAdapter2.OnViewClickListener {
    private SharedPreferences sp;
    private int userId;
    private String orderId="";
    private String type="";
    private String user_phone="";
    /**
     * Holds "1" for satisfied or "0" for unsatisfied; it is sent as is_satisfied and decides which
     * label list the submit step reads.
     */
    private String is_satisfied = "1";//1满意
    private String business_id="";
    private TextView tv_name,tv_socre,tv_manyi,tv_bumanyi,tv_bumanyi_type;
    private ImageView iv_back,iv_dianhua,iv_manyi,iv_bumanyi;
    private CircleImageView img_circleview_newmain;
    private RatingBar rb_rating,rb_anzhuang_rating;
    private LinearLayout ll_manyi,ll_bumanyi,ll_popup;
    private NoScrollGridView gv_manyi,gv_bumanmyi;
    private EditText et_content;
    private GridView gv_photo;
    private Button bt_submit;
    /**
     * Counts the photo slots still free, starting at 3. It caps the gallery's multi-select and
     * tells the code whether the image list ends in the add-photo placeholder: any non-zero value
     * means it does.
     */
    private int length=3;
    private UpLoadPhotoPresonter UpLoadPhotoPresenter;
    private PopupWindow headPop = null;
    public static final int ADD_PHOTO = 1; // 添加图片
    /**
     * Holds the decoded bitmaps of the current selection until every one of them has uploaded; it
     * is cleared only after the whole batch is in.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Collects the URLs returned for the current upload batch, and is created anew for each token.
     */
    private ArrayList<String> urls;
    private BumanyiAdapter BumanyiAdapter;
    private ManyiAdapter ManyiAdapter;
    private List<CommentLabelGetBean.DataBean.bad_label> bad_labels=new ArrayList<>();
    private List<CommentLabelGetBean.DataBean.good_label> good_labels=new ArrayList<>();
    /**
     * Holds uploaded image URLs, followed by one placeholder entry whenever free slots remain, and
     * is the list the photo grid adapter draws.
     */
    private ArrayList<String> nofinish_img=new ArrayList<String>();
    private ImageAdapter2 ImageAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        // The presenter calls back into getToken and onUpSucess, so the listener has to be set
        // before any photo is picked.
        UpLoadPhotoPresenter=new UpLoadPhotoPresonter();
        UpLoadPhotoPresenter.setListener(this);
        orderId=getIntent().getStringExtra("orderId");
        type=getIntent().getStringExtra("type");
        sp= MyApplication.getSharedPref();
        userId=sp.getInt("user_id",-1);
        initView();
        // Runs after initView because the response handler fills the adapters and text views that
        // initView creates.
        CommentLabelGet();
    }
    private void initView() {
        iv_back=(ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_name=(TextView)findViewById(R.id.tv_name);
        img_circleview_newmain=(CircleImageView)findViewById(R.id.img_circleview_newmain);
        rb_rating=(RatingBar)findViewById(R.id.rb_rating);
        tv_socre=(TextView)findViewById(R.id.tv_socre);
        iv_dianhua=(ImageView)findViewById(R.id.iv_dianhua);
        iv_dianhua.setOnClickListener(this);
        ll_manyi=(LinearLayout)findViewById(R.id.ll_manyi);
        ll_manyi.setOnClickListener(this);
        iv_manyi=(ImageView) findViewById(R.id.iv_manyi);
        tv_manyi=(TextView)findViewById(R.id.tv_manyi);
        ll_bumanyi=(LinearLayout)findViewById(R.id.ll_bumanyi);
        ll_bumanyi.setOnClickListener(this);
        iv_bumanyi=(ImageView) findViewById(R.id.iv_bumanyi);
        tv_bumanyi=(TextView)findViewById(R.id.tv_bumanyi);
        tv_bumanyi_type=(TextView)findViewById(R.id.tv_bumanyi_type);
        gv_bumanmyi=(NoScrollGridView) findViewById(R.id.gv_bumanmyi);
        BumanyiAdapter = new BumanyiAdapter(this,bad_labels);
        gv_bumanmyi.setAdapter(BumanyiAdapter);
        gv_bumanmyi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the label's check flag in place. The adapter shares this list, so
                // redrawing it shows the change, and the submit step later reads the same flags.
                if(bad_labels.get(position).isIscheck()){
                    bad_labels.get(position).setIscheck(false);
                }else{
                    bad_labels.get(position).setIscheck(true);
                }
                BumanyiAdapter.notifyDataSetChanged();
            }
        });
        gv_manyi=(NoScrollGridView) findViewById(R.id.gv_manyi);
        ManyiAdapter= new ManyiAdapter(this,good_labels);
        gv_manyi.setAdapter(ManyiAdapter);
        gv_manyi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(good_labels.get(position).isIscheck()){
                    good_labels.get(position).setIscheck(false);
                }else{
                    good_labels.get(position).setIscheck(true);
                }
                ManyiAdapter.notifyDataSetChanged();
            }
        });
        rb_anzhuang_rating=(RatingBar)findViewById(R.id.rb_anzhuang_rating);
        et_content=(EditText)findViewById(R.id.et_content);
        gv_photo=(GridView)findViewById(R.id.gv_photo);
        // Seeds the list with only the placeholder, which matches the starting count of three free
        // slots.
        nofinish_img.clear();
        nofinish_img.add("http://cdn.example/20180515090133945.jpg");
        ImageAdapter=new ImageAdapter2(this,nofinish_img);
        ImageAdapter.setOnViewClickListener(this);
        gv_photo.setAdapter(ImageAdapter);
        bt_submit=(Button)findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
    }

    private void CommentLabelGet() {
        RequestParams params=new RequestParams();
        params.put("code","CommentLabelGet");
        params.put("order_id",orderId);
        params.put("type",type);
        // Sends the order id and type to fetch the business name, avatar, phone, id, score and
        // both label lists; any state other than 1 shows the server's message instead.
        HttpUtil.post(params,new MyJsonHttpResponseHandler(this){
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    int ret=response.getInt("state");
                    if (ret!= 1) {
                        Tools.toast(PingjiaActivity.this,response.getString("state_msg"));
                    } else {
                        JSONObject object=response.getJSONObject("data");
                        String name=object.getString("business_name");
                        tv_name.setText(name);
                        String img_url=object.getString("business_avatar");
                        // Loads the avatar only when a non-empty URL was returned, so the view
                        // keeps its default image otherwise.
                        if (img_url!=null&&!img_url.equals("")) {
                            Glide.with(PingjiaActivity.this).load(img_url).into(img_circleview_newmain);
                        }
                        user_phone=object.getString("user_phone");
                        // Keeps the business id and phone for the call button and for the submit
                        // request.
                        business_id=object.getString("id");
                        String socre=object.getString("score");
                        tv_socre.setText(socre);
                        // The score text is shown as is and also parsed as a float to fill the
                        // read-only star bar, for example "4.5" gives four and a half stars.
                        float q=Float.parseFloat(socre);
                        rb_rating.setRating(q);

                        JSONArray bad_label=object.getJSONArray("bad_label");
                        for (int i = 0; i < bad_label.length(); i++) {
                            CommentLabelGetBean.DataBean.bad_label badItem=new CommentLabelGetBean.DataBean.bad_label();
                            badItem.setId(bad_label.getJSONObject(i).getString("id"));
                            badItem.setLabel_name(bad_label.getJSONObject(i).getString("label_name"));
                            // Appends to the lists the adapters already hold, so adding items and
                            // notifying is enough to show them.
                            bad_labels.add(badItem);
                        }
                        BumanyiAdapter.notifyDataSetChanged();
                        JSONArray good_label=object.getJSONArray("good_label");
                        for (int i = 0; i < good_label.length(); i++) {
                            CommentLabelGetBean.DataBean.good_label goodItem=new CommentLabelGetBean.DataBean.good_label();
                            goodItem.setId(good_label.getJSONObject(i).getString("id"));
                            goodItem.setLabel_name(good_label.getJSONObject(i).getString("label_name"));
                            good_labels.add(goodItem);
                        }
                        // The satisfied grid is shown because "1" (satisfied) is the starting
                        // verdict.
                        gv_manyi.setVisibility(View.VISIBLE);
                        ManyiAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_dianhua:
                Intent intent=new Intent();
                // ACTION_CALL starts the call directly rather than opening the dialer, which on
                // Android requires the CALL_PHONE permission.
                intent.setAction(Intent.ACTION_CALL);
                Uri uri=Uri.parse("tel:"+user_phone);
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.ll_manyi:
                // Choosing satisfied hides the unsatisfied title and grid and swaps the icons,
                // colours and backgrounds; labels already checked in the hidden list keep their
                // flags but are not sent.
                is_satisfied="1";
                tv_bumanyi_type.setVisibility(View.GONE);
                gv_bumanmyi.setVisibility(View.GONE);
                gv_manyi.setVisibility(View.VISIBLE);
                tv_manyi.setTextColor(getResources().getColor(R.color.white));
                tv_bumanyi.setTextColor(getResources().getColor(R.color.text_color_g3));
                iv_manyi.setBackgroundResource(R.mipmap.manyi2);
                iv_bumanyi.setBackgroundResource(R.mipmap.bumanyi);
                ll_manyi.setBackground(getResources().getDrawable(R.drawable.circle_booder_fd));
                ll_bumanyi.setBackground(getResources().getDrawable(R.drawable.circle_booder2_50));
                break;
            case R.id.ll_bumanyi:
                // This branch mirrors the satisfied one, setting "0" and showing the unsatisfied
                // grid and title.
                is_satisfied="0";
                tv_bumanyi_type.setVisibility(View.VISIBLE);
                gv_bumanmyi.setVisibility(View.VISIBLE);
                gv_manyi.setVisibility(View.GONE);
                tv_bumanyi.setTextColor(getResources().getColor(R.color.white));
                tv_manyi.setTextColor(getResources().getColor(R.color.text_color_g3));
                iv_bumanyi.setBackgroundResource(R.mipmap.bumanyi2);
                iv_manyi.setBackgroundResource(R.mipmap.manyi);
                ll_bumanyi.setBackground(getResources().getDrawable(R.drawable.circle_booder_fd));
                ll_manyi.setBackground(getResources().getDrawable(R.drawable.circle_booder2_50));
                break;
            case R.id.bt_submit:
                //提交评价
                OrderCommentSubmit();
                break;
        }
    }

    /**
     * Checks the inputs in order (labels, rating, text), stops at the first that fails with a
     * toast, and then posts the comment.
     */
    private void OrderCommentSubmit() {
        String label_id="";
        // An unsatisfied verdict needs at least one checked label, while a satisfied verdict may
        // be sent with none, which leaves label_id empty.
        if(is_satisfied.equals("0")){
            for (int i = 0; i < bad_labels.size(); i++) {
                if(bad_labels.get(i).isIscheck()){
                    // Builds a comma list of the checked ids. For example, ids "3" and "7" give
                    // "3,7,", and the trailing comma is cut below to leave "3,7".
                    label_id=label_id+bad_labels.get(i).getId()+",";
                }
            }
            if(label_id.equals("")){
                Toast.makeText(PingjiaActivity.this,"请选择不满意标签",Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            for (int i = 0; i < good_labels.size(); i++) {
                if(good_labels.get(i).isIscheck()){
                    label_id=label_id+good_labels.get(i).getId()+",";
                }
            }
        }
        if(label_id.length()>0){
            label_id=label_id.substring(0,label_id.length()-1);
        }

        // A rating of 0 means the install rating was never set, so submission stops.
        if (rb_anzhuang_rating.getRating()==0) {
            Toast.makeText(PingjiaActivity.this,"请选择安装评分",Toast.LENGTH_SHORT).show();
            return;
        }
        String content=et_content.getText().toString();
        if (content.equals("")) {
            Toast.makeText(PingjiaActivity.this,"请填写服务评价",Toast.LENGTH_SHORT).show();
            return;
        }


        JSONArray images=new JSONArray();
        // 最后一项是添加图片的占位图时不提交
        int imageCount=nofinish_img.size();
        // This depends on length and the list staying in step. For example, with two photos
        // uploaded length is 1 and the list is [u1, u2, placeholder], so two entries are sent.
        // With three photos length is 0 and there is no placeholder, so all three are sent.
        if (length!=0) {
            imageCount=nofinish_img.size()-1;
        }
        for (int i = 0; i <imageCount; i++) {
            images.put(nofinish_img.get(i));
        }
        String nofinish_img_str="";
        // Sends the URLs as a JSON array string such as ["u1","u2"], or an empty string when there
        // are no photos.
        if (images.length()!=0) {
            nofinish_img_str=images.toString();
        }
        RequestParams params=new RequestParams();
        params.put("code","OrderCommentSubmit");
        params.put("worker_id",userId);
        params.put("type",type);
        params.put("order_id",orderId);
        params.put("business_id",business_id);
        params.put("is_satisfied",is_satisfied);
        params.put("label_id",label_id);
        // The rating is sent as its float text, for example "4.0".
        params.put("level1",rb_anzhuang_rating.getRating()+"");
        params.put("content",content);
        params.put("images",nofinish_img_str);

        HttpUtil.post(params, new MyJsonHttpResponseHandler(this){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int ret=response.getInt("state");
                    if (ret != 1) {
                        Tools.toast(PingjiaActivity.this,response.getString("state_msg"));
                    } else{
                        Tools.toast(PingjiaActivity.this,"评价成功！");
                        // Closes the screen only when the server reports state 1. On failure the
                        // form stays open with its input, so it can be submitted again.
                        PingjiaActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void DeletePhoto(int position) {
        nofinish_img.remove(position);
        if (length==0) {
            nofinish_img.add("http://cdn.example/20180515090133945.jpg");
        }
        length++;
        ImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto() {
        // initHeadPop must run first: it creates the popup and assigns ll_popup, which is used
        // here as the anchor.
        initHeadPop();
        headPop.showAtLocation(ll_popup, Gravity.BOTTOM, 0, 0);

    }
    /**
     * Builds a new popup and gallery setup on every call, so the gallery's selection cap always
     * matches the slots free at that moment.
     */
    public void initHeadPop() {
        headPop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.photo_carmar_popupwin, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        headPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        headPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets an outside touch or back press dismiss the focusable popup.
        headPop.setBackgroundDrawable(new BitmapDrawable());
        headPop.setFocusable(true);
        headPop.setOutsideTouchable(true);
        headPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        headPop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap on the popup's root layout closes it.
                headPop.dismiss();
            }
        });
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.orang))
                .setCheckSelectedColor(getResources().getColor(R.color.orang))
                .setFabNornalColor(getResources().getColor(R.color.orang))
                .setFabPressedColor(getResources().getColor(R.color.orang))
                .build();
        FunctionConfig.Builder builder = new FunctionConfig.Builder();
        // Caps multi-select at the free slot count. For example, with one photo already uploaded,
        // at most two can be picked.
        builder.setMutiSelectMaxSize(length);
        final FunctionConfig functionConfig = builder.build();

        GlideImageLoader imageLoader = new GlideImageLoader();// 图片加载组件


		/*
		 * PauseOnScrollListener：该类主要用于GridView、ListView等可滚动控件加载图片控制，GridView、ListView等可滚动控件其实就是由多个Item子项组合而成，
		 * 因此可以监控可滚动控件滚动状态，如果是手指滑动以及惯性滚动的情况下就不加载图片，手指离开或停止滚动情况下则加载图片
		 * 第一个boolean参数表示是否在滚动的时候禁用加载功能，如果为true，表示滚动的时候不加载图片了
		 * 第二个boolean参数表示是否在滑动的时候禁用加载功能，如果为true，表示滑动的时候不加载图片了
		 */
        GlidePauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        // 配置
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        // Re-initialising the gallery here applies this popup's cap and theme to the camera and
        // gallery calls below.
        GalleryFinal.init(coreConfig);

        Button camera = (Button) view.findViewById(R.id.bt_camera);
        // The camera button is hidden, so only the gallery route is reachable from the popup,
        // although its handler is still set.
        camera.setVisibility(View.GONE);
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GalleryFinal.openCamera(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
                headPop.dismiss();
            }
        });

        Button picture = (Button) view.findViewById(R.id.bt_photo);
        picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both routes use ADD_PHOTO and the shared result callback, which starts the
                // decode-and-upload chain.
                GalleryFinal.openGalleryMuti(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
                headPop.dismiss();
            }
        });

        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headPop.dismiss();
            }
        });
    }
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {// 相册选择图片回调

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {// 成功
            if (resultList != null ) {
                // Subtracts the picked count at once, before uploading, so length already reflects
                // the slots these photos will take.
                length = length - resultList.size();
                for (int i = 0; i < resultList.size(); i++) {// 循环取值显示图片
                    String url = resultList.get(i).getPhotoPath(); // 获取图片路径
                    Bitmap bitmap;
                    try {
                        // Decodes each file at a reduced size; if that still runs out of memory,
                        // it decodes again at one quarter of each dimension.
                        bitmap = getSmallBitmap(url);// 如果报oom错误，使用下面方法
                    } catch (OutOfMemoryError e) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        bitmap = BitmapFactory.decodeFile(url, options);
                    }
                    bitmaps.add(bitmap);
                }
                // Asks the presenter for an upload token; the uploads themselves start in getToken
                // once it arrives.
                UpLoadPhotoPresenter.getToken();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(PingjiaActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Decodes in two passes: the first reads only the dimensions, then the second decodes pixels
     * at the sample size chosen for a 480×800 target.
     */
    public static Bitmap getSmallBitmap(String filePath) {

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
     * Returns 1 when the image fits the target, and otherwise the smaller of the rounded height
     * and width ratios. For example, a 3000×4000 (width×height) photo gives round(4000/800)=5 and
     * round(3000/480)=6, so it uses 5, and a 1080×1920 photo gives 2.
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
        // Starts a fresh URL list for this batch and sends each pending bitmap with the same
        // token; the results arrive through onUpSucess.
        urls=new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap=bitmaps.get(i);
            UpLoadPhotoPresenter.qiNiuYunUpload(bitmap,token);
        }
    }
    @Override
    public void onUpSucess(String url) {
        // URLs are added in the order the success callbacks arrive. Only when their count matches
        // the number of pending bitmaps is the batch treated as done.
        urls.add(url);
        if (urls.size()==bitmaps.size()) {
            // Drops the trailing placeholder, appends the new URLs, and adds the placeholder back
            // only if slots remain. For example, [placeholder] plus two uploads with length 1
            // becomes [u1, u2, placeholder].
            nofinish_img.remove(nofinish_img.size()-1);
            nofinish_img.addAll(urls);
            if (length!=0) {
                nofinish_img.add("http://cdn.example/20180515090133945.jpg");
            }
            ImageAdapter.notifyDataSetChanged();
            // Clearing the bitmaps keeps the next batch from uploading these images again.
            bitmaps.clear();
        }
    }
}
