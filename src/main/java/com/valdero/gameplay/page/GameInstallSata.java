/*
 * Reports install, start, download and login events to a stats server as HTTP POSTs sent from
 * background threads. Each public report method first reads the game id from the config1.xml asset
 * through PorpertyUtil. A worker thread then builds the shared parameter list with getCommonParams
 * and posts it to one endpoint. serverStat chooses between the install and start endpoints using
 * an isFirst flag kept in the GameInstallSata shared preferences.
 */
package com.valdero.gameplay.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valdero.gameplay.http.HttpClient;
import com.valdero.gameplay.http.HttpException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;

/**
 * 游戏更新回报接口类: 游戏开发者根据游戏制定不同的统计数据
 */
public class GameInstallSata {

	public static final String INSTALLCOUNT = "http://stats.example/userstatnew/installcount.php";
	public static final String STARTCOUNT = "http://stats.example/userstatnew/startcount.php";
	public static final String GETINSTALLCOUNT = "http://stats.example/userstatnew/getinstallcount.php";
	public static final String DOWNLOADCOUNT = "http://stats.example/userstatnew/downloadcount.php";
	public static final String LOGINCOUNT = "http://stats.example/userstatnew/logincount.php";

	public static final String PREFS_NAME = "GameInstallSata";
	public Context mContext;
	
	/**
	 * Filled by getproperys from the config asset and sent as the gameid value; it stays null if
	 * the asset was never read successfully.
	 */
	public String appId;
	public String installCount;
	
	public GameInstallSata(Context context) {
		mContext = context;
	}


	/**
	 * Loads the applicationid and installcount keys from config1.xml, a Properties XML asset, and
	 * any missing key comes back as an empty string. Any exception is printed, and appId and
	 * installCount then keep their earlier values.
	 */
	private void getproperys(){
		//获取配置文件
		android.content.res.Resources res = mContext.getResources();
		InputStream myFile;
		try {
			myFile = res.getAssets().open("config1.xml");
			String[] key = new String[]{"applicationid","installcount"};
			PorpertyUtil p = new PorpertyUtil();
			String[] values = p.getproFromXML(myFile, key);
			// getproFromXML overwrites the key array in place, so values come back in key order:
			// index 0 is the application id and index 1 is the install count.
			appId = values[0];
			installCount = values[1];
			myFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发起服务器连接
	 */
	public void serverStat() {
		// The config is read before the thread starts, so appId is already set when the thread
		// builds its parameters.
		getproperys();
		httpsend.start();
	}

	/**
	 * 只适合用于更新次数
	 */
	public void downloadStat() {
		// Same flow as serverStat, except that it always posts to the download endpoint and has no
		// first-run check.
		getproperys();
		new Thread() {

			@Override
			public void run() {

				HttpClient client = new HttpClient();
				ArrayList<BasicNameValuePair> postparm = getCommonParams(mContext);
				try {
					client.post(DOWNLOADCOUNT, postparm);
				} catch (HttpException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void loginStat() {
		// Mirrors downloadStat but posts to the login endpoint, and it also starts a new thread on
		// each call.
		getproperys();
		new Thread() {

			@Override
			public void run() {

				HttpClient client = new HttpClient();
				ArrayList<BasicNameValuePair> postparm = getCommonParams(mContext);
				try {
					client.post(LOGINCOUNT, postparm);
				} catch (HttpException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 是否第一次打开本游戏
	 * 
	 * @return boolean
	 */
	public boolean isFirstRun() {
		// Mode 0 is private mode. A missing key reads as true, so a fresh install counts as a
		// first run until setInstalled writes false.
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				0);
		boolean isFirst = settings.getBoolean("isFirst", true);
		return isFirst;
	}

	/**
	 * 将已安装写入非易失性存储中
	 */
	private void setInstalled() {
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirst", false);
		editor.commit();
	}

	/**
	 * 发送网络连接
	 */
	private Thread httpsend = new Thread() {

		@Override
		public void run() {
			HttpClient client = new HttpClient();
			ArrayList<BasicNameValuePair> postparm = getCommonParams(mContext);

			try {
				// The flag is cleared only after the install post returns; if post throws
				// HttpException, isFirst stays true and the next serverStat reports an install
				// again.
				if (isFirstRun()) {				
					client.post(INSTALLCOUNT, postparm);
					setInstalled();
				} else {
					client.post(STARTCOUNT, postparm);
				}

			} catch (HttpException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 通过上下文对象，请求应用的版本名
	 * 
	 * @param context
	 * @return
	 */
	public String getAppVersionName(Context context) {
		// Returns the installed package's versionName, or an empty string when it is null or empty
		// or when the lookup throws.
		String versionName = "";
		try {

			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {

		}
		return versionName;
	}

	/**
	 * 请求一些公用的参数
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList<BasicNameValuePair> getCommonParams(Context context) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		String model = Build.MODEL; // 型号
		String version = getAppVersionName(context.getApplicationContext()); // 应用版本号
		// A new random UUID is made on every call, so two reports from the same device carry
		// different uuid values.
		String ID = UUID.randomUUID().toString(); // 随机UUID
		String brand = Build.MANUFACTURER; // 制造商

		params.add(new BasicNameValuePair("uuid", "" + ID));
		// imei, tmsi and mobilenumber are always sent as empty strings.
		params.add(new BasicNameValuePair("imei", ""));
		params.add(new BasicNameValuePair("tmsi", ""));
		params.add(new BasicNameValuePair("gameid", appId));
		params.add(new BasicNameValuePair("clientversion", version));
		params.add(new BasicNameValuePair("mobilemodel", model));		
		params.add(new BasicNameValuePair("mobilenumber", ""));
		params.add(new BasicNameValuePair("vendor", brand));		
		return params;
	}

}
