/*
 * Checks that WXEntryActivity passes its launching extras to Matrix as function_code 2070 and
 * finishes at once. It also checks that when the extras can't be read it still finishes but calls
 * nothing in Matrix.
 */
package com.evritor.kxzq.qihoo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void handsTheCallbackToTheSdkAndFinishes() {
        Intent intent = new Intent().putExtra("_wxapi_command_type", 1);
        // Only create() runs, so the hand-off to Matrix and the finish must both happen in
        // onCreate.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        String request = ShadowLog.getLogsForTag("Matrix").get(0).msg;
        assertTrue(request, request.startsWith("execute 2070 ") && request.contains("_wxapi_command_type=1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extrasThatCantBeReadFinishWithoutTheSdk() {
        // A parcelled Bundle whose one value has a type code that no reader knows: reading any extra unparcels
        // it and throws.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0); // the length, set below
        // Layout after this: the entry count, then one key and its value's type code.
        parcel.writeInt(0x4C444E42); // the parcelled Bundle's magic number
        parcel.writeInt(1);
        parcel.writeString("try");
        parcel.writeInt(-99);
        // The length covers everything after itself and the magic number, the two leading ints of
        // 4 bytes each.
        int length = parcel.dataPosition() - 8;
        parcel.setDataPosition(0);
        parcel.writeInt(length);
        parcel.setDataPosition(0);
        // The Bundle read here stays parcelled, so the bad type code goes unnoticed until an extra
        // is first read.
        Bundle unreadable = parcel.readBundle();
        parcel.recycle();
        Intent intent = new Intent().replaceExtras(unreadable);

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        // No Matrix line means the activity stopped before execute once reading its extras failed.
        assertEquals(0, ShadowLog.getLogsForTag("Matrix").size());
        assertTrue(activity.isFinishing());
    }
}
