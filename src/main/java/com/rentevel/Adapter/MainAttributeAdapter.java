/*
 * Lists the attribute groups on the product detail screen. Each row shows the attribute name above
 * a horizontal nested list of its values, backed by SubAttributeValueAdapter. Nested adapters are
 * cached per position, so rebinding a row reattaches the same instance instead of building a new
 * one. The static fields data, mainAtr, mainType and aarmainm are shared with other code. mainAtr
 * and mainType hold the values of whichever row was bound last.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Pojo.AtrributeModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

public class MainAttributeAdapter extends RecyclerView.Adapter<MainAttributeAdapter.ViewHolderCategoryWiseData> {
    private LayoutInflater inflater = null;
    private Context context;
    public static ArrayList<AtrributeModelClass> data;

    private ProductDetailActivity act;
    private Shared shared;
    private ItemClickListener clickListener;
    /**
     * Rewritten on every bind, so these values follow bind order, not what the user selected or
     * what is on screen.
     */
    public static String mainSelected, mainType, mainAtr;
    private String seletedMain = "selected_main";
    public static ArrayList<String> aarmainm;
    private SubAttributeValueAdapter[] adapter;

    public MainAttributeAdapter(Context context, ArrayList<AtrributeModelClass> fGetSet, ProductDetailActivity productDetailActivity) {
        this.context = context;
        data = fGetSet;
        act = productDetailActivity;
        shared = new Shared(this.context);
        // Static, so constructing a new adapter replaces this list with an empty one for all
        // readers.
        aarmainm = new ArrayList<>();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cache is sized from the list size at construction and indexed by position during
        // bind. The list must not grow after construction unless a new adapter is built.
        adapter = new SubAttributeValueAdapter[data.size()];
    }


    @NonNull
    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_attribute_main, viewGroup, false);

        return new ViewHolderCategoryWiseData(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData viewHolder, int position) {
        AtrributeModelClass amc = data.get(position);

        viewHolder.txtMainAttribute.setText(amc.getName());
        mainAtr = amc.getName();
        mainType = amc.getType();

        // Built only the first time a position is bound. It receives the attribute name, its type,
        // the position and the activity, and a later rebind reuses it unchanged.
        if(adapter[position]==null)
        adapter[position] = new SubAttributeValueAdapter(context, data.get(position).getMlist(), amc.getName(), mainType, position, act);

        viewHolder.listview_attrobuite_value.setHasFixedSize(true);
        viewHolder.listview_attrobuite_value.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        viewHolder.listview_attrobuite_value.setAdapter(adapter[position]);
        // Nested scrolling is turned off for the inner horizontal list, so it does not take part
        // in the parent's nested scroll handling.
        viewHolder.listview_attrobuite_value.setNestedScrollingEnabled(false);


    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return (null != data ? data.size() : 0);
    }


    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecyclerView listview_attrobuite_value;
        private TextView txtMainAttribute;

        public ViewHolderCategoryWiseData(View view) {
            super(view);

            listview_attrobuite_value = (RecyclerView) view.findViewById(R.id.listview_attrobuite_value);
            txtMainAttribute = (TextView) view.findViewById(R.id.txtMainAttribute);


            // Taps anywhere on the row reach onClick. That method reports the adapter position
            // only when a listener has been set through setClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {

                clickListener.itemClicked(view, getAdapterPosition());
                Log.e("drdrrd", "click ");
            }
        }

    }
}
