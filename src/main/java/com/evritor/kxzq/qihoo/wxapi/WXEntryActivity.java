/*
 * Hands its launch intent to Matrix.execute, tagged with function_code 2070, then finishes at
 * once. Window features are requested before super.onCreate, as Android requires.
 */
package com.evritor.kxzq.qihoo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

//微信回调入口，交给 Matrix 处理
public class WXEntryActivity extends Activity  {	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// Reading an extra unparcels the bundle; if that throws, the activity finishes without
		// calling Matrix.
		try{
			i.getStringExtra("try");
		}catch(Throwable t){
			finish();
			return;
		}
		i.putExtra("function_code", 2070);
		Matrix.execute(this, i,null);
		this.finish();
	}
}
