/*
 * Shows the audios saved in one folder as a vertical list, plays one track at a time, and lets the
 * user reorder, select and delete tracks or rename and delete the folder. start() passes the
 * folder as a serializable intent extra. refreshData() reloads the folder from the ObjectBox
 * store, sorts it and refills the adapter. Two pieces of state run alongside the adapter rows:
 * selected[] holds the edit-mode check flags by position, and playingPosition holds the row being
 * played or -1. The drag, delete, completion and error callbacks keep both in step with the rows.
 * Edit mode, entered by a long press or the bottom menu, swaps each row's play button for a
 * checkbox and shows the bottom bar.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tordadex.xmybsq.vo.AudioVO;
import com.tordadex.xmybsq.vo.StarFolderVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.objectbox.Box;
import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The activity is its own listener for player, list, drag and bottom-menu callbacks, so every
 * handler reads and writes the shared fields directly.
 */
public class xmyStarDetailbsqActivity extends xmyBaseBSQbsqActivity implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        OnItemDragListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BottomMenu.OnMenuListener {
    AudioAdapter adapter;

    private boolean editMode;

    Box<AudioVO> audioBox;
    Box<StarFolderVO> folderBox;

    StarFolderVO folder;
    /**
     * One flag per adapter row, indexed by position; it is replaced with a fresh all-false array
     * whenever the row count can change or edit mode ends.
     */
    boolean[] selected;

    
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.vg_select_all)
    LinearLayout vgSelectAll;
    @BindView(R.id.btn_add_2_folder)
    FancyButton btnAdd2Folder;
    @BindView(R.id.vg_bottom)
    RelativeLayout vgBottom;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    
    private AudioPlayer player;
    /**
     * Adapter position of the row whose track is playing, or -1 for none; convertItem() shows the
     * pause icon on this row only.
     */
    int playingPosition  = -1;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_star_detail);
        getSupportActionBar().hide();
        ButterKnife.bind(this);

        audioBox = xmyMyApplication.getBoxStore( this)
                .boxFor(AudioVO.class);
        folderBox = xmyMyApplication.getBoxStore( this)
                .boxFor(StarFolderVO.class);

        // The key is the same decoded string that start() writes.
        folder = (StarFolderVO) getIntent().getSerializableExtra(StringDecoder.decode("rhHxPCKq%2B0aUIus1oAQ6apcq3btIQ%3D%3D"));

        adapter = new AudioAdapter(R.layout.item_audio_in_starfolder,null);
        // A one-column grid lays the rows out like a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager( this, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager( layoutManager);
        rv.setAdapter(adapter);

        View footerView = LayoutInflater.from( this).inflate(R.layout.footer_audios,null);
        adapter.addFooterView( footerView);
        adapter.setOnItemClickListener( this);
        adapter.setOnItemLongClickListener( this);

        View emptyView = LayoutInflater.from( this).inflate(R.layout.empty_folder,null);
        adapter.setEmptyView( emptyView);

        player = new AudioPlayer( this, this);
        DragCallback dragCallback = new DragCallback( adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper( dragCallback);
        touchHelper.attachToRecyclerView(rv);
        // Rows are dragged by their iv_sort handle; DragCallback moves the adapter data, and
        // onItemDragMoving() mirrors each move in selected and playingPosition.
        adapter.enableDrag( touchHelper, R.id.iv_sort,true);
        adapter.setOnItemDragListener( this);


        // refreshData() replaces folder with the copy loaded from the box, so the title below uses
        // the stored name.
        refreshData();

        titleBar.setTitle(folder.getName());

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // The bottom menu gets its items from createMenu() and reports the chosen one to
                // onMenuItemClick().
                BottomMenu.Dialog dialog = new BottomMenu.Dialog( xmyStarDetailbsqActivity.this, xmyStarDetailbsqActivity.this);
                dialog.show();
            }
        });


    }

    // Reloads the folder and shows its audios ordered by sort index.
    private void refreshData() {
        // Reloads by id so that removals made through the box show up in getAudios().
        folder = folderBox.get(folder.getId());
        // Sorts ascending by sortIndex; for example, indexes 2, 0, 1 put the third, first and
        // second audios in that order.
        Collections.sort(folder.getAudios(), new Comparator<AudioVO>() {
            @Override
            public int compare(AudioVO o1, AudioVO o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });

        // The flags are resized to the new row count, so a deletion cannot leave stale or
        // out-of-range selections.
        selected = new boolean[ folder.getAudios().size()];
        // The adapter's own list is cleared and refilled in place rather than replaced.
        adapter.getData().clear();
        adapter.getData().addAll(folder.getAudios());
        adapter.notifyDataSetChanged();
    }

    private void toggleEditMode() {
        // XOR with true flips the flag.
        editMode ^= true;
        if (editMode) {
            vgBottom.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode drops every selection and resets the select-all label and
            // checkbox.
            selected = new boolean[ folder.getAudios().size()];
            vgBottom.setVisibility(View.GONE);
            tvSelectAll.setText("全  选");
            cbSelectAll.setChecked(false);
        }
        // Rebinding every row lets convertItem() swap the checkboxes and play buttons.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and only closes the screen when edit mode is off.
        if (editMode) {
            toggleEditMode();
        } else {
            finish();
        }

    }

    @OnClick({R.id.vg_select_all, R.id.btn_add_2_folder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_select_all:
                selectAll();
                break;
            case R.id.btn_add_2_folder:
                // The btn_add_2_folder button leads to deleting the selected rows.
                deleteSelected();
                break;
        }
    }


    private void deleteSelected() {
        List<AudioVO> selectedList = new ArrayList<>();
        // Flag i belongs to row i of the adapter data, because both are rebuilt together in
        // refreshData().
        for (int i=0;i< selected.length;i++) {
            if (selected[i]) {
                selectedList.add(adapter.getData().get(i));
            }
        }

        // With nothing selected, only a toast is shown and no dialog opens.
        if (selectedList.size() == 0) {
            ToastUtils.showShort("请先选择要删除的语音");
            return;
        }

        SweetAlertDialog dialog = new SweetAlertDialog( this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确认删除")
                .setContentText(StringDecoder.decode("HuS0hoIjLmFFQ%2BfAjr2AevHNXOuvDg%2FM96ZclepgUzQ01UVnyQ%3D") + selectedList.size() + "条语音？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        audioBox = xmyMyApplication.getBoxStore(xmyStarDetailbsqActivity.this)
                                .boxFor(AudioVO.class);

                        // Removes the selected entities from the store; refreshData() then reloads
                        // the folder without them.
                        audioBox.remove(selectedList);
                        // The playing row moves up by the rows deleted above it; deleting it stops it.
                        int above = 0;
                        for (int i = 0; i < playingPosition; i++) {
                            above += selected[i] ? 1 : 0;
                        }
                        // Example: rows 0 to 4, rows 1 and 3 selected, row 2 playing: one selected
                        // row lies above, so playingPosition becomes 1. If row 3 were playing, it
                        // would be stopped, above would become 4, and playingPosition would become
                        // -1.
                        if (playingPosition >= 0 && selected[playingPosition]) {
                            player.stop();
                            above = playingPosition + 1;
                        }
                        playingPosition -= above;
                        ToastUtils.showShort("删除成功");
                        sweetAlertDialog.cancel();
                        // Rows are reloaded and the selection is cleared, while edit mode stays
                        // on.
                        refreshData();

                    }
                });
        dialog.show();


    }

    private void selectAll() {
        // updateSelectedCount() checks the box only when every row is selected, so a checked box
        // here means clear all and an unchecked one means select all.
        if (!cbSelectAll.isChecked()) {
            for (int i=0;i< selected.length;i++) {
                selected[i] = true;
            }
        } else {
            selected = new boolean[ selected.length];
        }

        updateSelectedCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Stops playback so the track does not keep playing after the screen is gone.
        player.stop();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The finished track no longer marks any row; the rebind turns its pause icon back to
        // play.
        playingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        playingPosition = -1;
        // The row refresh and toast go through runOnUiThread so that they run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("播放失败");
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion().
        return true;
    }

    /**
     * An inner class, so that binding can read editMode, selected and playingPosition.
     */
    public class AudioAdapter extends BaseQuickAdapter<AudioVO, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, AudioVO item) {
            convertItem(helper, item);
        }

        public AudioAdapter(int layoutResId,  List data) {
            super(layoutResId, data);
        }

        protected void convertItem( BaseViewHolder helper, AudioVO item) {
            helper.setText(R.id.tv_audio_name, item.getName());
            helper.setText(R.id.tv_album_name, item.getAlbum_name());
            if (editMode) {
                helper.setVisible(R.id.cb, true);
                helper.setVisible(R.id.btn_play, false);
                // The adapter position indexes selected directly; the footer comes after the data
                // rows, so data rows keep their data index.
                helper.setChecked(R.id.cb, selected[helper.getAdapterPosition()]);
            } else {
                helper.setVisible(R.id.cb, false);
                helper.setVisible(R.id.btn_play, true);
                helper.addOnClickListener(R.id.btn_star);
                if (helper.getAdapterPosition() == playingPosition) {
                    helper.setImageResource(R.id.btn_play, R.drawable.icon_pause);
                } else {
                    helper.setImageResource(R.id.btn_play, R.drawable.icon_play);
                }
            }
        }

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the pressed row and toggles edit mode. If edit mode is already on, this leaves it
        // instead, and the new flag is cleared with the rest.
        selected[position] = true;
        toggleEditMode();
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AudioVO audioVO = (AudioVO) adapter.getData().get(position);
        if (editMode) {
            selected[position] ^= true;
            updateSelectedCount();
        } else {
            // Tapping the playing row stops it; tapping any other row starts that track and moves
            // the pause icon to it.
            if (player.isPlaying() && position == playingPosition) {
                player.stop();
                playingPosition = -1;
            } else {
                player.play(audioVO.getUrl());
                playingPosition = position;
            }

        }
        // Rebinds all rows so the checkboxes or play icons match the new state.
        adapter.notifyDataSetChanged();
    }

    private void updateSelectedCount() {
        int count = 0;
        for (int i=0;i< selected.length;i++) {
            if (selected[i]) {
                count++;
            }
        }

        // count equals the length only when all rows are selected; with zero rows, 0 >= 0 also
        // counts as all selected.
        if (count >= selected.length) {
            tvSelectAll.setText("全不选");
            cbSelectAll.setChecked(true);
        } else {
            tvSelectAll.setText("全  选");
            cbSelectAll.setChecked(false);
        }
        // Shows the current count after every change.
        ToastUtils.showShort("已选：" + count);
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder holder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        // The selection flags and the playing row move as DragCallback moved the data: the row at
        // from goes to to, and the rows between shift one place toward from.
        boolean moved = selected[from];
        int step = from < to ? 1 : -1;
        // Example: moving from 1 to 3 with flags [a,b,c,d]: b is saved, slots 1 and 2 take c and
        // d, and slot 3 takes b, giving [a,c,d,b].
        for (int i = from; i != to; i += step) {
            selected[i] = selected[i + step];
        }
        selected[to] = moved;
        if (playingPosition == from) {
            playingPosition = to;
        } else if ((playingPosition - from) * (playingPosition - to) <= 0) {
            playingPosition -= step;
        }
    }

    // Stores the new order after a drag.
    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder holder, int position) {
        List<AudioVO> data = adapter.getData();
        // Each row's position becomes its sortIndex, so the sort in refreshData() reproduces this
        // order.
        for (int i=0;i<data.size();i++) {
            AudioVO audioVO = data.get(i);
            audioVO.setSortIndex(i);
        }
        // Writes every row back to the store, not just the moved one.
        audioBox.put(data);
    }

    /**
     * Launches the screen with the folder attached under the key that onCreate() reads.
     */
    public static void start( Activity from, StarFolderVO folderVO) {
        Intent to = new Intent( from, xmyStarDetailbsqActivity.class);
        to.putExtra(StringDecoder.decode("rhHxPCKq%2B0aUIus1oAQ6apcq3btIQ%3D%3D"), folderVO);
        from.startActivity(to);
    }


    @Override
    public void createMenu( MenuInflater inflater, Menu menu) {
        int menuId = R.menu.menu_star_detail_bottom;
        // System folders get their own menu layout.
        if (folder.isSystemFolder()) {
            menuId = R.menu.menu_star_detail_bottom_system_folder;
        }
        inflater.inflate(menuId, menu);
    }

    @Override
    public void onMenuItemClick( MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_manager:
                // An empty folder cannot enter edit mode.
                if (folder.getAudios().size() == 0) {
                    ToastUtils.showShort("收藏夹还是空的呢~");
                    return;
                }
                toggleEditMode();
                break;
            case R.id.action_rename:
                showRenameDialog();
                break;
            case R.id.action_del_folder:
                showDeleteFolderDialog();
                break;
        }
    }

    private void showRenameDialog() {
        InputDialog dialog = new InputDialog( this, StringDecoder.decode("e7yh17lfKmhgbvSWQphG4r6H%2BqpdDXXQMGQkkI53OrGhwnpEdY%3D"),
                "请输入收藏夹新名称", "确定", "取消", new InputDialog.OnInputListener() {

            @Override
            public void onInput(InputDialog dialog, String text) {
                // Only an empty name is rejected; a name of only spaces is accepted.
                if ( text.length() == 0 ) {
                    ToastUtils.showShort("请输入收藏夹新名称");
                    return;
                }

                folder.setName(text);
                // Saves the renamed folder before the dialog closes and the title changes.
                xmyMyApplication.getBoxStore( xmyStarDetailbsqActivity.this).boxFor(StarFolderVO.class).put(folder);
                dialog.dismiss();
                ToastUtils.showShort("修改成功");

                titleBar.setTitle( text);

            }
        });
        dialog.show();

    }

    private void showDeleteFolderDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog( this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("删除本收藏夹")
                .setContentText(StringDecoder.decode("ztFIHprPyazSopvqVp37KblEQLRZ8oZ3RP8q2D%2B%2FOL6M4yfYFYcC0S54ivFpitU4hVZtY20%2FO6fp3H6AUwyaSczt25llg%3D%3D"))
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Deletes every audio shown in this folder from the store, then the folder
                        // itself, and then closes the screen.
                        xmyMyApplication.getBoxStore(xmyStarDetailbsqActivity.this)
                                .boxFor(AudioVO.class)
                                .remove(adapter.getData());

                        xmyMyApplication.getBoxStore( xmyStarDetailbsqActivity.this)
                                .boxFor(StarFolderVO.class)
                                .remove(folder);

                        ToastUtils.showShort("删除成功");
                        sweetAlertDialog.cancel();
                        finish();
                    }
                });
        dialog.show();
    }
}
