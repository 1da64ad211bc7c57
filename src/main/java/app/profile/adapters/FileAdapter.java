/*
 * Lists a candidate's files by title, one text row each; a null list shows no rows.
 */
package app.profile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.fragments.AppEventUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.CandidateFile;

public final class FileAdapter extends RecyclerView.Adapter {
    private ArrayList<CandidateFile> file;

    public FileAdapter(ArrayList<CandidateFile> arrayList) {
        this.file = arrayList;
    }

    public int getItemCount() {
        ArrayList<CandidateFile> arrayList = this.file;
        return arrayList == null ? 0 : arrayList.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Any exception while binding is ignored without logging, and the row keeps whatever text
        // it already had.
        try {
            FileViewHolder holder = (FileViewHolder) viewHolder;
            CandidateFile candidateFile = this.file.get(i);
            holder.file_title.setText(candidateFile.getTitle());
        } catch (Exception unused) {
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same holder, since the adapter does not override the view type
        // and so has only one row kind.
        return new FileViewHolder(AppEventUtils.inflateView(viewGroup, R.layout.item_file, viewGroup, false));
    }

    final class FileViewHolder extends RecyclerView.ViewHolder {
        TextView file_title;

        public FileViewHolder(View view) {
            super(view);
            this.file_title = (TextView) view.findViewById(R.id.file_title);
        }
    }
}
