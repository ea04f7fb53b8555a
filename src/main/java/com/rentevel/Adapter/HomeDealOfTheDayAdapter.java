/*
 * Builds deal sections: each row shows a SectionDealModelClass title and a horizontal
 * SectionListProductAdapter over its products, links "see all" to ProductListActivity in deal
 * mode, and counts down to the deal's end date. The CountDownTimer lives on the view holder and is
 * tied to the end date through the remaining-time view's tag. Binding the same deal again keeps
 * the running timer, binding another deal restarts it, and onViewRecycled stops it. The static
 * data and adapter fields are shared by every instance of this class.
 */
package com.rentevel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevel.Activity.ProductListActivity;
import com.rentevel.Pojo.SectionDealModelClass;
import com.rentevel.R;
import com.rentevel.Utils.ItemClickListenerNew;
import com.rentevel.Utils.Shared;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class HomeDealOfTheDayAdapter extends RecyclerView.Adapter<HomeDealOfTheDayAdapter.ViewHolderCategoryWiseData> {
    /**
     * Static, so each new instance's constructor replaces the list every instance reads.
     */
    public static ArrayList<SectionDealModelClass> data;
    private Context context;
    private ItemClickListenerNew clickListener;
    private LayoutInflater inflater = null;
    /**
     * Reassigned on every bind, so it refers only to the nested adapter of the most recently bound
     * row.
     */
    public static SectionListProductAdapter adapter;
    private Shared shared;
    /**
     * Shared by every row's timer. Each tick clears it before building its own text;
     * CountDownTimer calls back on the main thread, so ticks do not overlap.
     */
    String strRemaining = "";
    long diff;

    /**
     * Fields reused by every bind rather than kept per row.
     */
    long milliseconds = 0, startTime = 0;


    public HomeDealOfTheDayAdapter(Context context, ArrayList<SectionDealModelClass> data) {
        this.context = context;
        this.data = data;
        shared = new Shared(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_deal_of_the_day, parent, false);
        ViewHolderCategoryWiseData viewHolder = new ViewHolderCategoryWiseData(view); // pass the view to View Holder
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, int position) {
        SectionDealModelClass model = data.get(position);

        //Method : Bind Parent Data
        holder.txttitle.setText(model.getHeaderTitle());

        //Method : Bind Child Data
        adapter = new SectionListProductAdapter(context, data.get(position).getClasses(), position);
        // One nested adapter and layout manager are created per bind.
        holder.cat_product.setHasFixedSize(true);
        // Deal clicks report -1 for the first deal, -2 for the second and so on, apart from the
        // ordinary sections' 0, 1, ...
        adapter.setClickListener(clickListener, -1 - position);
        holder.cat_product.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.cat_product.setAdapter(adapter);

        //Method : Show All Products
        holder.lnr_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deal id is stored in Shared rather than in the intent, which carries only
                // data_type "deal". FLAG_ACTIVITY_NEW_TASK lets the context start the screen even
                // when it is not an activity.
                Intent intent = new Intent(context, ProductListActivity.class);
                shared.setCatID(model.getId());
                intent.putExtra("data_type", "deal");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });


        // Set Count Down Timer: a row keeps its timer while it shows the same end date; a row bound
        // to another deal stops the timer it had and starts one for this deal.
        if (!model.getEndDate().equals(holder.txtRemainingTime.getTag())) {
            // Stops the timer left over from the deal this row showed before.
            if (holder.mCountDownTimer != null) holder.mCountDownTimer.cancel();
            // The tag records which end date the new timer counts toward.
            holder.txtRemainingTime.setTag(model.getEndDate());
            String pattern = "dd.MM.yyyy, HH:mm:ss";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient parsing rejects impossible values such as day 32 with a ParseException.
            format.setLenient(false);
            String temptext = data.get(position).getEndDate();
            // A value with parts a-b-c becomes "c.b.a, 00:00:00", so the end date is read in
            // year-month-day order and counts to midnight at its start. Fewer than three parts
            // throw ArrayIndexOutOfBoundsException.
            String spt[] = temptext.split("-");
            String dateString = spt[2] + "." + spt[1] + "." + spt[0] + ", 00:00:00";

            //Method : Catch Exception
            try {
                // If parsing fails, milliseconds keeps its earlier value: 0 on first use, or the
                // last deal's end time.
                milliseconds = format.parse(dateString).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date myDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30")).getTime();
            DateFormat sdf = new SimpleDateFormat("HH:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
            sdf.format(myDate);
            startTime = System.currentTimeMillis();

            // The remaining time is the parsed end, in the device's default zone, minus the
            // current wall-clock time.
            diff = milliseconds - startTime;

            // Ticks once a second, each tick receiving the milliseconds still left.
            holder.mCountDownTimer = new CountDownTimer(diff, 1000) {
                public void onTick(long millisUntilFinished) {
                    strRemaining = "";
                    // Worked example: 90,061,000 ms left gives 90061 s. Dividing by 86400 gives 1
                    // day with 3661 s left over, which is 1 hour, 1 minute and 1 second, so the
                    // text is "1Day 1:1:1". Only counts above 1 get "Days", and the parts are not
                    // zero-padded.
                    Long serverUptimeSeconds = millisUntilFinished / 1000;
                    String day = String.format("%d", serverUptimeSeconds / 86400);
                    if (Integer.parseInt(day) > 1) {
                        strRemaining += day + "Days ";
                    } else {
                        strRemaining += day + "Day ";
                    }
                    String hours = String.format("%d", (serverUptimeSeconds % 86400) / 3600);
                    String minutes = String.format("%d", ((serverUptimeSeconds % 86400) % 3600) / 60);
                    String seconds = String.format("%d", ((serverUptimeSeconds % 86400) % 3600) % 60);
                    strRemaining += hours + ":" + minutes + ":" + seconds;

                    holder.txtRemainingTime.setText(strRemaining);
                }

                // The text stays at the last tick's value when the timer ends.
                public void onFinish() {
                }
            }.start();
        }
    }

    /** A recycled row stops its timer; the row's next bind starts one for the deal it shows. */
    @Override
    public void onViewRecycled(ViewHolderCategoryWiseData holder) {
        // Clearing the tag makes the holder's next bind see a different end date and start a fresh
        // timer.
        if (holder.mCountDownTimer != null) holder.mCountDownTimer.cancel();
        holder.txtRemainingTime.setTag(null);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    //*********************  SETTER ***********************//

    public void setClickListener(ItemClickListenerNew clickListener) {
        // Handed to each nested adapter when its row binds, so it must be set before rows are
        // bound to reach them.
        this.clickListener = clickListener;
    }

    //*********************   VIEW_HOLDER_CLASS ***********************//
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txttitle, txtRemainingTime;

        private LinearLayout lnr_see_all;

        private RecyclerView cat_product;

        private CountDownTimer mCountDownTimer;

        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);
            cat_product = itemView.findViewById(R.id.cat_product);
            txttitle = itemView.findViewById(R.id.txttitle);
            txtRemainingTime = itemView.findViewById(R.id.txtRemainingTime);
            lnr_see_all = itemView.findViewById(R.id.lnr_see_all);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null)
                clickListener.itemClicked(v, getAdapterPosition(), -1);
        }
    }
}
