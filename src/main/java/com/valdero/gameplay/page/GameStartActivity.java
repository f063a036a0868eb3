/*
 * Builds a full-screen start page in code from image assets: a background, a top picture, a start
 * button that opens LogActivity, and a button that copies a bundled APK into the cache directory
 * and opens the system installer on it. Each view's size comes from imgWidth and imgHeight, which
 * getImageFromAssetFile sets as a side effect, so each layout params object has to be created
 * right after its own image is loaded. At the end of onCreate the activity sends the
 * install-or-start report through GameInstallSata.
 */
package com.valdero.gameplay.page;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivira.farmTD3.LogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GameStartActivity extends Activity {
	private ImageView imgMore;
	private Context context;
	/**
	 * Overwritten by every getImageFromAssetFile call with the size of the bitmap it last decoded;
	 * onCreate reads them to size the view whose image was just loaded.
	 */
	private int imgWidth = 0;
	private int imgHeight = 0;
	private int showEasy = 0;
	private SharedPreferences settings = null;
	private SharedPreferences.Editor editor = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		
		// Opens the same preferences file that GameInstallSata uses for its isFirst flag.
		settings = this.getSharedPreferences("GameInstallSata", Context.MODE_PRIVATE);
		editor = settings.edit();
		showEasy = settings.getInt("showEasy", 0);

		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();

		LinearLayout linearLayout = new LinearLayout(this);

		linearLayout.setBackgroundDrawable(getImageFromAssetFile("background.jpg"));		
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		
		RelativeLayout topRelativeLayout = new RelativeLayout(this);
		// This params object is shared by both halves, so each half is full width and half the
		// screen height; on a 480x800 display each half is 480x400.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height/2);
		topRelativeLayout.setLayoutParams(layoutParams);
		
		ImageView topimage = new ImageView(this);
		topimage.setImageDrawable(getImageFromAssetFile("top.png"));
		
		// imgWidth and imgHeight here come from top.png, which was loaded just above, so the view
		// takes that bitmap's own pixel size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		topimage.setLayoutParams(params);
		topRelativeLayout.addView(topimage);
		
		RelativeLayout bottomRelativeLayout = new RelativeLayout(this);
		bottomRelativeLayout.setLayoutParams(layoutParams);
		
		final ImageView imgButton = new ImageView(this);
		imgButton.setImageDrawable(getImageFromAssetFile("button.png"));
		// Sized from button.png; the pressed image is later shown in this same frame.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params1.setMargins(0, 50, 0, 0);
		imgButton.setLayoutParams(params1);
		imgButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Returning true consumes the whole gesture, so the UP event is delivered here.
				// Any UP, even after the finger slides off the view, starts LogActivity.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					imgButton.setImageDrawable(getImageFromAssetFile("button_pressed.png"));
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					imgButton.setImageDrawable(getImageFromAssetFile("button.png"));
					Intent intent=new Intent(GameStartActivity.this,LogActivity.class);
					startActivity(intent);
				}
				return true;
			}
		});
		bottomRelativeLayout.addView(imgButton);
		
		imgMore = new ImageView(this);
		imgMore.setImageDrawable(getImageFromAssetFile("download_btn.png"));
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// A 180-pixel top margin places this button below the start button, which has a 50-pixel
		// margin, inside the bottom half.
		params2.setMargins(0, 180, 0, 0);
		imgMore.setLayoutParams(params2);
		imgMore.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					imgMore.setImageDrawable(getImageFromAssetFile("download_btn_pressed.png"));
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					imgMore.setImageDrawable(getImageFromAssetFile("download_btn.png"));
					// The copy runs only when external storage reports MEDIA_MOUNTED; otherwise
					// the tap only restores the normal image.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						File fileDir = context.getCacheDir();
						String tmpfile = fileDir.getAbsolutePath()+"/temp.apk";				
						boolean isRead=	retrieveApkFromAssets(context, "easyPlay.apk", tmpfile);
						// Mode 644 gives other users read access to the copied file, which the
						// installer needs in order to open it through the file URI below.
						chmod("644",tmpfile);
						if(isRead){
							Intent intent = new Intent("android.intent.action.VIEW");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.parse("file://"+tmpfile),
									"application/vnd.android.package-archive");
							context.startActivity(intent);
						}
					}
				}	
			
				return true;
			}
		});
		bottomRelativeLayout.addView(imgMore);
		
		linearLayout.addView(topRelativeLayout);
		linearLayout.addView(bottomRelativeLayout);
		
		setContentView(linearLayout);
		
		
		// Runs after the view is set. serverStat does its network work on its own thread, so
		// onCreate does not wait for it.
		GameInstallSata sdk = new GameInstallSata(context);
		sdk.serverStat();
	}
	
	/**  
	* 从assets目录中复制单个文件到指定路径  
	* @param  context  Context 
	* @param  fileName  String  assets中的文件名 
	* @param  path String 保存路径 
	* @return 复制成功返回true 
	*/ 
	public boolean retrieveApkFromAssets(Context context, String fileName, String path){   
		// Returns true only when the whole asset was copied. Any IOException while opening,
		// creating or writing is printed, and the method returns false. An existing file at path
		// is truncated, so repeated taps overwrite temp.apk.
		boolean bRet = false;      
		try { 
			InputStream is = context.getAssets().open(fileName);    
			
			File file = new File(path);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			
			int len = -1;
			byte[] buffer = new byte[1024];
			// read returns -1 at end of stream. With a 1024-byte buffer, a 2500-byte asset takes
			// three writes of 1024, 1024 and 452 bytes.
			while ((len = is.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			
			fos.close();
			is.close();
			bRet = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	/**
	 * Decodes an asset into a BitmapDrawable and records the bitmap's size in imgWidth and
	 * imgHeight. On any exception, including a stream that does not decode, it returns null and
	 * leaves the previous size in place.
	 */
	private Drawable getImageFromAssetFile(String fileName)  
	{  
		Drawable drawable;
		try  
		{  
			InputStream is = getAssets().open(fileName);  
			Bitmap mapInit = BitmapFactory.decodeStream(is);
			is.close();
			
			imgWidth = mapInit.getWidth();
			imgHeight = mapInit.getHeight();
			
			drawable = null;  
			if(mapInit != null)
				drawable = new BitmapDrawable(mapInit); 
		}  
		catch(Exception e)  
		{  
			e.printStackTrace();
			drawable = null;  
		}  
		
		return drawable;  
	}

	public void chmod(String permission, String path) {  
	    try {  
	        // Starts the chmod process without waiting for it to finish. An IOException from
	        // starting it is printed and otherwise ignored.
	        String command = "chmod " + permission + " " + path;  
	        Runtime runtime = Runtime.getRuntime();  
	        runtime.exec(command);  
	  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    }  
	} 	
	
	/**
	 * Looks up the package, asks for its activities that handle ACTION_MAIN, and starts the first
	 * one found. It does nothing when none match or when the package is not installed.
	 */
	public void lauchGame(String sPackageName) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					sPackageName, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(pi.packageName);
			List<ResolveInfo> apps = context.getPackageManager()
					.queryIntentActivities(resolveIntent, 0);

			ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
			if (ri != null) {
				String packageName = ri.activityInfo.packageName;
				String className = ri.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				ComponentName cn = new ComponentName(packageName, className);

				intent.setComponent(cn);
				context.startActivity(intent);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	  
	/**
	 * Any message sent to this handler makes the download button visible.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			imgMore.setVisibility(View.VISIBLE);
		}
	};
}
