package com.tordadex.xmybsq;

// Effect values of the voice-change screen; Recorder.play() reads them.
public class EffectSettings {
    public static int pitch; // semitones
    public static int rate; // percent, speed and pitch together
    public static int tempo; // percent, speed only
    public static String cacheDir; // path of the processed WAV
}
