/*
 * Shows the products of one order as a list and drives the review and return dialogs for each row.
 * onBindViewHolder fills a row from a ProductOrderModelClass, works out the line subtotal, and,
 * when the adapter was built with status_id "2", the return amount and review buttons. The dialogs
 * read and write static fields on ViewOrderActivity (orderId, date, the stored reviews,
 * imageUriWeb, viewreview, mCurrentPhotoPath). Reviews go through addUpdateRate as multipart
 * POSTs, and return details come from a string POST. Picked or captured images come back through
 * the hosting Activity's result callback, so the Context passed in must be an Activity.
 */
package com.rentevel.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.rentevel.Activity.ReturnActivity;
import com.rentevel.Activity.ViewOrderActivity;
import com.rentevel.Fragment.ImageViewerDialogFragment;
import com.rentevel.Pojo.ExtraModelClass;
import com.rentevel.Pojo.ProductOrderModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.rentevel.Utils.VolleyMultipartRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rows are backed by the list passed in, not a copy. addUpdateRate changes an item's review
 * flag in place after a successful review.
 */
public class ViewOrderAdapter extends RecyclerView.Adapter<ViewOrderAdapter.ViewHolderCategoryWiseData> {

    private Context context;
    private ArrayList<ProductOrderModelClass> data;
    private Shared shared;
    private ItemClickListener clickListener;
    /**
     * Shared by every dialog method. Each one builds a new builder here before calling create().
     */
    private AlertDialog.Builder builder;
    /**
     * Holds only the dialog created most recently. The cancel buttons, requestFocus and
     * addUpdateRate all act on this field, so they always reach whichever dialog was opened last.
     */
    private AlertDialog dialog;
    /**
     * Compared with "2" in onBindViewHolder to decide whether the review and return controls can
     * appear. Any other value hides them.
     */
    private String status_id = "0";
    private LayoutInflater inflater = null;
    /**
     * In milliseconds, so the review upload waits up to 100 seconds per attempt.
     */
    int socketTimeout = 100000;
    /**
     * Set only on the review request in addUpdateRate. The return-info request keeps Volley's
     * default policy.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    /**
     * Reassigned by every view holder's constructor, so it holds the binding of the holder created
     * last.
     */
    Unbinder unbinder;

