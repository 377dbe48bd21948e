/*
 * Copies one file, or a folder tree entry by entry, and creates target folders as needed. The
 * optional filter decides for each entry whether it is copied, and the result is false as soon as
 * any step fails.
 */
package com.tordadex.xmybsq;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public interface FileCopyFilter {
        boolean accept(File file, File target);
    }

    // Copies a file, or the accepted entries of a folder recursively; parent folders are made.
    public static boolean copyFile(String src, String dst, FileCopyFilter filter) {
        if (src == null || dst == null) {
            return false;
        }
        return copy(new File(src), new File(dst), filter);
    }

    private static boolean copy(File src, File dst, FileCopyFilter filter) {
        if (src.isDirectory()) {
            File[] files = src.listFiles();
            // listFiles() gives null when the folder can't be listed, and the target folder must
            // exist or be created before its entries are copied.
            if (files == null || !(dst.isDirectory() || dst.mkdirs())) {
                return false;
            }
            for (File file : files) {
                File target = new File(dst, file.getName());
                // An entry the filter rejects is skipped, along with its whole subtree if it is a
                // folder. The first failed copy ends the walk and leaves the earlier copies in
                // place.
                if ((filter == null || filter.accept(file, target)) && !copy(file, target, filter)) {
                    return false;
                }
            }
            return true;
        }
        // A source that is neither a folder nor a file, such as a missing path, fails.
        if (!src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        // FileOutputStream truncates an existing target, so that file is overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.logError(e);
            return false;
        }
    }
}
