/*
 * Shows notifications in a RecyclerView, each row filled with title, message and formatted
 * creation date. When the notification has an image, a banner is also loaded with Glide. Tapping
 * the banner opens ImageViewerDialogFragment for that image, while tapping elsewhere on the row
 * reports the row position to the ItemClickListener. removeAt deletes an entry from the list given
 * to the constructor and updates the shifted rows.
 */
package com.rentevel.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rentevel.Fragment.ImageViewerDialogFragment;
import com.rentevel.Pojo.Notification;
import com.rentevel.R;
import com.rentevel.Utils.Constant;
import com.rentevel.Utils.ItemClickListener;
import com.ortiz.touchview.TouchImageView;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolderCategoryWiseData> {
    private ArrayList<Notification> data;
    private ItemClickListener clickListener;
    private Activity act;
    /**
     * Used for Glide loads and cast to AppCompatActivity on a banner tap, so it must be an
     * AppCompatActivity for that tap to work.
     */
    private Context context;

    /**
     * Rows are inflated from the parent's context in onCreateViewHolder, not from this field.
     */
    private LayoutInflater inflater = null;


    public NotificationAdapter(Context context, ArrayList<Notification> data, Activity act) {
        this.context = context;
        this.data = data;
        this.act = act;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtshowaddtocartproname;
        private TextView txtExtra;
        private ImageView imgshowaddtocart;
        private TextView txtDate;
        private TextView txtSetQty;
        private TextView txtlistprice;
        private ImageView imgremovecartitem;
        private ImageView cart_plus_img;
        private ImageView cart_minus_img;
        private TouchImageView bannerImage;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            txtExtra = itemView.findViewById(R.id.txtExtra);
            txtshowaddtocartproname = itemView.findViewById(R.id.txtshowaddtocartproname);
            txtDate = itemView.findViewById(R.id.txtDate);
            bannerImage = itemView.findViewById(R.id.banner_image);
            // The banner gets its own click listener in onBindViewHolder, so a tap on it opens the
            // viewer instead of reaching this row handler.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
        return new NotificationAdapter.ViewHolderCategoryWiseData(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderCategoryWiseData holder, @SuppressLint("RecyclerView") int position) {
        final Notification model = data.get(position);
        // An empty or missing field is cleared, so a recycled row never keeps the previous item's
        // text.
        if (model.getTitle() != null && !model.getTitle().toString().contentEquals("")) {
            holder.txtshowaddtocartproname.setText(model.getTitle());
        } else {
            holder.txtshowaddtocartproname.setText("");
        }
        if (model.getMessage() != null && !model.getMessage().toString().contentEquals("")) {
            holder.txtExtra.setText(model.getMessage());
        } else {
            holder.txtExtra.setText("");
        }
        if (model.getCreated() != null && !model.getCreated().toString().contentEquals("")) {
            holder.txtDate.setText(Constant.getdd_MM_yyyy(model.getCreated()));
        } else {
            holder.txtDate.setText("");
        }
        if (model.getImage() != null && !model.getImage().equalsIgnoreCase("")) {
            holder.bannerImage.setVisibility(View.VISIBLE);
            // The placeholder is set first so a recycled row does not briefly show the previous
            // notification's image; Glide then shows the placeholder as a thumbnail until the real
            // image loads.
            holder.bannerImage.setImageResource(R.drawable.placeholder_01);
            Glide.with(context)
                    .load(model.getImage())
                    .thumbnail(Glide.with(context).load(R.drawable.placeholder_01))
                    .into(holder.bannerImage);
            // The listener is replaced on every bind, so it always opens the image of the
            // notification currently bound to this row.
            holder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    // Being on the back stack lets Back dismiss the dialog; show() commits this
                    // transaction.
                    ft.addToBackStack(null);

                    DialogFragment newFragment = new ImageViewerDialogFragment();
                    Bundle bundle = new Bundle();
                    // The dialog reads the image from the "banner_image" argument.
                    bundle.putString("banner_image", model.getImage());
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "imageViewer");
                }
            });
        } else {
            // A GONE banner gets no taps, so its previous listener cannot fire.
            holder.bannerImage.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void removeAt(int position) {
        // Removes the entry from the list shared with the caller, then rebinds rows from position
        // onward so click positions follow the shift.
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }
}
