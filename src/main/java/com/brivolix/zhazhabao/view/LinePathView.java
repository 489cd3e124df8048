/*
 * Signature pad: a stroke is built as a Path while the finger moves and, when lifted, is painted
 * into an off-screen white bitmap and reset. onDraw then shows the finished strokes from the
 * bitmap plus the stroke in progress. The bitmap exists only once onSizeChanged has given the view
 * a size, so strokes lifted before then are dropped. clear() whitens the bitmap, and save() writes
 * it as a PNG, optionally cropped to the drawn area.
 */
package com.brivolix.zhazhabao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: records the strokes drawn with a finger and saves them as a PNG image.
 */
public class LinePathView extends View {
    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Holds all finished strokes; it is replaced on each size change and is null until the first
     * one.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private float lastX, lastY;
    /**
     * Set by any move or lift, so a plain tap counts as drawn; only clear() resets it.
     */
    private boolean touched = false;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10);
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    /**
     * Whether anything has been drawn since the pad was created or cleared.
     */
    public boolean getTouched() {
        return touched;
    }

    public void clear() {
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(Color.WHITE);
        }
        path.reset();
        touched = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size is skipped because a bitmap needs a positive width and height.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Old strokes are copied to the top-left of the new bitmap, so they survive a resize;
        // whatever falls outside the new size is cut off.
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        cacheBitmap = bitmap;
        cacheCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves toward the midpoint of the last and current points, with the last point
                // as control: last (10,10) and now (20,30) give a curve ending at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                // The straight line reaches the real lift point that the midpoints fell short of;
                // the stroke is then baked into the bitmap and the path cleared, so onDraw does
                // not draw it twice.
                path.lineTo(x, y);
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                touched = true;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Writes the signature to path as a PNG. With clearBlank the white margin around the strokes is
     * cut off, keeping blank pixels of it on each side.
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        // Only finished strokes are in the bitmap; a stroke still under the finger is not saved.
        Bitmap bitmap = cacheBitmap;
        if (bitmap == null) {
            throw new IOException("nothing to save");
        }
        if (clearBlank) {
            bitmap = clearBlank(bitmap, blank);
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Finds the bounding box of non-white pixels by checking each pixel, widens it by blank and
     * clamps it to the bitmap: width 100, strokes at x 20 to 60 and blank 10 give x 10 to 70, 61
     * pixels wide.
     */
    private Bitmap clearBlank(Bitmap bitmap, int blank) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // right stays -1 only when every pixel is white, and the bitmap is then returned
        // uncropped.
        if (right < 0) {
            return bitmap;
        }
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(width - 1, right + blank);
        bottom = Math.min(height - 1, bottom + blank);
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
