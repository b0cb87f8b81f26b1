/*
 * Application subclass that sets up process-wide services once at startup and then serves as a
 * static hub for the rest of the app. onCreate initializes the share SDK and records the main
 * thread's handler, looper, thread and thread id. It then installs a crash handler, configures the
 * image loader, starts Baidu location updates, loads preferences, restores the news flags and
 * creates the local data repository. Most state lives in static fields, so activities read
 * location, device id, the current activity and the repository without holding the instance, which
 * getInstance returns once onCreate has run. BaseActivity keeps currentActivity up to date, and
 * the toast and device-id helpers depend on it.
 */
package com.valsavia.yiqidong.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.app.util.LocationReceiver;
import com.app.util.PreferenceStore;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.connect.auth.QQAuth;
import com.valsavia.common.CrashHandler;
import com.valsavia.common.ServerDataRepository;
import com.valsavia.receiver.NewsReceiver;
import com.valsavia.yiqidong.R;

import java.io.File;
import java.util.UUID;

public class AppContext extends Application {
    public static int pageSize = 0;
    public static int pageNumber = 0;
    public static int maxRetryCount = 0;
    public static int retryCount = 0;
    public static int requestCode = 0;
    public static int errorCode = 0;

    public static QQAuth qqAuth;
    /**
     * Set by BaseActivity on create and resume and cleared on pause, so it is null while no
     * activity of this app is in the foreground.
     */
    public static BaseActivity currentActivity;

    private static ServerDataRepository serverDBImpl;

    /**
     * Thread id of the thread that ran onCreate, the main thread, exposed through getTid.
     */
    private static int tid;

    private PreferenceStore preferenceStore;

    public LocationClient locationClient = null;
    public BDLocationListener locationListener = null;

    //位置信息
    public static double latitude;
    public static double longitude;
    public static String address;
    public static String cityCode = "";
    public static String userName = "";
    private static String deviceId;
    private static String sessionKey = null;
    private static String sessionToken = null;

    public static int sourceType = -1;
    public static Class targetClass;
    public static Toast toast;
    public static boolean isDebugMode = false;

    /**
     * Flag kept by callers through setNetworkConnected; it starts true and is not tied to
     * isNetworkAvailable, which asks the system on each call.
     */
    public static boolean networkConnected = true;

    @Override
    public void onCreate() {
        super.onCreate();
        ShareSDK.initSDK(this);
        //初始化
        instance = this;
        // Created on the main thread here, so this handler posts to the main looper;
        // getMainHandler hands it to other code.
        mainHandler = new Handler();
        mainLooper = getMainLooper();
        mainThread = Thread.currentThread();
        tid = android.os.Process.myTid();

        //异常处理
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());

        // Installed as the default handler so uncaught exceptions on any thread without its own
        // handler reach the crash handler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        //图片加载
        initImageLoader(getApplicationContext());

        // initLocation must come first because it creates locationClient, and start would fail on
        // a null client otherwise; requestLocation then asks for a fix right away instead of
        // waiting for the first scan interval.
        initLocation();
        locationClient.start();
        requestLocation();

