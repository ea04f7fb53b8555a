/*
 * Renders the line items of one customer order in a RecyclerView and runs the review, return-info
 * and return actions that each row offers. onBindViewHolder reads one ProductOrderNewModelClass
 * per position and formats its price, extras and vendor status. It then decides which buttons show
 * from status_id, the Shared settings and static state on ViewOrderActivity: the order id, the
 * order date and the reviews already given. Button clicks open AlertDialogs built from inflated
 * layouts, and every one of them is stored in one shared dialog field that the cancel icons,
 * requestFocus and addUpdateRate act on later. Network calls go through AppController's Volley
 * queue and update the views when the response arrives.
 */
package com.rentevel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.format.DateUtils;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.rentevel.Pojo.ProductOrderNewModelClass;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.ItemClickListener;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewCustomerOrderAdapter extends RecyclerView.Adapter<ViewCustomerOrderAdapter.ViewHolderCategoryWiseData> {

    private LayoutInflater inflater;
    private Shared shared;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private ArrayList<ProductOrderNewModelClass> data;
    private ItemClickListener clickListener;
    private Context context;
    /**
     * Set by createImageFile to the "file:"-prefixed path of the most recent image file it
     * created.
     */
    private String mCurrentPhotoPath;
    /**
     * Order status code supplied by the caller; only "101" turns on the review and return controls
     * in onBindViewHolder.
     */
    private String status_id = "0";
    /**
     * Reassigned by every view holder constructor, so it refers only to the binding of the most
     * recently created holder.
     */
    Unbinder unbinder;
    int socketTimeout = 100000;
    /**
     * Used by addUpdateRate: a 100000 ms socket timeout with Volley's default retry count and
     * backoff multiplier.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);


    /**
     * Keeps the caller's list itself, so later changes to it appear only after the caller notifies
     * the adapter.
     */
    public ViewCustomerOrderAdapter(final Context context, final ArrayList<ProductOrderNewModelClass> data, final String status_id) {
        this.context = context;
        this.data = data;
        shared = new Shared(this.context);
        this.status_id = status_id;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The layout must
        // contain every id that the holder and its binding look up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_view_orders, parent, false);
        return new ViewHolderCategoryWiseData(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolderCategoryWiseData holder, final int position) {
        // View state is set again on each bind because holders are recycled; a setter that a
        // branch skips keeps the value from the row previously shown in this holder.
        final ProductOrderNewModelClass model = data.get(position);

        if (!model.getProdName().toString().contentEquals("")) {
            holder.txtproductname_for_grid.setText(model.getProdName());
        }

        // The line total is price times quantity, rounded to two places half-up. For example,
        // price 99.5 and quantity 3 give 298.5, which is shown as "₹ 298.50".
        BigDecimal bdPrice = new BigDecimal(model.getPrice());
        BigDecimal bdQty = new BigDecimal(model.getQuantity());
        BigDecimal bdTotalPrice = bdPrice.multiply(bdQty);

        holder.txtSprice.setText("\u20b9 " + bdTotalPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
        holder.txtqty.setText("Qty :- " + model.getQuantity());

        final ArrayList<ExtraModelClass> extra = model.getExtra();

        // Cleared first because the loop below only appends, and a recycled holder may still show
        // the previous row's extras.
        holder.txtExtra.setText("");
        for (int ex = 0; ex < extra.size(); ex++) {

            // An entry whose main equals its own index as text (index 0 with main "0") carries a
            // JSON object in sub, whose "main" and "sub" keys give the label and value. Other
            // entries use their own main and sub directly. Each entry adds one line of the form
            // "label :- value".
            if (extra.get(ex).getMain().equalsIgnoreCase(String.valueOf(ex))) {

                String data = extra.get(ex).getSub();
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(data);
                    String values1 = jsonObj.getString("main");
                    String values2 = jsonObj.getString("sub");
                    holder.txtExtra.append(values1 + " :- " + values2 + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                String data1 = extra.get(ex).getMain();
                String data2 = extra.get(ex).getSub();
                holder.txtExtra.append(data1 + " :- " + data2 + "\n");

            }
        }


        Glide.with(context).load(model.getImage()).into(holder.img_product_listing);

        // An empty cart image hides the thumbnail block. Otherwise the image is loaded and a tap
        // opens it in ImageViewerDialogFragment under the "banner_image" argument.
        if (model.getCartImage().equalsIgnoreCase("")) {
            holder.main_lay_img_web_logo.setVisibility(View.GONE);

        } else {
            holder.main_lay_img_web_logo.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(model.getCartImage()).into(holder.main_img_web_logo);

            holder.main_img_web_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be an AppCompatActivity. The
                    // transaction is added to the back stack, so Back closes the viewer.
                    FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    ft.addToBackStack(null);
                    DialogFragment dialogFragment = new ImageViewerDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("banner_image", model.getCartImage());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(ft, "imageViewer");
                }
            });
        }
        // Edit is hidden up front so that only the review lookup below can show it.
        holder.btnlastEdit.setVisibility(View.GONE);
        // Review and return controls apply only for status "101"; any other status hides both the
        // review button and the return block.
        if (status_id.equalsIgnoreCase("101")) {
            holder.btnlastReview.setVisibility(View.VISIBLE);

            // A product that already has an entry in ViewOrderActivity's review list gets the Edit
            // button instead of Review; the loop stops at the first match.
            for (int i = 0; i < ViewOrderActivity.tempProductReviewModelClassesArrayList.size(); i++) {
                if (ViewOrderActivity.tempProductReviewModelClassesArrayList.get(i).getProductId().equalsIgnoreCase(model.getProdId())) {
                    holder.btnlastReview.setVisibility(View.GONE);
                    holder.btnlastEdit.setVisibility(View.VISIBLE);
                    break;
                }
            }
            //For Return
            if (shared.getReturnAllow().equalsIgnoreCase("1") && model.getAllowReturn().toString().equalsIgnoreCase("1")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                try {
                    Date date = Calendar.getInstance().getTime();
                    // Today's date is formatted and parsed back with the same day-level pattern,
                    // so both dates sit at midnight and differ by whole days.
                    // ViewOrderActivity.date must use the "dd-MM-yyyy" form, or parse throws a
                    // ParseException that is caught below without changing the return block.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    String strDate = sdf.format(date);
                    String a = ViewOrderActivity.date.toString();
                    Date startDate = sdf.parse(strDate);
                    Date endDate = sdf.parse(a);
                    // whole days between today and the order date
                    int difDays = (int) (Math.abs(startDate.getTime() - endDate.getTime()) / DateUtils.DAY_IN_MILLIS);
                    // The window is exclusive and Math.abs ignores which date is later. With 7
                    // return days, a gap of 6 days qualifies and a gap of 7 does not. A
                    // return-days setting that is not numeric throws NumberFormatException, which
                    // the ParseException catch does not handle.
                    if (difDays < Integer.parseInt(shared.getReturnDays())) {


                        // Return type "1" treats the return amount as a fixed sum: a total of 500
                        // with an amount of 50 shows 50 in txttotalcheckout and 450 in txtGetAmt.
                        // intValue() first drops any fractional part of the amount.
                        if (model.getReturnType().toString().equalsIgnoreCase("1")) {
                            BigDecimal bdPrice1 = new BigDecimal(model.getTotalPrice());
                            BigDecimal bdQty2 = new BigDecimal(model.getReturnAmt().intValue());
                            BigDecimal bdTotalPrice2 = bdPrice1.subtract(bdQty2);

                            holder.txttotalcheckout.setText("₹ " + new BigDecimal(model.getReturnAmt().intValue()).toString() );
                            holder.txtGetAmt.setText("₹ " + bdTotalPrice2.toString());

                        } else {
                            // Any other return type treats the amount as a percentage of the
                            // total: 500 at 10 gives 5000 / 100 = 50, leaving 450. Dividing by 100
                            // always gives an exact decimal, so divide needs no rounding mode
                            // here.
                            BigDecimal bdReturnPrice = null;
                            BigDecimal bdPrice3 = new BigDecimal(model.getTotalPrice());
                            BigDecimal bdRate = new BigDecimal(model.getReturnAmt().intValue());
                            BigDecimal bdTotalPrice1 = bdPrice3.multiply(bdRate);

                            BigDecimal amt = new BigDecimal("100");
                            bdReturnPrice = bdTotalPrice1.divide(amt);

                            BigDecimal bdPrice1 = new BigDecimal(model.getTotalPrice());

                            BigDecimal bdTotalPrice2 = bdPrice1.subtract(bdReturnPrice);

                            holder.txttotalcheckout.setText("₹ " + bdReturnPrice.toString());
                            holder.txtGetAmt.setText("₹ " + bdTotalPrice2.toString());


                        }

                        // The return block is made visible only inside the window check.
                        holder.layReturn.setVisibility(View.VISIBLE);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                holder.layReturn.setVisibility(View.GONE);
            }

        } else {
            holder.btnlastReview.setVisibility(View.GONE);
            holder.layReturn.setVisibility(View.GONE);
        }
        // Listeners are attached again on every bind, so each click uses this row's model and not
        // one captured for an earlier position.
        holder.btnReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is read from ViewOrderActivity's static field when the click
                // happens, not when the row is bound.
                ProductReview(model.getProdId(), ViewOrderActivity.orderId);
            }
        });

        // The inquiry icon appears only when the product has a return status that is neither null
        // nor empty; tapping it shows the latest return record.
        if (model.getReturnStatus() != null && !model.getReturnStatus().equalsIgnoreCase("")) {
            holder.btnInqNew.setVisibility(View.VISIBLE);
        } else {
            holder.btnInqNew.setVisibility(View.GONE);
        }

        holder.btnInqNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductReturnInfo(model.getProdId(), ViewOrderActivity.orderId);
            }
        });
        holder.btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the return form for this product with NEW_TASK and CLEAR_TOP set. The cast
                // means the context must be an Activity.
                Intent inenrt = new Intent(context, ReturnActivity.class);
                inenrt.putExtra("product_id", model.getProdId());
                inenrt.putExtra("order_id", ViewOrderActivity.orderId);
                inenrt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) context).startActivity(inenrt);
            }
        });
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds this product's earlier review and opens the edit dialog prefilled with its
                // id, rating, text and order id; with no match, nothing happens.
                for (int i = 0; i < ViewOrderActivity.tempProductReviewModelClassesArrayList.size(); i++) {
                    if (ViewOrderActivity.tempProductReviewModelClassesArrayList.get(i).getProductId().equalsIgnoreCase(model.getProdId())) {
                        ProductReviewEdit(ViewOrderActivity.tempProductReviewModelClassesArrayList.get(i).getId(),
                                ViewOrderActivity.tempProductReviewModelClassesArrayList.get(i).getProductId(),
                                ViewOrderActivity.tempProductReviewModelClassesArrayList.get(i).getRate(),
                                ViewOrderActivity.tempProductReviewModelClassesArrayList.get(i).getDesc(),
                                ViewOrderActivity.tempProductReviewModelClassesArrayList.get(i).getOId());
                        break;
                    }
                }

            }
        });

        holder.lblOrderStatus.setVisibility(View.VISIBLE);
        holder.lblOrderStatus.setText(model.getVendorStatus());
        // Vendor status ids 0 to 4 pick orange, blue, yellow, green and red backgrounds. Yellow
        // uses black text and the others white text, and any other id falls back to the orange
        // style. The compound drawables are tinted to match the text colour.
        if (model.getVendorStatusId().equalsIgnoreCase("0")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_orange));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else if (model.getVendorStatusId().equalsIgnoreCase("1")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else if (model.getVendorStatusId().equalsIgnoreCase("2")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.black));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.black);
        } else if (model.getVendorStatusId().equalsIgnoreCase("3")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_green));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else if (model.getVendorStatusId().equalsIgnoreCase("4")) {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_red));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        } else {
            holder.lblOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_orange));
            holder.lblOrderStatus.setTextColor(context.getResources().getColor(R.color.white));
            setTextViewDrawableColor(holder.lblOrderStatus, R.color.white);
        }


    }

    /**
     * Returns the whole days from startDate to endDate, truncated toward zero and negative when
     * endDate is earlier: 36 hours later gives 1, and 36 hours earlier gives -1. Both dates and
     * the raw millisecond difference are printed to standard output.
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

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        return (int) elapsedDays;
    }

    /**
     * Shows the rating dialog for a product that has no review yet. Submit requires a comment that
     * is not blank and then sends the review with id "0" through addUpdateRate, while
     * ProductReviewEdit sends an existing review's id.
     */
    private void ProductReview(final String prod_id, final String orderId) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = li.inflate(R.layout.layout_rating, null);
        builder = new AlertDialog.Builder(context);
        builder.setView(view);

        final TextInputLayout input_message = (TextInputLayout) view.findViewById(R.id.input_message);
        final EditText edt_message = (EditText) view.findViewById(R.id.edt_message);
        final RatingBar MyRating = view.findViewById(R.id.MyRating);
        final Button button = view.findViewById(R.id.btnSubmitRate);
        final ImageView cancelView = view.findViewById(R.id.cancel);

        builder = new AlertDialog.Builder(context);
        builder.setView(view);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank or whitespace-only comment shows an error on the input layout and
                // focuses the field instead of sending anything.
                if (edt_message.getText().toString().trim().isEmpty()) {
                    input_message.setError("Please enter comment!");
                    requestFocus(edt_message);
                } else {
                    input_message.setErrorEnabled(false);
                    addUpdateRate("0", prod_id, MyRating.getRating(), edt_message.getText().toString(), orderId);
                }
            }

        });


        // The cancel icon dismisses whatever dialog the shared field holds at click time; that is
        // this one unless another dialog was created after it.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    dialog.dismiss();
                }
            }
        });

        // The dialog field is assigned before show so that the click handlers, requestFocus and
        // addUpdateRate can reach it; the keyboard starts hidden.
        dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
    }


    /**
     * Opens a dialog and fills it from the server's return record for this product. The request is
     * queued before the dialog shows, and the response or error listener hides the loading
     * animation whenever it arrives.
     */
    private void ProductReturnInfo(final String prod_id, final String orderId) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = li.inflate(R.layout.layout_return_info, null);
        builder = new AlertDialog.Builder(context);
        builder.setView(view);

        final SpinKitView spinKit = view.findViewById(R.id.spin_kit);

        final LottieAnimationView animationView = view.findViewById(R.id.animationView);

        final TextView txtStatus = view.findViewById(R.id.txtstatus);
        final TextView txtSubject = view.findViewById(R.id.txtSubject);
        final TextView txtComment = view.findViewById(R.id.txtComment);
        final TextView txtBank = view.findViewById(R.id.txtBank);
        final TextView txtImage1 = view.findViewById(R.id.txtImage1);
        final TextView txtImage2 = view.findViewById(R.id.txtImage2);
        final TextView txtImage3 = view.findViewById(R.id.txtImage3);

        final ImageView img_web_logo = view.findViewById(R.id.img_web_logo);
        final ImageView img_app_logo = view.findViewById(R.id.img_app_logo);
        final ImageView img_image_3 = view.findViewById(R.id.img_image_3);
        final ImageView cancelView = view.findViewById(R.id.cancel);

        builder = new AlertDialog.Builder(context);
        builder.setView(view);

        cancelView.setOnClickListener(new View.OnClickListener() {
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

        animationView.setVisibility(View.VISIBLE);
        //Create request string here
        String insert = ConfigApi.API_APP_RETURN;

        StringRequest request = new StringRequest(Request.Method.POST, insert,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String string) {
                        animationView.setVisibility(View.GONE);

                        VolleyLog.d("Card", "BannerCard: " + string);
                        JSONObject object;
                        try {
                            object = new JSONObject(string);
                            int success = object.getInt("success");

                            // On success, the last element of "data" is shown. An empty array
                            // makes getJSONObject(-1) throw JSONException, which is caught below,
                            // so the dialog keeps its inflated text. A success value other than 1
                            // shows a message box instead.
                            if (success == 1) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                int length = jsonArray.length();
                                if (length >= jsonArray.length()) {
                                    JSONObject objData = jsonArray.getJSONObject((length - 1));
                                    txtStatus.setText(objData.getString("status_name"));
                                    txtSubject.setText(objData.getString("subject"));
                                    // FROM_HTML_MODE_COMPACT exists only from API 24; older
                                    // devices use the one-argument fromHtml.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        txtComment.setText(Html.fromHtml(objData.getString("message"), Html.FROM_HTML_MODE_COMPACT));
                                        txtBank.setText(Html.fromHtml(objData.getString("bank_detail"), Html.FROM_HTML_MODE_COMPACT));
                                    } else {
                                        txtComment.setText(Html.fromHtml(objData.getString("message")));
                                        txtBank.setText(Html.fromHtml(objData.getString("bank_detail")));
                                    }
                                    // Each of the three images loads when its URL is not empty; an
                                    // empty URL hides both the image and its label.
                                    final String web_logo = objData.getString("image_1");
                                    if (!web_logo.equalsIgnoreCase("")) {
                                        Glide.with(context).load(web_logo).into(img_web_logo);
                                    } else {
                                        txtImage1.setVisibility(View.GONE);
                                        img_web_logo.setVisibility(View.GONE);
                                    }

                                    final String app_logo = objData.getString("image_2");
                                    if (!app_logo.equalsIgnoreCase("")) {
                                        Glide.with(context).load(app_logo).into(img_app_logo);

                                    } else {
                                        txtImage2.setVisibility(View.GONE);
                                        img_app_logo.setVisibility(View.GONE);
                                    }

                                    final String image3 = objData.getString("image_3");
                                    if (!image3.equalsIgnoreCase("")) {
                                        Glide.with(context).load(image3).into(img_image_3);

                                    } else {
                                        txtImage3.setVisibility(View.GONE);
                                        img_image_3.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                MessageBox.getmessage(context, "company Activity", "No return info available...!");
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing key is only logged; the dialog stays
                            // open with whatever fields were already set.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                animationView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // order_prod_id and prod_id both carry the same product id, and uid comes from
                // Shared.
                Map<String, String> params = new HashMap<String, String>();
                params.put("oid", orderId);
                params.put("uid", shared.getUserID());
                params.put("order_prod_id", prod_id);
                params.put("prod_id", prod_id);
                return params;
            }
        };
        // This request keeps Volley's default retry policy, unlike addUpdateRate, which uses the
        // shared 100 s policy.
        AppController.getInstance().addToRequestQueue(request);
        dialog.show();
    }

    private void ProductReturn(final String prod_id, final String orderId) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = li.inflate(R.layout.layout_return, null);
        builder = new AlertDialog.Builder(context);
        builder.setView(view);

        final TextInputLayout input_subject = (TextInputLayout) view.findViewById(R.id.input_subject);
        final EditText edt_subject = (EditText) view.findViewById(R.id.edt_subject);

        final TextInputLayout input_message = (TextInputLayout) view.findViewById(R.id.input_message);
        final EditText edt_message = (EditText) view.findViewById(R.id.edt_message);

        final TextInputLayout input_bank = (TextInputLayout) view.findViewById(R.id.input_bank);
        final EditText edt_bank = (EditText) view.findViewById(R.id.edt_bank);

        final ImageView img_web_logo = view.findViewById(R.id.img_web_logo);
        final TextInputLayout input_web_logo = view.findViewById(R.id.input_web_logo);

        final ImageView img_app_logo = view.findViewById(R.id.img_app_logo);
        final TextInputLayout input_app_logo = view.findViewById(R.id.input_app_logo);


        final ImageView img_image_3 = view.findViewById(R.id.img_image_3);
        final TextInputLayout input_image_3 = view.findViewById(R.id.input_image_3);

        final Button button = view.findViewById(R.id.btnSubmitRate);
        final ImageView cancelView = view.findViewById(R.id.cancel);

        builder = new AlertDialog.Builder(context);
        builder.setView(view);

        img_web_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectImage("web_logo");
            }
        });
        input_web_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edt_message.getText().toString().trim().isEmpty()) {
                    input_message.setError("Please enter comment!");
                    requestFocus(edt_message);
                }
            }

        });


        cancelView.setOnClickListener(new View.OnClickListener() {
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
     * Offers gallery and cancel options. Choosing the gallery starts a pick intent with request
     * code 100 for "web_logo" or 101 for "app_logo", so the hosting Activity receives the result
     * under that code in onActivityResult. Any other key starts nothing.
     */
    private void selectImage(final String image_for) {
        final CharSequence[] items = {"Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    try {
                        dispatchTakePictureIntent(image_for);

                    } catch (IOException e) {
                        Toast.makeText(context, "Testdsf a adsf", Toast.LENGTH_LONG).show();
                    }
                } else if (items[item].equals("Choose from Gallery")) {

                    if (image_for.equalsIgnoreCase("web_logo")) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((Activity) context).startActivityForResult(pickPhoto, 100);
                    } else if (image_for.equalsIgnoreCase("app_logo")) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((Activity) context).startActivityForResult(pickPhoto, 101);
                    }


                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * If the view takes focus, the soft keyboard is forced visible on the dialog held in the
     * shared field, so a dialog must have been created before this is called.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Prefills the rating dialog from an existing review. rate must parse as a float, or
     * Float.parseFloat throws NumberFormatException before the dialog is built.
     */
    private void ProductReviewEdit(final String id, final String productId, final String rate, final String desc, final String oId) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = li.inflate(R.layout.layout_rating, null);

        final TextInputLayout input_message = (TextInputLayout) view.findViewById(R.id.input_message);
        final EditText edt_message = (EditText) view.findViewById(R.id.edt_message);
        final RatingBar MyRating = view.findViewById(R.id.MyRating);
        final Button button = view.findViewById(R.id.btnSubmitRate);
        final ImageView cancelView = view.findViewById(R.id.cancel);

        builder = new AlertDialog.Builder(context);
        builder.setView(view);

        MyRating.setRating(Float.parseFloat(rate));
        edt_message.setText(desc);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edt_message.getText().toString().trim().isEmpty()) {
                    input_message.setError("Please enter comment!");
                    requestFocus(edt_message);
                } else {
                    input_message.setErrorEnabled(false);
                    addUpdateRate(id, productId, MyRating.getRating(), edt_message.getText().toString(), oId);
                }
            }

        });


        cancelView.setOnClickListener(new View.OnClickListener() {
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

    private void addUpdateRate(final String id, final String productId, final Float rating, final String desc, final String oId) {

        // The float rating from the bar is rounded half up to an integer before it is sent: 3.5
        // becomes 4 and 2.4 becomes 2.
        final Integer tempRate = Math.round(rating);

        StringRequest request = new StringRequest(Request.Method.POST, ConfigApi.API_APP_ADD_REVIEW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String string) {
                        VolleyLog.d("Card", "BannerCard: " + string);
                        JSONObject object;
                        try {
                            object = new JSONObject(string);
                            int success = object.getInt("success");

                            // "data" is itself a JSON string and is parsed before success is
                            // checked. If it is missing or malformed, JSONException skips both the
                            // message and the dismissal, and the dialog stays open.
                            final JSONObject object1 = new JSONObject(object.getString("data"));

                            if (success == 1) {
                                // Both outcomes show the server's msg. The dialog is then
                                // dismissed only if it is still showing.
                                MessageBox.getmessage(context, "My Account", object1.getString("msg"));
                            } else {
                                MessageBox.getmessage(context, "My Account", object1.getString("msg"));
                            }


                            if (dialog.isShowing()) {
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error is only logged; the dialog stays open so the user can
                // submit again.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", shared.getUserID());//Add the data you'd like to send to the server.
                // user_name joins the first and last name with a single space.
                params.put("user_name", shared.getFname()+" "+shared.getLname());//Add the data you'd like to send to the server.
                params.put("o_id", oId);//Add the data you'd like to send to the server.
                params.put("product_id", productId);//Add the data you'd like to send to the server.
                params.put("rate", String.valueOf(tempRate));//Add the data you'd like to send to the server.
                params.put("desc", desc);//Add the data you'd like to send to the server.
                // id is "0" when the call comes from ProductReview, or the existing review id when
                // it comes from ProductReviewEdit.
                params.put("id", id);//Add the data you'd like to send to the server.
                return params;
            }
        };
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The listener receives row and status-label clicks forwarded by the view holder; while it is
     * null, clicks are ignored.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts the items in the list passed to the constructor.
        return data.size();
    }


    /**
     * Creates an empty JPEG file with a timestamped, unique name in the public pictures directory
     * and records its path in mCurrentPhotoPath. If the directory cannot be created,
     * createTempFile throws IOException to the caller.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    private void dispatchTakePictureIntent(String image_for) throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                return;
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                // Below API 24 a plain file URI is passed to the camera. From API 24 a
                // FileProvider content URI is required, because sharing file URIs with other apps
                // throws FileUriExposedException.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    photoURI = Uri.fromFile(createImageFile());
                } else {
                    photoURI = FileProvider.getUriForFile(context,
                            "shop.example.provider",
                            createImageFile());

                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                if (image_for.equalsIgnoreCase("web_logo")) {
                    ((Activity) context).startActivityForResult(takePictureIntent, 99);
                } else if (image_for.equalsIgnoreCase("web_logo")) {
                    ((Activity) context).startActivityForResult(takePictureIntent, 102);
                }
            }

        }
    }

    // tints the compound drawables of the text view
    private void setTextViewDrawableColor(TextView textView, int color) {
        // getCompoundDrawables returns the left, top, right and bottom slots, and empty slots are
        // null and skipped. SRC_IN replaces each drawable's colour with the given colour while
        // keeping its shape.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Holds one row's views. Some fields are filled by ButterKnife through the generated binding
     * and others by findViewById. Three ids are reached by two fields each (img_product_listing
     * and imgProductListing, txtproductname_for_grid and txtproductnameForGrid, txtSprice and
     * lbltotalcheckout), so a change made through either field affects the same view.
     */
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.lbl_get)
        TextView lblGet;
        @BindView(R.id.txt_get_amt)
        TextView txtGetAmt;
        @BindView(R.id.btnReturn)
        Button btnReturn;
        @BindView(R.id.layReturn)
        LinearLayout layReturn;
        @BindView(R.id.lblOrderStatus)
        TextView lblOrderStatus;

        @BindView(R.id.Linearlayoutsetdetail_for_grid)
        LinearLayout LinearlayoutsetdetailForGrid;
        private ImageView img_product_listing;
        private TextView txtExtra;


        private TextView txtproductname_for_grid;
        private TextView txtSprice;
        private TextView txtqty;
        private TextView txtprice;
        private LinearLayout btnlastReview;
        private LinearLayout btnlastEdit;
        private Button btnReview;
        private Button btnEdit;
        @BindView(R.id.img_product_listing)
        ImageView imgProductListing;
        private ImageView main_img_web_logo;
        private LinearLayout main_lay_img_web_logo;
        @BindView(R.id.txtproductname_for_grid)
        TextView txtproductnameForGrid;
        @BindView(R.id.txtSprice)
        TextView lbltotalcheckout;
        @BindView(R.id.txttotalcheckout)
        TextView txttotalcheckout;
        @BindView(R.id.btn_inq_new)
        ImageView btnInqNew;


        public ViewHolderCategoryWiseData(View itemView) {
            super(itemView);

            // Binding must run before lblOrderStatus is used below, since only ButterKnife fills
            // that field.
            unbinder = ButterKnife.bind(this, itemView);
            txtExtra = itemView.findViewById(R.id.txtExtra);

            img_product_listing = itemView.findViewById(R.id.img_product_listing);

            main_img_web_logo = itemView.findViewById(R.id.main_img_web_logo);
            main_lay_img_web_logo = itemView.findViewById(R.id.main_lay_img_web_logo);

            txtproductname_for_grid = itemView.findViewById(R.id.txtproductname_for_grid);
            txtSprice = itemView.findViewById(R.id.txtSprice);
            txtqty = itemView.findViewById(R.id.txtqty);
            txtprice = itemView.findViewById(R.id.txtprice);

            btnlastReview = itemView.findViewById(R.id.btnlastReview);
            btnlastEdit = itemView.findViewById(R.id.btnlastEdit);
            btnReview = itemView.findViewById(R.id.btnReview);
            btnEdit = itemView.findViewById(R.id.btnEdit);

            // Both the whole row and the status label send their clicks to onClick.
            itemView.setOnClickListener(this);
            lblOrderStatus.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the clicked view and the holder's current adapter position, which is
            // NO_POSITION (-1) while the item is being removed.
            if (clickListener != null) {
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }
}
