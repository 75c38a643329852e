/*
 * Tees a stream: each byte or block read from the wrapped stream is also written to a cache file
 * opened, and truncated, at construction, and close closes both. The file holds only what was
 * actually read, so it is complete only when the caller reads to the end.
 */
package com.telmevia.lock.network.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads a response stream and writes what it reads into the cache file.
 */
public class InputStreamWrapper extends FilterInputStream {
    private final OutputStream mCache;

    public InputStreamWrapper(InputStream in, File cacheFile) throws IOException {
        super(in);
        mCache = new FileOutputStream(cacheFile);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) mCache.write(b);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = in.read(buffer, offset, count);
        // n is -1 at end of stream and can be 0 for an empty read; only positive counts are
        // copied.
        if (n > 0) mCache.write(buffer, offset, n);
        return n;
    }

    @Override
    public void close() throws IOException {
        // The finally block closes the cache file even when closing the source throws.
        try {
            super.close();
        } finally {
            mCache.close();
        }
    }
}
