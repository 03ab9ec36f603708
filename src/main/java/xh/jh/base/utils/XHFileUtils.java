/*
 * Reads a whole file from the app's assets. Any failure, a missing file included, is logged and
 * gives an empty array, so callers never get null.
 */
package xh.jh.base.utils;

import android.content.Context;

import java.io.InputStream;

public class XHFileUtils {

    /**
     * The bytes of an assets file; an empty array when it can't be read.
     */
    public static byte[] readFile(Context context, String fileName) {
        // try-with-resources closes the asset stream on success and on failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            return in.readAllBytes();
        } catch (Exception e) {
            XHDebugUtils.e("读取文件失败:" + fileName + " " + e);
            return new byte[0];
        }
    }
}
