package com.rentevel.Fragment;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Pojo.ProductListAttributesClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * The list is held by reference, not copied. It binds rows that show name, special price,
 * struck-through price and an optional discount badge.
 */
public class AttributeSpinnerRecyclerViewAdapter extends RecyclerView.Adapter<AttributeSpinnerRecyclerViewAdapter.ViewHolder>{
    private final ArrayList<ProductListAttributesClass> mValues;
    private Context mContext;
    private ItemClickListener clickListener;

    public AttributeSpinnerRecyclerViewAdapter(ArrayList<ProductListAttributesClass> myValues, Context context) {
        mValues = myValues;
        mContext = context;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_attribute_spinner_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The bound item is kept on the holder for reference.
        holder.mItem = mValues.get(position);

        holder.mIdView.setText(mValues.get(position).getName());

        // Both branches format the prices to two decimals, rounded half-up, with the rupee sign. An
        // empty special price shows the price in its place, and only the else branch can show the
        // discount badge.
        if (mValues.get(position).getSprice().contentEquals("")) {
            holder.txtSprice.setText("\u20B9 " + new BigDecimal(mValues.get(position).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            holder.txtprice.setText("\u20B9 " + new BigDecimal(mValues.get(position).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            holder.txtdiscount.setVisibility(View.GONE);
        } else {
            holder.txtSprice.setText("\u20B9 " + new BigDecimal(mValues.get(position).getSprice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            holder.txtprice.setText("\u20B9 " + new BigDecimal(mValues.get(position).getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            holder.txtdiscount.setVisibility(View.VISIBLE);
            if (!mValues.get(position).getPrice().toString().equalsIgnoreCase("")) {
                // The ratio is rounded to two decimals before multiplying by 100, so the percent
                // is always whole. For example, price 200 and sprice 150 give 0.25 → 25%, and
                // price 300 and sprice 200 give 0.33 → 33%.
                BigDecimal temp1 = new BigDecimal(mValues.get(position).getPrice())
                        .subtract(new BigDecimal(mValues.get(position).getSprice()))
                        .divide(new BigDecimal(mValues.get(position).getPrice()), 2, RoundingMode.HALF_UP)
                        .multiply(new BigDecimal("100"));
                // compareTo ignores scale, so any zero result hides the badge instead of showing
                // "0% off".
                if (temp1.compareTo(new BigDecimal("0.00"))==0) {
                    holder.txtdiscount.setVisibility(View.GONE);
                } else {
                    holder.txtdiscount.setText( temp1.setScale(0, BigDecimal.ROUND_HALF_UP)+"% off");
                }
            }
        }
        // Applied on every bind because holders are recycled. OR-ing keeps the view's other paint
        // flags.
        holder.txtprice.setPaintFlags(holder.txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final View mView;
        public final TextView mIdView;
        public final TextView txtSprice,txtprice,txtdiscount;
        public ProductListAttributesClass mItem;
        public final LinearLayout lay_listitem;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            lay_listitem = (LinearLayout) view.findViewById(R.id.lay_listitem);
            mIdView = (TextView) view.findViewById(R.id.item_number);
            txtSprice = (TextView) view.findViewById(R.id.txtSprice);
            txtprice = (TextView) view.findViewById(R.id.txtprice);
            txtdiscount = (TextView) view.findViewById(R.id.txtdiscount);

            // Both the inner row layout and the root forward clicks. The listener tells them apart
            // by view id, and only lay_listitem selects an attribute.
            lay_listitem.setOnClickListener(this::onClick);
            view.setOnClickListener(this::onClick);

        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // The position is read at click time, so it reflects the adapter's current layout.
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
