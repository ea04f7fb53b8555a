/*
 * Displays one content page whose id arrives through the intent. A POST request fetches the page
 * detail, and the returned name and HTML description fill the title view and a WebView. onCreate
 * sets up the views before it calls ALlPAGESAPI, because the response handler writes into them.
 */
package com.rentevel.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.rentevel.R;
import com.rentevel.Utils.AppController;
import com.rentevel.Utils.ConfigApi;
import com.rentevel.Utils.Shared;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllPageActivity extends AppCompatActivity {
    private WebView txtDescription;
    private ImageView imglogobook;
    private TextView txtTitle;
    private Shared shared;
    private Context context;
    private String id = "";
    /**
     * Format wrapper for the description; the description is passed as the argument, so any %
     * signs inside it are not read as format codes.
     */
    String htmlText = " %s ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_page);
        context = AllPageActivity.this;
        shared = new Shared(context);
        // Replaces the empty default with the extra, which is null when the caller did not supply
        // "id".
        id = getIntent().getStringExtra("id");

        txtDescription = findViewById(R.id.txtDescription);
        txtDescription.setWebChromeClient(new WebChromeClient());
        // JavaScript is enabled so scripts inside the returned HTML can run; the single-column
        // layout fits the content to the view's width.
        txtDescription.getSettings().setJavaScriptEnabled(true);
        txtDescription.setHorizontalScrollBarEnabled(false);
        txtDescription.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        txtTitle = findViewById(R.id.txtTitle);

        imglogobook = findViewById(R.id.imglogobook);
        imglogobook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ALlPAGESAPI();

    }

    /**
     * Sends id as a form parameter and shows the page when success is 1. Any other success value,
     * malformed JSON or a network error is only logged and leaves the views as the layout set
     * them.
     */
    void ALlPAGESAPI() {
        StringRequest serviceCall = new StringRequest(Request.Method.POST, ConfigApi.API_PAGE_DETAIL,
                response -> {
                    VolleyLog.d("Card", "BannerCard: " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("success") == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String name = data.getString("name");
                            txtTitle.setText(name);
                            String description = data.getString("description");
                            // With the description "<p>Hi</p>", the loaded markup is " <p>Hi</p>
                            // ". No base URL is given, so relative links or images in the HTML are
                            // not resolved against the server.
                            txtDescription.loadDataWithBaseURL(null, String.format(htmlText, description), "text/html", "utf-8", null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage())) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(serviceCall);
    }
}
