/*
 * Captures microphone samples on a background thread into a growing array, and stop() joins that
 * thread before saving them as record.wav. play() copies the same samples, reshapes them by WSOLA
 * stretching and linear resampling, writes the result to EffectSettings.cacheDir and plays it on
 * its own thread, where a newer play() interrupts an older one. The listener is called from these
 * background threads.
 */
package com.tordadex.xmybsq;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Records mono 16-bit PCM at 16 kHz and plays the last recording back with the effects of
 * EffectSettings. Files are 16-bit mono WAVs with a 44-byte header.
 */
public class Recorder {
    private static final int RATE = 16000;

    public interface RecordListener {
        void onRecordTime(int second);

        void onRecordFinished();

        void onRecordSaved(String path);
    }

    private final RecordListener listener;
    /**
     * Written by stop() on the caller's thread and read by the record loop, hence volatile.
     */
    private volatile boolean recording;
    private Thread recordThread;
    private Thread playThread;
    /**
     * Starts at one second of samples and grows, and only the first size entries belong to the
     * last recording.
     */
    private short[] data = new short[RATE];
    private int size;

    public Recorder(RecordListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Old samples are not cleared; resetting size makes the next recording overwrite them.
        size = 0;
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        });
        recordThread.start();
    }

    private void record() {
        // The buffer is at least RATE bytes, which is half a second of 16-bit mono.
        int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, RATE));
        // If the microphone can't be opened, the thread ends at once and size stays 0.
        if (rec.getState() != AudioRecord.STATE_INITIALIZED) {
            rec.release();
            return;
        }
        short[] buf = new short[RATE / 10];
        long t0 = System.nanoTime();
        rec.startRecording();
        try {
            while (recording) {
                int n = rec.read(buf, 0, buf.length);
                if (n <= 0) {
                    break;
                }
                if (size + n > data.length) {
                    // Doubling keeps appends cheap. For example, 16000 stored samples plus 1600
                    // more grow the array to 32000.
                    data = Arrays.copyOf(data, Math.max(data.length * 2, size + n));
                }
                System.arraycopy(buf, 0, data, size, n);
                size += n;
                // This is true only when a whole second is crossed. For example, size going from
                // 15200 to 16800 reports 1.
                if (size / RATE > (size - n) / RATE) {
                    listener.onRecordTime(size / RATE);
                }
                // A microphone answers in real time; wait when the source is ahead of the clock.
                long ahead = size * 1000L / RATE - (System.nanoTime() - t0) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (InterruptedException e) {
            Logger.logError(e);
        } finally {
            rec.stop();
            rec.release();
        }
    }

    // Ends the recording and saves it as a WAV in the cache dir.
    public void stop() {
        recording = false;
        if (recordThread == null) {
            return;
        }
        try {
            // Waiting for the thread ensures the loop has ended and that its last writes to data
            // and size are seen here.
            recordThread.join();
        } catch (InterruptedException e) {
            Logger.logError(e);
        }
        recordThread = null;
        File file = new File(AppIdProvider.getContext().getCacheDir(), "record.wav");
        // With no samples, the file holds only the 44-byte header and is still reported as saved.
        if (writeWav(file, toWav(Arrays.copyOf(data, size)))) {
            listener.onRecordSaved(file.getPath());
        }
    }

    // Applies the effects to the last recording, writes EffectSettings.cacheDir and plays it after the delay level.
    public void play() {
        if (EffectSettings.cacheDir == null) {
            EffectSettings.cacheDir = new File(AppIdProvider.getContext().getCacheDir(), "effect.wav").getPath();
        }
        final byte[] wav = toWav(applyEffects(Arrays.copyOf(data, size)));
        // More than the 44 header bytes means at least one sample. Otherwise any older effect file
        // is deleted, so no stale result is left behind.
        if (wav.length > 44) {
            writeWav(new File(EffectSettings.cacheDir), wav);
        } else {
            new File(EffectSettings.cacheDir).delete();
        }
        if (playThread != null) {
            // The old thread leaves through InterruptedException from its sleep or playback,
            // without calling onRecordFinished().
            playThread.interrupt();
        }
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(PayConfigUtils.getDelayLevel(AppIdProvider.getContext()) * 1000L);
                    if (wav.length > 44) {
                        playPcm(wav);
                    }
                    listener.onRecordFinished();
                } catch (InterruptedException e) {
                    // replaced by a newer play()
                }
            }
        });
        playThread.start();
    }

    private static void playPcm(byte[] wav) throws InterruptedException {
        int bufSize = Math.max(AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), RATE);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);
        // The expected end is now plus the audio length plus 100 ms. For example, 32000 data bytes
        // last 1000 ms at 32000 bytes per second.
        long end = System.nanoTime() / 1000000 + (wav.length - 44) * 1000L / (RATE * 2) + 100;
        try {
            track.play();
            for (int off = 44; off < wav.length; ) {
                // Checked between chunks, so a newer play() stops this one within one chunk of
                // RATE bytes.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                int len = Math.min(RATE, wav.length - off);
                int n = track.write(ByteBuffer.wrap(wav, off, len), len, AudioTrack.WRITE_BLOCKING);
                if (n <= 0) {
                    break;
                }
                off += n;
            }
            // stop() plays out what is buffered; wait until that has been heard.
            track.stop();
            long left = end - System.nanoTime() / 1000000;
            if (left > 0) {
                Thread.sleep(left);
            }
        } finally {
            track.release();
        }
    }

    static short[] applyEffects(short[] in) {
        // With pitch 12 alone, the pitch factor, stretch and step are all 2, so the length doubles
        // and then halves back while frequencies double. With tempo 100 alone, stretch is 0.5 and
        // step is 1, giving half the length at the same pitch.
        double pitch = Math.pow(2, EffectSettings.pitch / 12.0);
        double stretch = pitch / (1 + EffectSettings.tempo / 100.0);
        double step = pitch * (1 + EffectSettings.rate / 100.0);
        if (stretch == 1 && step == 1) {
            return in;
        }
        float[] x = new float[in.length];
        for (int i = 0; i < in.length; i++) {
            x[i] = in[i];
        }
        // Pitch: stretched by its factor, then resampled back to its length.
        if (stretch != 1) {
            x = stretch(x, stretch);
        }
        if (step != 1) {
            x = resample(x, step);
        }
        short[] out = new short[x.length];
        for (int i = 0; i < x.length; i++) {
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(x[i])));
        }
        return out;
    }

    // WSOLA time-stretch: output length is x.length * s, pitch kept.
    private static float[] stretch(float[] x, double s) {
        // Uses 512-sample frames with a 256-sample hop. For example, 16000 samples at s 0.5 give
        // len 8000.
        int n = 512, h = n / 2, len = (int) Math.round(x.length * s), prev = 0;
        // n spare entries take the tail of the last frame, which may start just before len.
        float[] y = new float[len + n];
        float[] w = new float[len + n];
        for (int o = 0; o < len; o += h) {
            // This is the nominal source position for output o. For example, o 256 at s 0.5 reads
            // near 512.
            int pos = (int) Math.round(o / s);
            if (o > 0) {
                // Each later frame moves near that position to best match prev + h, where the
                // previous frame would continue, which avoids phase breaks at the joins.
                pos = seek(x, prev + h, pos, h);
            }
            for (int i = 0; i < n && pos + i < x.length; i++) {
                // A Hann window; summing its weights in w lets the division below undo the overlap
                // gain.
                float win = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * i / n));
                y[o + i] += x[pos + i] * win;
                w[o + i] += win;
            }
            prev = pos;
        }
        for (int i = 0; i < len; i++) {
            // Weights near zero, such as at the first sample where the window is 0, give 0 instead
            // of a blow-up.
            y[i] = w[i] > 1e-3f ? y[i] / w[i] : 0;
        }
        return Arrays.copyOf(y, len);
    }

    // The frame start near pos whose first h samples best match the continuation at nat
    // (a coarse search, then a fine one around its best).
    private static int seek(float[] x, int nat, int pos, int h) {
        // Candidates lie within h/2 of pos and no later than x.length - h, so each compared block
        // stays inside x.
        int best = pos, lo = Math.max(0, pos - h / 2), hi = Math.min(pos + h / 2, x.length - h);
        // Too close to the end for a full comparison, so the nominal position is kept.
        if (nat + h > x.length) {
            return best;
        }
        // Runs two passes: step 4 over the whole range, then step 1 within 3 of the best. The next
        // step of -2 ends the loop.
        for (int step = 4; step > 0; step -= 3) {
            double max = -Double.MAX_VALUE;
            for (int c = lo; c <= hi; c += step) {
                double sum = 0;
                // Uses only every other sample, halving the cost of the correlation.
                for (int i = 0; i < h; i += 2) {
                    sum += x[c + i] * x[nat + i];
                }
                if (sum > max) {
                    max = sum;
                    best = c;
                }
            }
            lo = Math.max(lo, best - 3);
            hi = Math.min(hi, best + 3);
        }
        return best;
    }

    // Linear-interpolation resampling: output length is x.length / step, frequencies times step.
    private static float[] resample(float[] x, double step) {
        // For example, 5 samples at step 2 give ceil(2.5) = 3 outputs, read at positions 0, 2 and
        // 4.
        float[] y = new float[(int) Math.ceil(x.length / step)];
        for (int i = 0; i < y.length; i++) {
            double p = i * step;
            int k = (int) p;
            // Interpolates between neighbours by the fractional part. The last position has no
            // right neighbour and copies x[k].
            y[i] = k + 1 < x.length ? (float) (x[k] + (x[k + 1] - x[k]) * (p - k)) : x[k];
        }
        return y;
    }

    private static byte[] toWav(short[] pcm) {
        // The header fields, in order, are: RIFF size of 36 plus the data bytes, fmt size 16, PCM
        // format 1, one channel, RATE, byte rate RATE * 2, block align 2, 16 bits, and the data
        // size.
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.length * 2);
        // The short view starts at the buffer's position 44 and takes its little-endian order, so
        // the samples follow the header.
        b.asShortBuffer().put(pcm);
        return b.array();
    }

    private static boolean writeWav(File file, byte[] wav) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav);
            return true;
        } catch (IOException e) {
            Logger.logError(e);
            return false;
        }
    }
}
