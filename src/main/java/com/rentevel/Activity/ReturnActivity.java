package com.rentevel.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.R;
import com.rentevel.Utils.Shared;

/**
 * Return request for one product of an order. Started by ViewOrderAdapter and
 * ViewCustomerOrderAdapter with the String extras "product_id" and "order_id".
 */
public class ReturnActivity extends AppCompatActivity {

    ImageView imglogobook;
    TextView txtReturnOrder;
    EditText edt_subject, edt_message, edt_bank;
    ImageView img_web_logo, img_app_logo, img_image_3;
    Button btnSubmitReturn;
    LottieAnimationView animationView;

    Shared shared;
    String product_id, order_id;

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

        txtReturnOrder.setText("Order #" + (order_id == null ? "" : order_id));
        imglogobook.setOnClickListener(v -> finish());
    }
}
