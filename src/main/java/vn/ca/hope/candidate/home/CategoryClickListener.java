/*
 * Click listener that forwards a tap to NormalJobHolder.onItemClick with the category and holder
 * captured at construction.
 */
package vn.ca.hope.candidate.home;

import android.view.View;

import vn.ca.hope.candidate.objects.browse.CategoryObj;

public final class CategoryClickListener implements View.OnClickListener {
   public final CategoryObj category;
   public final BaseViewHolder.NormalJobHolder listener;

   public CategoryClickListener(CategoryObj category, BaseViewHolder.NormalJobHolder listener) {
      super();
      this.category = category;
      this.listener = listener;
   }

   @Override
   public final void onClick(View v) {
      // The clicked view itself is ignored; only the captured pair matters.
      BaseViewHolder.NormalJobHolder.onItemClick(this.category, this.listener);
   }
}
