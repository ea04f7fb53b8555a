/*
 * Shows a list of page titles, one row per PageListTypeModel, and opens AllPageActivity for the
 * row that is tapped. Each bind attaches a new click listener to the row's layout. That listener
 * captures the row's own model, so the id and title sent in the intent match the row on screen.
 * The activity receives them under the keys "id" and "title".
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.AllPageActivity;
import com.rentevel.Pojo.PageListTypeModel;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class AboutPagesAdapter extends RecyclerView.Adapter<AboutPagesAdapter.ViewHolderCategoryWiseData> {
    private Context context;
    private Shared shared;
    private ArrayList<PageListTypeModel> data;
    private ItemClickListener clickListener;

    /**
     * Keeps a reference to the caller's list rather than a copy. Rows read from it at bind time,
     * so later changes to the list show once the adapter is notified.
     */
    public AboutPagesAdapter(Context context, ArrayList<PageListTypeModel> data) {
        this.context = context;
        this.data = data;
        this.shared = new Shared(this.context);
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_group_page, viewGroup, false);
        ViewHolderCategoryWiseData holder = new ViewHolderCategoryWiseData(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, int position) {
        final PageListTypeModel model = data.get(position);
        holder.txtPageTitle.setText(model.getName());
        holder.lay_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK lets startActivity run from a context that is not an activity.
                // CLEAR_TOP reuses an AllPageActivity already in the task and closes the screens
                // above it, instead of stacking another copy.
                Intent intent = new Intent(context, AllPageActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("title", model.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtPageTitle;
        LinearLayout lay_page;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            lay_page = itemView.findViewById(R.id.lay_page);
            txtPageTitle = (TextView) itemView.findViewById(R.id.txtPageTitle);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }
}
