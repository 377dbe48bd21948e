/*
 * Builds the About and settings screen: onCreateView inflates a layout, binds its views with
 * ButterKnife, and one click handler sends each tapped row to helpers that open pages, copy a
 * device code, switch the float window, show a delay menu or send an account-cancellation request.
 * refreshState redraws the version, switch image, current delay and VIP row from stored settings.
 * The toggle, the permission callbacks and the repair dialog all call it after they change float
 * state. The fragment is also the bottom menu's listener: it supplies the items in createMenu and
 * turns a selection into setDelay.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.app.ui.WebHtmlUI;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.AutoUpdateUtil;
import com.nil.vvv.utils.AdSwitchUtils;
import com.xmb.mta.util.XMBApi;
import com.xvx.sdk.payment.db.UserLoginDb;
import com.xvx.sdk.payment.utils.PayUtils;
import com.yhao.floatwindow.FloatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 关于
 */

public class xmyAboutbsqFragment extends BaseFragment implements BottomMenu.OnMenuListener {

    @BindView(R.id.tv_old_man_toggle)
    TextView tv_old_man_toggle;

    @BindView(R.id.item_logoff)
    RelativeLayout itemLogoff;

    @BindView(R.id.item_share)
    View item_share;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_ic)
    ImageView ivIc;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_about)
    ImageView ivAbout;

    @BindView(R.id.item_update)
    RelativeLayout itemUpdate;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;

    @BindView(R.id.item_code)
    RelativeLayout itemCode;

    @BindView(R.id.item_guider)
    RelativeLayout itemGuider;

    @BindView(R.id.item_feed_back)
    RelativeLayout itemFeedBack;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_kf_qq)
    TextView tvKfQQ;

    @BindView(R.id.item_float_toggle)
    RelativeLayout itemFloatToggle;
    @BindView(R.id.iv_float_arrow)
    ImageView ivFloatArrow;
    @BindView(R.id.iv_float_toggle)
    ImageView ivFloatToggle;


    @BindView(R.id.item_warning)
    RelativeLayout itemWarning;
    @BindView(R.id.iv_warning)
    ImageView ivWarning;

    @BindView(R.id.item_delay_time)
    RelativeLayout itemDelayTime;
    @BindView(R.id.iv_delay)
    ImageView ivDelay;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_float)
    TextView tvFloat;
    @BindView(R.id.tv_delay)
    TextView tvDelay;
    @BindView(R.id.tv_cur_delay)
    TextView tvCurDelay;

    @BindView(R.id.item_vip)
    RelativeLayout itemVip;

    @BindView(R.id.iv_vip)
    ImageView ivVip;

    // 悬浮窗备注
    @BindView(R.id.tv_float_permission_tips)
    TextView tvFloatPermissionTips;

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView releases the bound views
     * through it.
     */
    Unbinder unbinder;

    /**
     * Passed with the remote kf_qq switch value to StringUtils.buildQqText, both for the shown
     * contact text and for the copied text.
     */
    String qqNumber = "100000000";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding has to happen before refreshState and the listeners below, because they read the
        // bound view fields.
        unbinder = ButterKnife.bind(this, view);

        refreshState();

        // Long-pressing the version text shows app info; returning false reports the long click as
        // not consumed.
        tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseUtils.showAppInfo(getActivity());
                return false;
            }
        });

        // Wraps the built contact text in full-width parentheses; the copy action in onViewClicked
        // uses the same text without them.
        tvKfQQ.setText(String.format("（%s）", StringUtils.buildQqText(AdSwitchUtils.Vs.kf_qq.value, qqNumber)));


        // Each long press increments vipClickCount, which this class never resets. Presses one and
        // two do nothing, and from the third on, every long press stores VIP as enabled and shows
        // a toast.
        itemVip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vipClickCount++;
                if (vipClickCount >= 3) {
                    PayConfigUtils.setVipEnabled(getContext(), true);
                    ToastUtils.showLong("VIP~");
                }
                return false;
            }
        });

        // The share row is shown only when ShareHelper reports sharing enabled; GONE also removes
        // it from the layout.
        item_share.setVisibility(ShareHelper.isShareEnabled(getActivity()) ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Long-press counter for the VIP row; it starts at zero for each fragment instance.
     */
    private int vipClickCount = 0;


    /**
     * Two separate try blocks, so a failure while updating the version, switch or delay still lets
     * the VIP row visibility update. Inside the first block, an exception skips the steps after
     * it, for example the delay text.
     */
    public void refreshState() {
        // 版本信息
        try {
            tvVersion.setText(getVersionName(getActivity()));

            // 开关
            boolean enabled = FloatWindowSwitch.isEnabled();
            setSwitchState(enabled);
            // When the first read says disabled, a second read is posted on ivSwitch 1200 ms
            // later, so an enabled state reported shortly after still reaches the switch image. An
            // enabled first read is not rechecked.
            if(!enabled){
                ivSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSwitchState(FloatWindowSwitch.isEnabled());
                    }
                }, 1200);
            }
            // 延迟
            int delayLevel = PayConfigUtils.getDelayLevel(getActivity());
            // Shows the stored level as seconds, for example level 3 gives "当前：3秒"; setDelay
            // writes the same format.
            tvCurDelay.setText("当前：" + delayLevel + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The VIP row is shown only while the pay switch from PayConfigUtils is on.
            itemVip.setVisibility(PayConfigUtils.getInstance(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the bound view references; the bound fields must not be
        // used after this.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the label matches the mode after returning from another screen.
        // Only mode value 1 counts as on; any other value shows "未开启".
        boolean isOldMode = OldManModeHelper.getMode() == 1;
        tv_old_man_toggle.setText(isOldMode ? "已开启" : "未开启");
    }

    /**
     * One handler for every listed row id, each routed by its view id; an id without a case does
     * nothing.
     */
    @OnClick({R.id.item_agreement, R.id.item_code, R.id.item_feed_back, R.id.item_guider, R.id.item_float_toggle, R.id.item_update, R.id.item_warning, R.id.item_delay_time, R.id.item_float_Repair, R.id.item_vip, R.id.item_kf_qq, R.id.item_share,R.id.item_personalinformation,R.id.item_shareinformation,R.id.item_logoff,R.id.item_old_man_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.item_share:
                ShareHelper.share(getActivity());
                break;

            case R.id.item_personalinformation:
                // Both information lists are remote pages opened in WebHtmlUI by URL, with a fixed
                // title.
                WebHtmlUI.startUrl(getActivity(), "个人信息收集清单", "http://docs.example/personal_information.html");
                break;

            case R.id.item_shareinformation:
                WebHtmlUI.startUrl(getActivity(), "第三方信息共享清单", "http://docs.example/share_information.html");
                break;

            case R.id.item_logoff:
                cancelAccount();
                break;
            case R.id.item_code:
                copyDeviceCode();
                break;
            case R.id.item_feed_back:
                BaseUtils.openFeedback(getActivity());
                break;
            case R.id.item_guider://使用教程

                // Title and address are both passed through StringDecoder.decode before the
                // JS-enabled web screen is launched.
                xmyJsWebUI.launch(getActivity(), StringDecoder.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"), StringDecoder.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));


                break;
            case R.id.item_update:
                AutoUpdateUtil.checkUpdate(getActivity(), false);
                break;
            case R.id.item_float_toggle:
                toggleFloat();
                break;
            case R.id.item_warning:
                // Privacy policy and user agreement come from asset file names held in string
                // resources, unlike the remote information pages.
                WebHtmlUI.startAsset(getActivity(), getString(R.string.privacy_policy_title), getString(R.string.xmta_assets_html_file_name_privacy_policy));

                break;
            case R.id.item_agreement:
                WebHtmlUI.startAsset(getActivity(), getString(R.string.user_agreement_title), getString(R.string.xmta_assets_html_file_name_user_agreement));

                break;
            case R.id.item_delay_time:
                // The fragment is passed as the menu listener, so the dialog calls back createMenu
                // for its items and onMenuItemClick for a choice.
                new BottomMenu.Dialog(getActivity(), this).show();
                break;

            case R.id.item_old_man_mode:

                openOldManMode();

                break;
            case R.id.item_kf_qq:
                // Copies the same contact text that onCreateView shows in tvKfQQ, then asks the
                // user to add it by hand.
                ClipboardUtils.copy(StringUtils.buildQqText(AdSwitchUtils.Vs.kf_qq.value, qqNumber));
                ToastUtils.showLong("QQ号已经复制成功，请手动切换QQ并添加好友");
                break;
            case R.id.item_float_Repair:
                // 悬浮窗修复
                diagnoseFloat();
                break;
            case R.id.item_vip:
                openPersonalData();
                break;
        }
    }

    private void openOldManMode() {
        ActivityLauncher.startActivity(OldManModeActivity.class);
    }

    /**
     * 注销账号
     */
    private void cancelAccount() {
        // Blank input shows a toast and leaves the dialog open. Other input is sent as feedback
        // tagged "zhuxiao" with the logged-in user name, followed by a success toast and
        // dismissal.
        new InputDialog(getContext(), "请您谨慎操作！ 注销后该账号所有信息将被清除！", "请输入您要注销的账号", "确定注销", "再想想看", new InputDialog.OnInputListener() {
            @Override
            public void onInput(InputDialog dialog, String content) {
                if (InputValidator.isBlank(content)) {
                    ToastUtils.showShort("需要注销的账号不能为空");

                } else {

                    // Example: typing "abc" sends "【账号注销-处理中】abc" as the feedback text.
                    String text = "【账号注销-处理中】" + content;

                    XMBApi.sendFeedback("zhuxiao", "", UserLoginDb.getUserName(), text);

                    ToastUtils.showLong("恭喜您，注销账号信息提交成功！");

                    dialog.dismiss();
                }


            }
        }).show();

    }

    /**
     * Builds six "label: value" lines, each ending " \n"; the last adds a blank line so text
     * appended by diagnoseFloat starts after a gap. The current time uses a fixed pattern with
     * Locale.CHINA, while the build date comes preformatted from BuildInfo.
     */
    private String buildDeviceInfo(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        String date = BuildInfo.getBuildDate(context);

        String sb = "";
        sb += "应用名称: " + context.getResources().getString(R.string.app_name) + " \n";
        sb += "应用包名: " + context.getPackageName() + " \n";
        sb += "编译日期: " + date + " \n";
        sb += "当前日期: " + sdf.format(new Date()) + " \n";
        sb += "系统版本: Android " + Build.VERSION.RELEASE + " \n";
        sb += "手机型号: " + getDeviceModel() + " \n \n";

        return sb;
    }

    private static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive. Manufacturer "Acme" with model "Acme X1" gives "Acme X1",
        // with model "X1" gives "Acme X1", and with model "acme X1" gives "Acme acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns "" for null or empty input and otherwise changes only the first character: "acme"
     * becomes "Acme", "Acme" is returned as is, and a non-letter first character is left unchanged
     * by toUpperCase.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        }
        return Character.toUpperCase(first) + s.substring(1);
    }

    private void copyDeviceCode() {

        // The cancel button ("复制本机编码") copies the code and reports events. The confirm button
        // ("输入激活码") opens an activation input.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("本机编码")
                .setContentText("请复制加客服QQ:" + DeviceCodeUtils.getDeviceCode())
                .setCancelText("复制本机编码").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        boolean isFloatOpen = PayConfigUtils.isFloatEnabled(getActivity());
                        // Clip text is the device code, a semicolon, "1" or "0" for the stored
                        // float flag, then "BSQ"; for code D with float on this gives "D;1BSQ".
                        String clipText = DeviceCodeUtils.getDeviceCode() + ";" + (isFloatOpen ? "1" : "0") + "BSQ";
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", clipText));// 通过代码向剪切板设置内容
                        ToastUtils.showLong("已复制");
                        sweetAlertDialog.dismiss();

                        // Each analytics call sits in its own try with an empty catch, so a
                        // failing report is dropped silently. The clipboard write and toast above
                        // have already happened by then.
                        if (StringUtils.isNotEmpty(clipText)) {
                            try {
                                BaseUtils.onEvent("复制机器码", clipText);
                                AdSwitchUtils.onEvent(getActivity(), "复制机器码", clipText);

                            } catch (Exception e) {
                            }

                            try {
                                // load fills userId, and update reports it only when non-empty. If
                                // load throws, userId stays null and update sends nothing.
                                BaseUtils.runTask(new CallbackTask() {
                                    String userId = null;

                                    @Override
                                    public void load() {
                                        try {
                                            userId = AppInfoProvider.getInstance(getActivity()).getUserId();
                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void update() {
                                        if (StringUtils.isNotEmpty(userId)) {
                                            BaseUtils.onEvent("复制用户应用", userId);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }

                    }
                }).setConfirmText("输入激活码")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        new InputDialog(getContext(), "输入激活码", "", "确定", "取消", new InputDialog.OnInputListener() {
                            @Override
                            public void onInput(InputDialog dialog, String content) {
                                // The input is compared case-insensitively with a fixed string. A
                                // mismatch shows a toast and keeps the dialog open; a match shows
                                // a toast and dismisses it. The outer dialog is dismissed right
                                // after the input dialog is shown.
                                if (!content.equalsIgnoreCase("ACTIVATION_CODE")) {
                                    ToastUtils.showShort("激活码无效");
                                } else {
                                    ToastUtils.showShort("激活成功");
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                        sDialog.dismiss();
                    }
                }).show();
    }

    private void openPersonalData() {
        PayUtils.gotoPersonalDataUI(getActivity());
    }

    /**
     * When on, the stored flag is cleared, the window is turned off and the screen refreshed. When
     * off, the window is turned on directly if permission is already held; otherwise permission is
     * requested first. Only the direct branch stores the enabled flag through PayConfigUtils; the
     * permission callbacks change only FloatWindowSwitch before refreshing.
     */
    private void toggleFloat() {

        if (FloatWindowSwitch.isEnabled()) {
            PayConfigUtils.setFloatEnabled(getActivity(), false);
            FloatWindowSwitch.turnOff();
            refreshState();
        } else {
            if (!FloatPermissionUtils.hasPermission(getContext())) {
                FloatActivity.request(getActivity(), new FloatPermissionHandler.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        FloatWindowSwitch.turnOn();
                        refreshState();
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                        FloatWindowSwitch.turnOff();
                        refreshState();
                    }
                });
            } else {
                PayConfigUtils.setFloatEnabled(getActivity(), true);
                FloatWindowSwitch.turnOn();
                refreshState();
            }
        }
    }

    /**
     * Stores the level and updates only the delay text, without a full refreshState. The menu
     * passes 0 through 5.
     */
    private void setDelay(int step) {
        PayConfigUtils.setDelayLevel(getActivity(), step);
        tvCurDelay.setText("当前：" + step + "秒");
    }

    /**
     * Returns "" when the package lookup throws, so the version text is left blank instead of
     * failing.
     */
    public String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    @Override
    public void createMenu(MenuInflater menuInflater, Menu menu) {
        // Supplies the delay choices to the BottomMenu dialog opened from item_delay_time.
        menuInflater.inflate(R.menu.menu_delay_play_setting, menu);
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        // Maps the menu ids to delay seconds: normal gives 0 and action_delay_1 to action_delay_5
        // give 1 to 5. Any other id is ignored.
        switch (menuItem.getItemId()) {
            case R.id.action_delay_normal:
                setDelay(0);
                break;
            case R.id.action_delay_1:
                setDelay(1);
                break;
            case R.id.action_delay_2:
                setDelay(2);
                break;
            case R.id.action_delay_3:
                setDelay(3);
                break;
            case R.id.action_delay_4:
                setDelay(4);
                break;
            case R.id.action_delay_5:
                setDelay(5);
                break;
        }
    }

    /**
     * On sets both background and image to the open icon. Off sets the closed icon as background
     * and a transparent image, so only the background shows. The try also covers calls such as the
     * delayed runnable that may arrive after the views are unbound.
     */
    public void setSwitchState(boolean turnOpen) {
        try {
            ivSwitch.setBackgroundResource(turnOpen ? R.drawable.icon_toggle_open : R.drawable.icon_toggle_close);

            ivSwitch.setImageResource(turnOpen ? R.drawable.icon_toggle_open : R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 悬浮窗修复
     */
    private void diagnoseFloat() {
        Activity context = getActivity();
        boolean hasFloatPermission = FloatPermissionUtils.hasPermission(context);
        // With permission, shows a report and repair dialog; without it, requests permission with
        // the same callbacks as toggleFloat.
        if (hasFloatPermission) {
            boolean floatEnabled = PayConfigUtils.isFloatEnabled(context);
            StringBuffer sb = new StringBuffer();

            sb.append(buildDeviceInfo(context));

            sb.append("悬浮窗类型: ");
            sb.append(FloatWindowSwitch.getFloatType(context));
            sb.append("\n");

            sb.append("悬浮窗权限: ");
            // This branch runs only when permission is held, so this line always shows "已授权".
            sb.append(hasFloatPermission ? "已授权" : "未授权");
            sb.append("\n");

            sb.append("悬浮窗开关: ");
            sb.append(floatEnabled ? "已开启" : "已关闭");
            sb.append("\n");

            // Captured before the tip text is appended: the compatibility report sent from
            // cancel() holds the device and float lines, while the dialog also shows the tip.
            final String info = sb.toString();

            sb.append("\n");
            sb.append("温馨提醒：若尝试多次修复未成功，请前往自带的手机管家（ViVo的[i管家]/Oppo和华为的[手机管家]/小米的[安全中心]等）找到本APP，开启[悬浮窗]或[信任此应用]权限后再试。最终还未成功，可以点击下方的【申请兼容】，兼容好会第一时间通知您哦~");

            MessageDialog.show(context, "悬浮窗没显示？", sb.toString(), "立即修复", "下次再说", "申请兼容", new MessageDialog.OnDialogButtonListener() {
                @Override
                public void sure() {
                    // Repairs the float window, refreshes the screen, then offers a restart, since
                    // some devices show the window only after the app restarts.
                    FloatWindowSwitch.repair();
                    refreshState();
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("修复成功")
                            .setContentText("特别注意：部分机型重启应用才能正常显示悬浮窗，确认立即重启？")
                            .setCancelText("关闭")
                            .setConfirmText("立即重启")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    // Exits the app through BaseUtils and then starts the main
                                    // activity again as the restart.
                                    BaseUtils.exitApp(context);
                                    ActivityLauncher.startActivity(xmyMainActivity.class);
                                }
                            })
                            .show();
                }

                @Override
                public void cancel() {
                    // Sends the captured report under the "悬浮窗兼容申请" key and shows a confirmation
                    // tip.
                    XMBApi.reportBigData("悬浮窗兼容申请", info);
                    BaseUtils.showTip(context, "兼容申请已成功发送，程序员正在努力修复中，敬请期待！");
                }
            }, 12);
        } else {
            // 申请悬浮窗权限
            FloatActivity.request(getActivity(), new FloatPermissionHandler.PermissionCallback() {
                @Override
                public void onGranted() {
                    super.onGranted();
                    // Permission granted turns the window on and denial turns it off; both refresh
                    // the switch image. As in toggleFloat, the stored flag is not changed here.
                    FloatWindowSwitch.turnOn();
                    refreshState();
                }

                @Override
                public void onDenied() {
                    super.onDenied();
                    FloatWindowSwitch.turnOff();
                    refreshState();
                }
            });
        }
    }
}
