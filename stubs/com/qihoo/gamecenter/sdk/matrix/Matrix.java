// Stand-in for the game-center SDK, which can't be had here: no screens and no server. It answers each request
// from what it was given, as JSON, and logs it: login issues a fresh token; pay answers unpaid; score upload takes
// the player's id and data; the anti-addiction query answers one plain status (0: no real-name registration, as
// there is none here) for a token that it issued and refuses any other; exit answers that the player chose to
// leave; the WeChat callback (2070) is logged.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Matrix {
    private static final String TAG = "Matrix";
    private static final Set<String> issuedTokens = new HashSet<String>();

    /** Set by a test to play a player who closes the login screen: the next login is cancelled. */
    public static boolean cancelNextLogin;

    /** Gets the SDK's answer to a request, as JSON. */
    public interface Callback {
        void onFinished(String data);
    }

    public static void setFlag(int flag) {
        Log.i(TAG, "setFlag " + flag);
    }

    public static void init(Activity activity) {
        Log.i(TAG, "init " + activity.getClass().getName());
    }

    public static void execute(Context context, Intent intent, Callback callback) {
        int code = intent.getIntExtra("function_code", 0);
        String answer;
        try {
            answer = answer(code, intent).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.i(TAG, "execute " + code + " " + intent.getExtras() + " -> " + answer);
        if (callback != null) {
            callback.onFinished(answer);
        }
    }

    private static JSONObject answer(int code, Intent intent) throws JSONException {
        JSONObject answer = new JSONObject().put("error_code", 0);
        switch (code) {
            case 1001: // login
                if (cancelNextLogin) {
                    cancelNextLogin = false;
                    return answer.put("error_code", -1).put("error_msg", "login cancelled");
                }
                String token = UUID.randomUUID().toString();
                issuedTokens.add(token);
                return answer.put("access_token", token);
            case 1002: // pay
                return answer.put("error_code", 1).put("error_msg", "unpaid")
                        .put("app_order_id", intent.getStringExtra("app_order_id"));
            case 1003: // score upload
                return answer.put("app_user_id", intent.getStringExtra("app_user_id"))
                        .put("data", intent.getStringExtra("data"));
            case 1004: // anti-addiction query
                if (!issuedTokens.contains(intent.getStringExtra("access_token"))) {
                    return answer.put("error_code", 1).put("error_msg", "unknown access token");
                }
                return answer.put("status", 0);
            case 1005: // exit
                return answer.put("leave", true);
            case 2070: // WeChat callback
                return answer;
            default:
                return answer.put("error_code", 1).put("error_msg", "unknown function_code");
        }
    }
}
