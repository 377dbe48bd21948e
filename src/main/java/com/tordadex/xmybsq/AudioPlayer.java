/*
 * Each play releases the previous MediaPlayer, prepares a new one asynchronously and starts it
 * once it is prepared. One listener object handles both completion and errors. An error goes to
 * that listener and then releases the player. A failure to set the data source reaches the
 * listener on the main thread after play returns, so callers handle every error in the same place.
 */
package com.tordadex.xmybsq;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

// Plays one audio (file path, address or android.resource:// clip) at a time through MediaPlayer.
public class AudioPlayer {
    private final Context context;
    private final MediaPlayer.OnCompletionListener completionListener;
    private final MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer player;

    /**
     * The intersection bound lets one listener object supply both the completion and the error
     * callback.
     */
    public <L extends MediaPlayer.OnCompletionListener & MediaPlayer.OnErrorListener> AudioPlayer(Context context, L listener) {
        this.context = context;
        completionListener = listener;
        errorListener = listener;
    }

    public void play(String url) {
        stop();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnCompletionListener(completionListener);
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                boolean handled = errorListener.onError(p, what, extra);
                // An error from a player that a newer play() has already replaced must not release
                // the current player, so only the matching player is stopped.
                if (player == p) {
                    stop();
                }
                return handled;
            }
        });
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                p.start();
            }
        });
        try {
            mp.setDataSource(context, Uri.parse(url));
            // prepareAsync returns at once and playback begins in onPrepared, so isPlaying stays
            // false until preparation ends.
            mp.prepareAsync();
        } catch (Exception e) {
            Logger.logError(e);
            stop();
            // Reported after play() returns, as MediaPlayer reports its own errors.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    errorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
