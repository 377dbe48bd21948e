/*
 * Supplies the fixed name of the audio folder.
 */
package com.tordadex.xmybsq;

public class FolderNames {
    public static String audioFolder() {
        return "audio";
    }
}
