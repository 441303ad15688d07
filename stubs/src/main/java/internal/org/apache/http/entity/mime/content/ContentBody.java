// Stand-in for httpmime's ContentBody (the repackaged copy), written from the app's calls: one
// part of a multipart/form-data body.
package internal.org.apache.http.entity.mime.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {

    /** The file name sent with the part, or null for a plain field. */
    String getFilename();

    String getMimeType();

    /** The charset named in the part's Content-Type, or null. */
    String getCharset();

    String getTransferEncoding();

    /** The body's length in bytes, or -1 when not known. */
    long getContentLength();

    void writeTo(OutputStream out) throws IOException;
}
