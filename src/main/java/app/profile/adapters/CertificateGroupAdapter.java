package app.profile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.ExpandedListBinding;
import app.screen.model.Action;
import app.screen.model.ListItem;
import app.screen.model.ScreenData;

/**
 * Each item is a certificate group. It shows a banner with the group title and the action's title
 * and icon. Below that is either a horizontal thumbnail list or, when the group is empty, a
 * message and image.
 */
public final class CertificateGroupAdapter extends RecyclerView.Adapter implements ThumbnailAdapter.ThumbnailListener {
    private final Context context;
    private final List<ScreenData> items;
    private final CertificateActionListener listener;

    public interface CertificateActionListener {
        void openCertificate(ListItem listItem);

        void previewCertificate(ListItem listItem, ImageView imageView);

        void selectItem(ScreenData screenData);
    }

    public CertificateGroupAdapter(Context context, List<ScreenData> items, CertificateActionListener listener) {
        i6.m_2.f(context, "context");
        i6.m_2.f(items, "mListData");
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Target of the banner click. It forwards the whole group to listener.selectItem.
     */
    public static final void dispatchItemClick(CertificateGroupAdapter certificateGroupAdapter, ScreenData screenData) {
        i6.m_2.f(certificateGroupAdapter, "this$0");
        i6.m_2.f(screenData, "$item");
        certificateGroupAdapter.listener.selectItem(screenData);
    }

    @Override
    public void onThumbnailClick(ListItem item, ImageView imageView) {
        i6.m_2.f(item, "item");
        this.listener.previewCertificate(item, imageView);
    }

    /**
     * Delete taps on a thumbnail are forwarded to the listener's openCertificate.
     */
    @Override
    public void onDeleteClick(ListItem item) {
        i6.m_2.f(item, "item");
        this.listener.openCertificate(item);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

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
        i6.m_2.f(certificateViewHolder, "holder");
        ScreenData screenData = this.items.get(i);
        // An empty group shows the empty layout and hides the list. 0 is View.VISIBLE and 8 is
        // View.GONE.
        if (screenData.getListData().isEmpty()) {
            View view = certificateViewHolder.binding().emptyLayout;
            i6.m_2.e(view, "binding.noCertificate");
            view.setVisibility(0);
            View view2 = certificateViewHolder.binding().listView;
            i6.m_2.e(view2, "binding.rcvList");
            view2.setVisibility(8);
            certificateViewHolder.binding().nameView.setText(screenData.getEmptyMessage());
            i1.i_2 requestManager = i1.c_2.n(this.context);
            requestManager.n(screenData.getEmptyImage()).c0(certificateViewHolder.binding().logoView);
        } else {
            View view3 = certificateViewHolder.binding().emptyLayout;
            i6.m_2.e(view3, "binding.noCertificate");
            view3.setVisibility(8);
            View view4 = certificateViewHolder.binding().listView;
            i6.m_2.e(view4, "binding.rcvList");
            view4.setVisibility(0);
            // A new ThumbnailAdapter is built on every bind, with this adapter as its listener, so
            // thumbnail clicks come back here.
            ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this.context, screenData.getListData(), this);
            certificateViewHolder.binding().listView.setLayoutManager(new LinearLayoutManager(0));
            certificateViewHolder.binding().listView.setAdapter(thumbnailAdapter);
        }
        certificateViewHolder.binding().dateView.setText(screenData.getTitle());
        TextView textView = certificateViewHolder.binding().subtitleView;
        Action action = screenData.getAction();
        // A group without an action shows an empty subtitle.
        textView.setText(action != null ? action.getTitle() : null);
        i1.i_2 requestManager = i1.c_2.n(this.context);
        Action action2 = screenData.getAction();
        requestManager.n(action2 != null ? action2.getIcon() : null).c0(certificateViewHolder.binding().avatarView);
        // Kind 0 routes the banner click to dispatchItemClick with this group.
        certificateViewHolder.binding().bannerLayout.setOnClickListener(new DelegatingClickListener(this, screenData, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        i6.m_2.f(viewGroup, "parent");
        ExpandedListBinding inflate = ExpandedListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new CertificateViewHolder(inflate);
    }
}
