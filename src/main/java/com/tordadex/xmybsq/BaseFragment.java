package com.tordadex.xmybsq;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    /** Runs r on the main thread: now when already there, else posted. */
    public void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
