/*
 * Serves each DisplayImage call from the in-memory LruCache when it can. Otherwise it queues a job
 * on a three-thread pool, and getBitmap reads the FileCache file, downloading it first if missing.
 * A decoded bitmap goes into the memory cache and is posted to the main looper. It is applied only
 * if the view's latest requested address, kept in imageViews, still matches. That last check keeps
 * reused views from showing an image that is out of date.
 */
package com.galnovel.risingbd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the UI thread, from memory, the FileCache or the network, and shows them in
 * their view on the UI thread unless the view has been given another address meanwhile.
 */
public class ImageLoader {
    /**
     * The default sizeOf counts entries, so this holds up to 40 bitmaps whatever their size, and
     * evicts the least recently used one.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<>(40);
    private final FileCache fileCache;
    /**
     * Holds the latest address asked for each view. The keys are weak, so the map does not keep a
     * discarded view reachable.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        fileCache = new FileCache(context);
    }

    public void DisplayImage(final String url, int loader, final ImageView imageView) {
        // Recorded before the cache check, so an earlier, slower download for this view is ignored
        // when it finishes.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = getBitmap(url);
                // A failed load leaves the view with whatever it already showed.
                if (loaded == null) {
                    return;
                }
                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a reused row asks for A, then B. When A's bitmap arrives the
                        // map holds B, so A is cached but not shown.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        File file = fileCache.getFile(url);
        // A file already on disk is decoded without touching the network.
        if (!file.exists()) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the partly written file stops the next call from decoding it as a
                // finished image.
                file.delete();
                return null;
            }
        }
        // decodeFile returns null for data it cannot read, and DisplayImage treats that as a
        // failure.
        return BitmapFactory.decodeFile(file.getPath());
    }
}