    /**
     * status_id is kept for the whole adapter and applies to every row. A different status needs a
     * new adapter.
     */
    public ViewOrderAdapter(Context context, ArrayList<ProductOrderModelClass> data, String status_id) {
        this.context = context;
        this.data = data;
        shared = new Shared(context);
        this.status_id = status_id;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself. Passing the
        // parent still lets the layout's own size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_view_orders, parent, false);
        return new ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderCategoryWiseData holder, @SuppressLint("RecyclerView") int position) {
        // The click listeners below capture this model and this position, so a later click acts on
        // the row as it was bound here.
        ProductOrderModelClass model = data.get(position);

        // The name is written only when it is non-empty.
        if (!model.getName().toString().contentEquals("")) {
            holder.txtproductname_for_grid.setText(model.getName());
        }

        // For example, price "120.50" and quantity "3" give 361.50. Using BigDecimal avoids the
        // binary rounding error that float multiplication would add.
        BigDecimal orderPrice, quantity, subtotal1;
        orderPrice = new BigDecimal(model.getPrice());
        quantity = new BigDecimal(model.getQuantity());
        subtotal1 = orderPrice.multiply(quantity);

        // ROUND_HALF_UP makes 10.005 show as 10.01 and 10.004 as 10.00. The price and
        // quantity strings must be numeric, or the BigDecimal constructor throws.
        holder.txtSprice.setText("₹ " + subtotal1.setScale(2, BigDecimal.ROUND_HALF_UP));
        holder.txtqty.setText("Qty :- " + model.getQuantity());

        // The extras become one text block, one "main :- sub" line per entry.
        ArrayList<ExtraModelClass> mlistExtraModel = model.getMlistExtraModel();

        // Cleared first because holders are recycled, and the loop only appends.
        holder.txtExtra.setText("");
        // For example, entry 1 with main "1" and sub {"main":"Size","sub":"M"} adds the line "Size
        // :- M". If sub is not valid JSON, the stack trace is printed and that entry is left out.
        for (int cl = 0; cl < mlistExtraModel.size(); cl++) {
            // when main is just the index, sub holds a JSON object with its own main and sub
            if (mlistExtraModel.get(cl).getMain().equalsIgnoreCase(String.valueOf(cl))) {
                String jsonstring =  mlistExtraModel.get(cl).getSub();
                try {
                    JSONObject jsonObjheading = new JSONObject(jsonstring);
                    String main = jsonObjheading.getString("main");
                    String sub = jsonObjheading.getString("sub");
                    holder.txtExtra.append(main + " :- " + sub + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                String main = mlistExtraModel.get(cl).getMain();
                String sub = mlistExtraModel.get(cl).getSub();
                holder.txtExtra.append(main + " :- " + sub + "\n");
            }
        }

        // Glide loads the image asynchronously and ties the request to the context's lifecycle.
        Glide.with(context).load(model.getImage()).into(holder.img_product_listing);

        // With an empty cart image the whole container is hidden, so there is nothing to click.
        if (model.getCart_image().equalsIgnoreCase("")) {
            holder.main_lay_img_web_logo.setVisibility(View.GONE);
        } else {
            holder.main_lay_img_web_logo.setVisibility(View.VISIBLE);
            Glide.with(context).load(model.getCart_image()).into(holder.main_img_web_logo);

            holder.main_img_web_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cast needs the adapter's context to be an AppCompatActivity. Any other
                    // context makes the tap throw a ClassCastException.
                    FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    // Because the transaction is on the back stack, Back closes the image viewer.
                    // DialogFragment.show(ft, tag) adds the fragment and commits this transaction.
                    ft.addToBackStack(null);
                    DialogFragment newFragment;
                    newFragment = new ImageViewerDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("banner_image", model.getCart_image());
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "imageViewer");
                }
            });
        }

        // The edit control starts hidden on every bind. It is shown only when a stored review for
        // this product is found below.
        holder.btnlastEdit.setVisibility(View.GONE);
        // Without status "2", both the review block and the return layout are hidden.
        if (status_id.equalsIgnoreCase("2")) {
            holder.btnlastReview.setVisibility(View.VISIBLE);

            // Product ids are compared ignoring case. On the first match the review control swaps
            // for the edit control, and the loop stops.
            for (int k = 0; k < ViewOrderActivity.tempProductReviewModelClassesArrayList.size(); k++) {
                if (ViewOrderActivity.tempProductReviewModelClassesArrayList.get(k).getProductId().equalsIgnoreCase(model.getProd_id())) {
                    holder.btnlastReview.setVisibility(View.GONE);
                    holder.btnlastEdit.setVisibility(View.VISIBLE);
                    break;
                }
            }

            //Return
            if (shared.getReturnAllow().equalsIgnoreCase("1") && model.getAllow_return().equalsIgnoreCase("1")) {
                // Both the shop-wide return setting and the product's own return flag must be "1".
                // Otherwise the return layout is hidden.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                try {
                    // Today is formatted and then parsed back with the day-only pattern, so the
                    // time of day drops out and the difference is a whole number of days.
                    Date date = Calendar.getInstance().getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    final String CurrentDate = sdf.format(date);
                    // This string must be in dd-MM-yyyy form. If it is not, parse throws, the
                    // catch below prints the trace, and the amounts are not filled in.
                    final String FinalDeliverydateDate = ViewOrderActivity.date.toString();
                    Date dateBefore = sdf.parse(CurrentDate);
                    Date dateAfter = sdf.parse(FinalDeliverydateDate);

                    // Math.abs makes the result the same whether the delivery date is before or
                    // after today. A date three days away either way gives 3.
                    long differenceMillis = Math.abs(dateBefore.getTime() - dateAfter.getTime());
                    long datediff = TimeUnit.DAYS.convert(differenceMillis, TimeUnit.MILLISECONDS);

                    // The comparison is strict. With return days "7", the return offer appears for
                    // a difference of 0 to 6 days. A non-numeric setting throws
                    // NumberFormatException, which the ParseException handler below does not
                    // catch.
                    if (datediff < Integer.parseInt(shared.getReturnDays())) {
                        // Return type "1" treats return_amt as a flat amount. For example, total
                        // 500 and return_amt 120 show 120 as the return and 380 as the amount
                        // received.
                        if (model.getReturn_type().equalsIgnoreCase("1")) {
                            BigDecimal orderAmt = new BigDecimal(model.getTotal_price());
                            BigDecimal returnAmt = new BigDecimal(model.getReturn_amt());
                            BigDecimal finalAmt = orderAmt.subtract(returnAmt);

                            holder.txttotalcheckout.setText("₹ " + returnAmt.toString());
                            holder.txtGetAmt.setText("₹ " + finalAmt.toString());
                        } else {
                            // Any other return type treats return_amt as a percentage of the total
                            // price.
                            BigDecimal orderAmt = new BigDecimal(model.getTotal_price());
                            BigDecimal returnAmt = new BigDecimal(model.getReturn_amt());

                            // For example, total 500 and return_amt 10 give 500 × 10 / 100 = 50 as
                            // the return and 450 as the amount received. Dividing by 100 always
                            // gives an exact decimal, so divide needs no rounding mode here.
                            BigDecimal returnTotal = orderAmt.multiply(returnAmt).divide(new BigDecimal("100"));
                            BigDecimal finalAmt = orderAmt.subtract(returnTotal);

                            holder.txttotalcheckout.setText("₹ " + returnTotal.toString());
                            holder.txtGetAmt.setText("₹ " + finalAmt.toString());
                        }
                        // The layout is made visible only inside the return window. Outside it,
                        // this branch does not change the layout's visibility.
                        holder.layReturn.setVisibility(View.VISIBLE);
                    }

                } catch (ParseException exception) {
                    exception.printStackTrace();
                }


            } else {
                holder.layReturn.setVisibility(View.GONE);
            }
        } else {
            holder.btnlastReview.setVisibility(View.GONE);
            holder.layReturn.setVisibility(View.GONE);
        }

        //Product Review
        if (model.getReview().equalsIgnoreCase("1")) {
            // A review flag of "1" hides the review button. addUpdateRate sets this flag after a
            // successful submit.
            holder.btnReview.setVisibility(View.GONE);
        } else {
            holder.btnReview.setVisibility(View.VISIBLE);
            holder.btnReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order id comes from the static field on ViewOrderActivity at the moment
                    // of the click, not from the model.
                    ProductReview(model.getProd_id(), ViewOrderActivity.orderId, position, holder.btnReview);
                }
            });
        }

        //Product Return
        if (model.getReturn_status() != null && !model.getReturn_status().equalsIgnoreCase("")) {
            // The return-info control appears only when the model has a non-null, non-empty return
            // status.
            holder.btnInqNew.setVisibility(View.VISIBLE);
        } else {
            holder.btnInqNew.setVisibility(View.GONE);
        }

        // The listener is set whatever the visibility, but taps only reach it when the control is
        // shown.
        holder.btnInqNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductReturnInfo(model.getProd_id(), ViewOrderActivity.orderId);
            }
        });

        holder.btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the return form for this product and order. It relies on the context being
                // an Activity, through the cast below.
                Intent i = new Intent(context, ReturnActivity.class);
                i.putExtra("product_id", model.getProd_id());
                i.putExtra("order_id", ViewOrderActivity.orderId);
                // CLEAR_TOP brings an existing ReturnActivity to the front and finishes the
                // activities above it instead of stacking another copy.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) context).startActivity(i);
            }
        });

        //Edit Review
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            // The stored review for this product is looked up at click time, so reviews added
            // after binding are found too.
            @Override
            public void onClick(View v) {
                for (int k = 0; k < ViewOrderActivity.tempProductReviewModelClassesArrayList.size(); k++) {
                    if (ViewOrderActivity.tempProductReviewModelClassesArrayList.get(k).getProductId().equalsIgnoreCase(model.getProd_id())) {
                        // Opens the edit dialog with the stored id, rating, text and order id.
                        // Only the first matching review is used.
                        ProductReviewEdit(ViewOrderActivity.tempProductReviewModelClassesArrayList.get(k).getId(), ViewOrderActivity.tempProductReviewModelClassesArrayList.get(k).getProductId(), ViewOrderActivity.tempProductReviewModelClassesArrayList.get(k).getRate(),
                                ViewOrderActivity.tempProductReviewModelClassesArrayList.get(k).getDesc(), ViewOrderActivity.tempProductReviewModelClassesArrayList.get(k).getOId(), position, holder.btnReview);
                        break;
                    }
                }

            }
        });
    }


    /**
     * Returns the whole days between the two dates, truncated toward zero. For example, 36 hours
     * gives 1, and an end date before the start gives a negative count.
     */
    public int printDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each division takes the whole units, and the remainder carries down to the next smaller
        // unit.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        // Only the day count is returned. The cast to int is safe for any realistic span of days.
        return (int) elapsedDays;

    }

    /**
     * Opens an empty rating dialog. Submitting sends id "0" to addUpdateRate, and the passed
     * button is hidden once the server reports success.
     */
    private void ProductReview(String prod_id, String orderId, int position, Button btnReview) {
        // The inflated rating view is stored in ViewOrderActivity's static field, so code outside
        // this adapter can reach the same view.
        ViewOrderActivity.viewreview = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_rating, null);
        builder = new AlertDialog.Builder(context);
        builder.setView(ViewOrderActivity.viewreview);

        TextInputLayout input_message = ViewOrderActivity.viewreview.findViewById(R.id.input_message);
        EditText edt_message = ViewOrderActivity.viewreview.findViewById(R.id.edt_message);
        RatingBar MyRating = ViewOrderActivity.viewreview.findViewById(R.id.MyRating);
        Button btnSubmitRate = ViewOrderActivity.viewreview.findViewById(R.id.btnSubmitRate);
        ImageView cancel = ViewOrderActivity.viewreview.findViewById(R.id.cancel);

        ImageView img_web_logo = ViewOrderActivity.viewreview.findViewById(R.id.img_web_logo);
        TextView txt_web_logo = ViewOrderActivity.viewreview.findViewById(R.id.txt_web_logo);

        builder = new AlertDialog.Builder(context);
        builder.setView(ViewOrderActivity.viewreview);

        // Submitting is blocked until the comment has non-blank text. The rating bar's value is
        // sent as it stands.
        btnSubmitRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() means a comment of only spaces counts as empty.
                if (edt_message.getText().toString().trim().isEmpty()) {
                    input_message.setError("Please enter comment!");
                    requestFocus(edt_message);
                } else {
                    input_message.setErrorEnabled(false);
                    // The Float rating is rounded to an integer inside addUpdateRate before it is
                    // sent.
                    addUpdateRate("0", prod_id, MyRating.getRating(), edt_message.getText().toString(), orderId, position, btnReview);
                }
            }
        });

        // Hides the keyboard before dismissing, so it does not stay open over the order list.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    dialog.dismiss();
                }
            }
        });

        // Starts the gallery pick under the "web_logo" request code. The chosen image is handled
        // by the hosting Activity, not here.
        img_web_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage("web_logo");
            }
        });

        // create() must run before getWindow() is used, because the window exists only once the
        // dialog is built.
        dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.show();
    }

    // Get Product Return Info
    private void ProductReturnInfo(String prod_id, String orderId) {
        // Opens a read-only dialog that is filled in asynchronously from the return-info endpoint.
        View rowView = (LayoutInflater.from(context)).inflate(R.layout.layout_return_info, null);
        builder = new AlertDialog.Builder(context);
        builder.setView(rowView);

        SpinKitView spin_kit = rowView.findViewById(R.id.spin_kit);
        LottieAnimationView animationView = rowView.findViewById(R.id.animationView);

        TextView txtstatus = rowView.findViewById(R.id.txtstatus);
        TextView txtSubject = rowView.findViewById(R.id.txtSubject);
        TextView txtComment = rowView.findViewById(R.id.txtComment);
        TextView txtBank = rowView.findViewById(R.id.txtBank);
        TextView txtImage1 = rowView.findViewById(R.id.txtImage1);
        TextView txtImage2 = rowView.findViewById(R.id.txtImage2);
        TextView txtImage3 = rowView.findViewById(R.id.txtImage3);

        ImageView img_web_logo = rowView.findViewById(R.id.img_web_logo);
        ImageView img_app_logo = rowView.findViewById(R.id.img_app_logo);
        ImageView img_image_3 = rowView.findViewById(R.id.img_image_3);
        ImageView cancel = rowView.findViewById(R.id.cancel);


        builder = new AlertDialog.Builder(context);
        builder.setView(rowView);
        // Acts on the shared dialog field, which is assigned this dialog a few lines below.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    dialog.dismiss();
                }
            }
        });
        // The dialog is created before the request is queued, and shown right after, so it is
        // already open when the response arrives.
        dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The animation covers the loading time. Both the success and the error callback hide it.
        animationView.setVisibility(View.VISIBLE);

        // The form fields go in the POST body through getParams.
        StringRequest requestBannerCard = new StringRequest(Request.Method.POST,
                ConfigApi.API_APP_RETURN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String BannerCard) {
                        animationView.setVisibility(View.GONE);
                        VolleyLog.d("Card", "BannerCard: " + BannerCard);
                        try {
                            JSONObject response = new JSONObject(BannerCard);
                            int success = response.getInt("success");
                            // Any success value other than 1 shows the "No return info available"
                            // message instead of filling the dialog.
                            if (success == 1) {
                                JSONArray jsonArray = response.getJSONArray("data");
                                int OffresSize = jsonArray.length();
                                // This test compares the length with itself, so the block runs for
                                // any array, including an empty one.
                                if (OffresSize >= jsonArray.length()) {

                                    // Only the last element of the data array is shown. For an
                                    // empty array, index -1 makes getJSONObject throw a
                                    // JSONException, which the catch below prints, and the fields
                                    // stay empty.
                                    JSONObject jsonObject = jsonArray.getJSONObject(OffresSize - 1);

                                    txtstatus.setText(jsonObject.getString("status_name"));
                                    txtSubject.setText(jsonObject.getString("subject"));

                                    // FROM_HTML_MODE_COMPACT exists only from API 24. Older
                                    // versions use the single-argument fromHtml.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        //for 24 API and more
                                        txtComment.setText(Html.fromHtml(jsonObject.getString("message"), Html.FROM_HTML_MODE_COMPACT));
                                        txtBank.setText(Html.fromHtml(jsonObject.getString("bank_detail"), Html.FROM_HTML_MODE_COMPACT));
                                    } else {
                                        //or for older api
                                        txtComment.setText(Html.fromHtml(jsonObject.getString("message")));
                                        txtBank.setText(Html.fromHtml(jsonObject.getString("bank_detail")));
                                    }

                                    // Each of the three image slots is handled the same way. A
                                    // non-empty URL is loaded with Glide. An empty one hides both
                                    // the label and the image.
                                    String banner_image = jsonObject.getString("image_1");
                                    if (!banner_image.equalsIgnoreCase("")) {
                                        Glide.with(context).load(banner_image).into(img_web_logo);
                                    } else {
                                        txtImage1.setVisibility(View.GONE);
                                        img_web_logo.setVisibility(View.GONE);
                                    }
                                    String banner_image2 = jsonObject.getString("image_2");
                                    if (!banner_image2.equalsIgnoreCase("")) {
                                        Glide.with(context).load(banner_image2).into(img_app_logo);
                                    } else {
                                        txtImage2.setVisibility(View.GONE);
                                        img_app_logo.setVisibility(View.GONE);
                                    }
                                    String banner_image3 = jsonObject.getString("image_3");
                                    if (!banner_image3.equalsIgnoreCase("")) {
                                        Glide.with(context).load(banner_image3).into(img_image_3);
                                    } else {
                                        txtImage3.setVisibility(View.GONE);
                                        img_image_3.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                // The message goes through the app's MessageBox helper, using the
                                // given title.
                                MessageBox.getmessage(context, "company Activity", "No return info available...!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // On a network or server error the dialog stays open with its fields empty. Only the
            // animation is hidden.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d("dff", "FeesDetailsError : " + volleyError.getMessage());
                animationView.setVisibility(View.GONE);
            }
        }) {
            // Volley calls getParams when it builds the request body, so these values are read
            // when the request is sent, not when it is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("oid", orderId);
                params.put("uid", shared.getUserID());
                params.put("order_prod_id", prod_id);
                params.put("prod_id", prod_id);
                return params;
            }
        };
        // AppController's shared queue runs the request off the main thread. Volley delivers both
        // callbacks on the main thread, so they can update views directly.
        AppController.getInstance().addToRequestQueue(requestBannerCard);

        dialog.show();
    }

    // Product Return
    private void ProductReturn(String orderId, String productId) {
        View rowView = (LayoutInflater.from(context)).inflate(R.layout.layout_return, null);
        builder = new AlertDialog.Builder(context);
        builder.setView(rowView);

        TextInputLayout input_subject = rowView.findViewById(R.id.input_subject);
        EditText edt_subject = rowView.findViewById(R.id.edt_subject);
        TextInputLayout input_message = rowView.findViewById(R.id.input_message);
        EditText edt_message = rowView.findViewById(R.id.edt_message);
        TextInputLayout input_bank = rowView.findViewById(R.id.input_bank);
        EditText edt_bank = rowView.findViewById(R.id.edt_bank);

        ImageView img_web_logo = rowView.findViewById(R.id.img_web_logo);
        TextInputLayout input_web_logo = rowView.findViewById(R.id.input_web_logo);
        ImageView img_app_logo = rowView.findViewById(R.id.img_app_logo);
        TextInputLayout input_app_logo = rowView.findViewById(R.id.input_app_logo);
        ImageView img_image_3 = rowView.findViewById(R.id.img_image_3);
        TextInputLayout input_image_3 = rowView.findViewById(R.id.input_image_3);

        Button btnSubmitRate = rowView.findViewById(R.id.btnSubmitRate);
        ImageView cancel = rowView.findViewById(R.id.cancel);


        builder = new AlertDialog.Builder(context);
        builder.setView(rowView);

        img_web_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage("web_logo");
            }
        });

        input_web_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        btnSubmitRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_message.getText().toString().trim().isEmpty()) {
                    input_message.setError("Please enter comment!");
                    requestFocus(edt_message);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    dialog.dismiss();
                }
            }
        });

        dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.show();
    }

    /**
     * api_name picks the request code for the gallery pick: 100 for "web_logo" and 101 for
     * "app_logo". Any other name makes "Choose from Gallery" do nothing.
     */
    private void selectImage(String api_name) {
        // Only these two entries are in the list, so the branches below can match only these
        // labels.
        final CharSequence[] options = {"Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");
        // item is the index into options, so each branch compares against the label at that index.
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    try {
                        dispatchTakePictureIntent(api_name);
                    } catch (IOException e) {
                        Toast.makeText(context, "Testdsf a adsf", Toast.LENGTH_LONG).show();
                    }
                } else if (options[item].equals("Choose from Gallery")) {
                    if (api_name.equalsIgnoreCase("web_logo")) {
                        // ACTION_PICK on the external images collection opens a gallery picker.
                        // The result goes to the Activity's onActivityResult, because the adapter
                        // cannot receive results itself.
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((Activity) context).startActivityForResult(pickPhoto, 100);
                    } else if (api_name.equalsIgnoreCase("app_logo")) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((Activity) context).startActivityForResult(pickPhoto, 101);
                    }

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        // show() creates and displays the chooser in one call. This dialog is kept in a local
        // variable and does not replace the shared dialog field.
        builder.show();

    }

    /**
     * The keyboard is forced visible only when the view accepts focus. It is applied to the
     * current shared dialog.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Same rating layout as ProductReview, but prefilled from a stored review. Passing the stored
     * id to addUpdateRate updates that review instead of creating one.
     */
    private void ProductReviewEdit(String id, String productId, String rate, String desc, String oId, int position, Button btnReview) {
        View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_rating, null);

        TextInputLayout input_message = rowView.findViewById(R.id.input_message);
        EditText edt_message = rowView.findViewById(R.id.edt_message);
        RatingBar MyRating = rowView.findViewById(R.id.MyRating);
        Button btnSubmitRate = rowView.findViewById(R.id.btnSubmitRate);
        ImageView cancel = rowView.findViewById(R.id.cancel);
        ImageView img_web_logo = rowView.findViewById(R.id.img_web_logo);
        TextView txt_web_logo = rowView.findViewById(R.id.txt_web_logo);
        builder = new AlertDialog.Builder(context);
        builder.setView(rowView);

        // rate must be a numeric string. Float.parseFloat throws NumberFormatException otherwise,
        // before the dialog is shown.
        MyRating.setRating(Float.parseFloat(rate));
        edt_message.setText(desc);

        // Follows the same blank-comment rule as the new-review dialog.
        btnSubmitRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edt_message.getText().toString().trim().isEmpty()) {
                    input_message.setError("Please enter comment!");
                    requestFocus(edt_message);
                } else {
                    input_message.setErrorEnabled(false);
                    // On success addUpdateRate hides the row's review button, the same as for a
                    // new review.
                    addUpdateRate(id, productId, MyRating.getRating(), edt_message.getText().toString(), oId, position, btnReview);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    dialog.dismiss();
                }
            }
        });

        img_web_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage("web_logo");
            }
        });
        // Replaces the shared dialog reference, so the cancel and submit handlers above act on
        // this dialog.
        dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.show();
    }

    /**
     * id "0" comes from the new-review dialog. A stored id comes from the edit dialog. One
     * endpoint handles both, and the result decides the row's review flag and the button's
     * visibility.
     */
    private void addUpdateRate(String id, String productId, Float rate, String desc, String oId, int position, Button btnReview) {
        // Math.round rounds half up for positive values, so a 3.5-star rating is sent as 4 and 2.4
        // as 2.
        Integer temprate = Math.round(rate);
        // A multipart request, so the text fields and an optional image go in one POST.
        VolleyMultipartRequest replyRequest = new VolleyMultipartRequest(Request.Method.POST, ConfigApi.API_APP_ADD_REVIEW,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            // response.data is the raw body. It is decoded with the platform
                            // default charset before being parsed as JSON.
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            int success = jsonObject.getInt("success");
                            // "data" is read as a string and parsed again, so the server's message
                            // is taken from data.msg on both success and failure. If "data" is
                            // missing or is not a JSON object, the catch below runs and the dialog
                            // stays open.
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                            if (success == 1) {
                                // Setting the flag on the backing list keeps the review button
                                // hidden when this row is bound again.
                                data.get(position).setReview("1");
                                btnReview.setVisibility(View.GONE);
                                MessageBox.getmessage(context, "My Account", jsonObject1.getString("msg"));
                            } else {
                                MessageBox.getmessage(context, "My Account", jsonObject1.getString("msg"));
                            }
                            // The photo went with this review; the next one starts without it.
                            ViewOrderActivity.imageUriWeb = Uri.EMPTY;
                            // The dialog is closed only after a parsed reply. On a network error
                            // the user keeps the form.
                            if (dialog.isShowing()) {
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are only logged. The dialog stays open, so the user can submit again.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d("dff", "FeesDetailsError : " + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these when it builds the multipart body. shared supplies the user's
                // id and full name.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", shared.getUserID());
                params.put("user_name", shared.getFname() + " " + shared.getLname());
                params.put("o_id", oId);
                params.put("product_id", productId);
                // The rounded integer from above, not the raw Float.
                params.put("rate", String.valueOf(temprate));
                params.put("desc", desc);
                params.put("id", id);
                return params;
            }

            // Adds at most one file part, "review_image", built from the image URI stored on
            // ViewOrderActivity.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                // The current time in milliseconds prefixes the file name, so uploads made at
                // different times get different names.
                long imagename = System.currentTimeMillis();
                Bitmap bitmap = null;
                try {
                    if (!ViewOrderActivity.imageUriWeb.equals("")) {
                        // Decodes the whole image from the content resolver into memory. If that
                        // fails with an IOException, the trace is printed and the request goes
                        // without an image.
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), ViewOrderActivity.imageUriWeb);
                        params.put("review_image", new DataPart(imagename + "image1.png", getFileDataFromDrawable(bitmap)));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // The long timeout leaves room for a large image upload on a slow link.
        replyRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(replyRequest);
    }

    /**
     * Returns the bitmap encoded as PNG bytes. PNG is lossless, so the quality value of 100 has no
     * effect.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Only ViewHolderCategoryWiseData.onClick reads this listener. It may be set after the rows
     * exist, because it is read on each click.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Follows the current size of the shared list, so changes to that list count once the adapter
     * is notified.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Some fields are filled by ButterKnife and others by findViewById. Both
     * txtproductname_for_grid and txtproductnameForGrid point to the same view.
     */
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtExtra, txtproductname_for_grid, txtSprice, txtqty, txtprice;
        private ImageView img_product_listing, main_img_web_logo;
        private Button btnEdit, btnReview;
        private LinearLayout main_lay_img_web_logo, btnlastReview, btnlastEdit;
        @BindView(R.id.txtproductname_for_grid)
        TextView txtproductnameForGrid;
        @BindView(R.id.Linearlayoutsetdetail_for_grid)
        LinearLayout LinearlayoutsetdetailForGrid;
        @BindView(R.id.txtSprice)
        TextView lbltotalcheckout;
        @BindView(R.id.img_product_listing)
        ImageView imgProductListing;
        @BindView(R.id.btn_inq_new)
        ImageView btnInqNew;
        @BindView(R.id.btnReturn)
        Button btnReturn;
        @BindView(R.id.layReturn)
        LinearLayout layReturn;

        @BindView(R.id.txttotalcheckout)
        TextView txttotalcheckout;
        @BindView(R.id.lbl_get)
        TextView lblGet;
        @BindView(R.id.txt_get_amt)
        TextView txtGetAmt;

        public ViewHolderCategoryWiseData(View view) {
            super(view);

            // ButterKnife fills the @BindView fields. It must run before onBindViewHolder uses
            // them, such as btnReturn and layReturn.
            unbinder = ButterKnife.bind(this, view);

            txtExtra = view.findViewById(R.id.txtExtra);
            img_product_listing = view.findViewById(R.id.img_product_listing);
            main_img_web_logo = view.findViewById(R.id.main_img_web_logo);
            main_lay_img_web_logo = view.findViewById(R.id.main_lay_img_web_logo);
            txtproductname_for_grid = view.findViewById(R.id.txtproductname_for_grid);
            txtSprice = view.findViewById(R.id.txtSprice);
            txtqty = view.findViewById(R.id.txtqty);
            txtprice = view.findViewById(R.id.txtprice);

            btnlastReview = view.findViewById(R.id.btnlastReview);
            btnlastEdit = view.findViewById(R.id.btnlastEdit);
            btnReview = view.findViewById(R.id.btnReview);
            btnEdit = view.findViewById(R.id.btnEdit);

            // A tap on the whole row is forwarded to the adapter's click listener.
            itemView.setOnClickListener(this);
        }

        /**
         * getAdapterPosition gives the row's current position. It can be RecyclerView.NO_POSITION
         * (-1) while the list is being changed.
         */
        @Override
        public void onClick(View view) {
            // Without a listener the tap is ignored.
            if (clickListener != null) {
                clickListener.itemClicked(view, getAdapterPosition());
            }

        }
    }

    /**
     * Creates an empty JPEG file in the shared Pictures directory. The time-stamped prefix keeps
     * names ordered, and createTempFile adds a unique part.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This is the shared public Pictures directory, not app-private storage.
        File storageDir =
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        // createTempFile throws IOException if the file cannot be created, and the caller handles
        // it.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The "file:" path is stored in the static field on ViewOrderActivity, where code outside
        // this adapter can find the photo after the camera returns.
        ViewOrderActivity.mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Starts a camera app that writes a full-size photo to a new file. The request code is 99 for
     * "web_logo" and 102 for "app_logo", and any other name starts nothing.
     */
    private void dispatchTakePictureIntent(String api_name) throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no installed app can handle image capture.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                if (photoFile == null) {
                    return;
                }
            } catch (IOException ex) {
                // Error occurred while creating the File
                return;
            }
            // Continue only if the File was successfully created
            Uri photoURI = null;

            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoURI = Uri.fromFile(createImageFile());
            } else {
                photoURI = FileProvider.getUriForFile(context, "shop.example.provider", createImageFile());
            }


            // With EXTRA_OUTPUT set, the camera writes the image to this URI and does not return a
            // thumbnail in the result data.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // As in selectImage, the result reaches the Activity's onActivityResult, told apart by
            // the request code.
            if (api_name.equalsIgnoreCase("web_logo")) {
                ((Activity) context).startActivityForResult(takePictureIntent, 99);
            } else if (api_name.equalsIgnoreCase("app_logo")) {
                ((Activity) context).startActivityForResult(takePictureIntent, 102);
            }

        }
    }

}
