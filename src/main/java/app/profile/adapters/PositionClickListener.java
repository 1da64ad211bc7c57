/*
 * Click listener holding a ThumbnailAdapter and the position fixed when it was made; a click
 * passes both to ThumbnailAdapter.notifyDeleteClick.
 */
package app.profile.adapters;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final ThumbnailAdapter owner;
    public final int position;

    public PositionClickListener(ThumbnailAdapter thumbnailAdapter, int i) {
        this.owner = thumbnailAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ThumbnailAdapter.notifyDeleteClick(this.owner, this.position);
    }
}
