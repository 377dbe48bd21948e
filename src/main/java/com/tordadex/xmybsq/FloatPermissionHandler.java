package com.tordadex.xmybsq;

import com.yhao.floatwindow.PermissionListener;

/**
 * Answers of the overlay permission request; the outcome is kept as the float setting.
 */
public class FloatPermissionHandler {

    public static class PermissionCallback implements PermissionListener {

        public void onGranted() {
            PayConfigUtils.setFloatEnabled(AppIdProvider.getContext(), true);
        }

        public void onDenied() {
            PayConfigUtils.setFloatEnabled(AppIdProvider.getContext(), false);
        }

        @Override
        public void onSuccess() {
            onGranted();
        }

        @Override
        public void onFail() {
            onDenied();
        }
    }
}
