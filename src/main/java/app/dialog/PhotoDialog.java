/*
 * Shows one image in a full-screen dialog. The constructor loads the address into a zoomable
 * PhotoView with Glide and then stretches the window to match its parent in both directions.
 * Tapping the image closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.brivolix.zhazhabao.R;

import app.ui.BaseDialog;

public class PhotoDialog extends BaseDialog {

    public PhotoDialog(Context context, String imgurl) {
        super(context);
        // The image is loaded in the constructor right after super, so viewHelper must already be
        // usable there; the window is sized afterwards.
        loadImage( context, imgurl);
        initWindow();
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_tupian;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initWindow() {
        Window win = getWindow();
        // With MATCH_PARENT in both dimensions and centre gravity, the dialog covers the whole
        // window area.
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    public void loadImage(Context context,String imgurl) {
        PhotoView img = (PhotoView) viewHelper.getView(R.id.tupian);
        Glide.with(context).load(imgurl).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               PhotoDialog.this.dismiss();
            }
        });
    }


}
