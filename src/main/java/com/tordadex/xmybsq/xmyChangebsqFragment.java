/*
 * Records a voice clip while the user holds a button, applies pitch, rate and tempo effects chosen
 * by sliders or presets, plays the result and saves it into the app's system folder. Slider
 * positions are shown as offsets in three text views. updateEffectValues turns that text into
 * scaled values in the static EffectSettings fields before each recording start and each playback.
 * Recorder reports elapsed seconds and completion through the listener methods, which post
 * messages to a Handler that updates the play icon and duration label. Some presets and all slider
 * adjustments are gated behind a pay switch and VIP status.
 */
package com.tordadex.xmybsq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.tordadex.xmybsq.vo.AudioVO;
import com.tordadex.xmybsq.vo.StarFolderVO;
import com.tordadex.xmybsq.vo.StarFolderVO_;

import java.io.File;
import java.util.List;

import io.objectbox.Box;

/**
 * Acts as its own touch, slider and recorder listener, so one object owns the recording flag, the
 * current preset selection and the Recorder instance.
 */
public class xmyChangebsqFragment extends BaseFragment implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, Recorder.RecordListener {
    Unbinder unbinder;
    @BindView(R.id.btnChange2Bot)
    RelativeLayout btnChange2Bot;
    @BindView(R.id.btnChange2Boy)
    RelativeLayout btnChange2Boy;
    @BindView(R.id.btnChange2Child)
    RelativeLayout btnChange2Child;
    @BindView(R.id.btnChange2Fast)
    RelativeLayout btnChange2Fast;
    @BindView(R.id.btnChange2Girl)
    RelativeLayout btnChange2Girl;
    @BindView(R.id.btnChange2Ori)
    RelativeLayout btnChange2Ori;
    @BindView(R.id.btnChange2Slow)
    RelativeLayout btnChange2Slow;
    @BindView(R.id.btnChange2Tom)
    RelativeLayout btnChange2Tom;
    @BindView(R.id.seekBar_pitch)
    SeekBar seekBarPitch;
    @BindView(R.id.seekBar_rate)
    SeekBar seekBarRate;
    @BindView(R.id.seekBar_tempo)
    SeekBar seekBarTempo;
    @BindView(R.id.btn_record)
    RelativeLayout btnRecord;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.iv_vip_lock_1)
    ImageView ivVipLock1;
    @BindView(R.id.iv_vip_lock_2)
    ImageView ivVipLock2;
    @BindView(R.id.iv_vip_lock_3)
    ImageView ivVipLock3;
    @BindView(R.id.showWhenRecord)
    View showWhenRecord;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.btn_save_file)
    View btn_save_file;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    private String recordPermission = "android.permission.RECORD_AUDIO";
    /**
     * Preset button whose check mark is currently shown; null until the first preset click.
     */
    private ViewGroup lastSelected;

    /**
     * Built once when the class loads; saveRecording copies finished clips into this directory.
     */
    public static String audioDir = AppDirs.recordRoot + "/" + FolderNames.audioFolder();

    @BindView(R.id.tv_pitch)
    TextView tvPitch;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_tempo)
    TextView tvTempo;





    float[] pitch = {0.0f, 10.0f,7.0f, 7.f,-11.0f, 0.0f,-8.0f,7.8f,0,5,12.f,-10.0f,-5.0f,0f,-15f};
    float[] rate = {0.0f, -0.7f, 20.5f, -12.0f, -2.0f, 50.0f, -1.7f, 1.0f, -50, 12.f, 5.f, 5.f, -30.0f, -50.0f, -10};
    float[] tempo = {0.0f, 0.5f, -9.0f, -15.0f, 20.0f, 50.0f, -3.6f, 0.0f, 50, 10.f, 15, 50.0f,50.f, 100,60};

    int[] effectButtons = {R.id.btn0, R.id.btnD, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn101, R.id.btn102, R.id.btn103, R.id.btn104, R.id.btn105, R.id.btn106};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_change, container, false);
        // Views must be bound before any listener is attached below, because the bound fields are
        // null until then; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Passing the fragment as listener routes Recorder progress and completion back to
        // onRecordTime and onRecordFinished.
        recorder = new Recorder(this);
        btnRecord.setOnTouchListener(this);
        seekBarPitch.setOnSeekBarChangeListener(this);
        seekBarRate.setOnSeekBarChangeListener(this);
        seekBarTempo.setOnSeekBarChangeListener(this);
        // The lock icons disappear when paying is switched off or the user is VIP; otherwise they
        // stay visible over the locked presets.
        if (!PayConfigUtils.getInstance(getActivity()).isPaySwitch() || PayConfigUtils.isVip(getActivity())) {
            ivVipLock1.setVisibility(View.GONE);
            ivVipLock2.setVisibility(View.GONE);
            ivVipLock3.setVisibility(View.GONE);
        }
        return view;
    }

    private void updateEffectValues() {
        // Reads the text views rather than the sliders, so it sees the offset last written by
        // onProgressChanged; empty text counts as zero.
        String pitch = tvPitch.getText().toString();
        String rate = tvRate.getText().toString();
        String tempo = tvTempo.getText().toString();
        // Pitch offsets span -15..15, so slider offset 25 gives 25/50 × 15 = 7.5, rounded to 8.
        EffectSettings.pitch = scaleByRange((int) Float.parseFloat(TextUtils.isEmpty(pitch) ? "0" : pitch), -15,15);
        // Rate is asymmetric: offset 50 gives 100 while offset -50 gives -40.
        EffectSettings.rate = scaleByRange((int) Float.parseFloat((TextUtils.isEmpty(rate) ? "0" : rate)), -40,100);
        // Tempo example: the Fast preset sets progress 81, offset 31, so 31/50 × 80 = 49.6,
        // rounded to 50.
        EffectSettings.tempo = scaleByRange((int) Float.parseFloat((TextUtils.isEmpty(tempo) ? "0" : tempo)), -30, 80);
    }

    // Maps a slider offset in [-50, 50] onto [min, max]
    private int scaleByRange(int val, int min, int max) {
        // Zero maps to zero. For negatives the offset is divided by -50 and multiplied by the
        // negative min: offset -25 with min -15 gives -7.5, and Math.round yields -7 because it
        // rounds halves upward.
        if (val >= 0) {
            return (int) Math.round((val / 50d) * max);
        } else {
            return (int) Math.round((val / -50d) * min);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == btnRecord) {
            // Both permissions are checked together; if either is missing, the explanation dialog
            // is shown instead of recording.
            if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showPermissionDialog(motionEvent);
            } else {
                handleRecordTouch(motionEvent);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    /**
     * The press that opened the dialog is not replayed once permission is granted, since its
     * release went to the dialog; the user presses again to record. A denial does nothing.
     */
    private void requestRecordPermission(final MotionEvent event) {
        PermissionUtils.permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {

            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

            }
        }).request();
    }

    private void handleRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second ACTION_DOWN while already recording is ignored, so Recorder.start is
                // not called twice.
                if (!recording) {
                    // Effect values are refreshed first so the new recording uses the current
                    // slider positions.
                    updateEffectValues();
                    recorder.start();
                    recording = true;
                    handler.sendEmptyMessage(3);
                    showWhenRecord.setVisibility(View.VISIBLE);
                }
                break;
            // Cancel and outside events are treated like a release, so a drag off the button still
            // stops the recording.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                if (recording) {
                    recorder.stop();
                    showWhenRecord.setVisibility(View.GONE);
                }
                // The flag and play icon are reset even when no recording was active.
                recording = false;
                handler.sendEmptyMessage(0);
                break;
        }
    }

    boolean recording = false;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    btnPlay.setImageResource(R.drawable.icon_play);
                    break;
                case 1:
                    String duration;
                    // Example: 7 seconds shows "00:07", 42 shows "00:42", and 75 switches to the
                    // plain count with a seconds suffix.
                    if (recordSeconds < 10) {
                        duration = "00:0" + recordSeconds;
                    } else if (recordSeconds < 60) {
                        duration = "00:" + recordSeconds;
                    } else {
                        duration = recordSeconds + "秒";
                    }
                    tvDuration.setText(duration);
                    break;
                case 8:
                    Toast.makeText(getActivity(), "没有录音文件", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    SweetAlertDialog permissionDialog;

    private void showPermissionDialog(final MotionEvent event) {
        // Repeated touches while the dialog is open do not stack further dialogs.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("权限授权说明")
                .setContentText("温馨提醒：录音功能需要您授权录制音频和文件存储权限")
                .setCancelText("拒绝")
                .setConfirmText("前往授权")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The explanation dialog closes before the system permission prompt is
                        // requested.
                        sweetAlertDialog.cancel();
                        requestRecordPermission(event);
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
        permissionDialog.show();

    }

    Recorder recorder;
    int recordSeconds;

    @Override
    public void onRecordTime(int second) {
        handler.sendEmptyMessage(1);
        recordSeconds = second;
    }

    @Override
    public void onRecordFinished() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onRecordSaved(String path) {

    }
    @OnClick(R.id.btn_play)
    public void onClickPlay(){
        // Playback re-reads the effect values so it reflects slider moves made after recording.
        updateEffectValues();
        btnPlay.setImageResource(R.drawable.icon_playing);
        recorder.play();
        // The save button appears only after at least one playback has started.
        btn_save_file.setVisibility(View.VISIBLE);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 50 is the neutral position, as the reset preset shows; progress 81 becomes
        // offset 31.
        int realValue = progress - 50;
        switch (seekBar.getId()) {
            case R.id.seekBar_pitch:
                tvPitch.setText("" + realValue);
                break;
            case R.id.seekBar_rate:
                tvRate.setText("" + realValue);
                break;
            case R.id.seekBar_tempo:
                tvTempo.setText("" + realValue);
                break;
        }
        // This also runs when a preset calls setProgress, so each preset writes its values into
        // EffectSettings before its own playback.
        updateEffectValues();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Fires only when a user drag ends. Locked users see all sliders snap back to neutral and
        // the login screen opens, with no playback.
        if(PayConfigUtils.getInstance(getActivity()).isPaySwitch() && !PayConfigUtils.isVip(getActivity())) {
            seekBarPitch.setProgress(50);
            seekBarRate.setProgress(50);
            seekBarTempo.setProgress(50);
            LoginUtils.openLogin(getActivity());
        }else{
            onClickPlay();
        }

    }

    @OnClick({R.id.btnChange2Ori, R.id.btnChange2Bot, R.id.btnChange2Boy, R.id.btnChange2Fast, R.id.btnChange2Girl, R.id.btnChange2Tom, R.id.btnChange2Slow, R.id.btnChange2Child})
    public void onClickPlay(View view) {
        // Each preset sets all three sliders, and each setProgress flows through onProgressChanged
        // into the text views and EffectSettings.
        switch (view.getId()) {
            case R.id.btnChange2Ori:
                seekBarPitch.setProgress(50);
                seekBarRate.setProgress(50);
                seekBarTempo.setProgress(50);
                break;
            case R.id.btnChange2Boy:
                // Locked presets return before the sliders, check mark or playback change.
                if(PayConfigUtils.getInstance(getActivity()).isPaySwitch() && !PayConfigUtils.isVip(getActivity())) {
                    LoginUtils.openLogin(getActivity());
                    return;
                }
                seekBarPitch.setProgress(28);
                seekBarRate.setProgress(42);
                seekBarTempo.setProgress(57);
                break;
            case R.id.btnChange2Girl:
                if(PayConfigUtils.getInstance(getActivity()).isPaySwitch() && !PayConfigUtils.isVip(getActivity())) {
                    LoginUtils.openLogin(getActivity());
                    return;
                }
                seekBarPitch.setProgress(77);
                seekBarRate.setProgress(57);
                seekBarTempo.setProgress(44);
                break;

            case R.id.btnChange2Bot:
                //机器人
                seekBarPitch.setProgress(14);
                seekBarRate.setProgress(30);
                seekBarTempo.setProgress(47);
                break;
            case R.id.btnChange2Fast:
                //快速
                seekBarPitch.setProgress(50);
                seekBarRate.setProgress(50);
                seekBarTempo.setProgress(81);
                break;
            case R.id.btnChange2Tom:
               seekBarPitch.setProgress(55);
               seekBarRate.setProgress(62);
               seekBarTempo.setProgress(60);
                break;
            case R.id.btnChange2Slow:
                //变成慢速
                seekBarPitch.setProgress(50);
                seekBarRate.setProgress(50);
                seekBarTempo.setProgress(10);
                break;
            case R.id.btnChange2Child:
                if(PayConfigUtils.getInstance(getActivity()).isPaySwitch() && !PayConfigUtils.isVip(getActivity())) {
                    LoginUtils.openLogin(getActivity());
                    return;
                }
                seekBarPitch.setProgress(61);
                seekBarRate.setProgress(57);
                seekBarTempo.setProgress(51);
                break;
        }
        // The check image is the clicked button's first child, or that child's first child when it
        // is itself a group.
        ViewGroup viewGroup = (ViewGroup) view;
        View child = viewGroup.getChildAt(0);
        ImageView ivCheck;
        if (child instanceof ViewGroup) {
            ivCheck = (ImageView) ((ViewGroup) child).getChildAt(0);
        } else {
            ivCheck = (ImageView) child;
        }
        ivCheck.setImageResource(R.drawable.icon_check);

        // The previous mark is cleared only when a different button was selected; clicking the
        // same preset again keeps its check.
        if (lastSelected != null && lastSelected.getId() != view.getId()) {
            child = lastSelected.getChildAt(0);
            if (child instanceof ViewGroup) {
                ivCheck = (ImageView) ((ViewGroup) child).getChildAt(0);
            } else {
                ivCheck = (ImageView) child;
            }
            ivCheck.setImageResource(R.color.transparent);
        }
        lastSelected = viewGroup;
        // Every accepted preset plays immediately with its new values.
        onClickPlay();
    }

    @OnClick(R.id.btn_save_file)
    public void onSaveClicked() {
        new InputDialog(getActivity(), StringDecoder.decode("kmH1gZM1qvgYsuQihhLWxwV1PoN%2Fg%3D%3D"), "给语音取个名称，方便查找哟", "确定", "取消", new InputDialog.OnInputListener() {
            @Override
            public void onInput(InputDialog dialog, String value) {
                // An empty name shows a toast and returns without dismissing, so the user can type
                // again.
                if (value.length() == 0) {
                    ToastUtils.showShort(StringDecoder.decode("McysfpDXAqbnvTfJ4y2qTOn6onY3jRrz29pKFUDKrDCFOR2oVz6PxNi5J5heJygNhobOuhk"));
                    return;
                }
                saveRecording(value);
                dialog.dismiss();
            }
        }).show();

    }

    private void saveRecording(String name) {
        // The file name is the user's text plus a fixed suffix, placed in audioDir.
        String path = audioDir + "/" + name + StringDecoder.decode("UeXJQw11qprM2WWy3KG98R0yMbDCg%3D%3D");
        // The copy filter accepts every file; the database and success dialog are reached only if
        // copyFile reports success.
        if (FileUtil.copyFile(EffectSettings.cacheDir, path, new FileUtil.FileCopyFilter() {
            @Override
            public boolean accept(File file, File target) {
                return true;
            }
        })) {
            //保存成功
            Box<StarFolderVO> folderBox = xmyMyApplication.getBoxStore(getActivity()).boxFor(StarFolderVO.class);
            // Expects at least one folder flagged as the system folder, and takes the first match.
            StarFolderVO folder = folderBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
            AudioVO audio = new AudioVO();
            audio.setSortIndex(PayConfigUtils.nextSortIndex(getActivity()));
            audio.setName(name);
            audio.setAlbum_name(folder.getName());
            audio.setAlbum_id(folder.getId());
            audio.setUrl(path);
            folder.getAudios().add(audio);
            // The audio is stored before the folder so the folder's relation refers to a persisted
            // entry.
            xmyMyApplication.getBoxStore(getActivity()).boxFor(AudioVO.class).put(audio);
            folderBox.put(folder);
            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("保存成功")
                    .setContentText(StringDecoder.decode("VyJQVEwvKqYkyf1h44h53MEhpts15ziOMRow1Mc4czr43VM3gyrizegGUZPNoJRELd7FyeI"))
                    .setCancelText("知道啦")
                    .setConfirmText("查看")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Folder lookup and the activity launch are wrapped, so a failure here
                            // prints a stack trace instead of crashing the dialog click.
                            try{

                                Box<StarFolderVO> folderBox = xmyMyApplication.getBoxStore(getActivity()).boxFor(StarFolderVO.class);
                                StarFolderVO folder = folderBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
                                folder.setId(1L);
                                xmyStarDetailbsqActivity.start(getActivity(), folder);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).show();

        } else {
            // A failed copy leaves the database untouched and only shows the error dialog.
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("保存失败")
                    .setContentText("失败的可能原因：1.手机存储空间不足；2.手机系统不兼容\n建议重启软件重试")
                    .setConfirmText("知道啦")
                    .show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the bound views so the fragment stops referring to them
        // once its view is gone.
        unbinder.unbind();
    }
}
