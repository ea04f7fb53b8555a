/*
 * Lets the user file a return for one order item, with a required comment, an optional subject and
 * bank details, and up to three gallery photos. Each photo slot opens the system picker with its
 * own request code, 100 to 102. onActivityResult stores the chosen Uri at index code minus 100 and
 * shows a preview. Submitting a non-blank comment sends a multipart POST. Its text fields come
 * from the intent extras, the stored user id and the inputs, and its file parts are re-encoded
 * from the stored Uris when the request is built. A success reply reopens ViewOrderActivity for
 * the same order, and any other reply shows the server's message.
 */
package com.rentevel.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.MessageBox;
import com.rentevel.Utils.Shared;
import com.rentevel.Utils.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Return request for one product of an order. Started by ViewOrderAdapter and
 * ViewCustomerOrderAdapter with the String extras "product_id" and "order_id".
 */
public class ReturnActivity extends AppCompatActivity {

    ImageView imglogobook;
    TextView txtReturnOrder;
    EditText edt_subject, edt_message, edt_bank;
    /**
     * The preview slots, in the same order as the imageUris indices 0, 1 and 2.
     */
    ImageView img_web_logo, img_app_logo, img_image_3;
    Button btnSubmitReturn;
    LottieAnimationView animationView;

    Shared shared;
    /**
     * Taken from the launching intent and sent unchanged as oid and prod_id.
     */
    String product_id, order_id;
    /** Photos picked from the gallery for the three slots (request codes 100, 101, 102); null when none. */
    Uri[] imageUris = new Uri[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return);
        shared = new Shared(this);

        product_id = getIntent().getStringExtra("product_id");
        order_id = getIntent().getStringExtra("order_id");

        imglogobook = findViewById(R.id.imglogobook);
        txtReturnOrder = findViewById(R.id.txtReturnOrder);
        edt_subject = findViewById(R.id.edt_subject);
        edt_message = findViewById(R.id.edt_message);
        edt_bank = findViewById(R.id.edt_bank);
        img_web_logo = findViewById(R.id.img_web_logo);
        img_app_logo = findViewById(R.id.img_app_logo);
        img_image_3 = findViewById(R.id.img_image_3);
        btnSubmitReturn = findViewById(R.id.btnSubmitReturn);
        animationView = findViewById(R.id.animationView);

        // A missing order_id shows as "Order #" rather than "Order #null".
        txtReturnOrder.setText("Order #" + (order_id == null ? "" : order_id));
        imglogobook.setOnClickListener(v -> finish());

        img_web_logo.setOnClickListener(v -> selectImage(100));
        img_app_logo.setOnClickListener(v -> selectImage(101));
        img_image_3.setOnClickListener(v -> selectImage(102));

        btnSubmitReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the comment is checked; a blank subject or bank detail is sent as an empty
                // string.
                if (edt_message.getText().toString().trim().isEmpty()) {
                    edt_message.setError("Please enter comment!");
                    edt_message.requestFocus();
                } else {
                    AddReturn();
                }
            }
        });
    }

    /**
     * The request code selects the slot, and onActivityResult maps it back, so codes must stay
     * within 100 to 102.
     */
    private void selectImage(int requestCode) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a foreign request code or a result without a Uri leaves the slot's
        // earlier photo in place.
        if (requestCode >= 100 && requestCode <= 102 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // For example, code 101 stores into imageUris[1] and previews in img_app_logo, and
            // picking again for that slot replaces both.
            imageUris[requestCode - 100] = data.getData();
            ImageView[] slots = {img_web_logo, img_app_logo, img_image_3};
            slots[requestCode - 100].setImageURI(data.getData());
        }
    }

    /**
     * Posts the return (app_add_return.php) with the picked photos. On success the order is opened
     * again by its id, so it shows the return's state.
     */
    private void AddReturn() {
        // The animation stays visible during the upload and is hidden again in both the response
        // and error listeners.
        animationView.setVisibility(View.VISIBLE);
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, ConfigApi.API_APP_ADD_RETURN,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        animationView.setVisibility(View.GONE);
                        VolleyLog.d("Card", "BannerCard: " + response);
                        try {
                            // data.msg is read before success is checked, so both outcomes show
                            // the server's text; a body without either key lands in the catch and
                            // is only logged.
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            String msg = jsonObject.getJSONObject("data").getString("msg");
                            if (jsonObject.getInt("success") == 1) {
                                Toast.makeText(ReturnActivity.this, msg, Toast.LENGTH_LONG).show();
                                Intent i = new Intent(ReturnActivity.this, ViewOrderActivity.class);
                                i.putExtra("order_id", order_id);
                                // If ViewOrderActivity is already in the task, the screens above
                                // it are closed, so the order screen returns instead of a second
                                // copy stacking on top.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            } else {
                                MessageBox.getmessage(ReturnActivity.this, "Return Product", msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only hides the animation, and the form keeps its input
                // for another submit.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                animationView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these as the text parts of the multipart body, alongside the file
                // parts from getByteData.
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", shared.getUserID());
                params.put("oid", order_id);
                params.put("prod_id", product_id);
                params.put("subject", edt_subject.getText().toString());
                params.put("message", edt_message.getText().toString());
                params.put("bank_detail", edt_bank.getText().toString());
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // One timestamp per request prefixes every file name, e.g. <millis>image2.png for
                // the second slot.
                long imagename = System.currentTimeMillis();
                for (int i = 0; i < imageUris.length; i++) {
                    // Empty slots are skipped, so part names can have gaps, e.g. only image_1 and
                    // image_3 when the middle slot is unused.
                    if (imageUris[i] == null) {
                        continue;
                    }
                    try {
                        // Decodes the full picture and re-encodes it as PNG; PNG is lossless, so
                        // the quality value of 100 has no effect.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUris[i]);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        params.put("image_" + (i + 1), new DataPart(imagename + "image" + (i + 1) + ".png", out.toByteArray()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return params;
            }
        };
        // Each attempt may take up to 100000 ms, while the retry count and backoff keep Volley's
        // defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }
}
