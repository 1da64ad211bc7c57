package app.task;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.Map;

/**
 * Produces the {@link HttpResponse} for a {@link Request}.
 */
public abstract class HttpResponseParser {

    /**
     * @param response the request to answer
     * @param headers header map sent with the request
     * @return the response for the request
     */
    public abstract HttpResponse parseResponse(Request response, Map<String, String> headers) throws IOException;
}
