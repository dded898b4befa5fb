package com.galvotia.nplan.widget.UploadBar;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file part that reports how much of the file has been written, as a percentage, to its
 * ProgressHandler. The sink is flushed after every chunk, so the percentage follows what has
 * really gone out rather than what has been buffered.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int CHUNK_SIZE = 8 * 1024;

    private final File file;
    private final ProgressHandler progressHandler;
    private final MediaType mediaType;

    public ProgressRequestBody(File file, ProgressHandler progressHandler) {
        this.file = file;
        this.progressHandler = progressHandler;
        // The type is guessed from the file name, e.g. image/jpeg for .jpg; unknown names go as
        // plain bytes.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        this.mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        Source source = Okio.source(file);
        try {
            long read;
            while ((read = source.read(sink.buffer(), CHUNK_SIZE)) != -1) {
                written += read;
                sink.flush();
                if (progressHandler != null && total > 0) {
                    progressHandler.onProgress((int) (written * 100 / total));
                }
            }
        } finally {
            source.close();
        }
    }
}
