/*
 * Describes one file to upload. The constructor records the destination name and hash, captures
 * the file's size, and opens an input stream on the file at once. FileUploader reads that stream
 * and writes toXmlHead in front of the data, so each instance's stream can be sent only once.
 */
package renterix.me.phone.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class UploadFile {
    private InputStream stream;
    private File file;
    private String destName;
    private String length;
    private String md5;
    private String mimeType = "application/octet-stream";

    public UploadFile(String path, String dest, String hash, String mimetype) {
        destName = dest;
        md5 = hash;

        file = new File(path);
        // File.length() returns 0 for a missing file, giving "0". If opening fails, the stream
        // stays null and FileUploader sends an empty body.
        length = Long.toString(file.length());
        try {
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (mimetype != null) {
            mimeType = mimetype;
        }
    }

    public final File getFile() {
        return file;
    }

    public final String getDestName() {
        return destName;
    }

    public final InputStream getStream() {
        return stream;
    }

    /**
     * Values are appended as they are, without XML escaping, and a null name or hash appears as
     * the text null. Example: dest a.srt and size 2048 give
     * <uploadHead><destFullName>a.srt</destFullName><length>2048</length><md5>…</md5></uploadHead>.
     */
    public final String toXmlHead() {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("<uploadHead>");
        strbuf.append("<destFullName>");
        strbuf.append(destName);
        strbuf.append("</destFullName>");
        strbuf.append("<length>");
        strbuf.append(length);
        strbuf.append("</length>");
        strbuf.append("<md5>");
        strbuf.append(md5);
        strbuf.append("</md5>");
        strbuf.append("</uploadHead>");
        return strbuf.toString();
    }
}
