package com.evritor.kxzq.qihoo;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.evritor.kxzq.qihoo.utils.QihooUserInfo;
import com.qihoo.gamecenter.sdk.demosp.R;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-center SDK's calls that the game makes. Each builds its request Intent, a function_code and the
 * fields it has, and hands it to Matrix.execute, whose callback gets the SDK's answer as JSON.
 */
public abstract class SdkUserBaseActivity extends UnityPlayerActivity {
	private static final String TAG = SdkUserBaseActivity.class.getSimpleName();

	private static final int FUNCTION_CODE_LOGIN = 1001;
	private static final int FUNCTION_CODE_PAY = 1002;
	private static final int FUNCTION_CODE_UPLOAD_SCORE = 1003;
	private static final int FUNCTION_CODE_ANTI_ADDICTION_QUERY = 1004;
	private static final int FUNCTION_CODE_QUIT = 1005;

	// The order's fields, in the order the game sends them, ';'-separated: R.id's pay fields less the player's.
	private static final String[] PAY_FIELDS = { "amount", "exchange_rate", "product_name", "product_id",
			"notify_uri", "app_name", "app_ext_1", "app_ext_2", "app_order_id" };

	// The text for each anti-addiction status, by its number.
	private static final int[] ANTI_ADDICTION_RESULTS = { R.string.anti_addiction_query_result_0,
			R.string.anti_addiction_query_result_1, R.string.anti_addiction_query_result_2 };

	// Static, as the game reads it through the static MainActivity.GetATK().
	protected static String mAccessToken;
	protected QihooUserInfo mQihooUserInfo;

	protected void doSdkLogin(boolean isLandScape) {
		Intent intent = request(FUNCTION_CODE_LOGIN, isLandScape);
		Matrix.execute(this, intent, new Matrix.Callback() {
			public void onFinished(String data) {
				// A failed or cancelled login keeps the token the game had.
				JSONObject answer = parse(data);
				if (answer.optInt("error_code", -1) == 0) {
					mAccessToken = answer.optString("access_token");
				}
			}
		});
	}

	protected void doSdkPay(QihooUserInfo usrinfo, boolean isLandScape, String data) {
		String[] order = data.split(";");
		Intent intent = request(FUNCTION_CODE_PAY, isLandScape);
		putUser(intent, usrinfo);
		for (int i = 0; i < PAY_FIELDS.length; i++) {
			intent.putExtra(PAY_FIELDS[i], order[i]);
		}
		Matrix.execute(this, intent, new Matrix.Callback() {
			public void onFinished(String answer) {
				Toast.makeText(SdkUserBaseActivity.this, getString(R.string.pay_callback_toast, answer),
						Toast.LENGTH_LONG).show();
			}
		});
	}

	protected void doSdkUploadScore(QihooUserInfo usrinfo, String data) {
		Intent intent = new Intent().putExtra("function_code", FUNCTION_CODE_UPLOAD_SCORE);
		putUser(intent, usrinfo);
		intent.putExtra("data", data);
		Matrix.execute(this, intent, new Matrix.Callback() {
			public void onFinished(String answer) {
				Log.d(TAG, "upload score answer: " + answer);
			}
		});
	}

	protected void doSdkAntiAddictionQuery(String accessToken, QihooUserInfo usrinfo) {
		Intent intent = new Intent().putExtra("function_code", FUNCTION_CODE_ANTI_ADDICTION_QUERY);
		intent.putExtra("access_token", accessToken);
		putUser(intent, usrinfo);
		Matrix.execute(this, intent, new Matrix.Callback() {
			public void onFinished(String data) {
				JSONObject answer = parse(data);
				int status = answer.optInt("status", -1);
				int text = R.string.anti_addiction_query_exception;
				if (answer.optInt("error_code", -1) == 0 && status >= 0 && status < ANTI_ADDICTION_RESULTS.length) {
					text = ANTI_ADDICTION_RESULTS[status];
				}
				Toast.makeText(SdkUserBaseActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	protected void doSdkQuit(boolean isLandScape) {
		Matrix.execute(this, request(FUNCTION_CODE_QUIT, isLandScape), new Matrix.Callback() {
			public void onFinished(String data) {
				// The SDK's exit dialog answers whether the player chose to leave.
				if (parse(data).optBoolean("leave")) {
					finish();
				}
			}
		});
	}

	private static Intent request(int functionCode, boolean isLandScape) {
		return new Intent().putExtra("function_code", functionCode).putExtra("screen_orientation", isLandScape);
	}

	// Before GetUserInfo the game has handed in no player, and the request goes without one.
	private static void putUser(Intent intent, QihooUserInfo usrinfo) {
		if (usrinfo != null) {
			intent.putExtra("app_user_id", usrinfo.getId());
			intent.putExtra("app_user_name", usrinfo.getName());
		}
	}

	private static JSONObject parse(String data) {
		try {
			return new JSONObject(data);
		} catch (JSONException e) {
			Log.e(TAG, "unreadable answer: " + data, e);
			return new JSONObject();
		}
	}
}
