/*
 * Concrete disk cache that adds nothing to DiskCache and inherits all its behavior.
 */
package app.cache;

import naming.FileNameGenerator;

import java.io.File;

public final class SimpleDiskCache extends DiskCache {
    public SimpleDiskCache(File cacheDir, File fallbackDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, fallbackDir, fileNameGenerator);
    }
}
