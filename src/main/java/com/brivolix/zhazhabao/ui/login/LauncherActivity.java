/*
 * Decides the first screen when the app starts. If the "StartActivity" preference key is absent, a
 * protocol dialog is shown that cannot be cancelled. Declining closes this screen; accepting
 * stores the key, opens login and starts the SDK and push registration. Otherwise the SDK and push
 * start at once and the current user decides the target. With no user it opens login; a user whose
 * isChangePwd is "0" goes to SetPasswordActivity; anyone else goes to MainActivity.
 */
package com.brivolix.zhazhabao.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivolix.zhazhabao.MainActivity;
import com.evtaro.comment.User;

import app.push.vendor.PushManager;
import base.app.module.SdkInitializer;
import app.dialog2.ProtocolDialog;
import app.util3.PrefsHelper;
import app.util3.UserHelper;

public class LauncherActivity extends AppCompatActivity {

    public ProtocolDialog protocolDialog;


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        protocolDialog = new ProtocolDialog(this);
        protocolDialog.setCancelable(false);
        // One intent serves every branch; only its target class changes.
        Intent intent = new Intent();
        // The protocol dialog is only shown until the user has accepted it once
        if (!PrefsHelper.getInstance().hasKey(this, "StartActivity")) {
            protocolDialog.setCancelListener(v -> finish());
            protocolDialog.setConfirmListener(v -> {
                PrefsHelper.getInstance().putValue(this, "StartActivity", String.class);
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                // SDK start and push registration run only after acceptance on first launch, and
                // before routing on every later launch.
                SdkInitializer.sdk.start(getApplication());
                PushManager.getInstance(getApplication()).register(this);

                finish();
            });
            protocolDialog.show();
        } else {
            SdkInitializer.sdk.start(getApplication());
            PushManager.getInstance(getApplication()).register(this);
            User user = UserHelper.getCurrentUser();
            if (user != null) {
                if (user.tmsWLUser.isChangePwd.equals("0")) {
                    intent.setClass(this, SetPasswordActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }


    }
}
