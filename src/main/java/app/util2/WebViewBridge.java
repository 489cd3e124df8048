/*
 * Lets page JavaScript call loginOut, which on the UI thread shows a toast, opens LoginActivity,
 * finishes activities through AppManager and clears the stored User preferences.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.brivolix.zhazhabao.ui.login.LoginActivity;
import com.evtaro.comment.User;

import app.common.base.helper.AppManager;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;

/**
 * Html 页面向 Android 发送消息，Android判断发送的消息执行相应的动作
 */
public class WebViewBridge {

	public Activity activity;

	public WebViewBridge(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void loginOut() {
		// JavaScript interface methods run off the main thread, so the UI work is posted to it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast("您的账号已在其他设备登录!");
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				AppManager.getInstance().finishAll();
				PrefsHelper.getInstance().clearPrefs(User.class);
			}
		});

	}
}
