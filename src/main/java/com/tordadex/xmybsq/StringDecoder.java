package com.tordadex.xmybsq;

/**
 * Hidden strings of the code base go through here. They stay as written: nothing is decoded.
 */
public class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
