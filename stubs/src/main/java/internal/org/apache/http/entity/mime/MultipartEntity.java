// Stand-in for httpmime's MultipartEntity (the repackaged copy), written from the app's calls: an
// HttpEntity whose body is multipart/form-data made of the parts added, each under its field
// name, between random boundaries. Strict mode writes a Content-Type and a
// Content-Transfer-Encoding header for every part; browser-compatible mode writes Content-Type
// for file parts only, as browsers do.
package internal.org.apache.http.entity.mime;

import internal.org.apache.http.entity.mime.content.ContentBody;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class MultipartEntity extends AbstractHttpEntity {

    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final boolean strict;
    private final String boundary;
    private final List<String> names = new ArrayList<>();
    private final List<ContentBody> bodies = new ArrayList<>();

    public MultipartEntity() {
        this(true);
    }

    protected MultipartEntity(boolean strict) {
        this.strict = strict;
        SecureRandom random = new SecureRandom();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 30 + random.nextInt(11); i++) {
            b.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        boundary = b.toString();
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public void addPart(String name, ContentBody body) {
        names.add(name);
        bodies.add(body);
    }

    private byte[] partHeader(String name, ContentBody body) {
        StringBuilder h = new StringBuilder("--").append(boundary).append("\r\n");
        h.append("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (body.getFilename() != null) {
            h.append("; filename=\"").append(body.getFilename()).append('"');
        }
        h.append("\r\n");
        if (strict || body.getFilename() != null) {
            h.append("Content-Type: ").append(body.getMimeType());
            if (body.getCharset() != null) {
                h.append("; charset=").append(body.getCharset());
            }
            h.append("\r\n");
        }
        if (strict) {
            h.append("Content-Transfer-Encoding: ").append(body.getTransferEncoding()).append("\r\n");
        }
        h.append("\r\n");
        return h.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] closing() {
        return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * This stub always reports the entity as repeatable, unlike httpmime's MultipartEntity, which
     * returns false when any part's content length is negative.
     */
    @Override
    public boolean isRepeatable() {
        return true;
    }

    /**
     * This stub always returns false, while httpmime's MultipartEntity returns the negation of
     * isRepeatable.
     */
    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public long getContentLength() {
        long length = closing().length;
        for (int i = 0; i < bodies.size(); i++) {
            long bodyLength = bodies.get(i).getContentLength();
            if (bodyLength < 0) {
                return -1;
            }
            length += partHeader(names.get(i), bodies.get(i)).length + bodyLength + 2;
        }
        return length;
    }

    /**
     * This stub builds the whole body in memory through writeTo, unlike httpmime's
     * MultipartEntity, which throws UnsupportedOperationException here.
     */
    @Override
    public InputStream getContent() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < bodies.size(); i++) {
            out.write(partHeader(names.get(i), bodies.get(i)));
            bodies.get(i).writeTo(out);
            out.write('\r');
            out.write('\n');
        }
        out.write(closing());
        out.flush();
    }
}
