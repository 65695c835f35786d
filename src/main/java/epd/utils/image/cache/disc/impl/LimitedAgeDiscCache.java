/*
 * Disk cache for image files that expires entries by age. It keeps the time each file was saved or
 * first seen in a synchronized map, falling back to the file's modification time, and get deletes
 * any file older than the limit. save stamps both the map and the file's modification time, while
 * remove and clear keep the map in step with the files on disk.
 */
package epd.utils.image.cache.disc.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LimitedAgeDiscCache extends BaseDiscCache {

    private final long maxFileAge;

    private final Map<File, Long> loadingDates = Collections
            .synchronizedMap(new HashMap<File, Long>());

    public LimitedAgeDiscCache(File cacheDir, File reserveCacheDir,
            FileNameGenerator fileNameGenerator, long maxAge) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
        // maxAge is in seconds; 3600 gives 3,600,000 ms.
        this.maxFileAge = (1000 * maxAge);
    }

    public LimitedAgeDiscCache(File cacheDir, long maxAge) {
        this(cacheDir, null, DefaultConfigurationFactory
                .createFileNameGenerator(), maxAge);
    }

    public LimitedAgeDiscCache(File cacheDir, File reserveCacheDir, long maxAge) {
        this(cacheDir, reserveCacheDir, DefaultConfigurationFactory
                .createFileNameGenerator(), maxAge);
    }

    public File get(String imageUri) {
        File file = super.get(imageUri);
        long currentTime;
        // Example with maxAge 60 (60,000 ms): a file saved at 1,000,000 ms and read at 1,070,000
        // ms is 70,000 ms old, so it is deleted. The same File reference is returned either way.
        if ((file != null) && (file.exists())) {
            Long loadingDate = loadingDates.get(file);
            boolean cached = true;
            if (loadingDate == null) {
                cached = false;
                loadingDate = Long.valueOf(file.lastModified());
            }

            currentTime = System.currentTimeMillis();
            if (currentTime - loadingDate.longValue() > maxFileAge) {
                file.delete();
                loadingDates.remove(file);
            } else if (!cached) {
                loadingDates.put(file, loadingDate);
            }
        }
        return file;
    }

    public boolean save(String imageUri, InputStream imageStream,
            IoUtils.CopyListener listener) throws IOException {
        boolean result = super.save(imageUri, imageStream, listener);
        // Runs even when super.save returns false. Setting lastModified as well lets the age
        // survive a restart, when the map starts out empty.
        rememberUsage(imageUri);
        return result;
    }

    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        boolean result = super.save(imageUri, bitmap);
        rememberUsage(imageUri);
        return result;
    }

    public boolean remove(String imageUri) {
        loadingDates.remove(getFile(imageUri));
        return super.remove(imageUri);
    }

    public void clear() {
        super.clear();
        loadingDates.clear();
    }

    private void rememberUsage(String imageUri) {
        File file = getFile(imageUri);
        long currentTime = System.currentTimeMillis();
        file.setLastModified(currentTime);
        loadingDates.put(file, Long.valueOf(currentTime));
    }
}
