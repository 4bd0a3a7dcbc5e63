/*
 * A lazily created singleton owns one daemon worker thread that loops forever, taking requests
 * from a shared queue. getBitmap answers from the LruCache, or else puts a request at the front of
 * the queue. next blocks the worker while the queue is empty or paused, and load decodes, caches
 * and posts the callback to the main looper. The queue object is the one lock and monitor for both
 * the queue and the paused flag.
 */
package com.fenvator.stocknews.photo.chooser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.LinkedList;

/**
 * Loads thumbnails of local pictures: each is decoded on one worker thread, sampled down to the
 * requested size, kept in a memory cache and handed to its callback on the main thread. While
 * paused, queued requests wait.
 */
public class ImageLoader {

    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bm, String imgPath);
    }

    private static ImageLoader instance;

    /**
     * The budget is an eighth of the maximum heap in bytes, and sizeOf counts each bitmap's bytes;
     * for example, a 256 MB heap allows 32 MB of thumbnails, and the least recently used are
     * evicted first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final LinkedList<ImageRequest> queue = new LinkedList<ImageRequest>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean paused;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private ImageLoader() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    load(next());
                }
            }
        }, "ImageLoader");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * @return the cached thumbnail, or null while it is loading (the callback gets it then)
     */
    public Bitmap getBitmap(String path, Point size, ImageLoadCallback callback) {
        // The cache is keyed by path alone, so the first size decoded for a path is returned for
        // any size asked later.
        Bitmap bm = cache.get(path);
        if (bm == null) {
            synchronized (queue) {
                ImageRequest request = new ImageRequest(path, size, callback);
                // Drops a queued request equal to this one, as ImageRequest.equals decides, before
                // adding it again at the front.
                queue.remove(request);
                // the latest request first: it belongs to what is on screen now
                queue.addFirst(request);
                // Wakes the worker if it is waiting in next.
                queue.notifyAll();
            }
        }
        return bm;
    }

    public void pause() {
        synchronized (queue) {
            // A load the worker has already taken still finishes; only requests still queued wait.
            paused = true;
        }
    }

    public void resume() {
        synchronized (queue) {
            paused = false;
            queue.notifyAll();
        }
    }

    private ImageRequest next() {
        synchronized (queue) {
            // A loop rather than an if, because notifyAll also fires for new requests while
            // paused, so the worker must check both conditions again.
            while (paused || queue.isEmpty()) {
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return queue.removeFirst();
        }
    }

    private void load(final ImageRequest request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(request.getPath(), options);
        Point size = request.getSize();
        int sample = 1;
        // Doubles the sample while the halved image still covers the target on both axes, so the
        // result is never smaller than asked. For 4000x3000 at 200x200 it stops at sample 8
        // (500x375), because a 16th would be 250x187. A null or non-positive size keeps sample 1.
        while (size != null && size.x > 0 && size.y > 0
                && options.outWidth / (sample * 2) >= size.x && options.outHeight / (sample * 2) >= size.y) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        final Bitmap bm = BitmapFactory.decodeFile(request.getPath(), options);
        // A failed decode is not cached, so a later getBitmap queues it again, but the callback
        // still runs, with null.
        if (bm != null) {
            cache.put(request.getPath(), bm);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; callbacks must accept a null bitmap.
                request.getCallback().onImageLoaded(bm, request.getPath());
            }
        });
    }
}
