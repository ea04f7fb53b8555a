/*
 * Shows a vertical list of home-screen sections. Each row holds the section title, a nested
 * RecyclerView of that section's products and a "see all" row. onBindViewHolder builds a new
 * SectionListProductAdapter for each row and hands it the click listener supplied by HomeFragment.
 * Two values read from Shared decide whether the nested list is a two-column grid or a single
 * horizontal strip. Tapping "see all" writes the section id into Shared and then opens
 * ProductListActivity.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.ProductListActivity;
import com.rentevel.HomeFragment;
import com.rentevel.Pojo.SectionModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListenerNew;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class HomeProductAdapter extends RecyclerView.Adapter<HomeProductAdapter.ViewHolderCategoryWiseData> {


    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Static, so one list is shared by every instance and is reachable from other classes; each
     * construction replaces it.
     */
    public static ArrayList<SectionModelClass> data;
    private Shared shared;
    /**
     * Static and reassigned on every bind, so after several rows are bound it refers only to the
     * nested adapter of the most recently bound row.
     */
    public static SectionListProductAdapter adapter;
    private ItemClickListenerNew clickListener;

    /**
     * The HomeFragment argument is stored as the ItemClickListenerNew, so HomeFragment must
     * implement that interface for this assignment to compile.
     */
    public HomeProductAdapter(Context context, ArrayList<SectionModelClass> arrayList, HomeFragment listener) {
        this.context = context;
        data = arrayList;
        shared = new Shared(this.context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_title_category, viewGroup, false);
        // Replaces the constructor's context with the parent view's context. Later binds use it
        // for the layout managers, the nested adapters and startActivity.
        context = viewGroup.getContext();
        return new ViewHolderCategoryWiseData(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData viewHolder, int position) {

        final SectionModelClass obj = data.get(position);

        viewHolder.txttitle.setText(obj.getHeaderTitle());
        viewHolder.cat_product.setHasFixedSize(true);
        // A new nested adapter is built on every bind, including rebinds of recycled holders, and
        // it receives the row position as its section index.
        adapter = new SectionListProductAdapter(context, data.get(position).getClasses(), position);
        adapter.setClickListener(HomeProductAdapter.this.clickListener);
        // Either setting alone selects the grid, and both comparisons ignore case. For example,
        // getHomeSingleGrid "0" with getHomeListingCategory "GRID" still gives two columns; any
        // other combination gives a horizontal strip.
        if (shared.getHomeSingleGrid().equalsIgnoreCase("1") || shared.getHomeListingCategory().equalsIgnoreCase("grid")) {
            viewHolder.cat_product.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            viewHolder.cat_product.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        viewHolder.cat_product.setAdapter(adapter);


        // The click handler captures this row's final obj. It stores obj's id as both the category
        // id and the main category filter id, and it does so before startActivity, so both values
        // are already written when the list screen is launched.
        viewHolder.lnr_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductListActivity.class);
                shared.setCatID(obj.getId());
                shared.setMainCategoryFilterId(obj.getId());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity. FLAG_ACTIVITY_CLEAR_TOP clears any activities sitting above an
                // existing ProductListActivity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        });
    }


    public void setClickListener(ItemClickListenerNew clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return (null != data ? data.size() : 0);
    }


    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecyclerView cat_product;
        private TextView txttitle;
        private LinearLayout lnr_see_all;

        public ViewHolderCategoryWiseData(View view) {
            super(view);

            cat_product = (RecyclerView) view.findViewById(R.id.cat_product);
            txttitle = (TextView) view.findViewById(R.id.txttitle);
            lnr_see_all = (LinearLayout) view.findViewById(R.id.lnr_see_all);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.itemClicked(view, getAdapterPosition(), 0);

            }
        }
    }
}
