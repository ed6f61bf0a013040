/*
 * Application subclass that holds process-wide state in static fields and persists user settings
 * in the "user_info" shared preferences through SharedPreUtil. Every preference accessor uses
 * mContext, which is set only in onCreate, so they can only be used after the application has been
 * created. onCreate also starts a location client. Its listener stores the fix as the current
 * location, saves the city name if no city has been saved yet, then stops the client. Login state
 * and VIP type live only in memory and reset when the process restarts.
 */
package com.zalmebex.job.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalmebex.job.utils.SharedPreUtil;

import java.io.IOException;
import java.io.InputStream;

public class AppContext extends Application {

	/**
	 * Assigned in onCreate. getInstance builds an object directly only when it is called before
	 * that.
	 */
	public static AppContext instance;
	/**
	 * Not assigned in this class; PingJiaAdapter reads screenW as the width for its image loader.
	 */
	public static int screenW;
	public static int screenH;
	/**
	 * Replaced by each location fix; getLocation fills it with fixed coordinates when no fix has
	 * arrived yet.
	 */
	public static MyLocation mLocation;
	private MyLocationListener mMyLocationListener;
	public LocationClient mLocationClient;
	public NotifyLister mNotifyLister;
	public Vibrator mVibrator;
	/**
	 * Application context used by every preference accessor and by readBitMap; null until onCreate
	 * runs.
	 */
	public static Context mContext;
	/**
	 * Kept only in memory, unlike the preference-backed values, so it starts as false in each new
	 * process.
	 */
	private static boolean loginstate = false;
	private static int viptype = 0;
	public static String jiudian_phone;
	public static int type = 0;
	public static boolean isRunning = false;

	/**
	 * Name of the shared preferences file; the KEY_ constants below are the entry names inside it.
	 */
	private static final String USER_INFO = "user_info";
	private static final String KEY_IS_JPUSH = "isjpush";
	private static final String KEY_ISQQ = "isqq";
	private static final String KEY_FRIST_UID = "frist_uid";
	private static final String KEY_ISMODAVATAR = "ismodavatar";
	private static final String KEY_ISJL = "isjl";
	private static final String KEY_ISGRZL = "isgrzl";
	private static final String KEY_USER_ID_INFO = "user_id";
	private static final String KEY_USER_LOGIN_INFO = "user_login_info";
	private static final String KEY_USER_IMAGE = "user_image";
	private static final String USER_CARD_NO = "user_card_no";
	private static final String KEY_USER_ACCOUNT = "user_account";
	private static final String KEY_USER_PASSWORD = "user_password";
	private static final String KEY_USER_AUTO_LOGIN = "user_auto_login";
	private static final String KEY_USER_RECORD = "user_record_password";
	private static final String KEY_CURRENT_CITY = "current_city";
	private static final String KEY_CURRENT_CITY_ID = "current_city_id";
	private static final String KEY_MAIN_MSG = "mian_msg";
	private static final String KEY_CURRENT_PRICE = "current_price";
	private static final String KEY_XUANZHONG_CITY = "xuanzhong_city";
	private static final String KEY_CURRENT_KEYS = "current_keys";
	private static final String KEY_CITY_INFO = "city_info";
	private static final String KEY_STATION_INFO = "station_info";

	public static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	public static void setLocation(MyLocation location) {
		mLocation = location;
	}

