package com.evritor.kxzq.qihoo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.qihoo.gamecenter.sdk.demosp.R;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game's calls on MainActivity, as its scripts make them, against the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Callers pass null when the launch needs no extras.
     */
    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Runs whatever was posted to the main looper, so callbacks queued by a call have finished
        // before the asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** The SDK stand-in's latest log line: the request it got and its answer. */
    private static String lastSdkLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Matrix");
        // An empty string rather than an exception keeps a startsWith or contains check failing
        // with its message when nothing was logged.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startSetsThePlayersActivityAndInitsTheSdkWithTheQinjiaFlag() {
        MainActivity activity = launch(new Intent().putExtra("show_im_from_qinjia", true));
        assertSame(activity, UnityPlayer.currentActivity);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Matrix");
        // setFlag comes before init, and a true extra becomes flag 1.
        assertEquals("setFlag 1", logs.get(0).msg);
        assertEquals("init " + MainActivity.class.getName(), logs.get(1).msg);

        launch(new Intent());
        // Without the extra the flag is 0; this launch's own setFlag is the third Matrix line,
        // after the first launch's two.
        assertEquals("setFlag 0", ShadowLog.getLogsForTag("Matrix").get(2).msg);

        activity.setIntent(null);
        // With no intent at all the SDK still initialises, and the flag falls back to 0 as the
        // fifth line.
        activity.initBDGameSDK();
        idle();
        assertEquals("setFlag 0", ShadowLog.getLogsForTag("Matrix").get(4).msg);
    }

    @Test
    public void loginKeepsTheSdksTokenAndAFailedLoginKeepsTheOldOne() {
        MainActivity activity = launch(null);
        activity.login();
        idle();
        String token = MainActivity.GetATK();
        assertNotNull(token);
        // The login answer carries access_token, so the token GetATK returns must appear in the
        // logged line.
        assertTrue(lastSdkLog(), lastSdkLog().startsWith("execute 1001 ") && lastSdkLog().contains(token));

        // The next login answers error_code -1, and the token from the first login must survive
        // it.
        Matrix.cancelNextLogin = true;
        activity.login();
        idle();
        assertTrue(lastSdkLog(), lastSdkLog().contains("login cancelled"));
        assertEquals(token, MainActivity.GetATK());
    }

    @Test
    public void getUserInfoTakesIdAndNameAndNeedsBoth() {
        MainActivity activity = launch(null);
        activity.GetUserInfo("1001;bob");
        assertEquals("1001", activity.mQihooUserInfo.getId());
        assertEquals("bob", activity.mQihooUserInfo.getName());
        try {
            // With no ';' there is no name part, and the split's second index is expected to
            // throw.
            activity.GetUserInfo("1001");
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void payHandsThePlayerAndTheOrderToTheSdkAndShowsItsAnswer() {
        MainActivity activity = launch(null);
        activity.GetUserInfo("1001;bob");
        // Nine ';'-separated fields in the order amount, exchange_rate, product_name, product_id,
        // notify_uri, app_name, app_ext_1, app_ext_2, app_order_id; none of them may contain ';'.
        activity.BuildOrderInfoPay("600;10;gems;g1;http://localhost/notify;game;e1;e2;o1");
        idle();
        String request = lastSdkLog();
        assertTrue(request, request.startsWith("execute 1002 "));
        for (String field : new String[] { "app_user_id=1001", "app_user_name=bob", "amount=600", "exchange_rate=10",
                "product_name=gems", "product_id=g1", "notify_uri=http://localhost/notify", "app_name=game",
                "app_ext_1=e1", "app_ext_2=e2", "app_order_id=o1" }) {
            // The extras Bundle prints as key=value pairs, so each expected pair is looked for in
            // the request line.
            assertTrue(field, request.contains(field));
        }
        // Skips the four characters of " -> " to get the JSON answer, which for pay is error_code
        // 1 with "unpaid".
        String answer = request.substring(request.indexOf(" -> ") + 4);
        assertTrue(answer, answer.contains("unpaid"));
        assertEquals(activity.getString(R.string.pay_callback_toast, answer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitExtendDataSendsThePlayersIdAndTheDataAndLogsTheAnswer() {
        MainActivity activity = launch(null);
        activity.GetUserInfo("1001;bob");
        // There is no idle here, so the upload and its logged answer must be done once the call
        // returns.
        activity.SdkSubmitExtendData("score:99");
        String request = lastSdkLog();
        assertTrue(request, request.startsWith("execute 1003 ")
                && request.contains("app_user_id=1001") && request.contains("data=score:99"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SdkUserBaseActivity");
        assertEquals("upload score answer: " + request.substring(request.indexOf(" -> ") + 4),
                logs.get(logs.size() - 1).msg);
    }

    @Test
    public void antiAddictionQueryShowsTheStatusAfterLoginAndTheRefusalBefore() {
        MainActivity activity = launch(null);
        // A login from an earlier test would leave a token Matrix knows; null is not an issued
        // token, so the query is refused.
        MainActivity.mAccessToken = null; // as the game starts: no login yet
        activity.SdkAntiAddictionQuery();
        idle();
        assertEquals(activity.getString(R.string.anti_addiction_query_exception), ShadowToast.getTextOfLatestToast());

        activity.login();
        // No idle between login and query, so the token must already be stored when the query
        // reads it; status 0 maps to the first result text.
        activity.SdkAntiAddictionQuery();
        idle();
        assertEquals(activity.getString(R.string.anti_addiction_query_result_0), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishesWhenThePlayerChoosesToLeave() {
        MainActivity activity = launch(null);
        assertFalse(activity.isFinishing());
        activity.SdkExit();
        assertTrue(lastSdkLog(), lastSdkLog().startsWith("execute 1005 "));
        // Matrix answers leave true, and the activity must be finishing by the time SdkExit
        // returns.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installApkViewsTheFileAsAnApk() {
        MainActivity activity = launch(null);
        activity.InstallApk("/sdcard/Download/game.apk");
        // Robolectric records the intent passed to startActivity, and this reads it back without
        // anything being launched.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/Download/game.apk")), started.getData());
        assertEquals("application/vnd.android.package-archive", started.getType());
    }
}
