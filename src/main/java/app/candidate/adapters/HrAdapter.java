/*
 * Lists Hr people with photo, name and position, and opens a detail screen when a row is tapped.
 * Binding loads a resized avatar through the activity's imageLoader and shows a video marker only
 * when the person has a video link. It also sets a click listener that opens YoutubeActivity for
 * the link or ImageActivity for the avatar. Any exception during binding is logged, and the row
 * keeps whatever was set before the failure.
 */
package app.candidate.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.activities.ImageActivity;
import vn.ca.hope.candidate.detail.activities.YoutubeActivity;
import com.vn.nm.networking.objects.search.result.Hr;

public final class HrAdapter extends RecyclerView.Adapter {
    BaseActivity activity;
    List<Hr> items;
    LayoutInflater inflater;

    public HrAdapter(BaseActivity baseActivity, List<Hr> list) {
        this.activity = baseActivity;
        this.items = list;
        // The string layout_inflater equals Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) baseActivity.getSystemService("layout_inflater");
    }

    @Override
    public int getItemCount() {
        // items must be non-null when rows are counted.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        try {
            HrViewHolder hrViewHolder = (HrViewHolder) viewHolder;
            // The '&' joins size parameters onto the avatar URL's existing query string. For
            // example, avatar?id=5 becomes avatar?id=5&w=200&h=200.
            this.activity.imageLoader.displayImage(this.items.get(i).getAvatar() + "&w=200&h=200", hrViewHolder.photo, this.activity.imageOptions);
            hrViewHolder.name.setText(this.items.get(i).getName());
            hrViewHolder.position.setText(this.items.get(i).getPosition());
            // The listener captures position i from this bind and reads items.get(i) again on each
            // tap, so it acts on whatever entry is at that index at tap time.
            hrViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    String video_link;
                    // A null or empty link opens ImageActivity with the plain avatar URL, without
                    // the size suffix. Otherwise YoutubeActivity gets the video link. Both screens
                    // receive the value under the extra key data.
                    if (HrAdapter.this.items.get(i).getVideo_link() == null || HrAdapter.this.items.get(i).getVideo_link().isEmpty()) {
                        intent = new Intent();
                        intent.setClass(HrAdapter.this.activity, ImageActivity.class);
                        video_link = HrAdapter.this.items.get(i).getAvatar();
                    } else {
                        intent = new Intent();
                        intent.setClass(HrAdapter.this.activity, YoutubeActivity.class);
                        video_link = HrAdapter.this.items.get(i).getVideo_link();
                    }
                    intent.putExtra("data", video_link);
                    HrAdapter.this.activity.startActivity(intent);
                }
            });
            // TextUtils.isEmpty treats null and empty alike, just like the tap test, so the marker
            // shows exactly when a tap would open the video screen. GONE also frees the marker's
            // space.
            if (TextUtils.isEmpty(this.items.get(i).getVideo_link())) {
                hrViewHolder.videoIcon.setVisibility(View.GONE);
            } else {
                hrViewHolder.videoIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HrViewHolder(this.inflater.inflate(R.layout.hr_item, viewGroup, false));
    }

    final class HrViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        private TextView name;
        private TextView position;
        private View videoIcon;

        HrViewHolder(View view) {
            super(view);
            this.photo = (ImageView) view.findViewById(R.id.imgHrPhoto);
            this.name = (TextView) view.findViewById(R.id.txtHrName);
            this.position = (TextView) view.findViewById(R.id.txtHrPosition);
            this.videoIcon = view.findViewById(R.id.imgHrVideo);
        }
    }
}
