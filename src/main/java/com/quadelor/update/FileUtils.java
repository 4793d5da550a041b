/*
 * Turns a path into a File, giving null for a null, empty or whitespace-only path.
 */
package com.quadelor.update;

import com.quadelor.utils.StringCovertUtils;

import java.io.File;

public class FileUtils {

    public static File getFileByPath(final String filePath) {
        return StringCovertUtils.isSpace(filePath) ? null : new File(filePath);
    }
}
