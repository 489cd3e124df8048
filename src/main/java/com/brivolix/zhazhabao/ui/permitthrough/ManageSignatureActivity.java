/*
 * Captures an administrator signature on a LinePathView and writes it to the file named in the
 * caller's "path" extra. The caller also sends an "index". Both values go back unchanged in the
 * result intent under code 187, which tells the caller which slot the signature belongs to.
 * Confirm saves only once storage permission was granted and the pad was touched. Re-sign clears
 * only the pad and deletes no file.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.view.LinePathView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import app.listener.ClickCallback;

import java.io.IOException;

public class ManageSignatureActivity extends BaseActivity implements ClickCallback {
	/**
	 * Target file taken from the caller; it is null when the "path" extra is missing.
	 */
	public String filePath;
	public LinePathView linePathView;
	/**
	 * Defaults to 0 when the caller sends no "index" extra.
	 */
	public int index;
	
	@Override
	public int setContentLayoutId() {
		return R.layout.activity_driversignature;
	}


	@Override
	public void init(Bundle savedInstanceState) {
		setTitile("管理员签名");
		setRightText("重签");
		filePath = getIntent().getStringExtra("path");
		index = getIntent().getIntExtra("index",  0);
		linePathView = (LinePathView) viewHelper.getView(R.id.mLinePathView);
		linePathView.setPaintWidth(12);
		setRightOnClick(v -> {
			//清除手机签名区域
			linePathView.clear();
		});
		viewHelper.setClickListener(this, R.id.tv_confirm);
		requestStoragePermission();
	}
	/**
	 * Written only by the permission callbacks, so it stays false until a grant arrives.
	 */
	public boolean isPermiss;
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
				linePathView.save(filePath, false, 0);
				Intent i = new Intent();
				i.putExtra("path", filePath);
				i.putExtra("index", index);
				// The echoed index lets the caller match the file saved at filePath to the slot
				// that opened this screen.
				setResult(187, i);
				finish();
			} catch (IOException e) {
				// When saving fails the screen stays open and the user sees no message.
				e.printStackTrace();
			}
		}
	}
}
