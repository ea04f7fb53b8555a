/*
 * Receives an Intent opened from a link, reads its prod_id query parameter, records in Shared that
 * the next screen should be product details for that id, then starts the splash screen and closes
 * itself. The link is read in onResume, and onNewIntent swaps in the newer Intent so that a link
 * delivered to a running instance is also handled.
 */
package com.rentevel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rentevel.Activity.ActivitySplashScreen;
import com.rentevel.Utils.Shared;

public class DeepLinkingActivity extends AppCompatActivity {

    public static final String KEY_CD = "cd";
    private TextView dataTextView;
    private Context context;
    private Shared shared;
    private Uri uriData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_linking);
        context = this;
        shared = new Shared(context);
        dataTextView = (TextView) findViewById(R.id.dataTextViewId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            uriData = intent.getData();
            if (uriData != null) {
                String scheme = uriData.getScheme();
                String host = uriData.getHost();
                // Uri.getQueryParameter gives null when the link has no prod_id, and that null is
                // still stored and passed on as the extra.
                String prod_id = uriData.getQueryParameter("prod_id");
                shared.setRedirect("product_details");
                shared.setId(prod_id);
                Intent intju = new Intent(this, ActivitySplashScreen.class);
                intju.putExtra("prod_id", prod_id);
                startActivity(intju);
                // Finishing here removes this screen from the back stack once the splash screen
                // has been started.
                finish();
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
