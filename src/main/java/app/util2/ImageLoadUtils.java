package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

/**
 * 图片加载 (Glide)
 */
public class ImageLoadUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Starts loading the image as a bitmap of the given size; get() on the result waits for it,
     * so call that off the main thread.
     */
    public static FutureTarget<Bitmap> submitBitmap(Context context, String url, int width, int height) {
        return Glide.with(context).asBitmap().load(url).submit(width, height);
    }
}
