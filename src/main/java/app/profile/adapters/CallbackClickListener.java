/*
 * Click listener that keeps a ThumbnailAdapter, a position and a ThumbnailHolder from when it was
 * made, and on click hands all three to ThumbnailAdapter.notifyThumbnailClick.
 */
package app.profile.adapters;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public final ThumbnailAdapter.ThumbnailHolder callback;
    public final ThumbnailAdapter owner;
    public final int position;

    public CallbackClickListener(ThumbnailAdapter thumbnailAdapter, int i, ThumbnailAdapter.ThumbnailHolder thumbnailHolder) {
        this.owner = thumbnailAdapter;
        this.position = i;
        this.callback = thumbnailHolder;
    }

    @Override
    public final void onClick(View view) {
        ThumbnailAdapter.notifyThumbnailClick(this.owner, this.position, this.callback);
    }
}
