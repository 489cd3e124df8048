/*
 * Static bitmap and view helpers. They post a toast through the application's handler, re-encode a
 * bitmap as JPEG at falling quality until it is near 100 KB, and build a grayscale copy. They also
 * draw a ViewGroup into a white-backed bitmap, measure and lay out a view, scale or rotate bitmaps
 * and save one as a JPEG on external storage. scaleAndRotate passes its output through
 * compressToSize, so its result has also been JPEG re-encoded. measureAndLayout sets the measured
 * size and layout that captureViewGroup reads.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evtaro.comment.PoorApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	// 通过应用的 Handler 显示 Toast
	public static void showToast(final Context context, final String text) {
		// The toast is shown when the application's handler runs the Runnable, not during this
		// call.
		PoorApplication.getInstance()
				.getHandler().post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, text, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	// 实现将原图不停的降低质量压缩到100k以内
	public static Bitmap compressToSize(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Size is compared in whole kilobytes by integer division, so up to 100 KB plus 1023 bytes
		// passes. The first pass re-encodes at quality 100, then 90, 80 and so on down to 0. Once
		// options reaches -10 the loop stops and the quality-0 output is kept even if it is still
		// over the limit.
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// The decoded bitmap keeps the source dimensions but carries JPEG artifacts and has no
		// alpha channel.
		Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);
		return newBitmap;
	}

	// 将彩色图转换为灰度图
	public static Bitmap toGrayscale(Bitmap img) {
		int width, height;
		width = img.getWidth();
		height = img.getHeight();
		int bitArray[] = new int[width * height];
		img.getPixels(bitArray, 0, width, 0, 0, width, height);
		int p = 0, pixel = 0;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				p = i * width + j;
				pixel = bitArray[p];
				// Alpha is ignored here; only the red, green and blue bytes are extracted.
				int red = ((pixel & 0x00FF0000) >> 16);
				int green = ((pixel & 0x0000FF00) >> 8);
				int blue = pixel & 0x000000FF;
				// The weights sum to 1.0, so gray stays within 0..255; pure red 255 gives (int)
				// 76.5 = 76.
				int gray = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
				// Gray is copied into all three colour bytes with alpha 0xFF, so 76 (0x4C) becomes
				// 0xFF4C4C4C, fully opaque.
				bitArray[p] = gray | (gray << 16 | 0xFF000000 | gray << 8);
			}
		}
		// ARGB_4444 stores 4 bits per channel, so the 256 gray levels collapse to 16.
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		bmpGrayscale.setPixels(bitArray, 0, width, 0, 0, width, height);
		// The target size equals the source size, so the output keeps the same dimensions.
		bmpGrayscale = ThumbnailUtils.extractThumbnail(bmpGrayscale, width, height);
		return bmpGrayscale;
	}

	/**
	 * Returns null if the measured width or height is not positive, or if the children's heights
	 * sum to zero. Children that have not been laid out add 0. Example: children 200 and 300 tall
	 * give a bitmap of measured width by 500.
	 */
	public static Bitmap captureViewGroup(ViewGroup view) {
		Bitmap bitmap = null;
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		if (width > 0 && height > 0) {
			int totalHeight = 0;
			for (int i = 0; i < view.getChildCount(); i++) {
				totalHeight = totalHeight + view.getChildAt(i).getHeight();
			}
			if (totalHeight <= 0) {
				return null;
			}
			// The height is the sum of the children's heights, not the view's own measured height.
			// The canvas is filled with opaque white first, so areas the view leaves undrawn stay white.
			bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.RGB_565);
			if (bitmap == null) {
				return null;
			}
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			view.draw(canvas);
		}

		return bitmap;
	}

	/**
	 * The view is first laid out at the given size. It is then measured with the exact width and a
	 * height of at most 10000 px, and finally laid out at the measured size. The final height is
	 * therefore what the view asks for, capped at 10000.
	 */
	public static void measureAndLayout(View v, int width, int height) {
		v.layout(0, 0, width, height);
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
		v.measure(widthMeasureSpec, heightMeasureSpec);
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
	}

	public static Bitmap scaleAndRotate(float scaleWidth, float scaleHeight, Bitmap bitmap, int degrees) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// scaleWidth and scaleHeight are target pixel sizes turned into factors; a 200x100 source
		// with targets 100 and 50 gives 0.5 and 0.5.
		float scaleX = scaleWidth / bitmapWidth;
		float scaleY = scaleHeight / bitmapHeight;
		// Java's % keeps the sign, so 450 becomes 90 while -90 stays -90.
		degrees = degrees % 360;
		if (degrees == 90 || degrees == 270) {
			// 旋转 90/270 度时交换两个方向的缩放比例
			float temp = scaleY;
			scaleY = scaleX;
			scaleX = temp;
		}

		Matrix matrix = new Matrix();
		if (degrees != 0) {
			// Rotation is about the centre, computed with integer division.
			matrix.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		}
		// The scale is applied after the rotation, so it acts on the rotated axes. Example: a
		// 200x100 source, targets 50 and 100, 90 degrees: the factors become 1 and 0.25, and the
		// rotated 100x200 image ends up 100x50.
		matrix.postScale(scaleX, scaleY);
		return compressToSize(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}

	/**
	 * 保存图片到外部存储的 BmpImage 目录
	 * 
	 * @param b
	 * @return 保存的文件，失败时为 null
	 */
	public static File saveBitmap(Bitmap b) {

		// Nothing is written unless external storage is mounted; null is returned otherwise.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory() + "/BmpImage/";
			File folder = new File(path);
			if (!folder.exists()) {
				// If the folder cannot be created, the FileOutputStream below throws
				// FileNotFoundException and null is returned.
				folder.mkdirs();
			}
			// The name is the current time in milliseconds, so two saves in the same millisecond
			// write to the same file.
			File file = new File(path, System.currentTimeMillis() + ".jpg");
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
				b.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			try {
				fos.flush();
				fos.close();
				return file;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/***
	 * 图片的缩放方法
	 * 
	 * @param bitmap
	 *            ：源图片资源
	 * @param newWidth
	 *            ：缩放后宽度
	 * @param newHeight
	 *            ：缩放后高度
	 * @return 缩放后的图片，源图片为 null 时返回 null
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		if (bitmap == null) {
			return null;

		}
		int w_bitmap = bitmap.getWidth();
		int h_bitmap = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// The float cast avoids integer division, which would give 0 for any shrink. Aspect ratio
		// is not kept: 400x200 to 100x100 uses factors 0.25 and 0.5.
		float scaleWidht = (float) newWidth / w_bitmap;
		float scaleHeight = (float) newHeight / h_bitmap;
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newImg = Bitmap.createBitmap(bitmap, 0, 0, w_bitmap, h_bitmap, matrix, true);
		return newImg;
	}

}
