package com.rentevel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rentevel.R;

/**
 * Shown after an order is placed (CheckoutActivity starts it with CLEAR_TASK|NEW_TASK, so it is
 * the only screen in the task). Continue shopping or back opens the dashboard; "My Orders" opens
 * MyOrderActivity, whose back honours the place-order flag set by checkout.
 */
public class PlaceOrderSuccessfullyActivity extends AppCompatActivity {

    Button btnContinueShopping, btnViewOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_successfully);

        btnContinueShopping = findViewById(R.id.btnContinueShopping);
        btnViewOrders = findViewById(R.id.btnViewOrders);
        TextView txtOrderNo = findViewById(R.id.txtOrderNo);
        // Reads the static left by CheckoutActivity; this screen receives no extras of its own.
        txtOrderNo.setText("Order No. #" + CheckoutActivity.orderid);

        // Continue shopping takes the same path as back.
        btnContinueShopping.setOnClickListener(v -> onBackPressed());
        btnViewOrders.setOnClickListener(v -> {
            startActivity(new Intent(this, MyOrderActivity.class));
            // Finishing removes this screen, so back from MyOrderActivity does not show it again.
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashboardActivity.class);
        // CLEAR_TASK together with NEW_TASK makes the dashboard the only activity left in the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
