/*
 * Shows product reviews, each with the reviewer name, date, text, star rating and an optional
 * photo. onBindViewHolder reads everything from the list given to the constructor. A row with a
 * photo loads it with Glide, and tapping the photo opens ImageViewerDialogFragment on the photo's
 * address. A tap anywhere on the row goes to the ItemClickListener with its position. removeAt
 * deletes from that same list and notifies the RecyclerView.
 */
package com.rentevel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Fragment.ImageViewerDialogFragment;
import com.rentevel.Pojo.ProductReviewModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListener;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolderCategoryWiseData> {


    private ArrayList<ProductReviewModelClass> data;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    private Context context;
    /**
     * Stored from the constructor; the dialog below is shown through context instead.
     */
    private Activity act;

    // constructor
    public ReviewAdapter(Context c, ArrayList<ProductReviewModelClass> d, Activity act) {

        this.context = c;
        this.data = d;
        this.act = act;
        // onCreateViewHolder inflates from the parent instead of this field.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_review, parent, false);
        return new ViewHolderCategoryWiseData(v);
    }


    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, int position) {
        final ProductReviewModelClass item = data.get(position);


        holder.txtUserName.setText(item.getName());
        holder.txtDate.setText(item.getCreated());
        holder.txtExtra.setText(item.getDesc());
        // Float.parseFloat throws if the rate text is null or not a number; "4" gives 4.0 stars.
        holder.MyRating.setRating(Float.parseFloat(item.getRate()));

        // A row with no photo address hides the image view, so a recycled row does not keep an
        // earlier reviewer's photo.
        if (item.getImage() != null && !item.getImage().equalsIgnoreCase("")) {
            holder.imgshowaddtocart.setVisibility(View.VISIBLE);
            // The person icon is set before Glide starts, so it shows while the photo loads.
            holder.imgshowaddtocart.setImageResource(R.drawable.ic_reiew_person);
            Glide.with(context).load(item.getImage())
                    .thumbnail(Glide.with(context).load(R.drawable.ic_reiew_person))
                    .into(holder.imgshowaddtocart);

            holder.imgshowaddtocart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be an AppCompatActivity, or this cast throws when the photo is
                    // tapped.
                    FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    ft.addToBackStack(null);


                    // Create and show the dialog.
                    DialogFragment newFragment = new ImageViewerDialogFragment();

                    Bundle bundle = new Bundle();

                    // The viewer receives the photo's address under the "banner_image" key.
                    bundle.putString("banner_image", item.getImage());

                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "imageViewer");
                }
            });
        } else {
            holder.imgshowaddtocart.setVisibility(View.GONE);
        }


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

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtUserName, txtExtra, txtDate;
        private RatingBar MyRating;
        private ImageView imgshowaddtocart;

        // looks up the row's views
        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            MyRating = (RatingBar) itemView.findViewById(R.id.MyRating);
            txtExtra = (TextView) itemView.findViewById(R.id.txtExtra);
            txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            imgshowaddtocart = (ImageView) itemView.findViewById(R.id.imgshowaddtocart);
            // attach a click listener so the clicked item can be reported to the listener
            itemView.setOnClickListener(this);
        }

        // when view is clicked this will be called
        @Override
        public void onClick(View v) {
            // Reports the row's current adapter position, which is NO_POSITION (-1) if the item is
            // being removed.
            if (clickListener != null) clickListener.itemClicked(v, getAdapterPosition());
        }
    }


    // Removeitem
    public void removeAt(int position) {
        // position must be within data, or remove throws IndexOutOfBoundsException.
        data.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so that they pick up their shifted positions.
        notifyItemRangeChanged(position, data.size());
    }


}
