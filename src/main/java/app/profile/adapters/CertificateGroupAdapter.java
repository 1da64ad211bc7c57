/*
 * Renders a vertical list of ScreenData groups. Each row shows a title, an action title and an
 * action icon, plus either an empty-state message and image or a nested horizontal list of the
 * group's items. The nested list gets a fresh ThumbnailAdapter with this adapter as its
 * ThumbnailListener, so thumbnail events come back here and go on to the
 * CertificateActionListener. A tap on a group's banner passes the whole group to selectItem
 * through dispatchItemClick.
 */
package app.profile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ExpandedListBinding;
import app.screen.model.Action;
import app.screen.model.ListItem;
import app.screen.model.ScreenData;

public final class CertificateGroupAdapter extends RecyclerView.Adapter implements ThumbnailAdapter.ThumbnailListener {
    private final Context context;
    private final List<ScreenData> items;
    private final CertificateActionListener listener;

    /**
     * Callbacks the host implements: selectItem gets a whole group and the other two get one item,
     * with previewCertificate also getting the tapped ImageView.
     */
    public interface CertificateActionListener {
        void openCertificate(ListItem listItem);

        void previewCertificate(ListItem listItem, ImageView imageView);

        void selectItem(ScreenData screenData);
    }

    /**
     * items is kept by reference and not copied, so changes to that list show only after the host
     * notifies this adapter.
     */
    public CertificateGroupAdapter(Context context, List<ScreenData> items, CertificateActionListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(items, "mListData");
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Static entry point shared by the banner lambda and by DelegatingClickListener kind 0. It
     * throws if either argument is null, and otherwise passes the group to selectItem.
     */
    public static final void dispatchItemClick(CertificateGroupAdapter certificateGroupAdapter, ScreenData screenData) {
        Intrinsics.checkNotNullParameter(certificateGroupAdapter, "this$0");
        Intrinsics.checkNotNullParameter(screenData, "$item");
        certificateGroupAdapter.listener.selectItem(screenData);
    }

    /**
     * As the nested lists' ThumbnailListener, this forwards a thumbnail tap and its ImageView to
     * previewCertificate.
     */
    @Override
    public void onThumbnailClick(ListItem item, ImageView imageView) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.listener.previewCertificate(item, imageView);
    }

    @Override
    public void onDeleteClick(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.listener.openCertificate(item);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Keeps the generated binding so bind code reaches every row view through binding().
     */
    public static final class CertificateViewHolder extends RecyclerView.ViewHolder {
        private final ExpandedListBinding binding;

        public CertificateViewHolder(ExpandedListBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }

        public final ExpandedListBinding binding() {
            return this.binding;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CertificateViewHolder certificateViewHolder = (CertificateViewHolder) holder;
        Intrinsics.checkNotNullParameter(certificateViewHolder, "holder");
        ScreenData screenData = this.items.get(i);
        // An empty group shows the empty layout and hides the list.
        if (screenData.getListData().isEmpty()) {
            View view = certificateViewHolder.binding().emptyLayout;
            Intrinsics.checkNotNullExpressionValue(view, "binding.noCertificate");
            view.setVisibility(View.VISIBLE);
            View view2 = certificateViewHolder.binding().listView;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.rcvList");
            view2.setVisibility(View.GONE);
            certificateViewHolder.binding().nameView.setText(screenData.getEmptyMessage());
            RequestManager requestManager = Glide.with(this.context);
            requestManager.load(screenData.getEmptyImage()).into(certificateViewHolder.binding().logoView);
        } else {
            View view3 = certificateViewHolder.binding().emptyLayout;
            Intrinsics.checkNotNullExpressionValue(view3, "binding.noCertificate");
            view3.setVisibility(View.GONE);
            View view4 = certificateViewHolder.binding().listView;
            Intrinsics.checkNotNullExpressionValue(view4, "binding.rcvList");
            view4.setVisibility(View.VISIBLE);
            // A new ThumbnailAdapter and horizontal LinearLayoutManager are built on every bind,
            // so a recycled row shows the current group's items and not the previous group's.
            ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this.context, screenData.getListData(), this);
            certificateViewHolder.binding().listView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            certificateViewHolder.binding().listView.setAdapter(thumbnailAdapter);
        }
        // Runs for both branches. The group title goes in dateView, and the action's title and
        // icon go in subtitleView and avatarView. A null action passes null to setText, which
        // shows empty text, and to Glide's load.
        certificateViewHolder.binding().dateView.setText(screenData.getTitle());
        TextView textView = certificateViewHolder.binding().subtitleView;
        Action action = screenData.getAction();
        textView.setText(action != null ? action.getTitle() : null);
        RequestManager requestManager = Glide.with(this.context);
        Action action2 = screenData.getAction();
        requestManager.load(action2 != null ? action2.getIcon() : null).into(certificateViewHolder.binding().avatarView);
        // The lambda captures this bind's group, so each rebind replaces the listener and a tap
        // selects the group last bound to the row.
        certificateViewHolder.binding().bannerLayout.setOnClickListener(v -> dispatchItemClick(this, screenData));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ExpandedListBinding inflate = ExpandedListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new CertificateViewHolder(inflate);
    }
}
