/*
 * Turns one delimited string into a list of key/value rows, one row per entry; "Size-L##Color-Red"
 * gives two rows, Size L and Color Red.
 */
package app.candidate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;

public final class KeyValueAdapter extends RecyclerView.Adapter {

    LayoutInflater inflater;

    /**
     * Null when the constructor's split failed, which getItemCount treats as no rows.
     */
    String[] pairs;

    // Entries are separated by "##", key and value within an entry by "-".
    public KeyValueAdapter(Context context, String rawAttr) {
        try {
            this.inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null rawAttr makes split throw; the error is logged after the inflater is already
            // set, pairs stays null and the list shows nothing.
            this.pairs = rawAttr.split("##");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final int getItemCount() {
        return this.pairs == null ? 0 : this.pairs.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any bind error is swallowed without logging, leaving a recycled row's old text.
        try {
            KeyValueViewHolder holder = (KeyValueViewHolder) viewHolder;
            // Only the first two parts are used, so "Salary-10-15" shows "Salary" and "10". An
            // entry with no "-" shows its key with an empty value.
            String[] elements = pairs[position].split("-");
            // split also drops trailing empty parts, so "Salary-" yields one element and an empty
            // value, while "-10" yields an empty key and "10".
            holder.keyView.setText(elements[0]);
            holder.valueView.setText(elements.length > 1 ? elements[1] : "");
        } catch (Exception ignored) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.key_value_item, parent, false);
        return new KeyValueViewHolder(itemView);
    }


    final class KeyValueViewHolder extends RecyclerView.ViewHolder {

        TextView keyView;
        TextView valueView;

        public KeyValueViewHolder(View itemView) {
            super(itemView);
            this.keyView = itemView.findViewById(R.id.keyView);
            this.valueView = itemView.findViewById(R.id.valueView);
        }
    }
}
