/*
 * Sets up app-wide data at process start. It builds the ObjectBox store first, because both
 * initDefaultFolders and SdkHelper.init use it. It then registers a lifecycle callback that starts
 * SplashUI on the top activity whenever that callback's onStart runs.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.android.vy.SplashUI;
import com.nil.crash.utils.CrashApp;
import com.tordadex.xmybsq.vo.MyObjectBox;
import com.tordadex.xmybsq.vo.StarFolderVO;
import com.tordadex.xmybsq.vo.StarFolderVO_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class xmyMyApplication extends CrashApp {

    private BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        boxStore = MyObjectBox.builder()
                .androidContext(this)
                .build();
        initDefaultFolders();
        SdkHelper.init(this, boxStore);

        AppLifecycleHelper.register(this)
                .setCallback(new AppLifecycleHelper.Callback() {
                    @Override
                    public void onStart(Application app, Activity topActivity) {
                        SplashUI.start(topActivity, true);
                    }

                });
    }

    /**
     * Runs on every launch, but each of the two checks adds at most one folder: a system folder
     * only when none exists, and a non-system folder only when none exists.
     */
    private void initDefaultFolders() {
        Box<StarFolderVO> folderBox = boxStore.boxFor(StarFolderVO.class);
        //首次安装时初始化默认收藏夹
        if (folderBox.query()
                .equal(StarFolderVO_.isSystemFolder, true)
                .build()
                .find()
                .size() == 0) {
            StarFolderVO f = new StarFolderVO();
            f.setSystemFolder(true);
            f.setName(getString(R.string.folder_name_of_voice_change));
            folderBox.put(f);
        }

        if (folderBox.query()
                .equal(StarFolderVO_.isSystemFolder, false)
                .build()
                .find()
                .size() == 0) {
            StarFolderVO f = new StarFolderVO();
            f.setSortIndex(PayConfigUtils.nextSortIndex(this));
            f.setName(StringDecoder.decode("oxeUuVJ%2Bzu1gbqtR4NJTN3pKUUCfg%3D%3D"));
            folderBox.put(f);
        }
    }

    /**
     * This cast requires the activity's application to be xmyMyApplication; any other class throws
     * ClassCastException.
     */
    public static BoxStore getBoxStore(Activity activity) {
        //获取BoxStore
        return ((xmyMyApplication) activity.getApplication()).getBoxStore();
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so classes in secondary dex files
        // can load before onCreate runs.
        MultiDex.install(this);
    }
}
