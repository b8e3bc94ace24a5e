/*
 * Sends one file to an HTTP endpoint as a single POST. The body is the UploadFile's XML head, then
 * a CRLF, then the raw file bytes. upload returns the server's status code, or its own code 505
 * for an I/O failure and 506 when the copy buffer cannot be allocated. The connection is
 * disconnected in every case.
 */
package renterix.me.phone.upload;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import renterix.me.lib.util.Logger;

public final class FileUploader {

    public static int upload(String connUrl, UploadFile upload_file) throws IOException {
        int result_code;

        URL url = new URL(connUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept", "*/*");

            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            // getOutputStream opens the connection, so all request properties must be set before
            // it.
            OutputStream out = new BufferedOutputStream(conn.getOutputStream());

            int bytes;

            InputStream in = upload_file.getStream();
            // With no stream nothing is written, not even the head, and the request goes out with
            // an empty body.
            if (upload_file.getStream() != null) {
                // A 1 MiB copy buffer; if it cannot be allocated, the OutOfMemoryError is mapped
                // to 506.
                byte[] bufferOut = new byte[1024 * 1024];

                // the XML head goes first, followed by the raw file content
                byte[] uploadHead = upload_file.toXmlHead().getBytes();
                out.write(uploadHead);
                out.write("\r\n".getBytes());

                while ((bytes = in.read(bufferOut, 0, bufferOut.length)) != -1) {
                    out.write(bufferOut, 0, bytes);
                    out.flush();
                }
            }

            // getResponseCode finishes sending the body and waits for the server's reply.
            result_code = conn.getResponseCode();
            if (in != null) in.close();
            out.close();
        } catch (IOException e) {
            Logger.log("exception", "upload exception->" + e.toString());
            result_code = 505;
        } catch (OutOfMemoryError e) {
            result_code = 506;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }
        return (result_code);
    }
}
