/*
 * All reads funnel through read, which drains a stream as UTF-8 text and closes it. Read failures
 * are logged and turned into null, while write and download failures are only logged. Files are
 * addressed by bare name inside the app's private files directory, which isFileDownloaded checks
 * for content.
 */
package com.mimetra.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads assets and files in the app's private storage; downloads go to private storage too.
 */
public class FileUtil {

    /**
     * Returns null when the private file does not exist or cannot be read.
     */
    public static String readFile(Context context, String name) {
        try {
            return read(context.openFileInput(name));
        } catch (IOException e) {
            // A missing file also lands here, because openFileInput throws FileNotFoundException,
            // which is an IOException; it is logged at debug level only.
            Logger.debug("FileUtil", "readFile(" + name + ") - " + e.getMessage());
            return null;
        }
    }

    public static void writeFile(Context context, String data, String name) {
        // MODE_PRIVATE replaces any earlier content, and try-with-resources closes the stream even
        // when the write fails.
        try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            Logger.error("FileUtil", "writeFile(" + name + ") - " + e.getMessage());
        }
    }

    /**
     * Blocking; call it off the main thread.
     */
    public static void downloadFile(Context context, String localName, String url) {
        try {
            // Only opening the target file is caught; the opened stream is handed to NetworkUtil.
            NetworkUtil.downloadFile(url, context.openFileOutput(localName, Context.MODE_PRIVATE));
        } catch (FileNotFoundException e) {
            Logger.error("FileUtil", "downloadFile(" + localName + ") - " + e.getMessage());
        }
    }

    public static boolean isFileDownloaded(Context context, String name) {
        // File.length gives 0 for a missing file, so missing and empty files both count as not
        // downloaded.
        return name != null && context.getFileStreamPath(name).length() > 0;
    }

    /**
     * Returns null when the asset does not exist.
     */
    public static String readAsset(Context context, String path) {
        try {
            return read(context.getAssets().open(path));
        } catch (IOException e) {
            Logger.error("FileUtil", "readAsset(" + path + ") - " + e.getMessage());
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        // Closes the caller's stream, so callers pass a fresh one and must not reuse it.
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream; the 4096-byte buffer is refilled until
            // then.
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decoded only after all bytes are in, so a multi-byte character split between reads
            // stays whole.
            return out.toString("UTF-8");
        }
    }
}
