/*
 * Records the result of an upload in the registry that the uploader passes as its callback
 * parameter. Success and failure both set LONG_GDPR_FORGETME to 1, while
 * LONG_GDPR_FORGETME_SERVER_SYNC becomes 1 only after success and 0 after failure. Every write
 * uses priority 5 and is persistent, so put() saves it.
 */
package io.selvedex.sdk.data;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.net.EventUploader.UploadCallback;

public class GdprCallback implements UploadCallback<DataRegistry>
{
    public GdprCallback(RepositoryImpl repository)
    {
    }

    @Override
    public void onSuccess(final String response, final int statusCode, final DataRegistry registry)
    {
        AbxLog.d("GDPR connect success!!", true);
        registry.put(new DataUnit(DataKey.LONG_GDPR_FORGETME, 1L, 5, GdprCallback.class.getName(), true));
        registry.put(new DataUnit(DataKey.LONG_GDPR_FORGETME_SERVER_SYNC, 1L, 5, GdprCallback.class.getName(), true));
    }

    @Override
    public void onFailure(final int statusCode, final DataRegistry registry)
    {
        AbxLog.d("GDPR connect failed!! responseCode : " + statusCode, true);
        // The request is marked as made even on failure; the sync key alone shows that the server
        // did not confirm it.
        registry.put(new DataUnit(DataKey.LONG_GDPR_FORGETME, 1L, 5, GdprCallback.class.getName(), true));
        registry.put(new DataUnit(DataKey.LONG_GDPR_FORGETME_SERVER_SYNC, 0L, 5, GdprCallback.class.getName(), true));
    }
}
