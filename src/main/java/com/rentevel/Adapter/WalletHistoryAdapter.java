/*
 * Shows wallet transactions as rows, each with a comment, a formatted date, a signed amount and a
 * running balance. ButterKnife.bind fills the holder's fields through the matching _ViewBinding
 * class. onBindViewHolder writes one WalletHistoryModelClass into those fields, and row clicks are
 * forwarded with the row position to an optional ItemClickListener.
 */
package com.rentevel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rentevel.Pojo.WalletHistoryModelClass;
import com.rentevel.R;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.ItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.ViewHolderCategoryWiseData> {

    private ArrayList<WalletHistoryModelClass> data;
    private LayoutInflater inflater = null;
    private ItemClickListener clickListener;
    private Context context;
    private Activity act;
    /**
     * Overwritten by every new holder, so it holds only the Unbinder of the most recently created
     * one.
     */
    Unbinder unbinder;

    public WalletHistoryAdapter(Context context, ArrayList<WalletHistoryModelClass> data, Activity act) {
        this.context = context;
        this.data = data;
        this.act = act;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wallet_history, parent, false);

        return new ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, int position) {

        WalletHistoryModelClass model = data.get(position);
        holder.txtComment.setText(model.getComment());
        // The created value is turned into a string before Constant.getDateTime formats it for
        // display.
        holder.txtDateTime.setText(Constant.getDateTime(model.getCreated().toString()));

        // Status "2", matched ignoring case, marks money going out, shown with a minus sign in the
        // error red; any other status shows as a credit in green. Amounts are rounded to two
        // places with half-even rounding, e.g. 12.345 shows as "- ₹12.34" and 40 shows as "+
        // ₹40.00".
        if (model.getStatus().equalsIgnoreCase("2")) {
            holder.txtWalletAmount.setText("- ₹" + new BigDecimal(model.getAmt()).setScale(2, BigDecimal.ROUND_HALF_EVEN));
            holder.txtWalletAmount.setTextColor(context.getResources().getColor(R.color.cb_errorRed));
        } else {
            holder.txtWalletAmount.setText("+ ₹" + new BigDecimal(model.getAmt()).setScale(2, BigDecimal.ROUND_HALF_EVEN));
            holder.txtWalletAmount.setTextColor(context.getResources().getColor(R.color.green));
        }

        // A missing balance is shown as ₹0.00, without the plus sign that a non-null balance
        // carries.
        if (model.getBalance() != null) {
            holder.txtRemainngWallet.setText("+ ₹" + new BigDecimal(model.getBalance()).setScale(2, BigDecimal.ROUND_HALF_EVEN));

        } else {
            holder.txtRemainngWallet.setText("₹" + new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_EVEN));
        }

    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Removes the row from the backing list and then tells RecyclerView: notifyItemRemoved
     * animates the gap, and notifyItemRangeChanged rebinds rows from the removed index on; e.g.
     * removing index 2 of 6 leaves 5 items and asks for a rebind from 2 with a count of 5.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Each annotated id must exist in list_item_wallet_history, or binding fails when the
         * holder is built.
         */
        @BindView(R.id.txt_comment)
        TextView txtComment;
        @BindView(R.id.txt_date_time)
        TextView txtDateTime;
        @BindView(R.id.txtWalletAmount)
        TextView txtWalletAmount;
        @BindView(R.id.lay_wallet)
        RelativeLayout layWallet;
        @BindView(R.id.txtRemainngWallet)
        TextView txtRemainngWallet;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be RecyclerView.NO_POSITION while the row is being removed; the
            // listener receives it unchanged.
            if (clickListener != null) {
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }

    }
}
