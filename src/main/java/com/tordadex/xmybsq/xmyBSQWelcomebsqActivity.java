/*
 * Runs the welcome screen in full screen, then either opens the agreement screen or enters the
 * app, based on a stored agreement flag. An OK result for request 1010 leads to a permission
 * check, and a cancel finishes the activity. Granted and denied permissions, and both dialog
 * buttons, all end in enterApp, so no choice blocks entry. enterApp runs several init calls,
 * starts the app-config and album requests, then starts the main UI.
 */
package com.tordadex.xmybsq;

import android.app.AlertDialog;
import android.app.ui.DoubleAgreementActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.vy.SplashUI;
import com.blankj.utilcode.util.PermissionUtils;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.Mtas;
import com.xmb.mta.util.XmbOnlineConfigAgent;
import com.tordadex.xmybsq.vo.AppConfigVO;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class xmyBSQWelcomebsqActivity extends BaseAppCompatActivity {
    private static final String TAG = "xmyBSQWelcomebsqActivity";

    private String[] permissions;
    private AlertDialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_welcome);
        hideActionBar();
        try {
            // If the array resource is missing, permissions stays null and the exception is only
            // printed.
            permissions = getResources().getStringArray(R.array.xmta_permission_array);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        // Read under the key named by the agreement enum constant; entry is skipped entirely until
        // this flag is true.
        boolean acceptProtocol = Spu.getBoolean(Spu.VSpu.agreement.name());
        if (!acceptProtocol) {
            DoubleAgreementActivity.start(this);
        } else {
            enterApp();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code, results other than OK and canceled are ignored, leaving the
        // activity on screen.
        if (requestCode == 1010) {
            if (resultCode == RESULT_OK) {
                checkPermissions();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }

        }
    }

    private void checkPermissions() {
        boolean hasPermissions = PermissionUtils.isGranted(permissions);
        if (!hasPermissions) {
            showPermissionDialog();
        } else {
            enterApp();
            // The debug message is written only when a boolean is stored as true under the TAG
            // key.
            if (Spu.getBoolean(TAG)) {
                Logger.debug(TAG, "doGrantPermission is sucess...");
            }
        }
    }

    private void requestPermissions() {
        PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {

            @Override
            public void onGranted(List<String> permissions) {
                enterApp();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // Denial, including permanent denial, still enters the app.
                enterApp();
            }
        }).request();
    }

    private void showPermissionDialog() {
        // Prevents a second dialog from stacking on one that is already showing.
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
                        // The negative button also calls enterApp, so both buttons lead into the
                        // app.
                        enterApp();
                    }
                })
                .setCancelable(false)
                .create();

        permissionDialog.show();

    }

    public void enterApp() {
        Mtas.init(this);
        OrderBeanV2.updateOrderBean();
        XmbOnlineConfigAgent.updateOnlineConfig();

        initSplashAd();


        // Called right after loadAppConfig issues its requests; this method does not wait for the
        // config callback.
        BaseUtils.startMainUI(this);

    }

    public void initSplashAd() {
        SplashUI.preInitGdt(AppIdProvider.getAppId());

        loadAppConfig();
    }


    private void loadAppConfig() {
        NetworkApi.fetchAppConfig(new JsonCallback<AppConfigVO>() {
            @Override
            public void onFailure(Call call, Exception e) {
                Logger.logError(e);
            }

            @Override
            public void onSuccess(AppConfigVO payConfig, Call call, Response response) {

                if (payConfig != null) {
                    Logger.info("加载AppConfig成功：" + payConfig);
                    // A null config is ignored. Otherwise it is stored through PayConfigUtils,
                    // which the album fragment later queries for its pay-switch and VIP checks.
                    PayConfigUtils.init(getApplication(), payConfig);
                }
            }
        });
        // Requested here with no callback; the album fragment issues its own request, with
        // callbacks that fill the grid.
        NetworkApi.loadAlbumGroups(null);
    }

}
