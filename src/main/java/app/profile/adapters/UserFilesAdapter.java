/*
 * Shows a user's uploaded files in two row kinds: images get a thumbnail row, and everything else
 * gets a row with the file's extension as a badge. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts back to that holder
 * and binds it. In both kinds a tap on the title_layout view asks UserFilesActivity for its delete
 * dialog at that position. A tap on the rest of the row opens the file, in ImageActivity for
 * images and DocumentViewActivity otherwise.
 */
package app.profile.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.activities.ImageActivity;
import vn.ca.hope.candidate.objects.UploadedFile;
import vn.ca.hope.candidate.profile.activities.DocumentViewActivity;
import vn.ca.hope.candidate.profile.activities.UserFilesActivity;

public final class UserFilesAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    List<UploadedFile> files = new ArrayList<>();
    UserFilesActivity activity;

    final class FileViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, extensionText;
        View rowView;

        public FileViewHolder(View root) {
            super(root);
            extensionText = root.findViewById(R.id.first_letter);
            titleText = root.findViewById(R.id.title);
            rowView = root.findViewById(R.id.title_layout);
        }

        public void bind(int position) {
            final UploadedFile file = files.get(position);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showDeleteDialog(position);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Activity context = activity;
                        String fileUrl = file.getFile_url();
                        String title = file.getTitle();
                        // The viewer receives the file's URL and title as the "url" and "title"
                        // extras; a failure to start it is logged instead of crashing.
                        Intent intent = new Intent();
                        intent.setClass(context, DocumentViewActivity.class);
                        intent.putExtra("url", fileUrl);
                        intent.putExtra("title", title);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
            // The badge is whatever follows the last dot of the URL's last path segment, so
            // ".../docs/cv.final.pdf" gives "pdf" and a name without a dot shows whole.
            // Pattern.quote makes the dot literal, because split takes a regex. A URL with no path
            // segment throws here, and onBindViewHolder logs it.
            Uri uri = Uri.parse(file.getFile_url());
            String filename = uri.getLastPathSegment().toString();
            String[] extension = filename.split(Pattern.quote("."));
            extensionText.setText(extension[extension.length - 1]);
            titleText.setText(file.getTitle());
        }
    }

    final class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailImage;
        TextView titleText;
        View rowView;

        public ImageViewHolder(View root) {
            super(root);
            thumbnailImage = root.findViewById(R.id.certificate_image);
            titleText = root.findViewById(R.id.title);
            rowView = root.findViewById(R.id.title_layout);
        }

        public void bind(int position) {
            final UploadedFile file = files.get(position);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showDeleteDialog(position);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ImageActivity.start(activity, file.getFile_url(), file.getTitle());
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
            // The thumbnail loads straight from the file URL using the activity's shared
            // imageLoader and imageOptions.
            activity.imageLoader.displayImage(file.getFile_url(), thumbnailImage, activity.imageOptions);
            titleText.setText(file.getTitle());
        }
    }

    public UserFilesAdapter(UserFilesActivity activity, List<UploadedFile> files) {
        this.activity = activity;
        this.files = files;
        // The inflater comes from the activity's system service and is reused for every row.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Only a type of exactly "image" gives 0, and any other value gives 1. A null type or
            // missing entry throws and falls back to 0, the image row.
            if (files.get(position).getFilt_type().equals("image")) {
                return 0;
            } else {
                return 1;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        try {
            // Switches on the holder's own view type, which is the type it was created for, so
            // each cast matches the holder onCreateViewHolder built.
            switch (holder.getItemViewType()) {
                case 0:
                    ImageViewHolder itemHolder = (ImageViewHolder) holder;
                    itemHolder.bind(pos);
                    break;
                case 1:
                    FileViewHolder fileHolder = (FileViewHolder) holder;
                    fileHolder.bind(pos);
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // default is listed first but still catches only types other than 1, so 0 and any
        // unexpected type get the image row.
        switch (viewType) {
            default:
                View v1 = inflater.inflate(R.layout.row_certificate, parent, false);
                viewHolder = new ImageViewHolder(v1);
                break;
            case 1:
                View v2 = inflater.inflate(R.layout.row_file, parent, false);
                viewHolder = new FileViewHolder(v2);
                break;
        }
        return viewHolder;
    }
}
