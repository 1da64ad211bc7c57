/*
 * Opens PicturesLibraryActivity for the owner's employer when a gallery slot is tapped. It passes
 * the whole comma-separated picture list as data, the employer name as title and this listener's
 * index as item; for example, the third slot sends item 2.
 */
package app.company.detail;

import android.content.Intent;
import android.view.View;

import vn.ca.hope.candidate.detail.activities.PicturesLibraryActivity;

// Click listener for picture library item
final class PictureClickListener implements View.OnClickListener {
    final CompanyPicturesFragment owner;
    final int index;

    PictureClickListener(CompanyPicturesFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), PicturesLibraryActivity.class);
        intent.putExtra("data", owner.employer.getPictures_library());
        intent.putExtra("title", owner.employer.getName());
        intent.putExtra("item", index);
        owner.startActivity(intent);
    }
}
