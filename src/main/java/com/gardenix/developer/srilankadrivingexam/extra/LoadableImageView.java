package com.gardenix.developer.srilankadrivingexam.extra;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

/**
 * ImageView that decodes a drawable resource off the main thread, scaled to its layout width and
 * cached in a shared MemoryCache.
 */
public class LoadableImageView extends AppCompatImageView {

    BitmapWorkerTask bitmapWorkerTask;

    public LoadableImageView(Context context) {
        super(context);
    }

    public LoadableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The image is cleared first, and any running task is cancelled, so a late result from an
     * earlier resource cannot replace this one.
     */
    public void loadImageResource(MemoryCache memoryCache, int resId) {
        super.setImageBitmap(null);
        if (bitmapWorkerTask != null && !bitmapWorkerTask.isCancelled())
            bitmapWorkerTask.cancel(true);
        bitmapWorkerTask = new BitmapWorkerTask(this.getResources(), memoryCache, this);
        bitmapWorkerTask.execute(resId);
    }

    /**
     * Only freshly decoded images fade in; cached ones appear at once.
     */
    private void setImageBitmap(Bitmap resultBitmap, boolean isImageFromCache) {
        super.setImageBitmap(resultBitmap);
        if (!isImageFromCache) {
            super.startAnimation(getFadeAnimation());
        }
    }

    private Animation getFadeAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * decode bitmap on a background thread and display the resulting bitmap
     * <p>
     * use a weak reference to the {@link LoadableImageView} so that it can be garbage collected
     * when the calling activity is destroyed, even if an async task is executing
     */
    private static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<LoadableImageView> imageViewWeakReference;
        private Resources resources;
        private MemoryCache memoryCache;
        private int imageWidth;
        private boolean isImageFromCache = false;
        private boolean isOutOfMemory = false;

        private BitmapWorkerTask(Resources res, MemoryCache memoryCache, LoadableImageView imageView) {
            resources = res;
            this.memoryCache = memoryCache;
            // A weak reference lets the view be garbage collected while the task runs.
            imageViewWeakReference = new WeakReference<>(imageView);
            // Layout params must already be set when this runs, and their width must be a positive
            // pixel value; MATCH_PARENT or WRAP_CONTENT are negative and would make the sample
            // size unusable.
            imageWidth = imageView.getLayoutParams().width;
        }

        // Decode image in background.
        @Override
        protected Bitmap doInBackground(Integer... params) {
            // First try getting the bitmap from cache. If successful return it.
            // If not, it decodes the resource, adds it to the cache and returns the bitmap.
            Bitmap bitmap = memoryCache.getBitmapFromMemCache(params[0]);
            if (!isCancelled() && bitmap == null) {
                try {
                    // Get the dimensions of the bitmap
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the dimensions and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    // Example: a 1200 px wide image in a 300 px wide view gives inSampleSize 4.
                    // Any value below 1 is treated as 1.
                    BitmapFactory.decodeResource(resources, params[0], options);
                    options.inJustDecodeBounds = false;
                    // Calculate the image's scale
                    options.inSampleSize = options.outWidth / imageWidth;
                    // Decode a scaled down version of the bitmap if the task was not cancelled
                    if (!isCancelled())
                        bitmap = BitmapFactory.decodeResource(resources, params[0], options);
                    // Only a successful decode is cached; if the task was cancelled, the bitmap
                    // stays null and nothing is stored.
                    if (bitmap != null) {
                        memoryCache.addBitmapToMemoryCache(params[0], bitmap);
                    }
                } catch (OutOfMemoryError e) {
                    // On out of memory the task returns null, and a toast is shown instead of an
                    // image.
                    isOutOfMemory = true;
                }
            } else if (!isCancelled() && bitmap != null) {
                // Lets setImageBitmap skip the fade-in for cached hits.
                isImageFromCache = true;
            }
            // Return the bitmap to be set on the ImageView.
            return bitmap;
        }

        // Once complete, see if ImageView is still around and set image.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            LoadableImageView imageView = imageViewWeakReference.get();
            // The view may have been collected by now; if so, the result is dropped.
            if (imageView != null) {
                if (isOutOfMemory) {
                    Toast.makeText(imageView.getContext(), "Out of memory!", Toast.LENGTH_SHORT).show();
                } else {
                    imageView.setImageBitmap(bitmap, isImageFromCache);
                }
            }
        }
    }
}
