/*
 * Decides whether a path names a video from the text after its last dot. The platform's MIME table
 * is asked first, and the fixed extension list is used only when that table has no entry for the
 * extension.
 */
package com.ixrorix.education.utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Tells media files apart by their name.
 */
public class MediaFileUtil {
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "m4v", "3gp", "3gpp", "3g2", "mkv", "webm", "avi", "mov", "wmv", "flv", "ts", "mpg", "mpeg"};

    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Locale.ROOT lower-casing lets "clip.MOV" give "mov" whatever the device locale is.
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime != null) {
            return mime.startsWith("video/");
        }
        // Reached only when the MIME table had no entry, because a known non-video type has
        // already returned false above.
        for (String video : VIDEO_EXTENSIONS) {
            if (video.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
