// Stand-in for httpmime's StringBody (the repackaged copy), written from the app's calls: a text
// field, encoded in the charset given.
package internal.org.apache.http.entity.mime.content;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StringBody implements ContentBody {

    private final byte[] content;
    private final Charset charset;

    public StringBody(String text, Charset charset) {
        this.charset = charset != null ? charset : Charset.forName("US-ASCII");
        this.content = text.getBytes(this.charset);
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getMimeType() {
        return "text/plain";
    }

    @Override
    public String getCharset() {
        return charset.name();
    }

    @Override
    public String getTransferEncoding() {
        return "8bit";
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
