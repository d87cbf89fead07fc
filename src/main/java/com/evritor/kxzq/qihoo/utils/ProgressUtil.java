package com.evritor.kxzq.qihoo.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog helpers that print and swallow any exception. The show methods return null on failure, so
 * callers must handle null.
 */
public class ProgressUtil {

	/**
	 * 开启一个等待对话框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            消息内容
	 */
	public static ProgressDialog show(Context context, String title, String message) {
		ProgressDialog pd = null;
		try {
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			pd.setMessage(message);
			// Back and outside touches cannot cancel this dialog.
			pd.setCancelable(false);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
			pd = null;
		}

		return pd;
	}

	/**
	 * 开启一个等待对话框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题资源
	 * @param message
	 *            消息内容资源
	 */
	public static ProgressDialog show(Context context, int title, int message) {
		ProgressDialog pd = null;
		try {
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			pd.setMessage(context.getText(message));
			pd.setCancelable(false);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
			pd = null;
		}

		return pd;
	}

	/**
	 * 设置对话框文本
	 * 
	 * @param pd
	 * @param title
	 * @param message
	 */
	public static void setText(ProgressDialog pd, String title, String message) {
		// A null title or message keeps the current text, and a null dialog is ignored.
		if (pd != null) {
			if (title != null) {
				pd.setTitle(title);
			}
			if (message != null) {
				pd.setMessage(message);
			}
		}
	}

	/**
	 * 把最好放在 finally 块中
	 * 
	 * @param pd
	 *            对话框
	 */
	public static void dismiss(ProgressDialog pd) {
		// Dismissing a null, hidden or detached dialog does nothing.
		if (pd != null && pd.isShowing() && pd.getWindow() != null) {
			try {
				pd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 开启一个等待对话框，对 cancel 进行监听
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题资源
	 * @param message
	 *            消息内容资源
	 * @param cancel
	 *            取消事件
	 */
	public static ProgressDialog show(Context context, int title, int message, DialogInterface.OnCancelListener cancel) {
		ProgressDialog pd = null;
		try {
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			pd.setMessage(context.getText(message));
			pd.setCancelable(false);
			// setCancelable(false) stops back and outside touches, so this listener fires only on
			// an explicit cancel() call.
			pd.setOnCancelListener(cancel);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
			pd = null;
		}

		return pd;
	}

	/**
	 * 设置对话框文本
	 * 
	 * @param pd
	 * @param title
	 * @param message
	 * @param cancel
	 */
	public static void setText(ProgressDialog pd, String title, String message, DialogInterface.OnCancelListener cancel) {
		if (pd != null) {
			if (cancel != null) {
				pd.setOnCancelListener(cancel);
			}
			if (title != null) {
				pd.setTitle(title);
			}
			if (message != null) {
				pd.setMessage(message);
			}
		}
	}

}