	/**
	 * Without a stored fix, a default location is created and kept in mLocation, so later calls
	 * return that same object until setLocation replaces it.
	 */
	public static MyLocation getLocation() {
		if (mLocation == null) {
			mLocation = new MyLocation();
			mLocation.setLatitude(22.837322);
			mLocation.setLongitude(108.298896);
		}
		return mLocation;
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			double latitude = location.getLatitude(); // 获取纬度信息
			double longitude = location.getLongitude(); // 获取经度信息

			String cityname = location.getCity();
			System.out.println("cityname" + cityname);
			// Every 市 character is removed from the name; a null city skips this and is stored as
			// null.
			if (cityname != null) {
				cityname = cityname.replace("市", "");
			}
			MyLocation local = new MyLocation();
			local.setLatitude(latitude);
			local.setLongitude(longitude);
			local.setCity(cityname);
			setLocation(local);
			// A city is saved only when none is saved yet, so a city already stored under this key
			// is never overwritten by a fix.
			if (getCurrentCity().equals("")) {
				if (cityname != null) {
					setCurrentCity(cityname);
				}
			}

			// The client is stopped after the first fix, so despite the 5000 ms scan span the
			// listener normally runs once per start.
			mLocationClient.stop();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so code that runs during the rest of startup can already reach
		// the instance and context.
		instance = this;
		mContext = getApplicationContext();
		mLocationClient = new LocationClient(this); // 声明LocationClient类
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 5000 ms while the client runs.
		option.setScanSpan(5000); // 设置定位间隔，单位毫秒
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);

	}

	public static void setMainMsg(String mainmsg) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_MAIN_MSG, mainmsg);
	}

	public static String getMainMsg() {
		String mainmsg = SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_MAIN_MSG, "");
		// An empty or missing stored value is replaced by a fixed fallback string.
		if ("".equals(mainmsg)) {
			mainmsg = "58370|569134|5216";
		}
		return mainmsg;
	}

	public static void setCityId(int cityid) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_CURRENT_CITY_ID, String.valueOf(cityid));
	}

	public static int getCityId() {
		String cityid = SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_CURRENT_CITY_ID, "");
		// Returns 218 when no city id is saved. Otherwise the stored string is parsed, which works
		// because setCityId only writes decimal ints.
		if (cityid.equals("")) {
			return 218;
		} else {
			return Integer.valueOf(cityid);
		}
	}

	public static void setLogin(boolean isLogin) {
		loginstate = isLogin;
	}

	public static boolean isLogin() {
		return loginstate;
	}

	public static void setVipType(int type) {
		viptype = type;
	}

	public static int getVipType() {
		return viptype;
	}

	public static void setIsJpush(Boolean isjpush) {
		SharedPreUtil.saveBoolean(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_IS_JPUSH,isjpush);
	}

	public static boolean getIsJpush() {
		// The push flag defaults to true when never saved, as does the frist_uid flag; the other
		// boolean settings default to false.
		return SharedPreUtil.getBoolean(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_IS_JPUSH, true);
	}
	public static void setIsmodavatar(Boolean ismodavatar) {
		SharedPreUtil.saveBoolean(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_ISMODAVATAR,ismodavatar);
	}

	public static boolean getIsmodavatar() {
		return SharedPreUtil.getBoolean(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_ISMODAVATAR, false);
	}
	//是否是qq用户
	public static void setIsqq(Boolean isqq) {
		SharedPreUtil.saveBoolean(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_ISQQ,isqq);
	}

	public static boolean getIsqq() {
		return SharedPreUtil.getBoolean(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_ISQQ, false);
	}
	public static void setFristuid(Boolean fristuid) {
		SharedPreUtil.saveBoolean(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_FRIST_UID,fristuid);
	}

	public static boolean getFristuid() {
		return SharedPreUtil.getBoolean(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_FRIST_UID, true);
	}
	
	public static void setUserId(int userid) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_USER_ID_INFO, String.valueOf(userid));
	}

	public static int getUserID() {
		// Defaults to "0", so an unsaved user id reads as 0.
		return Integer.valueOf(SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_USER_ID_INFO, "0"));
	}

	public static void setUserInfo(String userinfo) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_USER_LOGIN_INFO, userinfo);
	}

	public static String getUserInfo() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_USER_LOGIN_INFO, "");
	}

	public static void setUserImage(String userinfo) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_USER_IMAGE, userinfo);
	}

	public static String getUserImage() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_USER_IMAGE, "");
	}

	public static void setUserCardNo(String usercardno) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				USER_CARD_NO, usercardno);
	}

	public static String getUserCardNo() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, USER_CARD_NO, "");
	}

	public static void setUserAccount(String account) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_USER_ACCOUNT, account);
	}

	public static String getUserAccount() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_USER_ACCOUNT, "");
	}
	public static void setIsgrzl(String grzl) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_ISGRZL, grzl);
	}

	public static String getIsgrzl() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_ISGRZL, "");
	}
	
	public static void setIsJL(String isjl) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_ISJL, isjl);
	}

	public static String getIsJL() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_ISJL, "");
	}

	public static void setUserPassword(String password) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_USER_PASSWORD, password);
	}

	public static String getUserPassword() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_USER_PASSWORD, "");
	}

	public static void setAutoLogin(boolean autologin) {
		SharedPreUtil.saveBoolean(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_USER_AUTO_LOGIN, autologin);
	}

	public static boolean getAutoLogin() {
		return SharedPreUtil.getBoolean(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_USER_AUTO_LOGIN, false);
	}

	public static void setRecordPassword(boolean recode) {
		SharedPreUtil.saveBoolean(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_USER_RECORD, recode);
	}

	public static boolean isRecordPassword() {
		return SharedPreUtil.getBoolean(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_USER_RECORD, false);
	}

	public static void setCityInfo(String cityinfo) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_CITY_INFO, cityinfo);
	}

	public static String getCityInfo() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_CITY_INFO, "");
	}

	public static void setCurrentCity(String city) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_CURRENT_CITY, city);
	}

	public static String getCurrentCity() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_CURRENT_CITY, "");
	}

	/**
	 * Writes the same key as setCurrentCity, so the selected city and the current city are one
	 * value.
	 */
	public static void setxuanzhongCity(String cityname) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_CURRENT_CITY, cityname);
	}

	public static String getxuanzhongCity() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_CURRENT_CITY, "");
	}

	public static void setCurrentPosition(String areaname) {
		// Stores under the xuanzhong_city key, not the key used by setxuanzhongCity.
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_XUANZHONG_CITY, areaname);
	}

	public static String getCurrentPosition() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_XUANZHONG_CITY, "");
	}

	public static void setCurrentKey(String key) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_CURRENT_KEYS, key);
	}

	public static String getCurrentKey() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_CURRENT_KEYS, "");
	}

	public static void setCurrentPrice(String price) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_CURRENT_PRICE, price);
	}

	public static String getCurrentPrice() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_CURRENT_PRICE, "");
	}

	public static void setStationInfo(String stationinfo) {
		SharedPreUtil.saveString(mContext, USER_INFO, Context.MODE_PRIVATE,
				KEY_STATION_INFO, stationinfo);
	}

	public static String getStationInfo() {
		return SharedPreUtil.getString(mContext, USER_INFO,
				Context.MODE_PRIVATE, KEY_STATION_INFO, "");
	}

	public void logMsg(String str) {
	}

	public class NotifyLister extends BDNotifyListener {
		@Override
		public void onNotify(BDLocation mlocation, float distance) {
		}
	}

	/**
	 * Decodes a raw resource as RGB_565, which uses 2 bytes per pixel instead of 4; a 100×100
	 * image takes 20,000 bytes rather than 40,000. Returns null if decoding fails or if an
	 * IOException occurs while opening or closing the stream, even when the bitmap was already
	 * decoded.
	 */
	public static Bitmap readBitMap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is;
		Bitmap bitmap = null;
		try {
			is = mContext.getResources().openRawResource(resId);
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

}
