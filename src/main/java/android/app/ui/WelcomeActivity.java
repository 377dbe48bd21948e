/*
 * Launch screen that routes to the main UI once the user has accepted the agreement. onCreate goes
 * fullscreen, loads the permission list, and starts the agreement screen unless the stored
 * agreement flag is true. That screen's result arrives in onActivityResult: OK leads to a
 * permission check, and cancel closes the activity. The permission dialog either requests
 * permissions or skips them. Granting, denying and exiting all end in enterMain, which refreshes
 * and applies the online config, initialises services and then starts the main UI.
 */
package android.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.Mtas;
import com.xmb.mta.util.XmbOnlineConfigAgent;
import com.tordadex.xmybsq.Logger;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.List;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Key that gates the debug log in checkPermissions.
     */
    private static final String TAG = "WelcomeActivity";

    /**
     * Stays null if the array resource is missing, because that exception is only logged.
     */
    private String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because requestWindowFeature must be
        // called before any content is added.
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        hideActionBar();
        try {
            permissions = getResources().getStringArray(R.array.xmta_permission_array);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // While the flag is not stored as true, main entry waits for the agreement result instead
        // of running now.
        if (!Spu.getBoolean(Spu.VSpu.agreement.name())) {
            DoubleAgreementActivity.start(this);
        } else {
            enterMain();
        }
        // Requested on every launch, whichever branch was taken.
        XmbOnlineConfigAgent.updateOnlineConfig();

    }

    public void hideActionBar() {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全屏
     */
    public void setFullScreen() {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the agreement screen
        if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                checkPermissions();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    private void checkPermissions() {
        // If the permissions are already granted, the app enters the main UI directly without
        // showing the dialog.
        if (PermissionUtils.isGranted(permissions)) {
            enterMain();
            if (Spu.isLogEnabled(TAG)) {
                Logger.debug(TAG, "doGrantPermission is sucess...");
            }
        } else {
            showPermissionDialog();
        }
    }

    private void requestPermissions() {
        PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                enterMain();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Denial still enters the main UI, so no permission is required for entry.
                enterMain();
            }

        }).request();
    }

    /**
     * Kept so that a second call while the dialog is visible does not stack another one.
     */
    private AlertDialog permissionDialog;

    private void showPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.xmta_permission_title))
                .setMessage(getString(R.string.xmta_permission_describe))
                .setPositiveButton(getString(R.string.xmta_permission_next), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions();
                    }
                })
                .setNegativeButton(getString(R.string.xmta_permission_exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        enterMain();
                    }
                })
                .setCancelable(false)
                .create();
        permissionDialog.show();
    }


    public Activity getActivity() {
        return this;
    }

    /**
     * Empty hook that runs just before the main UI starts, after config and services are set up.
     */
    public void onReady() {
    }

    public void enterMain() {
        // Stays 0 normally; when the stored config is expired, a refresh is applied now and the
        // main UI start is delayed by 1000 ms.
        long delayTm = 0;
        if (XmbOnlineConfigAgent.isExpire(XmbOnlineConfigAgent.getAppKey())) {
            XmbOnlineConfigAgent.updateOnlineConfig();
            BaseUtils.applyOnlineConfig(getActivity());
            delayTm = 1000;
        }
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // The config is refreshed and applied again here, so this happens even when it was
                // not expired.
                XmbOnlineConfigAgent.updateOnlineConfig();
                BaseUtils.applyOnlineConfig(getActivity());
                // Order matters: the config is applied first, then services and order data are
                // initialised, then onReady runs, and the main UI starts last.
                Mtas.init(getActivity());
                OrderBeanV2.updateOrderBean();

                onReady();
                BaseUtils.startMainUI(WelcomeActivity.this);
            }
        }, delayTm);


    }
}
