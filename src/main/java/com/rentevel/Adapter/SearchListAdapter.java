/*
 * Lists recent search strings, one text per row, from the list given to the constructor. A tap on
 * a row's text calls the ItemClickListener with the view and the row's adapter position, and the
 * caller looks the string up by that position.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.SearchListHolder> {

    private Context context;
    private ArrayList<String> data;
    private ItemClickListener clickListener;

    public SearchListAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public SearchListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_recent_search, parent, false);
        SearchListHolder owl= new SearchListHolder(v);
        return owl;
    }

    @Override
    public void onBindViewHolder(SearchListHolder holder, final int position) {
        // Each string is shown as it is; position indexes straight into the list.
        final String item = data.get(position);
        holder.txtsearch.setText(item);

    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    // total number of rows
    @Override
    public int getItemCount() {

        return data.size();
    }

    public class SearchListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtsearch;

        // looks up the row's views
        public SearchListHolder(View itemView) {
            super(itemView);
            txtsearch = (TextView) itemView.findViewById(R.id.txtsearch);

            // the click listener goes on the search text rather than the whole row
            txtsearch.setOnClickListener(this);

        }

        // when view is clicked this will be called
        @Override
        public void onClick(View v) {
            // clickListener may be set after the holders are created, since it is read at tap
            // time.
            if (clickListener != null) clickListener.itemClicked(v, getAdapterPosition());
        }
    }
}
