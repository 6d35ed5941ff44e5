/*
 * Serves as the app's Application object and as a static hub: it holds the logged-in User in a
 * static field backed by per-user serialized cache files, tracks open activities so they can be
 * finished together, and wraps the server calls as static methods. At startup onCreate sets up
 * push and the AQuery and image-loader caches, then asynchronously asks a fixed base address for
 * the dynamic server root and stores it in DOMAIN. Nearly every request method builds a HashMap
 * whose "command" entry names the server operation, appends a service path such as UserService? or
 * CoachService? to DOMAIN, and hands the map to MAQuery with an MAjaxCallback that carries the
 * reply to the caller's listener. Those methods therefore assume the domain reply has arrived, and
 * the coach calls that read getUserInstance() also assume a user is cached. Cache file names are
 * the Base64 text of a one-letter prefix plus an id: "u" for the user and "p" for permissions.
 */
package com.lordenia.ims;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.lordenia.framework.FileUtils;
import com.lordenia.framework.MAQuery;
import com.lordenia.framework.MAjaxCallback;
import com.lordenia.framework.MAjaxCallback2;
import com.lordenia.framework.MD5Util;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.framework.OnResultReturnListener2;
import com.lordenia.framework.SharedPreferencesUtils;
import com.lordenia.framework.SystemUtils;
import com.lordenia.model.ContactUs;
import com.lordenia.model.User;
import com.lordenia.ui.MToast;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Global extends Application {

    /**
     * Fixed base address that onCreate posts the domain lookup to, with AppService? appended.
     */
    public static final String URLL = "http://app.example/";
    private static String NET = "http://app.example/";

    /**
     * Server root taken from the "data" field of the domain lookup reply in onCreate. It stays
     * null until that reply is parsed, and each DOMAIN-based request concatenates a service path
     * onto it, so a request built earlier carries the literal text null at the start of its URL.
     */
    private static String DOMAIN;
    public static final String NEWURL = "http://oa.example/AppService";
    /**
     * Complete endpoint that getBodyList uses as is, with no service suffix and no dependence on
     * DOMAIN.
     */
    public static final String HealthService = "http://health.example/HealthService";
    /**
     * In-memory logged-in user. getUserInstance fills it from the cache file on first use,
     * setUserInstance replaces it, and logout clears it.
     */
    public static User user;
    public static ContactUs contactUs;
    public ArrayList<String> groups;
    /**
     * The Application object Android created, assigned as the last step of onCreate. getInstance
     * returns null before that, and keepLoginInfo, getUserInstance and logout pass it as their
     * context.
     */
    private static Global instance;
    private static ArrayList<String> permissionList;

    /**
     * Adds an activity to the list that delAllActivityFromList finishes; this list is separate
     * from the one filled by addthActivityList.
     */
    public void addActivity2List(Activity a) {
        this.activities.add(a);
    }

    /**
     * Adds an activity to the private second list, which only delAllthActivityFromList empties, so
     * the two groups can be closed independently.
     */
    public void addthActivityList(Activity th) {
        this.thaclist.add(th);
    }

    public void delAllthActivityFromList() {
        // Finishes each non-null entry, then clears the list, so a later call neither finishes
        // these activities again nor keeps references to them.
        for (Activity a : this.thaclist) {
            if (a != null) {
                a.finish();
            }
        }
        this.thaclist.clear();
    }

    /**
     * Joins the elements' string forms with separator between them. Each element is appended
     * followed by a separator, and the last separator is cut off: [a, b] with "," builds "a,b,"
     * (length 4) and keeps the first 4 - 1 = 3 characters, "a,b".
     */
    public static String listToString(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        // For an empty list, sb.length() - separator.length() would be negative, so Math.max keeps
        // the end index at 0 and the result is an empty string.
        return sb.toString().substring(0, Math.max(0, sb.length() - separator.length()));
    }

    private static Global app;

    /**
     * Lazily creates an object with new, stores it in app and returns it; this is a different
     * object from the one getInstance returns.
     */
    public static Global getInstances() {
        if (app == null) {
            app = new Global();

        }
        return app;
    }

    /**
     * Spells a number of one to five digits in Chinese numerals. It branches on the length of its
     * decimal text and recurses on the remainder below the leading digit. Six or more digits match
     * no branch and give an empty string, and 0 gives an empty string because GetCH has no case
     * for it.
     */
    public String ToCH(int intInput) {
        int si = intInput;
        String sd = "";
        if (String.valueOf(si).length() == 1) {// 個
            sd += GetCH(intInput);
        } else if (String.valueOf(si).length() == 2) {// 十
            // A two-digit number starting with 1 is written as 十 alone, so 15 becomes 十 plus
            // ToCH(5), that is 十五. 25 takes the else branch: GetCH(2) plus 十 plus 五 gives 二十五.
            if (String.valueOf(si).substring(0, 1).equals("1")) {
                sd += "十";

            } else {
                sd += GetCH(intInput / 10) + "十";
            }
            // A zero units digit adds nothing, because ToCH(0) returns the empty string; so 20
            // becomes 二十.
            sd += ToCH(intInput % 10);
        } else if (String.valueOf(si).length() == 3) {// 百
            sd += GetCH(intInput / 100) + "百";
            // A remainder below the hundreds with fewer than two digits gets a 零 to mark the gap.
            // For 105: GetCH(1) gives 一百, the remainder 5 has one digit so 零 is added, then 五,
            // giving 一百零五. For 115, the remainder 15 has two digits, so the result is 一百十五 with no
            // 零.
            if (String.valueOf((intInput % 100)).length() < 2) {
                sd += "零";
            }

            sd += ToCH(intInput % 100);
        } else if (String.valueOf(si).length() == 4) {// 千
            sd += GetCH(intInput / 1000) + "千";
            // The same gap rule applies at the thousands with a three-digit threshold. 1005 leaves
            // 5 and gives 一千零五. 1050 leaves 50 and gives 一千零五十, since ToCH(50) is 五十.
            if (String.valueOf((intInput % 1000)).length() < 3) {
                sd += "零";
            }
            sd += ToCH(intInput % 1000);
        } else if (String.valueOf(si).length() == 5) { // 萬
            sd += GetCH(intInput / 10000) + "萬";
            // Here the remainder needs four digits to avoid the 零. 12345 gives 一萬, then the
            // remainder 2345 recurses through the thousands, hundreds and tens branches, producing
            // 一萬二千三百四十五.
            if (String.valueOf((intInput % 10000)).length() < 4) {
                sd += "零";
            }

            sd += ToCH(intInput % 10000);

        }
        return sd;
    }

    /**
     * Maps a single digit 1 to 9 to its Chinese numeral. Any other value, including 0 and numbers
     * above 9, falls through the switch and returns the empty string; ToCH relies on this for zero
     * digits.
     */
    private static String GetCH(int input) {
        String sd = "";

        switch (input) {
            case 1:
                sd = "一";
                break;
            case 2:
                sd = "二";
                break;
            case 3:
                sd = "三";
                break;
            case 4:
                sd = "四";
                break;
            case 5:
                sd = "五";
                break;
            case 6:
                sd = "六";
                break;
            case 7:
                sd = "七";
                break;
            case 8:
                sd = "八";
                break;
            case 9:
                sd = "九";
                break;
        }

        return sd;
    }

    /**
     * 已打开的Activity集合
     */
    List<Activity> activities = new ArrayList<Activity>();
    /**
     * Second group of tracked activities. It is private, so it is changed only through
     * addthActivityList and delAllthActivityFromList.
     */
    private List<Activity> thaclist = new ArrayList<Activity>();

    /**
     * 关闭并移除所有Activity
     */
    public void delAllActivityFromList() {
        // Finishing comes before clearing, so no reference to a finished activity remains here
        // afterwards; null entries are skipped rather than throwing.
        for (Activity a : this.activities) {
            if (a != null) {
                a.finish();
            }
        }
        this.activities.clear();
    }

    /**
     * 手机号中间四位替换为*
     */
    public String mobile(String mobile) {
        // Replaces the middle four digits of any run of 3+4+4 digits: 12345678901 becomes
        // 123****8901. Every matching run in the text is replaced, text with fewer than eleven
        // consecutive digits comes back unchanged, and a null argument throws a
        // NullPointerException.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


    public static Global getInstance() {
        return instance;
    }

    /**
     * 保存用戶名 密碼 工号到本地
     */
    public static void keepLoginInfo(String userId, String userPwd, String emplno) {
        // Stores the three values through SharedPreferencesUtils, with the Application as context,
        // so it must run after onCreate has set instance. logout calls it with three empty strings
        // to blank the saved login. getUserInstance later reads the stored employee number back as
        // its cache key.
        SharedPreferencesUtils.keepUser(getInstance(), userId);
        SharedPreferencesUtils.keepPwd(getInstance(), userPwd);
        SharedPreferencesUtils.keepEmplno(getInstance(), emplno);
    }

    /**
     * 从缓存文件中读取用户信息
     */
    public static User readCachedUserInfo(String userCode) {
        // Opens the file in the caches folder named after the Base64 text of "u" plus userCode,
        // the same name writeCachedUserInfo writes, and deserializes one User from it.
        File file = new File(FileUtils.getCaches(), getBase64("u" + userCode));
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            User user1 = (User) ois.readObject();
            return user1;
        } catch (Exception e) {
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    // A return inside finally replaces whatever the try block returned, so a
                    // failure while closing turns even a successful read into null.
                    return null;
                }
            }
        }
    }

    /**
     * 获取用户单例
     */
    public static User getUserInstance() {
        // Loads from disk only when the static field is empty, keyed by the employee number kept
        // in preferences. A failed load leaves user null, so the next call tries the file again
        // instead of caching the miss.
        if (user == null) {
            user = Global.readCachedUserInfo(SharedPreferencesUtils.readEmplno(getInstance()));
        }
        return user;
    }

    /**
     * 退出
     */
    public static void logout() {
        // Blanks the stored login first. It then overwrites the user and permission cache files
        // for the current member id with a serialized null, so later reads of those files return
        // null. Finally it clears the static user and stops push.
        keepLoginInfo("", "", "");
        User user = Global.getUserInstance();
        if (user != null) {
            // Both writes run on background threads, and logout does not wait for them; the static
            // user is cleared on the following line either way.
            writeCachedUserInfo(user.getMemid(), null);
            writeCachedPermissionInfo(user.getMemid(), null);
        }
        setUserInstance(null);
        try {
            // Push is stopped only if it is still running. Any exception from the push library is
            // printed and does not interrupt logout.
            if (!JPushInterface.isPushStopped(Global.getInstance())) {
                JPushInterface.stopPush(Global.getInstance().getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public boolean isLogin() {
        // A null user counts as logged out. Because getUserInstance first tries the cache file,
        // this can return true right after a restart when a cached user exists.
        if (getUserInstance() == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 从缓存文件中读取用户权限信息
     *
     * @param memberId
     * @return
     */
    public static ArrayList<String> readCachedPermissionInfo(String memberId) {
        // Reads the list that writeCachedPermissionInfo saved under the Base64 text of "p" plus
        // memberId. A stored object that is not an ArrayList raises a ClassCastException, which
        // the catch turns into null; element types are not checked here because of erasure.
        File file = new File(FileUtils.getCaches(), getBase64("p" + memberId));
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            ArrayList<String> list = (ArrayList<String>) ois.readObject();
            return list;
        } catch (Exception e) {
            // As with the user cache, a missing or unreadable file gives null. A failure on close
            // also gives null, through the return in finally.
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    return null;
                }
            }
        }
    }

    /**
     * Base64编码
     *
     * @param str
     * @return
     */
    public static String getBase64(String str) {
        byte[] b = null;
        String s = null;
        try {
            // Encodes the UTF-8 bytes of str. The result names the cache files, so changing the
            // encoding or the prefixes would leave files already saved under the old names
            // unreachable.
            b = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // b stays null only if UTF-8 were unsupported. The Java platform requires UTF-8 support,
        // so in practice s is set.
        if (b != null) {
            s = new BASE64Encoder().encode(b);
        }
        return s;
    }

    /**
     * Base64解码
     *
     * @param s
     * @return
     */
    public static String getFromBase64(String s) {
        byte[] b = null;
        String result = null;
        // A null argument returns null. A decode or charset failure is printed and also returns
        // null, so callers cannot tell the two cases apart.
        if (s != null) {
            BASE64Decoder decoder = new BASE64Decoder();
            try {
                b = decoder.decodeBuffer(s);
                result = new String(b, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 保存用户信息
     */
    public static void setUserInstance(User userinstance) {
        // Replaces only the in-memory user and writes nothing to disk; a caller that needs the
        // user to survive a restart must also call writeCachedUserInfo.
        user = userinstance;
    }

    public static void writeCachedUserInfo(final String userCode, final User user) {
        // Writes on a new thread and returns at once, so a read right after this call may still
        // see the old file. Every error is swallowed. A null user is written as a serialized null,
        // which readCachedUserInfo reads back as null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(FileUtils.getCaches(), getBase64("u" + userCode));
                ObjectOutputStream oos = null;
                try {
                    // FileOutputStream truncates any existing file, so each write replaces the
                    // previous contents. Two writes for the same id on separate threads can finish
                    // in either order.
                    oos = new ObjectOutputStream(new FileOutputStream(file));
                    oos.writeObject(user);
                } catch (Exception e) {
                } finally {
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 保存用户权限信息
     */
    public static void writeCachedPermissionInfo(final String memberId, final ArrayList<String> list) {
        // Same background write as writeCachedUserInfo, under the "p" prefix. Passing null, as
        // logout does, leaves a file that readCachedPermissionInfo reads back as null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(FileUtils.getCaches(), getBase64("p" + memberId));
                ObjectOutputStream oos = null;
                try {
                    oos = new ObjectOutputStream(new FileOutputStream(file));
                    oos.writeObject(list);
                } catch (Exception e) {
                } finally {
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void onCreate() {
        // Push is configured before super.onCreate, with debug mode switched on before init.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        super.onCreate();

        // Exceptions passed to AQuery's exception handler are shown as a toast with the exception
        // message and a duration of 2000.
        AQUtility.setExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                MToast.showToast(getBaseContext(), ex.getMessage(), 2000);

            }
        });

        // Caps AQuery at 8 concurrent network requests. The following calls set AQuery's icon and
        // bitmap memory cache limits and its maximum pixel limit to zero and the pixel limit to
        // 4900; onLowMemory clears whatever bitmap cache remains.
        AjaxCallback.setNetworkLimit(8);
        BitmapAjaxCallback.setIconCacheLimit(0);
        BitmapAjaxCallback.setCacheLimit(0);
        BitmapAjaxCallback.setPixelLimit(4900);
        BitmapAjaxCallback.setMaxPixelLimit(0);
        // 初始化universalimageloader
        File cacheDir = FileUtils.getCaches();
        // Universal Image Loader uses the same caches folder as the user and permission files. Its
        // disk cache has no size limit and names each file by an MD5 of the image URI.
        // Memory-cached images are capped at 480 by 800, five threads load images, and LIFO order
        // serves the most recent request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(5)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .imageDecoder(new BaseImageDecoder(false))
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
        // writeDebugLogs was set in the builder, but the library's logger is switched off here
        // after configuration.
        L.disableLogging();

        // 获取动态域名
        AjaxParams params = new AjaxParams();
        // The domain lookup posts command=domain to the fixed base address with afinal's
        // FinalHttp. The reply arrives asynchronously, so onCreate returns before DOMAIN is set.
        params.put("command", "domain");
        FinalHttp finalHttp = new FinalHttp();

        finalHttp.post(Global.URLL + "AppService?", params,
                new AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // The reply text is parsed as JSON, and its "data" string becomes the
                            // root for every DOMAIN-based request. A parse error or a missing
                            // "data" key is printed and leaves DOMAIN unchanged, which is null on
                            // a fresh start.
                            JSONObject json = new JSONObject("" + t);
                            DOMAIN = json.getString("data");
                            System.out.println("我的动态域名" + DOMAIN);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        super.onSuccess(t);
                    }
                });
        // instance is assigned last, so code earlier in onCreate cannot rely on getInstance.
        instance = this;

    }

    @Override
    public void onLowMemory() {
        // Clears AQuery's in-memory bitmap cache to free memory; the image loader's caches are
        // left as they are.
        BitmapAjaxCallback.clearCache();
    }

    /**
     * 检查移动手机号
     *
     * @param aq
     * @param mobilephone 手机号码
     * @param checktype   校验类型
     * @param listener
     */
    public static void checkmobile(AQuery aq, String mobilephone, String checktype, OnResultReturnListener listener) {
        // Sends the phone number and check type to UserService? under the command checkmobile.
        // Like login and regist, it goes through MAQuery.ajax rather than ajax0, and MAjaxCallback
        // passes the reply to listener.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "checkmobile");
        params.put("mobilephone", mobilephone);
        params.put("checktype", checktype);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 注册
     *
     * @param aq
     * @param psd      密码
     * @param mobile   手机号码
     * @param code     验证码
     * @param listener
     */
    public static void regist(AQuery aq, String psd, String mobile, String code, OnResultReturnListener listener) {
        // The password is hashed twice with MD5 before sending, and the same digest fills both
        // psw1 and psw2, so the two fields never differ here. Device id, system version, app
        // version and local IP come from SystemUtils.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "regist");
        params.put("psw1", MD5Util.MD5(MD5Util.MD5(psd)));
        params.put("psw2", MD5Util.MD5(MD5Util.MD5(psd)));
        params.put("mobilephone", mobile);
        params.put("mobilecode", code);
        params.put("sysverson", "Android" + SystemUtils.getSystemVersion());
        params.put("devid", SystemUtils.getIMEI(aq.getContext()));
        // communityguid is a fixed value sent with every registration and is not taken from the
        // caller.
        params.put("communityguid", "C3BA2AC6-F990-4066-B7F3-508D5A280B7F");
        params.put("ipaddress", SystemUtils.getLocalIpAddress());
        params.put("appversion", SystemUtils.getAppVersion(aq.getContext()));

        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 登陆
     *
     * @param aq
     * @param psd      密码
     * @param mobile   手机号码
     * @param listener
     */
    public static void login(AQuery aq, String psd, String mobile, OnResultReturnListener listener) {
        // This three-argument login sends no requestfrom field; the overload further below sends
        // the same fields plus a requestfrom role.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "login");
        params.put("passward", MD5Util.MD5(MD5Util.MD5(psd)));
        params.put("mobilephone", mobile);
        params.put("sysverson", "Android" + SystemUtils.getSystemVersion());
        params.put("devid", SystemUtils.getIMEI(aq.getContext()));
        params.put("ipaddress", SystemUtils.getLocalIpAddress());
        params.put("appversion", SystemUtils.getAppVersion(aq.getContext()));

        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }


    /**
     * 忘记密码
     *
     * @param aq
     * @param pswnew1     新密码
     * @param pswnew2     确认新密码
     * @param mobilephone 手机号码
     * @param mobilecode  验证码
     * @param listener
     */
    public static void forgetpassword(AQuery aq, String pswnew1, String pswnew2, String mobilephone, String mobilecode, OnResultReturnListener listener) {
        // Unlike regist, the new password and its confirmation are each hashed twice with MD5
        // separately, so differing input still reaches the server as two different digests.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "forgetpassword");
        params.put("pswnew1", MD5Util.MD5(MD5Util.MD5(pswnew1)));
        params.put("pswnew2", MD5Util.MD5(MD5Util.MD5(pswnew2)));
        params.put("mobilephone", mobilephone);
        params.put("mobilecode", mobilecode);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }


    /**
     * 修改密码
     *
     * @param aq
     * @param pswnew1     新密码
     * @param pswnew2     确认新密码
     * @param mobilephone 手机号码
     * @param mobilecode  验证码
     * @param listener
     */
    public static void changepassword(AQuery aq, String pswnew1, String pswnew2, String mobilephone, String mobilecode, OnResultReturnListener listener) {
        // Same fields as forgetpassword under the command changepassword, but sent through
        // MAQuery.ajax0 instead of ajax.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "changepassword");
        params.put("pswnew1", MD5Util.MD5(MD5Util.MD5(pswnew1)));
        params.put("pswnew2", MD5Util.MD5(MD5Util.MD5(pswnew2)));
        params.put("mobilephone", mobilephone);
        params.put("mobilecode", mobilecode);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 购物车删除
     */
    public static void shopcardel(AQuery aq, String parent, OnResultReturnListener listener) {
        // Shop calls from here on post to ShopService? through ajax0. parent selects the cart
        // entry to delete.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "shopcardel");
        params.put("parent", parent);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 商品分类
     */
    public static void parttype(AQuery aq, String shop, OnResultReturnListener listener) {
        // The shop code is the only filter sent.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "parttype");
        params.put("shop", shop);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 商品列表
     */
    public static void partlist(AQuery aq, String shop, String parttype, String parentname, OnResultReturnListener listener) {
        // Filters goods by shop, category and parentname; each value is placed in the map as
        // given, with no check for empty or null.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "partlist");
        params.put("shop", shop);
        params.put("parttype", parttype);
        params.put("parentname", parentname);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 购物车加入
     */
    public static void shopcaradd(AQuery aq, String parent, String num, OnResultReturnListener listener) {
        // num travels as a string, and no numeric or range check happens here, so callers must
        // validate the quantity.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "shopcaradd");
        params.put("parent", parent);
        params.put("num", num);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 购物车列表
     */
    public static void shopcarlist(AQuery aq, String shop, OnResultReturnListener listener) {
        // Returns the cart for the given shop; shop is the only parameter.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "shopcarlist");
        params.put("shop", shop);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 购物车更新数量
     */
    public static void shopcarupd(AQuery aq, String parent, String num, OnResultReturnListener listener) {
        // Takes the same parent and num pair as shopcaradd, but under the command shopcarupd; num
        // is again not checked.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "shopcarupd");
        params.put("parent", parent);
        params.put("num", num);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 清除购物车
     */
    public static void shopcarclean(AQuery aq, String shop, OnResultReturnListener listener) {
        // Only the shop code goes with the command, so the whole cart of that shop is addressed at
        // once.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "shopcarclean");
        params.put("shop", shop);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 门店列表
     */
    public static void shoplist(AQuery aq, OnResultReturnListener listener) {
        // The map carries only the command.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "shoplist");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 限时促销列表
     */
    public static void timelimitsalelist(AQuery aq, String shop, OnResultReturnListener listener) {
        // shop is the only filter sent with the command.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "timelimitsalelist");
        params.put("shop", shop);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 商品详情
     */
    public static void partdetail(AQuery aq, String parent, OnResultReturnListener listener) {
        // parent identifies the product whose detail is requested.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "partdetail");
        params.put("parent", parent);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 添加收藏
     */
    public static void favoriteadd(AQuery aq, String parent, OnResultReturnListener listener) {
        // Uses the same parent key as the cart calls to name the product to add.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "favoriteadd");
        params.put("parent", parent);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 删除收藏
     */
    public static void favoritedel(AQuery aq, String parent, OnResultReturnListener listener) {
        // Mirrors favoriteadd with the command favoritedel.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "favoritedel");
        params.put("parent", parent);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 添加地址
     */
    public static void addressadd(AQuery aq, String city, String address, String addressno, String contact, String telno, String sex, OnResultReturnListener listener) {
        // Province is fixed to 辽宁, and districtq, town and mark are sent as empty strings, so only
        // city and the street-level fields come from the caller.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "addressadd");
        params.put("province", "辽宁");
        params.put("city", city);
        params.put("address", address);
        params.put("addressno", addressno);
        params.put("contact", contact);
        params.put("telno", telno);
        params.put("districtq", "");
        params.put("town", "");
        params.put("mark", "");
        params.put("sex", sex);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 修改地址
     */
    public static void addressmod(AQuery aq, String city, String address, String addressno, String contact, String telno, String sex, String addseq, OnResultReturnListener listener) {
        // Same payload as addressadd plus addseq, which selects the saved address to overwrite.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "addressmod");
        params.put("province", "辽宁");
        params.put("city", city);
        params.put("address", address);
        params.put("addressno", addressno);
        params.put("contact", contact);
        params.put("telno", telno);
        params.put("districtq", "");
        params.put("town", "");
        params.put("addseq", addseq);
        params.put("mark", "");
        params.put("sex", sex);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 地址列表
     */
    public static void addresslist(AQuery aq, OnResultReturnListener listener) {
        // Address calls go to UserService? rather than ShopService?; this one carries only the
        // command.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "addresslist");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 设置默认地址
     */
    public static void addressdefault(AQuery aq, String addseq, OnResultReturnListener listener) {
        // addseq names the saved address to mark as default.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "addressdefault");
        params.put("addseq", addseq);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 删除地址
     */
    public static void addressdel(AQuery aq, String addseq, OnResultReturnListener listener) {
        // addseq names the saved address to remove.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "addressdel");
        params.put("addseq", addseq);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 获取门店信息
     */
    public static void shopinfo(AQuery aq, String shop, OnResultReturnListener listener) {
        // shop is the only parameter besides the command.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "shopinfo");
        params.put("shop", shop);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 下单前支持送货时间及配送费列表
     */
    public static void shopamtinfo(AQuery aq, String goods, String shipmet, OnResultReturnListener listener) {
        // goods and shipmet are passed through unchanged; makesureord sends the same two keys when
        // the order is submitted.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "shopamtinfo");
        params.put("goods", goods);
        params.put("shipmet", shipmet);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 购物车提交
     */
    public static void makesureord(AQuery aq, String autroomguid, String bz, String goods, String shipmet, String payment, String money, String addseq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // money is a caller-formatted string and is not recomputed or checked against goods here.
        params.put("command", "makesureord");
        params.put("bz", bz);
        params.put("autroomguid", autroomguid);
        params.put("payment", payment);//支付方式
        params.put("money", money);
        params.put("goods", goods);
        params.put("shipmet", shipmet);
        params.put("addseq", addseq);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 支持物业支付的内容列表
     */
    public static void getpropertypayment(AQuery aq, String ifonline, String docno, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The ifonline argument is sent under the key chargeids, together with docno, under the
        // command property.charges.payment.
        params.put("command", "property.charges.payment");
        params.put("chargeids", ifonline);
        params.put("docno", docno);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 支付校验
     */
    public static void paycheck(AQuery aq, String docno, String money, String payment, String ifbalance, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // ifbalance is forwarded as given, alongside payment, money and docno.
        params.put("command", "paycheck");
        params.put("payment", payment);
        params.put("money", money);
        params.put("docno", docno);
        params.put("ifbalance", ifbalance);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 支持门店支付的内容列表
     */
    public static void payment(AQuery aq, String docno, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Uses the command shop.charges.payment, the shop counterpart of property.charges.payment
        // above.
        params.put("command", "shop.charges.payment");
        params.put("docno", docno);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 获得订单支持的在线支付种类列表
     */
    public static void payment_onlinelist(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Posts to HisService? rather than ShopService?, and sends no order number.
        params.put("command", "payment.onlinelist");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "HisService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 订单列表查询
     */
    public static void myorder(Boolean as, AQuery aq, String shop, String docno, String shopatt, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The first argument is passed to ajax0 instead of a literal true, so the caller chooses
        // that flag; msglist does the same.
        params.put("command", "myorder");
        params.put("docno", docno);
        params.put("shop", shop);
        params.put("shopatt", shopatt);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(as, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 未付款删除
     */
    public static void docnodelete(AQuery aq, String docno, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // docno names the order to delete.
        params.put("command", "docnodelete");
        params.put("docno", docno);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 取消订单
     */
    public static void docnocancel(AQuery aq, String docno, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // docno names the order to cancel.
        params.put("command", "docnocancel");
        params.put("docno", docno);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 确认收货
     */
    public static void docnoarrive(AQuery aq, String docno, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // docno names the order whose receipt is confirmed.
        params.put("command", "docnoarrive");
        params.put("docno", docno);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 积分使用列表/现金券使用列表/优惠活动列表/可使用优惠活动列表/礼品列表/可使用礼品列表
     */
    public static void commonexpositorylists(AQuery aq, String command, String docno, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // docno is left out of the map when empty, and a null docno throws here, so pass an empty
        // string to omit it. The command comes from the caller and decides which of the listed
        // lists is requested.
        if (!docno.equals(""))
            params.put("docno", docno);
        params.put("command", command);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 订单评价
     */
    public static void docnoappraisedo(AQuery aq, String docno, String starnum, String starmark, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // This call and docnoappraisesearch pass false as ajax0's first argument, unlike the
        // surrounding order calls.
        params.put("command", "docnoappraisedo");
        params.put("docno", docno);
        params.put("starnum", starnum);
        params.put("starmark", starmark);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(false, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 订单评价查询
     */
    public static void docnoappraisesearch(AQuery aq, String docno, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends only docno, with false as the ajax0 flag, like docnoappraisedo.
        params.put("command", "docnoappraisesearch");
        params.put("docno", docno);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(false, aq, DOMAIN + "ShopService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 身份ID取个人信息
     */
    public static void identityidinfo(AQuery aq, String identityid, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Posts the identity id to HisService?; the patient calls below use the same service.
        params.put("command", "identityidinfo");
        params.put("identityid", identityid);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "HisService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 卡类型清单
     */
    public static void cardtypelist(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Takes no filter; the card type list comes from HisService?.
        params.put("command", "cardtypelist");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "HisService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }


    /**
     * 就诊人列表
     */
    public static void patientget(AQuery aq, String patientid, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "patientget");
        // An empty patientid leaves the key out of the request, and a null one throws before any
        // request is made.
        if (!patientid.equals(""))
            params.put("patientid", patientid);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "HisService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 就诊人数量获取
     */
    public static void patientnuminfo(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the command is sent.
        params.put("command", "patientnuminfo");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "HisService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 就诊人删除
     */
    public static void patientdel(AQuery aq, String patientid, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // patientid names the patient to remove.
        params.put("command", "patientdel");
        params.put("patientid", patientid);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "HisService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 就诊人设置默认
     */
    public static void patientdefault(AQuery aq, String patientid, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // patientid names the patient to mark as default.
        params.put("command", "patientdefault");
        params.put("patientid", patientid);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "HisService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 就诊人信息补全
     */
    public static void patientmod(AQuery aq, String patientid, String ybcardnum, String jzcardnum, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Adds the two card numbers to an existing patient selected by patientid.
        params.put("command", "patientmod");
        params.put("patientid", patientid);
        params.put("ybcardnum", ybcardnum);
        params.put("jzcardnum", jzcardnum);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "HisService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 就诊人添加
     */
    public static void patientadd(AQuery aq, String identityid, String name, String telphone, String cardtype, String cardnum, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The five values are forwarded unchanged; cardtype is the caller's choice and is not
        // checked against cardtypelist here.
        params.put("command", "patientadd");
        params.put("identityid", identityid);
        params.put("name", name);
        params.put("telphone", telphone);
        params.put("cardtype", cardtype);
        params.put("cardnum", cardnum);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "HisService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 就诊人身份验证
     */
    public static void patientauthen(AQuery aq, String patientid, String imagename1, String imagename2, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the two image names are sent; no file data goes with this request.
        params.put("command", "patientauthen");
        params.put("patientid", patientid);
        params.put("imagename1", imagename1);
        params.put("imagename2", imagename2);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "HisService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 图片上传
     */
    public static void uploadPic(AQuery aq, String reqtype, String filename, File file, OnResultReturnListener2 listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The file is attached only when it exists as a regular file; otherwise the request goes
        // out with an empty map and no file part.
        if (file != null && file.isFile() && file.exists()) {
            params.put("file", file);
        }
        MAQuery<Object> q = new MAQuery<Object>();
        // reqtype and filename are concatenated into the query string without URL encoding, so
        // they must already be URL-safe. The reply is read as a String through MAjaxCallback2
        // rather than as JSON, and maxfilesize is 10 here against 1000 for uploadVoice.
        q.ajax00(true, aq, DOMAIN + "/filesmanager/upload/do?maxfilesize=10&reqtype=" + reqtype + "&filename=" + filename,
                params, String.class, new MAjaxCallback2(listener));
    }

    /**
     * 上传音频
     *
     * @param aq
     * @param reqtype  上传类型
     * @param filename 文件名
     * @param file     当前文件
     * @param listener
     */
    public static void uploadVoice(AQuery aq, String reqtype, String filename, File file, OnResultReturnListener2 listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Same existence and regular-file check as uploadPic before attaching.
        if (file != null && file.isFile() && file.exists()) {
            params.put("file", file);
        }
        MAQuery<Object> q = new MAQuery<Object>();
        // Differs from uploadPic only in the maxfilesize value; the same URL-safety rule applies
        // to reqtype and filename.
        q.ajax00(true, aq, DOMAIN + "/filesmanager/upload/do?maxfilesize=1000&reqtype=" + reqtype + "&filename=" + filename,
                params, String.class, new MAjaxCallback2(listener));
    }

    /**
     * 获取部位列表
     *
     * @param aq
     * @param sex      性别
     * @param listener
     */
    public static void getBodyList(AQuery aq, String sex, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Posts straight to the HealthService constant through ajax, so it does not depend on the
        // domain lookup having finished.
        params.put("command", "bodypart");
        params.put("sex", sex);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax(true, aq, HealthService, params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }


    /*---------------------------私人教练---------------------------*/

    /**
     * 获取教练下面所有学员班级
     *
     * @param aq
     */
    public static void student_class(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // role is the logged-in user's requestfrom value, so this throws a NullPointerException
        // when no user is cached. getThplanMainList, getThpclassFirstList and
        // getThpclassSecondList read it the same way.
        params.put("command", "student.class");
        params.put("role", getUserInstance().getRequestfrom());// 角色

        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 查询班级学员清单
     *
     * @param aq
     * @param STUDENT_CLASS_ID       课堂班级ID
     * @param STUDENT_NAME           学员名称
     * @param GET_STUDENT_GRADE_ISFOLLOW 关注筛选，为空时不传
     * @param Transfer               班级筛选
     * @param listener
     */
    public static void student_classlist(AQuery aq, String STUDENT_CLASS_ID, String STUDENT_NAME, String GET_STUDENT_GRADE_ISFOLLOW, String Transfer, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "student.classlist");
        // COURSES_DICT_ID is fixed to ALL, and both coach id keys carry the current user's member
        // id, so the list is scoped to that user; a null user throws.
        params.put("STUDENT_CLASS_ID", STUDENT_CLASS_ID);//课堂班级ID
        params.put("STUDENT_NAME", STUDENT_NAME);//学员姓名
        params.put("COURSES_DICT_ID", "ALL");
        params.put("Transfer", Transfer);
        params.put("HCOACH_STAFF_ID", getUserInstance().getMemid());// 赛事教练ID
        params.put("ACOACH_STAFF_ID", getUserInstance().getMemid());// 私人教练ID

        // The follow filter is sent only when non-empty, and it must not be null, because equals
        // is called on it.
        if (!GET_STUDENT_GRADE_ISFOLLOW.equals(""))
            params.put("GET_STUDENT_GRADE_ISFOLLOW", GET_STUDENT_GRADE_ISFOLLOW);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 学员关注
     *
     * @param aq
     * @param STUDENT_ID 学员ID
     * @param focus      关注状态，为空时不传
     * @param listener
     */
    public static void student_Focus(AQuery aq, String STUDENT_ID, String focus, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "student.Focus");
        // focus is omitted when empty and must not be null; STUDENT_ID is added unconditionally.
        if (!focus.equals(""))
            params.put("focus", focus);
        params.put("STUDENT_ID", STUDENT_ID);//学员ID
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 根据课堂班级ID查询学员清单
     *
     * @param aq
     * @param STUDENT_CLASS_ID 课堂班级ID
     * @param listener
     */
    public static void classstudent(AQuery aq, String STUDENT_CLASS_ID, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the class id goes with the command.
        params.put("command", "classstudent");
        params.put("STUDENT_CLASS_ID", STUDENT_CLASS_ID);//课堂班级ID
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 根据训练安排ID查询学员信息
     */
    public static void studentall(AQuery aq, String TRAINANGEMENT_ID, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends the training arrangement id under the upper-case key TRAINANGEMENT_ID.
        params.put("command", "studentall");
        params.put("TRAINANGEMENT_ID", TRAINANGEMENT_ID);//训练安排ID
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 查询员工ID权限
     */
    public static void getStaffRoleList(AQuery aq, String mobilephone, String passward, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends the phone number and the password hashed twice with MD5, the same form login uses,
        // through ajax to UserService?.
        params.put("command", "getStaffRoleList");
        params.put("mobilephone", mobilephone);//手机号码
        params.put("passward", MD5Util.MD5(MD5Util.MD5(passward)));//密码
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 查询训练安排
     *
     * @param listener
     */
    public static void trainangementlist(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the command is sent.
        params.put("command", "trainangementlist");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 登录
     *
     * @param aq
     * @param mobilephone
     * @param passward
     * @param requestfrom 登录角色
     * @param listener
     */
    public static void login(AQuery aq, String mobilephone, String passward, String requestfrom, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Same payload as the three-argument login, plus requestfrom carrying the chosen role.
        params.put("command", "login");
        params.put("mobilephone", mobilephone);
        params.put("passward", MD5Util.MD5(MD5Util.MD5(passward)));
        params.put("requestfrom", requestfrom);
        params.put("sysverson", "Android" + SystemUtils.getSystemVersion());
        params.put("devid", SystemUtils.getIMEI(aq.getContext()));
        params.put("ipaddress", SystemUtils.getLocalIpAddress());
        params.put("appversion", SystemUtils.getAppVersion(aq.getContext()));

        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 根据课堂班级ID和日期查询训练安排
     *
     * @param listener
     */
    public static void trainangementDatelist(AQuery aq, String date, String studentClassId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // date and studentClassId are passed through as given; no date format is enforced here.
        params.put("command", "trainangementDatelist");
        params.put("date", date);//从日历中选择出一天
        params.put("studentClassId", studentClassId);//课堂班级ID
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 获取订课表列表
     *
     * @param listener
     */
    public static void getThplanMainList(AQuery aq, String thptype, String thpclassSecondId, String isExtend, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // role comes from the logged-in user, while thptype, isExtend and the second-level class
        // id come from the caller.
        params.put("command", "getThplanMainList");
        params.put("role", getUserInstance().getRequestfrom());// 角色
        params.put("thptype", thptype);
        params.put("isExtend", isExtend);
        params.put("thpclassSecondId", thpclassSecondId);//二级分类主键ID
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 获取订课表列表
     *
     * @param listener
     */
    public static void getThplanMainLists(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the command is sent; unlike getThplanMainList, no role is read from the user.
        params.put("command", "getThplanMainLists");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 获取订课一级分类列表
     *
     * @param listener
     */
    public static void getThpclassFirstList(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Needs a cached user, since role is read from it.
        params.put("command", "getThpclassFirstList");
        params.put("role", getUserInstance().getRequestfrom());// 角色
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 获取订课二级分类列表
     *
     * @param listener
     */
    public static void getThpclassSecondList(AQuery aq, String thpclassFirstId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends the first-level id with the user's role; a null user throws.
        params.put("command", "getThpclassSecondList");
        params.put("thpclassFirstId", thpclassFirstId);// 一级分类id
        params.put("role", getUserInstance().getRequestfrom());// 角色
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 根据订课表ID获取教案
     *
     * @param listener
     */
    public static void getThplanMainInfo(AQuery aq, String thplanMainId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // thplanMainId is the only parameter.
        params.put("command", "getThplanMainInfo");
        params.put("thplanMainId", thplanMainId);// 预定教案表ID
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 新增课堂分享动态
     *
     * @param listener
     */
    public static void saveShareNews(AQuery aq, String role, String trainangementId, String studentClassId, String content, String shareNewsPhotoList, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // shareNewsPhotoList is a single string, so the caller must serialize the photo list
        // first. role comes from the caller here, not from the logged-in user.
        params.put("command", "saveShareNews");
        params.put("trainangementId", trainangementId);// 训练安排主键
        params.put("studentClassId", studentClassId);// 课堂班级主键
        params.put("content", content);//说说内容
        params.put("shareNewsPhotoList", shareNewsPhotoList);//图片数组
        params.put("role", role);//角色
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 新增预订课教案
     *
     * @param listener
     */
    public static void saveThplanMain(AQuery aq, String Teaching, String trainangementId, String thplanMainId, String reqtime, String memo, String thplanMainName, String thplanList, String thplanPhotoList, String thplanVideoList, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The three list parameters are pre-serialized strings, and Teaching and reqtime are sent
        // as given.
        params.put("command", "saveThplanMain");
        params.put("thplanMainId", thplanMainId);// 订课表主键
        params.put("trainangementId", trainangementId);// 训练安排主键
        params.put("reqtime", reqtime);// 预约时间
        params.put("memo", memo);//预约内容
        params.put("Teaching", Teaching);// 是否集训
        params.put("thplanMainName", thplanMainName);// 订课表标题
        params.put("thplanList", thplanList);//训练内容数组
        params.put("thplanPhotoList", thplanPhotoList);//图片数组
        params.put("thplanVideoList", thplanVideoList);//视频数组
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 修改预订课教案
     *
     * @param listener
     */
    public static void updateThplanMain(AQuery aq, String thplanMainId, String reqtime, String memo, String thplanMainName, String thplanList, String thplanPhotoList, String thplanVideoList, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Same fields as saveThplanMain without trainangementId and Teaching.
        params.put("command", "updateThplanMain");
        params.put("thplanMainId", thplanMainId);// 订课表主键
        params.put("reqtime", reqtime);// 预约时间
        params.put("memo", memo);//预约内容
        params.put("thplanMainName", thplanMainName);// 订课表标题
        params.put("thplanList", thplanList);//训练内容数组
        params.put("thplanPhotoList", thplanPhotoList);//图片数组
        params.put("thplanVideoList", thplanVideoList);//视频数组
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 测试中心分类列表
     *
     * @param listener
     */
    public static void getTestclassFirstList(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the command is sent.
        params.put("command", "getTestclassFirstList");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 课堂班级列表
     *
     * @param listener
     */
    public static void getStudentClassList(AQuery aq, String role, String COURSESDICTID, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // role and COURSESDICTID both come from the caller.
        params.put("command", "getStudentClassList");
        params.put("role", role);// 角色
        params.put("COURSESDICTID", COURSESDICTID);//训练项目ID
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 测试中心二级分类列表
     *
     * @param listener
     */
    public static void getTestclassSecondList(AQuery aq, String testclassFirstId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // testclassFirstId selects which second-level list is returned.
        params.put("command", "getTestclassSecondList");
        params.put("testclassFirstId", testclassFirstId);// 一级分类id
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 精彩瞬间置顶列表
     *
     * @param listener
     */
    public static void getTopWonderfulMoments(AQuery aq, OnResultReturnListener listener) {
        // Only the command is sent.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("command", "getTopWonderfulMoments");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 精彩瞬间列表
     *
     * @param listener
     */
    public static void getWonderfulMoments(AQuery aq, String role, String IS_TOP, String shareNewsId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The command sent is getWonderfulMomentsList, which differs from this method's name;
        // IS_TOP, role and shareNewsId are forwarded as given.
        params.put("command", "getWonderfulMomentsList");
        params.put("IS_TOP", IS_TOP);// 是否置顶
        params.put("role", role);// 角色
        params.put("shareNewsId", shareNewsId);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 联系人列表获取
     *
     * @param listener
     */
    public static void getAllStaffIdList(AQuery aq, String staffname, String regionId, String coursesDictId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Posts to WorkService?. regionId is sent under the key studentClassId and staffname under
        // staffName.
        params.put("command", "getAllStaffIdList");
        params.put("coursesDictId", coursesDictId);// 训练项目主键
        params.put("studentClassId", regionId);// 训练范围主键
        params.put("staffName", staffname);// 员工姓名
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "WorkService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 删除预订课教案
     *
     * @param listener
     */
    public static void deleteThplanList(AQuery aq, String thplanMainId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // thplanMainId names the lesson plan to delete.
        params.put("command", "deleteThplanList");
        params.put("thplanMainId", thplanMainId);// 订课表主键
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 删除课堂分享动态
     *
     * @param listener
     */
    public static void deleteShareNews(AQuery aq, String shareNewsId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // shareNewsId names the post to delete.
        params.put("command", "deleteShareNews");
        params.put("shareNewsId", shareNewsId);// 分享动态主键
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 训练项目列表
     *
     * @param listener
     */
    public static void getCoursesDictList(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the command is sent.
        params.put("command", "getCoursesDictList");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 训练范围列表
     *
     * @param listener
     */
    public static void getRegionList(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the command is sent.
        params.put("command", "getRegionList");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 购买形式列表
     *
     * @param listener
     */
    public static void getPurchformList(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the command is sent.
        params.put("command", "getPurchformList");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 课堂班级报名
     *
     * @param listener
     */
    public static void signUp(AQuery aq, String purchformId, String name, String birthDate, String sex, String guardianName, String guardianTel, String relationship, String classId, String studentClassId, String clahour, String payPrice, String addShareNewsPhotoList, String photoString, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // All thirteen values are forwarded unchanged as strings to WorkService?. payPrice and
        // clahour are not checked here, and the two photo parameters must already be serialized.
        params.put("command", "signUp");
        params.put("purchformId", purchformId);//购买形式主键
        params.put("name", name);//学员名称
        params.put("birthDate", birthDate);//出生日期
        params.put("sex", sex);//性别
        params.put("guardianName", guardianName);//监护人名称
        params.put("guardianTel", guardianTel);//监护人电话
        params.put("relationship", relationship);//与学员关系
        params.put("classId", classId);//班级主键
        params.put("studentClassId", studentClassId);//课堂班级主键
        params.put("clahour", clahour);//班级课时
        params.put("payPrice", payPrice);//缴费金额
        params.put("addShareNewsPhotoList", addShareNewsPhotoList);//图片参数
        params.put("photoString", photoString);//头像参数
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "WorkService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * banner
     *
     * @param listener
     */
    public static void SelectBanner(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Posts only the command to WorkService?.
        params.put("command", "SelectBanner");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "WorkService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 课程信息获取
     *
     * @param listener
     */
    public static void getTrainlist(AQuery aq, String dateFrom, String dateTo, String classId, String type, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // dateFrom and dateTo bound the range and are sent as given; no ordering between them is
        // checked here.
        params.put("command", "getTrainlist");
        params.put("dateFrom", dateFrom);//开始时间
        params.put("dateTo", dateTo);//结束时间

        params.put("classId", classId);//班级ID

        params.put("type", type);//课程类型
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 赛事信息发布
     */
    public static void getGeneralrulesStudentList(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Posts only the command to WorkService?.
        params.put("command", "getGeneralrulesStudentList");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "WorkService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 查询学员训练项目及成绩
     *
     * @param listener
     */
    public static void selectStudentScore(AQuery aq, String trainangementId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // trainangementId is the only parameter, sent with that lower-case key.
        params.put("command", "selectStudentScore");
        params.put("trainangementId", trainangementId);// 训练安排主键
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }


    /**
     * 查询学员测试项目
     */
    public static void selectStudentTestProject(AQuery aq, String trainangementId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Same key and service as selectStudentScore, under a different command.
        params.put("command", "selectStudentTestProject");
        params.put("trainangementId", trainangementId);// 训练安排主键
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 获取上次课信息(成绩、教案等)
     */
    public static void getCoachCloseClass(AQuery aq, String TRAINANGEMENT_ID, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Uses the upper-case key TRAINANGEMENT_ID, unlike the trainangementId key of the
        // neighbouring calls.
        params.put("command", "getCoachCloseClass");
        params.put("TRAINANGEMENT_ID", TRAINANGEMENT_ID);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 根据课堂班级安排ID，获取教案主信息
     */
    public static void getTrainangementThplanMainInfo(AQuery aq, String trainangementId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // trainangementId is the only parameter.
        params.put("command", "getTrainangementThplanMainInfo");
        params.put("trainangementId", trainangementId);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 查询学员测试项目成绩
     */
    public static void selectStudentTestScore(AQuery aq, String trainangementId, String testItemId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Combines the arrangement id with testItemId to select one test's scores.
        params.put("command", "selectStudentTestScore");
        params.put("trainangementId", trainangementId);
        params.put("testItemId", testItemId);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 查询签到统计
     */
    public static void Call_roll(AQuery aq, String staffart, String staffend, String STUDENT_CLASS_ID, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // staffart is sent as StartDate and staffend as EndDate, under the command Call.roll.
        params.put("command", "Call.roll");
        params.put("StartDate", staffart);
        params.put("STUDENT_CLASS_ID", STUDENT_CLASS_ID);
        params.put("EndDate", staffend);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 查询学员详情
     */
    public static void student_details(AQuery aq, String STUDENT_ID, String ID, String ROLE, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // ID is sent under STUDENT_CLASS_ID and ROLE under ROLE; all three values come from the
        // caller.
        params.put("command", "student.details");
        params.put("STUDENT_ID", STUDENT_ID);
        params.put("STUDENT_CLASS_ID", ID);
        params.put("ROLE", ROLE);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 测试中心签到人员信息
     */
    public static void callstudentlistname(AQuery aq, String trainangementId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The trainangementId argument is sent under the key STUDENT_CLASS_ID.
        params.put("command", "callstudentlistname");
        params.put("STUDENT_CLASS_ID", trainangementId);// 训练安排主键
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 测试中心订单签到
     */
    public static void callstudent(AQuery aq, String trainangementId, String classblack, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // trainangementId goes under TRAINANGEMENT_ID, and classblack is forwarded unchanged.
        params.put("command", "callstudent");
        params.put("TRAINANGEMENT_ID", trainangementId);// 训练安排主键
        params.put("classblack", classblack);// 签到主键
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 根据员工主键,获取员工信息
     */
    public static void getStaffIdInfo(AQuery aq, String staffId, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Posts staffId to WorkService?.
        params.put("command", "getStaffIdInfo");
        params.put("staffId", staffId);// 员工主键

        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "WorkService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 新增/修改测试成绩
     */
    public static void saveTrainangementTestItem(AQuery aq, String testItemId, String trainangementId, String studentList, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Keys are TEST_ITEM_ID and TRAINANGEMENT_id, the second with a lower-case id unlike the
        // TRAINANGEMENT_ID key of other calls. studentList is a pre-serialized string.
        params.put("command", "saveTrainangementTestItem");
        params.put("TEST_ITEM_ID", testItemId);// 测试项目主键
        params.put("TRAINANGEMENT_id", trainangementId);// 训练安排主键
        params.put("studentList", studentList);// 更新学员集合
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 学员管理
     */
    public static void student_classlists(AQuery aq, String STUDENT_NAME, String STUDENT_ID, String Age, String Ages, String Transfer, String STUDENT_CLASS_ID, String COURSES_DICT_ID, String HCOACH_STAFF_ID, String GET_STUDENT_BOSS_ISFOLLOW, String GET_STUDENT_GRADE_ISFOLLOW, String Transferes, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Shares the command student.classlist with student_classlist but takes every filter from
        // the caller instead of the logged-in user. Transferes is omitted when empty and must not
        // be null, while both follow flags are sent even when empty.
        params.put("command", "student.classlist");
        params.put("STUDENT_NAME", STUDENT_NAME);// 姓名
        params.put("STUDENT_ID", STUDENT_ID);// 学员ID
        params.put("Age", Age);// 年龄排序
        params.put("STUDENT_CLASS_ID", STUDENT_CLASS_ID);// 课堂班级ID
        params.put("Transfer", Transfer);
        params.put("Ages", Ages);
        if (!Transferes.equals(""))
            params.put("Transferes", Transferes);
        params.put("COURSES_DICT_ID", COURSES_DICT_ID);// 训练项目id
        params.put("HCOACH_STAFF_ID", HCOACH_STAFF_ID);// 赛事教练ID
        params.put("GET_STUDENT_BOSS_ISFOLLOW", GET_STUDENT_BOSS_ISFOLLOW);
        params.put("GET_STUDENT_GRADE_ISFOLLOW", GET_STUDENT_GRADE_ISFOLLOW);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 推荐学员
     */
    public static void RecommendStudent(AQuery aq, String STUDENT_NAME, String staffart, String staffend, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The date range is passed as StartDate and EndDate, as in Call_roll.
        params.put("command", "RecommendStudent");
        params.put("STUDENT_NAME", STUDENT_NAME);// 学员姓名
        params.put("StartDate", staffart);// 开始日期
        params.put("EndDate", staffend);// 结束日期
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 签到单显示
     */
    public static void callstudentlistnames(AQuery aq, String STUDENT_CLASS_ID, String goods, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends the same command as callstudentlistname and adds goods.
        params.put("command", "callstudentlistname");
        params.put("STUDENT_CLASS_ID", STUDENT_CLASS_ID);// 训练安排主键
        params.put("goods", goods);// 订单明细表主键
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 增加/修改学员成绩
     */
    public static void updateTrainStudentScore(AQuery aq, String goods, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // All scores travel in the single goods string, which the caller must serialize.
        params.put("command", "updateTrainStudentScore");
        params.put("goods", goods);// 学员成绩数组集合
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 根据课堂ID获取学员成绩列表和模型ID、模型版本、签到主键
     */
    public static void trainStudent(AQuery aq, String TRAINANGEMENT_ID, String TEST_ITEM_ID, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // TEST_ITEM_ID and TRAINANGEMENT_ID are both sent under upper-case keys.
        params.put("command", "trainStudent");
        params.put("TEST_ITEM_ID", TEST_ITEM_ID);// 测试项目ID
        params.put("TRAINANGEMENT_ID", TRAINANGEMENT_ID);//训练安排ID
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 班级列表
     */
    public static void MothList(AQuery aq, String MMClass, String STUDENT_CLASS_ID, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // MMClass and the class id are passed through unchanged.
        params.put("command", "MothList");
        params.put("STUDENT_CLASS_ID", STUDENT_CLASS_ID);// 课堂班级ID
        params.put("MMClass", MMClass);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "CoachService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 修改用户信息
     */
    public static void changeuserinfo(AQuery aq, String STAFF_NAME, String LCON_NAME, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends only the new names; the cached User is not updated here, so callers must refresh
        // it if they need the change locally.
        params.put("command", "changeuserinfo");
        params.put("STAFF_NAME", STAFF_NAME);// 员工姓名
        params.put("LCON_NAME", LCON_NAME);// 昵称姓名
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * 查找二维码服务
     */
    public static void QRcode(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the command is sent to UserService?.
        params.put("command", "QRcode");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "UserService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * ->消息读取
     *
     * @param aq
     * @param msgid    消息主键ID
     * @param listener
     */
    public static void msgread(AQuery aq, String msgid, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The message calls post to MsgService? and each sends requestfrom fixed to NA.
        params.put("command", "msgread");
        params.put("msgid", msgid);
        params.put("requestfrom", "NA");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "MsgService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * -> 消息列表获取
     *
     * @param aq
     * @param listener
     */
    public static void msglist(Boolean as, AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The first flag comes from the caller, as in myorder.
        params.put("command", "msglist");
        params.put("requestfrom", "NA");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(as, aq, DOMAIN + "MsgService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * -> 未读消息数量获取
     *
     * @param aq
     * @param listener
     */
    public static void unreadmsgnum(AQuery aq, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the command and requestfrom are sent.
        params.put("command", "unreadmsgnum");
        params.put("requestfrom", "NA");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "MsgService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * -> 消息删除
     *
     * @param aq
     * @param listener
     */
    public static void msgdelete(AQuery aq, String msgid, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // msgid names the message to delete.
        params.put("command", "msgdelete");
        params.put("requestfrom", "NA");
        params.put("msgid", msgid);
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "MsgService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * -> 消息详情获取
     *
     * @param aq
     * @param listener
     */
    public static void msgdetail(AQuery aq, String msgid, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // msgid names the message whose detail is returned.
        params.put("command", "msgdetail");
        params.put("msgid", msgid);
        params.put("requestfrom", "NA");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax0(true, aq, DOMAIN + "MsgService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }

    /**
     * -> 检查更新
     *
     * @param aq
     * @param listener
     */
    public static void updatecheck(AQuery aq, String version, OnResultReturnListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // equipment is fixed to AU, and version is the caller's current version string. The params
        // and target URL are logged under the tag 更新 before sending, and the request goes through
        // ajax rather than ajax0.
        params.put("command", "updatecheck");
        params.put("equipment", "AU");
        params.put("version", version);
        Log.d("更新", "更新" + params.toString());
        Log.d("更新", "更新" + DOMAIN + "AppService?");
        MAQuery<Object> q = new MAQuery<Object>();
        q.ajax(true, aq, DOMAIN + "AppService?",
                params, JSONObject.class, new MAjaxCallback(aq.getContext(), listener));
    }
}
