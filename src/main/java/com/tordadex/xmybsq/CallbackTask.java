package com.tordadex.xmybsq;

import android.os.Handler;
import android.os.Looper;

/**
 * load() runs on the thread that runs this task; update() is then posted to the main thread.
 */
public abstract class CallbackTask implements Runnable {

    public abstract void load();

    public abstract void update();

    @Override
    public void run() {
        load();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                update();
            }
        });
    }
}
