/*
 * Reads an HTTP entity's body, wrapping it in GZIPInputStream when the Content-Encoding value
 * contains gzip. readEntityAsString drains the lines into one string; openDecodedStream hands back
 * the decoded stream unread. Failures go through rethrow, which throws the original throwable
 * unwrapped, checked or not.
 */
package cn.dm.networktool.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Reads the content of an HTTP entity, unwrapping gzip encoding.
 */
public final class HttpEntityReader {

    public static String readEntityAsString(HttpEntity entity) {
        try {
            InputStream is = entity.getContent();
            if (is != null) {
                // Unwrap gzip-encoded content
                Header hdr = entity.getContentEncoding();
                if (hdr != null) {
                    String encoding = hdr.getValue();
                    if (encoding != null && encoding.contains("gzip"))
                        is = new GZIPInputStream(is);
                }
            }
            StringBuilder buffer = new StringBuilder();
            // With a null content stream this throws NullPointerException; text is decoded with
            // the platform default charset, and readLine drops line breaks, so a, newline, b comes
            // back as ab.
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            in.close();
            is.close();
            return buffer.toString();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static InputStream openDecodedStream(HttpEntity entity) {
        try {
            InputStream is = entity.getContent();
            if (is != null) {
                // Unwrap gzip-encoded content
                Header hdr = entity.getContentEncoding();
                if (hdr != null) {
                    String encoding = hdr.getValue();
                    if (encoding != null) {
                        if (encoding.contains("gzip")) {
                            is = new GZIPInputStream(is);
                        }
                    }
                }
            }
            // The caller must close the result, which is null when getContent returned null.
            return is;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rethrows any throwable, including checked exceptions, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through unchanged; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
