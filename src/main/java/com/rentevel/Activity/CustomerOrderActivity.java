package com.rentevel.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.Adapter.CustomerOrderAdapter;
import com.rentevel.Pojo.CustomerOrderNewModelClass;
import com.rentevel.R;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

/**
 * The vendor's customer orders. ViewCustomerOrderActivity writes status changes back into mClass
 * at its "position" extra and refreshes myOrderAdapter.
 */
public class CustomerOrderActivity extends AppCompatActivity {

    public static ArrayList<CustomerOrderNewModelClass> mClass = new ArrayList<>();
    public static CustomerOrderAdapter myOrderAdapter;

    ImageView imglogobook;
    RecyclerView listview_customer_order;
    TextView no_record_found;
    LottieAnimationView animationView;

    Shared shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_order);
        shared = new Shared(this);

        imglogobook = findViewById(R.id.imglogobook);
        listview_customer_order = findViewById(R.id.listview_customer_order);
        no_record_found = findViewById(R.id.no_record_found);
        animationView = findViewById(R.id.animationView);

        mClass = new ArrayList<>();
        listview_customer_order.setLayoutManager(new LinearLayoutManager(this));
        no_record_found.setVisibility(View.GONE);
        imglogobook.setOnClickListener(v -> onBackPressed());
    }
}
