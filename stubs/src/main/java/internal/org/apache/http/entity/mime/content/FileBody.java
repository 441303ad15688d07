// Stand-in for httpmime's FileBody (the repackaged copy), written from the app's calls: a file
// part, sent under its own name (or the one given) with its content read from disk.
package internal.org.apache.http.entity.mime.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBody implements ContentBody {

    private final File file;
    private final String filename;
    private final String mimeType;
    private final String charset;

    public FileBody(File file) {
        this(file, file.getName(), "application/octet-stream", null);
    }

    public FileBody(File file, String filename, String mimeType, String charset) {
        this.file = file;
        this.filename = filename;
        this.mimeType = mimeType;
        this.charset = charset;
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public long getContentLength() {
        return file.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
