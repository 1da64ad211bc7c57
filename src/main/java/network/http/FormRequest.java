/*
 * Sends an HTTP POST whose body is URL-encoded form data and returns the response text. Callers
 * fill params and headers, may change the timeout, then call post. post opens the connection, adds
 * every header, writes the encoded params and reads the reply. Any failure yields an empty string
 * instead of an exception, so a failure cannot be told apart from an empty response body.
 */
package network.http;

import app.profile.fragments.AppEventUtils;

import android.net.Uri;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public final class FormRequest {
    protected ArrayList<Pair<String, String>> params = new ArrayList<>();
    protected ArrayList<Pair<String, String>> headers = new ArrayList<>();
    /**
     * Used for both the connect and the read timeout, in milliseconds, so 120000 is two minutes
     * each.
     */
    private int timeout = 120000;


    private void writeParams(OutputStream outputStream) throws IOException {
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
        Uri.Builder builder = new Uri.Builder();
        if (!this.params.isEmpty()) {
            for (int i = 0; i < this.params.size(); i++) {
                // Uri.Builder percent-encodes each name and value. For example, ("q","a b") and
                // ("n","1") give the body q=a%20b&n=1.
                builder.appendQueryParameter(this.params.get(i).first, this.params.get(i).second);
            }
        }
        String encodedQuery = builder.build().getEncodedQuery();
        // With no params the encoded query is null, so an empty body is written instead.
        bufferedWriter.write(encodedQuery != null ? encodedQuery : "");
        bufferedWriter.flush();
        // Closing the writer also closes the connection's output stream, which completes the
        // request body before post asks for the response.
        bufferedWriter.close();
        outputStream.close();
    }

    public final void addHeader(String str, String str2) {
        AppEventUtils.addPair(str, str2, this.headers);
    }

    public final void clearParams() {
        this.params.clear();
    }

    public final String post(String str) {
        String str2 = "";
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setConnectTimeout(this.timeout);
            httpURLConnection.setReadTimeout(this.timeout);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            for (int i = 0; i < this.headers.size(); i++) {
                httpURLConnection.addRequestProperty(this.headers.get(i).first, this.headers.get(i).second);
            }
            writeParams(httpURLConnection.getOutputStream());
            // getInputStream throws for error statuses such as 404, so those also end in the
            // empty-string result.
            return readResponse(httpURLConnection.getInputStream());
        } catch (Exception unused) {
            return str2;
        }
    }

    public final void setParams(ArrayList<Pair<String, String>> arrayList) {
        // The caller's list is stored as is, so changes the caller makes to it later are sent by
        // the next post.
        this.params = arrayList;
    }

    private String readResponse(InputStream inputStream) {
        BufferedInputStream bufferedInputStream = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            bufferedInputStream = new BufferedInputStream(inputStream);
            // Lines are joined without separators, so a reply "a\nb" comes back as "ab". Bytes are
            // decoded with the platform default charset.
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

    public final int setTimeout(int i) {
        this.timeout = i;
        return i;
    }
}
