/*
 * Captures a driver's handwritten signature on a LinePathView and saves it as a PNG in the app
 * cache directory. init wires the re-sign button and the confirm button, then asks for storage
 * permission straight away. Confirm saves only after permission was granted and the pad was
 * touched. It then stores the new file path in the static signaturePath and finishes with result
 * code 186. The path is not put in any result intent; it lives only in that static field.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.view.LinePathView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import app.listener.ClickCallback;
import app.util2.BitmapUtils;

import java.io.File;
import java.io.IOException;

public class DriverSignatureActivity extends BaseActivity implements ClickCallback {
	/**
	 * Static, so it is shared across instances. It starts as a fixed sdcard path and is replaced
	 * by a timestamped cache path on each successful save, so the re-sign button deletes whichever
	 * file was saved last.
	 */
	public static String signaturePath = "/sdcard/sijiqianming.png";
	public LinePathView linePathView;
	/**
	 * Written only by the permission callbacks and false until a grant arrives, so a confirm tap
	 * before then asks again.
	 */
	public boolean isPermiss;
	
	
	@Override
	public int setContentLayoutId() {
		return R.layout.activity_driversignature;
	}


	@Override
	public void init(Bundle savedInstanceState) {
		setTitile("司机签名");
		setRightText("重签");
		linePathView = (LinePathView) viewHelper.getView(R.id.mLinePathView);
		linePathView.setPaintWidth(12);
		setRightOnClick(v -> {
			//清除之前签的名
			BitmapUtils.deleteFile(new File(signaturePath));
			//清除手机签名区域
			linePathView.clear();
		});
		viewHelper.setClickListener(this, R.id.tv_confirm);
		requestStoragePermission();
	}
	
	/**
	 * Asks at runtime for external storage read and write. The answer arrives asynchronously and
	 * only updates isPermiss; nothing is saved here.
	 */
	public final void requestStoragePermission(){
		PermissionRequest permissionRequest = AndPermission.with(this).runtime()
				.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
		permissionRequest.onGranted(permissions -> {
			//权限申请成功
			isPermiss = true;
		});
		permissionRequest.onDenied(permissions -> {
			isPermiss = false;
		});
		permissionRequest.start();
	}

	@Override
	public void OnClickListener(View v) {
		if(v.getId() == R.id.tv_confirm) {
			if (!isPermiss) {
				requestStoragePermission();
				Toast.makeText(this, "请给与相关权限，否则签名无法正常保存", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!linePathView.getTouched()) {
				Toast.makeText(this, "您还没有签名~", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				//保存手机签名图片
				signaturePath = BitmapUtils.getCachePath(this) + "/sijiqianming" + System.currentTimeMillis() + ".png";
				linePathView.save(signaturePath, false, 0);
				// No intent is attached to code 186, so the saved path is reachable only through
				// signaturePath.
				setResult(186);
				finish();
			} catch (IOException e) {
				// When saving fails the screen stays open and the user sees no message.
				e.printStackTrace();
			}
		}
	}
}
