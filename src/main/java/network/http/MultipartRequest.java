/*
 * Sends an HTTP POST with a multipart/form-data body of text fields and files, and returns the
 * response text. The caller sets params, files and headers, then calls post. post stores the
 * connection's stream in the outputStream field and writes all text parts, then all file parts,
 * then the closing boundary, before reading the reply. writeParams and writeFiles write only
 * through that field, so they work only inside post. Any failure makes post return null.
 */
package network.http;

import app.util.EditTextUtils;

import app.profile.fragments.AppEventUtils;
import app.profile.fragments.EnumCodes;
import app.request.StringConcat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public final class MultipartRequest {
    private Context context;
    private DataOutputStream outputStream;
    private ArrayList<Pair<String, String>> headers = new ArrayList<>();
    protected ArrayList<Pair<String, String>> params = new ArrayList<>();
    private ArrayList<Pair<String, Uri>> files = new ArrayList<>();
    private String lineEnd = "\r\n";
    private String twoHyphens = "--";
    /**
     * post announces this boundary in the Content-Type header, and every part is separated by it.
     */
    private String boundary = "*****";
    private int maxBufferSize = 1048576;


    private void writeFiles() throws IOException {
        InputStream inputStream;
        for (int i = 0; i < this.files.size(); i++) {
            String str = this.files.get(i).first;
            Uri uri = this.files.get(i).second;
            inputStream = this.context.getContentResolver().openInputStream(uri);
            try {
            String str2 = null;
            // For a content: URI the file name comes from the _display_name column. If the cursor
            // is null or has no rows, the name stays null and the path is used below.
            if (uri.getScheme().equals("content")) {
                Cursor query = this.context.getContentResolver().query(uri, null, null, null, null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            str2 = query.getString(query.getColumnIndex("_display_name"));
                        }
                    } catch (Throwable th) {
                        query.close();
                        throw th;
                    }
                    query.close();
                }
            }
            if (str2 == null) {
                str2 = uri.getPath();
                // 47 is the char code of '/', so the name becomes the last path segment. For
                // example, /storage/docs/cv.pdf gives cv.pdf, and a path with no slash is used
                // whole.
                int lastIndexOf = str2.lastIndexOf(47);
                if (lastIndexOf != -1) {
                    str2 = str2.substring(lastIndexOf + 1);
                }
            }
            // Each file part is the boundary line, a disposition line naming the form field and
            // file, and a blank line. Unlike text parts, file parts carry no Content-Type line.
            this.outputStream.writeBytes(this.twoHyphens + this.boundary + this.lineEnd);
            StringBuilder sb = EditTextUtils.buildString("Content-Disposition: form-data; name=\"", str, "\";filename=\"", str2, "\"");
            sb.append(this.lineEnd);
            this.outputStream.writeBytes(sb.toString());
            this.outputStream.writeBytes(this.lineEnd);
            // Each read takes up to maxBufferSize bytes, whatever available() says, and exactly
            // the bytes read are written.
            byte[] bArr = new byte[this.maxBufferSize];
            for (int i2 = inputStream.read(bArr); i2 > 0; i2 = inputStream.read(bArr)) {
                this.outputStream.write(bArr, 0, i2);
            }
            this.outputStream.writeBytes(this.lineEnd);
            } finally {
                // Closing in finally releases the file stream even when reading or writing fails
                // partway.
                inputStream.close();
            }
        }

    }

    private void writeParams() throws IOException {
        for (int i = 0; i < this.params.size(); i++) {
            String str = this.params.get(i).first;
            String str2 = this.params.get(i).second;
            // writeBytes keeps only the low eight bits of each char. Boundary and header text,
            // including the field name, therefore go out intact only for characters up to U+00FF,
            // while the value below is encoded as UTF-8.
            this.outputStream.writeBytes(this.twoHyphens + this.boundary + this.lineEnd);
            StringBuilder buildString = StringConcat.buildString("Content-Disposition: form-data; name=\"", str, "\"");
            buildString.append(this.lineEnd);
            this.outputStream.writeBytes(buildString.toString());
            StringBuilder sb = EnumCodes.newBuilder("Content-Type: text/plain; charset=UTF-8");
            sb.append(this.lineEnd);
            this.outputStream.writeBytes(sb.toString());
            this.outputStream.writeBytes(this.lineEnd);
            this.outputStream.write(str2.getBytes("utf-8"));
            this.outputStream.writeBytes(this.lineEnd);
        }
    }

    /**
     * Puts the token into the headers list under the name hope-token, and post sends every entry
     * in that list as a request property.
     */
    public final void setToken(String token) {
        AppEventUtils.addPair("hope-token", token, this.headers);
    }


    private String readResponse(InputStream inputStream) {
        BufferedInputStream bufferedInputStream = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            bufferedInputStream = new BufferedInputStream(inputStream);
            // Lines are joined without separators, so "a\nb" becomes "ab". A read error yields an
            // empty string, not null.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
            while (true) {
                String readLine2 = bufferedReader.readLine();
                if (readLine2 != null) {
                    stringBuffer.append(readLine2);
                } else {
                    String stringBuffer2 = stringBuffer.toString();
                    try {
                        bufferedInputStream.close();
                    } catch (IOException unused) {
                    }
                    return stringBuffer2;
                }
            }
        } catch (Exception unused) {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException unused2) {
                }
            }
            return "";
        } catch (Throwable th) {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException unused2) {
                }
            }
            throw th;
        }
    }

    public final String post(String str) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            for (int i = 0; i < this.headers.size(); i++) {
                httpURLConnection.addRequestProperty(this.headers.get(i).first, this.headers.get(i).second);
            }
            // These are set after the caller's headers and through setRequestProperty, which
            // replaces any earlier value under the same name.
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + this.boundary);
            this.outputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            try {
                writeParams();
                writeFiles();
                // The closing delimiter is the boundary followed by two hyphens, written only
                // after all text and file parts.
                this.outputStream.writeBytes(this.twoHyphens + this.boundary + this.twoHyphens + this.lineEnd);
            } catch (Exception e) {
                // On a write failure the stream is closed and the connection dropped before the
                // rethrow. The outer catch then returns null.
                try {
                    this.outputStream.close();
                } catch (IOException unused2) {
                }
                httpURLConnection.disconnect();
                throw e;
            }
            DataOutputStream dataOutputStream = this.outputStream;
            // The body is flushed and closed before getInputStream so the request is complete
            // first. Error statuses make getInputStream throw, which also gives null.
            dataOutputStream.flush();
            dataOutputStream.close();
            InputStream inputStream = httpURLConnection.getInputStream();
            return readResponse(inputStream);
        } catch (Exception unused) {
            return null;
        }
    }

    public final void setFiles(ArrayList<Pair<String, Uri>> arrayList) {
        this.files = arrayList;
    }

    public final void setParams(ArrayList<Pair<String, String>> arrayList) {
        this.params = arrayList;
    }

    /**
     * The context is kept for the ContentResolver that writeFiles uses to open and name each file.
     */
    public MultipartRequest(Context context) {
        this.context = context;
    }
}
