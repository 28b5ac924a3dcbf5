/*
 * Draws floating note images on a transparent surface placed above the window. click picks a
 * random image id from the list given to addRandomMusicView, decodes each id once into a cache,
 * and queues a note with a random phase. A drawing thread started in surfaceCreated redraws every
 * note about every 16 ms and drops notes older than LIFE; surfaceDestroyed stops that thread and
 * joins it. The note list is synchronized because the UI thread adds to it while the drawing
 * thread iterates and removes.
 */
package com.quavizo.animation.hearthikesview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Transparent surface above its key. Each click() sends one random note from the bottom edge to
 * the top, swaying sideways and fading out over LIFE ms. A drawing thread runs only while the
 * surface exists.
 */
public class HeartLikeSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private static final long LIFE = 2000;
    /**
     * The drawing thread holds this list's lock for its whole iteration, because the synchronized
     * wrapper does not guard iterators.
     */
    private final List<Note> notes = Collections.synchronizedList(new ArrayList<Note>());
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private List<Integer> drawables = new ArrayList<>();
    /**
     * Volatile so that the drawing thread sees the stop flag set on the UI thread.
     */
    private volatile boolean running;
    private Thread thread;

    private static class Note {
        final Bitmap bitmap;
        final long start = System.currentTimeMillis();
        final double phase;

        Note(Bitmap bitmap, double phase) {
            this.bitmap = bitmap;
            this.phase = phase;
        }
    }

    public HeartLikeSurfaceView(Context context) {
        super(context);
        // Places the surface above the window so the notes cover the keys; with the translucent
        // format, cleared pixels show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public void addRandomMusicView(List<Integer> drawables) {
        this.drawables = drawables;
    }

    /**
     * Runs on the UI thread; images are decoded on first use and kept.
     */
    public void click() {
        // With an empty list, which is the default before addRandomMusicView, nextInt(0) throws
        // IllegalArgumentException.
        int id = drawables.get(random.nextInt(drawables.size()));
        Bitmap bitmap = bitmaps.get(id);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), id);
            bitmaps.put(id, bitmap);
        }
        // The phase, between 0 and 2π, sets where in its sway the note starts, so notes from quick
        // clicks spread apart.
        notes.add(new Note(bitmap, random.nextDouble() * 2 * Math.PI));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface must not be drawn after this returns, so wait for the thread to end.
        running = false;
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void run() {
        while (running) {
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                // Clears to fully transparent on each frame, because the locked canvas may still
                // hold an older frame.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                long now = System.currentTimeMillis();
                synchronized (notes) {
                    Iterator<Note> it = notes.iterator();
                    while (it.hasNext()) {
                        Note note = it.next();
                        // t runs from 0 at the click to 1 after LIFE ms; for example, 500 ms in
                        // gives 0.25.
                        float t = (now - note.start) / (float) LIFE;
                        if (t >= 1) {
                            it.remove();
                            continue;
                        }
                        // One sway period per life, a quarter of the view's width either side.
                        float x = (getWidth() - note.bitmap.getWidth()) / 2f
                                + (float) Math.sin(t * 2 * Math.PI + note.phase) * getWidth() / 4f;
                        // Example: at t 0.25 on an 800px-high view with a 100px bitmap, y is 700 ×
                        // 0.75 = 525, so the note has risen a quarter of the way, and its alpha is
                        // 191.
                        float y = (getHeight() - note.bitmap.getHeight()) * (1 - t);
                        paint.setAlpha((int) (255 * (1 - t)));
                        canvas.drawBitmap(note.bitmap, x, y, paint);
                    }
                }
                getHolder().unlockCanvasAndPost(canvas);
            }
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                // An interrupt ends the thread, and the join in surfaceDestroyed then returns.
                return;
            }
        }
    }
}
