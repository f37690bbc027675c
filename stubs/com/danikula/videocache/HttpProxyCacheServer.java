// Stand-in for AndroidVideoCache's HttpProxyCacheServer; written from its callers here.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Video cache in the app's cache dir. getProxyUrl(url) gives the cached copy of a URL when there is one;
 * otherwise it gives the URL itself and fetches a copy in the background for the next time. The
 * least recently used copies go when the cache outgrows its size.
 */
public class HttpProxyCacheServer {
    public static class Builder {
        private final Context context;
        private long maxSize = 512 * 1024 * 1024L;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Largest total size of the cached files, in bytes. */
        public Builder maxCacheSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(new File(context.getCacheDir(), "video-cache"), maxSize);
        }
    }

    private final File dir;
    private final long maxSize;
    private final Set<String> fetching = Collections.synchronizedSet(new HashSet<>());

    private HttpProxyCacheServer(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    /** The URL to play: a file:// URL of the cached copy, or url itself while there is none. */
    public String getProxyUrl(String url) {
        File file = new File(dir, md5(url));
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        if (fetching.add(url)) new Thread(() -> fetch(url, file)).start();
        return url;
    }

    private void fetch(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try {
            dir.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            if (part.renameTo(file)) trim();
        } catch (IOException e) {
            part.delete();
        } finally {
            fetching.remove(url);
        }
    }

    /** Keeps the most recently used copies that fit in maxSize and deletes the rest. */
    private synchronized void trim() {
        File[] files = dir.listFiles(file -> !file.getName().endsWith(".part"));
        if (files == null) return;
        Arrays.sort(files, (x, y) -> Long.compare(y.lastModified(), x.lastModified()));
        long total = 0;
        for (File file : files) {
            total += file.length();
            if (total > maxSize) file.delete();
        }
    }

    private static String md5(String text) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
