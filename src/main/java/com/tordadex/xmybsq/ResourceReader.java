/*
 * Reads a raw resource fully into memory and turns it into text in the charset asked for, taking
 * resources from the context that AppIdProvider holds.
 */
package com.tordadex.xmybsq;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class ResourceReader {

    /** A raw resource as text, or null when it cannot be read. An unknown charset reads as UTF-8. */
    public static String readRaw(int rawId, String charsetName) {
        Charset charset;
        try {
            // A null, malformed or unsupported name throws an IllegalArgumentException subclass,
            // so each of these falls back to UTF-8.
            charset = Charset.forName(charsetName);
        } catch (IllegalArgumentException e) {
            charset = Charset.forName("UTF-8");
        }
        try (InputStream in = AppIdProvider.getContext().getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // All bytes are decoded in one pass, so a multi-byte character split across two
            // 4096-byte reads still comes out whole.
            return new String(out.toByteArray(), charset);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }
}
