/*
 * Lists one album's audios, which arrive as a serialized Intent extra, and drives a single
 * AudioPlayer from row taps. The star button opens a chooser that lists only non-system folders.
 * The tap handler, the player callbacks and the adapter all share playingPosition, which names the
 * row that shows the pause icon; every change to it is followed by notifyDataSetChanged so the
 * rows redraw. Starring stores a new AudioVO in ObjectBox, links it into the chosen folder's
 * ToMany and then saves the folder.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.tordadex.xmybsq.vo.AlbumVO;
import com.tordadex.xmybsq.vo.AudioVO;
import com.tordadex.xmybsq.vo.StarFolderVO;
import com.tordadex.xmybsq.vo.StarFolderVO_;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.objectbox.Box;

/** The audios of one album: a tap plays or stops a row, the star adds a copy to a user folder. */
public class xmyAlbumDetailbsqActivity extends xmyBaseBSQbsqActivity implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    private static final String EXTRA_ALBUM = "album";

    AlbumVO album;
    AudioAdapter adapter;
    private AudioPlayer player;
    /**
     * -1 means no row is playing, because it matches no adapter position.
     */
    int playingPosition = -1;

    /**
     * The album is sent whole through putExtra, so it and its audios must stay Serializable.
     */
    public static void start(Activity from, AlbumVO album) {
        Intent to = new Intent(from, xmyAlbumDetailbsqActivity.class);
        to.putExtra(EXTRA_ALBUM, album);
        from.startActivity(to);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        // This requires the extra that start() puts; without it, album is null here.
        album = (AlbumVO) getIntent().getSerializableExtra(EXTRA_ALBUM);
        setTitle(album.getName());
        setDisplayHomeAsUpEnabled(true);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Click positions index into adapter.getData(), which is the list passed in here.
        adapter = new AudioAdapter(R.layout.item_audio_in_starfolder, album.getAudios());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv.setAdapter(adapter);
        // This activity is both the completion listener and the error listener, so it hears
        // whenever playback ends.
        player = new AudioPlayer(this, this);
    }

    @Override
    protected void onDestroy() {
        // Stops playback when the screen is destroyed.
        player.stop();
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the playing row stops it; any other row starts and takes the pause icon.
        if (player.isPlaying() && position == playingPosition) {
            player.stop();
            playingPosition = -1;
        } else {
            // For example, with row 2 playing, tapping row 5 plays row 5's url and sets
            // playingPosition to 5, so row 2 redraws with the play icon.
            player.play(this.adapter.getData().get(position).getUrl());
            playingPosition = position;
        }
        // A full refresh redraws both the previously playing row and the newly playing one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only btn_star is registered as a child click in convert; the id check keeps any other
        // child from opening the chooser.
        if (view.getId() == R.id.btn_star) {
            chooseFolder(this.adapter.getData().get(position));
        }
    }

    private void chooseFolder(final AudioVO audio) {
        final Box<StarFolderVO> folderBox = xmyMyApplication.getBoxStore(this).boxFor(StarFolderVO.class);
        // System folders are filtered out, so the folder of the user's own recordings is never
        // offered as a target.
        final List<StarFolderVO> folders = folderBox.query().equal(StarFolderVO_.isSystemFolder, false).build().find();
        if (folders.isEmpty()) {
            ToastUtils.showShort("还没有收藏夹，请先新建收藏夹");
            return;
        }
        // The dialog lists folders in ascending sortIndex order. Because names is built from the
        // same sorted list, which in onClick indexes back into folders correctly.
        Collections.sort(folders, new Comparator<StarFolderVO>() {
            @Override
            public int compare(StarFolderVO o1, StarFolderVO o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle("收藏到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The folder gets its own copy, so removing it there leaves the album alone.
                        AudioVO copy = new AudioVO();
                        copy.setName(audio.getName());
                        copy.setUrl(audio.getUrl());
                        copy.setAlbum_name(album.getName());
                        copy.setAlbum_id(album.getId());
                        copy.setSortIndex(PayConfigUtils.nextSortIndex(xmyAlbumDetailbsqActivity.this));
                        // put assigns the copy its id before the folder's relation refers to it.
                        xmyMyApplication.getBoxStore(xmyAlbumDetailbsqActivity.this).boxFor(AudioVO.class).put(copy);
                        StarFolderVO folder = folders.get(which);
                        folder.getAudios().add(copy);
                        // Adding to the ToMany changes only memory; putting the folder saves the
                        // new link.
                        folderBox.put(folder);
                        ToastUtils.showShort("已收藏到" + folder.getName());
                    }
                })
                .show();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Clears the playing row so no row keeps the pause icon after the clip ends.
        playingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        playingPosition = -1;
        // The redraw and the toast touch views, so they are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("播放失败");
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    public class AudioAdapter extends BaseQuickAdapter<AudioVO, BaseViewHolder> {
        public AudioAdapter(int layoutResId, List<AudioVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AudioVO item) {
            helper.setText(R.id.tv_audio_name, item.getName());
            // Every row shows the album's own name, not the item's album_name.
            helper.setText(R.id.tv_album_name, album.getName());
            // The shared row layout has a checkbox and a sort handle that this screen does not
            // use, so both are hidden.
            helper.getView(R.id.cb).setVisibility(View.GONE);
            helper.getView(R.id.iv_sort).setVisibility(View.GONE);
            // getAdapterPosition is compared with playingPosition, and -1 matches no row.
            helper.setImageResource(R.id.btn_play, helper.getAdapterPosition() == playingPosition ? R.drawable.icon_pause : R.drawable.icon_play);
            // Registering btn_star is what routes its clicks to onItemChildClick.
            helper.addOnClickListener(R.id.btn_star);
        }
    }
}
