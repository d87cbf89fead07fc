/*
 * Single-method callback that receives a QihooUserInfo object.
 */
package com.evritor.kxzq.qihoo.utils;

public interface QihooUserInfoListener {
    void onGotUserInfo(QihooUserInfo qihooUserInfo);
}
