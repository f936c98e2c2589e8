/*
 * Wraps an HTTP entity so its content is read through a GZIPInputStream, yielding decompressed
 * bytes. The length is reported as -1, meaning unknown, because the decompressed size is not known
 * in advance.
 */
package com.zaltatro.pay.android.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipDecompressingEntity extends HttpEntityWrapper {

    public GzipDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException {
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public long getContentLength() {
        return -1;
    }

}
