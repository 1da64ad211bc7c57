/*
 * Forwards the end of an upload to an optional completion callback: success and failure each call
 * complete() once, so the caller learns that the upload finished but not how it went.
 */
package io.selvedex.sdk.data;

import errors.ErrorInfo;
import core.AdBrixCore;

import io.selvedex.sdk.net.EventUploader.UploadCallback;
import io.selvedex.sdk.utils.CommonUtils;

public class CompletionAdapter implements UploadCallback<Void>
{
    public final AdBrixCore.CompletionCallback completion;

    public CompletionAdapter(final RepositoryImpl repository, final AdBrixCore.CompletionCallback completion)
    {
        this.completion = completion;
    }

    @Override
    public void onSuccess(final String response, final int statusCode, final Void param)
    {
        // A null completion turns this outcome into a no-op; onFailure below follows the same
        // rule.
        if (CommonUtils.notNull(completion))
        {
            new ErrorInfo(statusCode, response);
            completion.complete();
        }
    }

    @Override
    public void onFailure(final int statusCode, final Void param)
    {
        if (CommonUtils.notNull(completion))
        {
            new ErrorInfo(statusCode, ErrorInfo.ErrorCode.UNKNOWN_ERROR.getMessage());
            completion.complete();
        }
    }
}
