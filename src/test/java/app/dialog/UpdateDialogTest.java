/*
 * Starts StandInServer, grants storage and package-install permissions, builds LoginActivity and
 * waits until the UpdateDialog held in its loadingDialog field is showing. The first test
 * downloads the package to park.apk in the files dir and confirms the AlertDialog that follows,
 * which starts an APK view intent through the fileprovider. The second breaks fileUrl so the
 * download fails with a toast and no AlertDialog appears.
 */
package app.dialog;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.server.StandInServer;
import com.brivolix.zhazhabao.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util2.AppUtils;

/** The server's newer version is offered at login, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shared setup for both tests; the grants and the server are in place before the activity is
     * built, and it returns only once the offer is on screen.
     */
    private UpdateDialog offered() throws Exception {
        StandInServer.startForTests();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UpdateDialog update = login.loadingDialog;
        // The offer appears asynchronously, after the activity's setup has returned.
        await(update::isShowing);
        return update;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        UpdateDialog update = offered();
        assertEquals("1. 修复已知问题\n2. 优化打印", ((TextView) update.findViewById(R.id.info_tv)).getText().toString());

        tap(update.findViewById(R.id.update_tv));
        // Download completion is seen as the newest dialog being a showing AlertDialog; only then
        // is the saved file checked for a non-zero length.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(AppUtils.getFilesDirPath(app), "park.apk").length() > 0);

        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button's intent is ACTION_VIEW with the APK MIME type and a content Uri
        // whose authority is the app's fileprovider.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.brivolix.zhazhabao.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aPackageTheServerDoesNotHaveIsNotOfferedForInstall() throws Exception {
        UpdateDialog update = offered();
        // Appending ".missing" before the tap points the download at a path the server does not
        // serve.
        update.updateData.fileUrl += ".missing";
        tap(update.findViewById(R.id.update_tv));
        await(() -> "下载失败，请重新下载".equals(ShadowToast.getTextOfLatestToast()));
        // The failure ends in the toast alone; no AlertDialog becomes the newest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
