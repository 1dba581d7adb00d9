/*
 * Application subclass holding process-wide state for every screen. In onCreate it stores itself
 * as the static instance, opens the "user_file_name" preferences, registers the WXAPIFactory API
 * object, starts PushManager with DemoIntentService, and runs one location fix whose address parts
 * are cached for other screens; MaoSearchActivity, for example, searches within getCity(). The
 * static getters return null until onCreate has run. It also keeps a list of activities that can
 * be finished together, two maps handed out by reference, and update details that callers set and
 * read.
 */
package com.mimefen.repairmanager2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.igexin.sdk.PushManager;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mimefen.repairmanager2.receiver.DemoIntentService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Assigned in onCreate, so it is null if read earlier.
     */
    public static IWXAPI api;

    private static MyApplication instance;
    private static SharedPreferences sharedPref;
    private static UploadManager qiNiuManager;
    private List<Activity> activities = new LinkedList<>();
    private Map<Integer, Integer> works = new HashMap<>();
    private Map<String, Integer> workString = new HashMap<>();
    /**
     * These start as empty strings, so the getters return "" rather than null until a location fix
     * succeeds. A failed fix leaves them "".
     */
    private String city = "", discrict = "", street = "", streetNum = "", aoiName = "";
    private String downloadUrl, updateInfo, versionName;
    private int versionCode;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first, so anything started later in onCreate can already call
        // getInstance().
        instance = this;
        sharedPref = getSharedPreferences("user_file_name", Context.MODE_PRIVATE);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
        //定位一次，记下所在城市、区、街道、门牌和小区
        AMapLocationClient locationClient = new AMapLocationClient(this);
        // With setOnceLocation(true) there is a single callback. setNeedAddress(true) is what
        // fills getCity, getDistrict and the other address parts read below.
        locationClient.setLocationOption(new AMapLocationClientOption().setNeedAddress(true).setOnceLocation(true));
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only error code 0 counts as a fix. A null or failed result leaves the cached
                // values unchanged.
                if (location != null && location.getErrorCode() == 0) {
                    city = location.getCity();
                    discrict = location.getDistrict();
                    street = location.getStreet();
                    streetNum = location.getStreetNum();
                    aoiName = location.getAoiName();
                }
            }
        });
        locationClient.startLocation();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getSharedPref() {
        return sharedPref;
    }

    /**
     * Lazy and synchronized: the first call builds the manager with FixedZone.zone0 and HTTPS off,
     * and every later call returns that same instance.
     */
    public static synchronized UploadManager getQiNiuManager() {
        if (qiNiuManager == null) {
            qiNiuManager = new UploadManager(new Configuration.Builder()
                    .zone(FixedZone.zone0)
                    .useHttps(false)
                    .build());
        }
        return qiNiuManager;
    }

    /**
     * There is no duplicate check. The list keeps each activity until finishActivities clears it.
     */
    public void addActivities(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes each registered activity that is not already finishing, then empties the list, so a
     * later call touches only activities added afterwards.
     */
    public void finishActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Returns the live map, so a caller's edits change the shared state seen by every other
     * caller. getWorkString behaves the same way.
     */
    public Map<Integer, Integer> getWorks() {
        return works;
    }

    public Map<String, Integer> getWorkString() {
        return workString;
    }

    public String getCity() {
        return city;
    }

    public String getDiscrict() {
        return discrict;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
