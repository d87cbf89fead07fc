/*
 * Exposes public entry points that forward game requests to SDK helpers inherited from
 * SdkUserBaseActivity. onCreate schedules Matrix setup. Login, payment and anti-addiction queries
 * are posted to the main looper, while score upload, quit and APK install run on the calling
 * thread. GetUserInfo replaces the inherited mQihooUserInfo that payment, score and anti-addiction
 * calls then read.
 */
package com.evritor.kxzq.qihoo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evritor.kxzq.qihoo.utils.QihooUserInfo;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unity3d.player.UnityPlayer;

import java.io.File;

@SuppressWarnings("deprecation")
public class MainActivity extends SdkUserBaseActivity  {
	private static final String TAG = MainActivity.class.getSimpleName();
    Context ctx = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Holds Unity's current activity, which need not be this instance.
		ctx = UnityPlayer.currentActivity; 
		initBDGameSDK();
	}
    
    public void login()
    {
    	// Posting lets callers on any thread start the inherited login, which then runs on the UI
    	// thread.
    	new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			 public void run() {
				 doSdkLogin(true);				
			 }
		});
    }
    
	public void initBDGameSDK()
	{
		// init sdk
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@SuppressLint("NewApi")
			public void run() {
				Intent launchIntent = getIntent();
				boolean isQinjia = false;
				if (launchIntent != null) {
					// A missing intent or extra gives flag 0 and a true extra gives 1. The flag
					// must reach Matrix.setFlag before Matrix.init runs.
					isQinjia = launchIntent.getBooleanExtra("show_im_from_qinjia", false);
				}
				Matrix.setFlag(isQinjia ? 1 : 0);
				Matrix.init(MainActivity.this);
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@SuppressLint("NewApi")
	protected void onDestroy() {
		super.onDestroy();
		if (isTaskRoot()) {
			
		}
	}

	public void SdkSubmitExtendData(String data){
		doSdkUploadScore(mQihooUserInfo,data);
	}
	public void BuildOrderInfoPay(final String data){
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			 public void run() {
				 doSdkPay(mQihooUserInfo, false, data);
			 }
		});
		
		
	}
	
	public void InstallApk(String apkPath){
		Log.e("安装apk", apkPath);
		Intent intent = new Intent(); 
        intent.setAction(Intent.ACTION_VIEW); 
        // Uri.fromFile builds a file URI from the raw path, and the package-archive MIME type
        // routes the view intent to an installer.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");  
        
        UnityPlayer.currentActivity.startActivity(intent);  
	}
	/**
	 * This static method can only read mAccessToken because the base class declares that field
	 * static.
	 */
	public static String GetATK() {
		return mAccessToken;
	}
		
	public void GetUserInfo(String extData) {
    	mQihooUserInfo = new QihooUserInfo();            	
    	// Expects id and name joined by a semicolon: "42;abc" gives id 42 and name abc. Extra
    	// fields are ignored, and input without a semicolon throws ArrayIndexOutOfBoundsException.
    	String[] fields = extData.split(";");
    	mQihooUserInfo.setId(fields[0]);
    	mQihooUserInfo.setName(fields[1]);
	}
	
	public  void SdkAntiAddictionQuery() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			 public void run() {
				 doSdkAntiAddictionQuery(mAccessToken,mQihooUserInfo);
			 }
		});
	}
	
	public  void  SdkExit() {
		doSdkQuit(true);
	}
	
	
	
	
}
