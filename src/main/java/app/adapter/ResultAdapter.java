/*
 * Binds two parallel lists, results and dates, to rows inflated from item_result, and turns row
 * taps into list positions for an ItemActionListener. Click handlers are attached once per holder
 * and read the position only when they fire. The row count comes from results alone, so dates must
 * hold at least as many entries. The listener has to be set before the first tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fr.qrcode.reader.scan.R;

import java.util.ArrayList;

/**
 * One row a result: its text, its date and a delete button. It shows the very list objects it is
 * given, which their owner changes in place before calling refresh.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    public interface ItemActionListener {
        void onItemClick(int position);

        void onLongClick(int position);

        void onDelete(int position);
    }

    private final Context context;
    private final ArrayList<String> results;
    private final ArrayList<String> dates;
    private ItemActionListener listener;

    public ResultAdapter(Context context, ArrayList<String> results, ArrayList<String> dates) {
        this.context = context;
        this.results = results;
        this.dates = dates;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row and reports no per-item changes, so any in-place edit to the lists appears
     * on screen only after this call.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_result, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured here, because a recycled
                // holder later shows other entries.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(holder.getAdapterPosition());
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });
        holder.itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One index serves both lists, so entry i of dates must belong to entry i of results.
        holder.result.setText(results.get(position));
        holder.date.setText(dates.get(position));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView result;
        final TextView date;

        ViewHolder(View view) {
            super(view);
            result = view.findViewById(R.id.result);
            date = view.findViewById(R.id.date);
        }
    }
}
