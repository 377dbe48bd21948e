package com.tordadex.xmybsq;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.tordadex.xmybsq.vo.AppConfigVO;

/**
 * The online app config (pay switch) and the local pay-related settings. Billing never sets the
 * VIP flag.
 */
public class PayConfigUtils {
    private static final String KEY_CONFIG = "app_config";
    private static final String KEY_VIP = "vip";
    private static final String KEY_DELAY = "delay_level";
    private static final String KEY_FLOAT = "float_enabled";
    private static final String KEY_SORT = "sort_index";

    private static AppConfigVO config;

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(AppConstants.PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps the loaded config and stores it for later launches. */
    public static void init(Application app, AppConfigVO vo) {
        config = vo;
        prefs(app).edit().putString(KEY_CONFIG, JSON.toJSONString(vo)).apply();
    }

    /** The kept config, else the stored one, else a default with the pay switch on. */
    public static AppConfigVO getInstance(Context ctx) {
        if (config != null) {
            return config;
        }
        String stored = prefs(ctx).getString(KEY_CONFIG, null);
        if (stored != null) {
            try {
                AppConfigVO vo = JSON.parseObject(stored, AppConfigVO.class);
                if (vo != null) {
                    return vo;
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return new AppConfigVO();
    }

    public static boolean isVip(Context ctx) {
        return prefs(ctx).getBoolean(KEY_VIP, false);
    }

    public static void setVipEnabled(Context ctx, boolean enabled) {
        prefs(ctx).edit().putBoolean(KEY_VIP, enabled).apply();
    }

    /** Locked while the pay switch is on and the user is not VIP. */
    public static boolean isFeatureLocked(Context ctx) {
        return getInstance(ctx).isPaySwitch() && !isVip(ctx);
    }

    /** Seconds to wait before playback. */
    public static int getDelayLevel(Context ctx) {
        return prefs(ctx).getInt(KEY_DELAY, 0);
    }

    public static void setDelayLevel(Context ctx, int seconds) {
        prefs(ctx).edit().putInt(KEY_DELAY, seconds).apply();
    }

    public static boolean isFloatEnabled(Context ctx) {
        return prefs(ctx).getBoolean(KEY_FLOAT, false);
    }

    public static void setFloatEnabled(Context ctx, boolean enabled) {
        prefs(ctx).edit().putBoolean(KEY_FLOAT, enabled).apply();
    }

    /** An ever increasing number, so new items sort after the existing ones. */
    public static synchronized int nextSortIndex(Context ctx) {
        SharedPreferences sp = prefs(ctx);
        int next = sp.getInt(KEY_SORT, 0);
        sp.edit().putInt(KEY_SORT, next + 1).apply();
        return next;
    }
}
