/*
 * Checks ProgressUtil on a plain Activity: the dialog that show returns stays up when Back is
 * pressed, with both the string and the resource-id overloads. It also checks that show returns
 * null for ids of 0, that setText leaves a part alone when given null, and that dismiss can be
 * repeated or given null.
 */
package com.evritor.kxzq.qihoo.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.qihoo.gamecenter.sdk.demosp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressUtilTest {

    @Test
    public void showOpensADialogThatBackCantCancel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ProgressDialog pd = ProgressUtil.show(activity, "Wait", "Paying");
        assertTrue(pd.isShowing());
        pd.onBackPressed();
        // Still showing after Back means the dialog is not cancelable from the Back key.
        assertTrue(pd.isShowing());

        // A one-element array lets the anonymous listener record the call, since it can only
        // capture effectively final locals.
        final boolean[] cancelled = { false };
        pd = ProgressUtil.show(activity, R.string.anti_addiction_query_exception, R.string.pay_callback_toast,
                new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        cancelled[0] = true;
                    }
                });
        pd.onBackPressed();
        assertTrue(pd.isShowing());
        // Back reaches neither the dialog nor its cancel listener.
        assertFalse(cancelled[0]);
        pd.cancel();
        // The cancel listener is called through a message on the main looper, so the looper is run
        // before checking.
        shadowOf(getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }

    @Test
    public void showReturnsNullWhenTheDialogCantBeMade() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // 0 is no resource id, and show is expected to return null rather than throw.
        assertNull(ProgressUtil.show(activity, 0, 0));
    }

    @Test
    public void setTextKeepsWhatANullLeavesAndDismissIsSafe() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ProgressDialog pd = ProgressUtil.show(activity, "Wait", "Paying");
        ProgressUtil.setText(pd, null, "Done");
        ProgressUtil.setText(null, "Wait", null);
        // The null title left "Wait" in place, and the call with a null dialog did nothing.
        assertEquals("Wait", shadowOf(pd).getTitle().toString());
        ProgressUtil.dismiss(pd);
        assertFalse(pd.isShowing());
        // A second dismiss, and a dismiss of null, must not throw.
        ProgressUtil.dismiss(pd);
        ProgressUtil.dismiss(null);
    }
}
