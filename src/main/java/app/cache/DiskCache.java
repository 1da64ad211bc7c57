/*
 * Stores streamed image data as files in a cache directory, one file per key. getFile and save
 * both go through resolveFile, so a key written by save is found again by getFile as long as the
 * same directory is chosen. The main directory is created on demand, and the fallback directory is
 * used only when the main one can't be made.
 */
package app.cache;

import naming.FileNameGenerator;
import disk.DiskCacheApi;
import io.StreamUtils;
import io.StreamUtils.ProgressListener;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public abstract class DiskCache implements DiskCacheApi {
    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;
    protected final FileNameGenerator fileNameGenerator;
    protected final File cacheDir;
    protected final File fallbackDir;
    protected Bitmap.CompressFormat compressFormat;

    public DiskCache(File diskCacheDir, File diskCacheDir2, FileNameGenerator fileNameGenerator) {
        this.compressFormat = DEFAULT_FORMAT;
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = diskCacheDir;
        this.fallbackDir = diskCacheDir2;
        this.fileNameGenerator = fileNameGenerator;
    }

    protected final File resolveFile(String key) {
        Objects.requireNonNull(this.fileNameGenerator);
        // The file name is the key's hashCode in decimal, e.g. "a" gives "97" and a negative hash
        // gives a name such as "-123". Keys with equal hashes share one file, and a null key
        // throws NullPointerException here.
        String fileName = String.valueOf(key.hashCode());
        File dir = this.cacheDir;
        // Use the fallback directory when the main one is missing and can't be created
        if (!dir.exists() && !this.cacheDir.mkdirs()) {
            File file = this.fallbackDir;
            // If the fallback is null or can't be created either, dir stays the main directory, so
            // the returned file points into a directory that does not exist.
            if (file != null && (file.exists() || this.fallbackDir.mkdirs())) {
                dir = this.fallbackDir;
            }
        }
        return new File(dir, fileName);
    }

    @Override
    public final File getFile(String imageUri) {
        return resolveFile(imageUri);
    }

    @Override
    public final boolean save(String imageUri, InputStream imageStream, ProgressListener listener) throws IOException {
        boolean loaded = false;
        File imageFile = resolveFile(imageUri);
        // Data goes to a temporary file that is moved into place only after a complete copy
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        try {
            // A 32768-byte buffer is used. If opening the temp file throws, loaded is still false,
            // so the outer finally deletes the temp file and the IOException propagates.
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), 32768);
            try {
                loaded = StreamUtils.copyStream(imageStream, os, listener);
            } finally {
                // The stream is closed here, before the rename in the outer finally runs.
                StreamUtils.closeQuietly(os);
            }
        } finally {
            if (loaded) {
                // A copy reported as complete still counts as a failure when the rename fails.
                loaded = tmpFile.renameTo(imageFile);
            }
            if (!loaded) {
                // This also runs when the copy throws, so no partial .tmp file is left behind.
                tmpFile.delete();
            }
        }
        return loaded;
    }
}
