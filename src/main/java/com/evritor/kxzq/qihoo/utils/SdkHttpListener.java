/*
 * Callback for a request that either gets cancelled or returns a response string.
 */
package com.evritor.kxzq.qihoo.utils;

public interface SdkHttpListener {
    public void onCancelled();

    public void onResponse(String response);
}
