/*
 * Shows a paged list of job categories in a RecyclerView, choosing one of two holder layouts for
 * each item. getItemViewType reads each category's style, onCreateViewHolder builds the matching
 * holder for that type with the current local candidate id, and onBindViewHolder hands the
 * category and the repository to that holder. The lifecycle, coroutine scope and activity given to
 * the constructor are passed unchanged into every holder it creates. For diffing, two categories
 * are the same item when their list_name matches, and their contents match only when the whole
 * objects are equal.
 */
package app.jobs.list;

import app.databinding.RelativeRecyclerBinding;
import app.databinding.TabTitlesPagerBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import repository.CandidateRepository;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import vn.ca.hope.candidate.home.BaseViewHolder;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.browse.CategoryObj;

public final class CategoryAdapter extends PagingDataAdapter<CategoryObj, RecyclerView.ViewHolder> {

    /**
     * Passed to every holder's bind call, and the only constructor argument that is checked for
     * null.
     */
    private final CandidateRepository browseRepository;
    private final LifecycleOwner lifecycleOwner;
    private final LifecycleCoroutineScope lifecycleOwnerStore;
    private final Activity activity;

    private static final DiffUtil.ItemCallback<CategoryObj> categoryDiffCallback =
            new DiffUtil.ItemCallback<CategoryObj>() {
                // areContentsTheSame compares whole objects with equals, so any changed field counts as a
                // difference.
                @Override
                public boolean areContentsTheSame(CategoryObj oldItem, CategoryObj newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    return Intrinsics.areEqual(oldItem, newItem);
                }

                // areItemsTheSame matches on list_name alone. Two categories with the same list_name pair up
                // even when their other fields differ, and two null list_names also match.
                @Override
                public boolean areItemsTheSame(CategoryObj oldItem, CategoryObj newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    return Intrinsics.areEqual(oldItem.getList_name(), newItem.getList_name());
                }
            };

    /**
     * Only the repository is null-checked here; a null lifecycleOwner fails later, in
     * onCreateViewHolder, when its lifecycle is read.
     */
    public CategoryAdapter(CandidateRepository browseReponsitory, LifecycleOwner lifecycleOwner, LifecycleCoroutineScope lifecycleOwnerStore, Activity activity) {
        super(categoryDiffCallback);
        Intrinsics.checkNotNullParameter(browseReponsitory, "browseReponsitory");
        this.browseRepository = browseReponsitory;
        this.lifecycleOwner = lifecycleOwner;
        this.lifecycleOwnerStore = lifecycleOwnerStore;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        CategoryObj categoryObj = getItem(position);
        // The match is case-sensitive because ignoreCase is false. "job_big" gives type 1, while
        // "Job_Big", any other style, a null style or a null item (such as a paging placeholder)
        // all give type 2.
        if (StringsKt.equals(categoryObj != null ? categoryObj.getStyle() : null, "job_big", false))
            return 1;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder h = (BaseViewHolder) holder;
        Intrinsics.checkNotNullParameter(h, "holder");
        // Both listeners are cleared on every bind, before the null check, so even a holder left
        // unbound for a null item has had them cleared.
        h.clearCategoryClickListener();
        h.clearItemClickListener();
        CategoryObj categoryObj = getItem(position);
        // A null item leaves the holder without new data, and a holder of neither subtype is also
        // left unbound.
        if (categoryObj != null) {
            if (h instanceof BaseViewHolder.NormalJobHolder) {
                ((BaseViewHolder.NormalJobHolder) h).bind(categoryObj, browseRepository);
            } else if (h instanceof BaseViewHolder.SuggestJobHolder) {
                ((BaseViewHolder.SuggestJobHolder) h).bind(categoryObj, browseRepository);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The candidate id is read from the locally stored user each time a holder is created, and
        // the checks below require it to be non-null.
        String candidateId = User.getLocalUser(viewGroup.getContext()).getCandidate_id();
        // Type 1 comes only from a "job_big" style; every other value, including 2, builds the
        // normal holder.
        if (viewType == 1) {
            TabTitlesPagerBinding binding = TabTitlesPagerBinding.inflate(inflater, viewGroup);
            Intrinsics.checkNotNullExpressionValue(candidateId, "candidateId");
            return new BaseViewHolder.SuggestJobHolder(binding, lifecycleOwner.getLifecycle(), lifecycleOwnerStore, candidateId, activity);
        } else {
            RelativeRecyclerBinding binding = RelativeRecyclerBinding.inflate(inflater, viewGroup);
            Intrinsics.checkNotNullExpressionValue(candidateId, "candidateId");
            return new BaseViewHolder.NormalJobHolder(binding, lifecycleOwner.getLifecycle(), lifecycleOwnerStore, candidateId, activity);
        }
    }
}