        //首选项
        initPreferences();
        // Must follow initPreferences, since it reads from preferenceStore.
        restoreNewsState();
        //本地数据
        serverDBImpl = new ServerDataRepository(getApplicationContext());

    }

    /**
     * Copies the persisted news flags into NewsReceiver's static fields, defaulting to false;
     * saveNewsState writes the same two keys back.
     */
    private void restoreNewsState() {
        NewsReceiver.newsReceived = preferenceStore.getBoolean("hasSysNews", false);
        NewsReceiver.friendsReceived = preferenceStore.getBoolean("hasFriendsNews", false);
    }

    private void initPreferences() {
        preferenceStore = new PreferenceStore(this.getApplicationContext(), "");
    }


    /**
     * Lazily creates the store if onCreate has not yet set it.
     */
    public PreferenceStore getPreferenceStore() {
        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore(this.getApplicationContext(), "");
        }
        return preferenceStore;
    }

    /**
     * Builds and caches a device id the first time it is called while an activity is current;
     * before that, with no current activity, it returns null. Once cached, later calls return the
     * same string without touching the telephony service.
     */
    public static String getDeviceUid() {
        if (deviceId == null && currentActivity != null) {
            TelephonyManager tm = (TelephonyManager) currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            //总之 就是尽量唯一
            String tmDevice = "" + tm.getDeviceId();//IMEI
            String tmSerial = "" + tm.getSimSerialNumber();//SIM卡序列号
            String androidId = "" + Settings.Secure.getString(currentActivity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The ANDROID_ID hash fills the UUID's high 64 bits; for the low half, the IMEI hash
            // is shifted into the upper 32 bits and combined with the SIM serial hash by OR.
            long first = androidId.hashCode();
            long second = ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode();
            //use UUID to make this device id
            UUID uuid = new UUID(first, second);
            // The result is "android", then the 36-character UUID text, then a fixed suffix.
            deviceId = "android" + uuid.toString() + "_2.1";
        }
        return deviceId;
    }


    /**
     * Creates and registers the location client and listener only once, but rebuilds and reapplies
     * the options on every call.
     */
    private void initLocation() {
        // 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(this);
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            locationListener = new LocationReceiver(locationClient);
            locationClient.registerLocationListener(locationListener);
        }
        LocationClientOption locationClientOption = new LocationClientOption();
        //设置定位模式:高精度定位
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //打开gps
        locationClientOption.setOpenGps(true);
        // Asks for address information with each fix, in addition to coordinates.
        locationClientOption.setIsNeedAddress(true);
        //设置坐标类型
        locationClientOption.setCoorType("");
        //设置请求的位置间隔时间
        locationClientOption.setScanSpan(600000);//十分钟请求一次
        //设置locationClientOption
        locationClient.setLocOption(locationClientOption);
    }

    private static Handler mainHandler = null;
    private static Looper mainLooper = null;
    private static Thread mainThread = null;
    private static AppContext instance = null;

    /**
     * Configures the global ImageLoader singleton; it must run before ImageLoaderUtil or any other
     * ImageLoader use, which onCreate ensures.
     */
    public void initImageLoader(Context context) {
        File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(getApplicationContext(),"mhyt/ImageCache");
        // Default display options: images are cached in memory and on disk, a background drawable
        // shows while loading, and a default image shows for empty URIs and failures.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.bg_home_pic)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .build();

        // The memory cache is an LRU capped at 2 * 1024 * 1024 = 2,097,152 bytes, holding one size
        // per image. Disk files are named by an MD5 of the image URI in a subdirectory of the
        // app's own cache path, and load tasks run in FIFO order.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                //配置1 内存缓存大小
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(60 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                //配置2
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCacheFileCount(100)
                //配置3:默认图片
                .defaultDisplayImageOptions(options)
                //配置4
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * If the client is running, asks for an immediate fix; otherwise starts it, which begins the
     * periodic scans set in initLocation.
     */
    public void requestLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    /**
     * Keeps at most one app toast on screen by cancelling the previous one. The toast uses
     * currentActivity as its context, so call it while an activity is resumed; second is passed as
     * the Toast duration, such as Toast.LENGTH_SHORT.
     */
    public static void showToast(String content, int second) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(AppContext.getCurrentActivity(), content, second);
        toast.show();
    }

    /** 通知各列表全部刷新 */
    public static void notifyRefresh() {
        // Before onCreate has set instance, nothing is sent.
        if (instance != null) {
            instance.sendBroadcast(new Intent("com.valsavia.event.list.allrefresh"));
        }
    }

    public static void releaseResources() {

    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public void setNetworkConnected(boolean networkConnected) {
        AppContext.networkConnected = networkConnected;
    }

    /**
     * Asks ConnectivityManager for the active network on each call; no active network gives null
     * and therefore false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Returns the stored latitude as a boxed Double, passing through its decimal string form.
     */
    public static Double getLatitude() {
        String lat = latitude + "";
        return Double.parseDouble(lat);
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static Double getLongitude() {
        String lon = longitude + "";
        return Double.parseDouble(lon);
    }


    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Replaces the repository that the static getter returns to every caller.
     */
    public void setServerDBImpl(ServerDataRepository serverDBImpl) {
        AppContext.serverDBImpl = serverDBImpl;
    }

    public static ServerDataRepository getServerDBImpl() {
        return serverDBImpl;
    }

    /**
     * Persists NewsReceiver's flags under the keys restoreNewsState reads, so they survive a
     * restart.
     */
    public void saveNewsState() {
        preferenceStore.saveBoolean("hasSysNews", NewsReceiver.newsReceived);
        preferenceStore.saveBoolean("hasFriendsNews", NewsReceiver.friendsReceived);
    }

    /**
     * Null until onCreate runs.
     */
    public static AppContext getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static int getTid() {
        return tid;
    }


}
