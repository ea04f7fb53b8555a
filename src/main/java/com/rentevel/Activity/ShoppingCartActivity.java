package com.rentevel.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.rentevel.Pojo.ShoppingCartModelClass;
import com.rentevel.R;
import com.rentevel.Utils.Shared;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The cart. Reads the boolean extra "isFlagBackMaintain" (back then goes to the dashboard).
 * cartProductAlist holds one JSON string per cart row, parallel to mShoppingCart; CheckoutActivity
 * reads and edits it by row position.
 */
public class ShoppingCartActivity extends AppCompatActivity {

    public static ArrayList<String> cartProductAlist = new ArrayList<>();

    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    @BindView(R.id.wshatsapp_order)
    ImageView wshatsappOrder;
    @BindView(R.id.listShoopingCart)
    RecyclerView listShoopingCart;
    @BindView(R.id.lnr_empty_cart)
    LinearLayout lnr_empty_cart;
    @BindView(R.id.btnCheckOut)
    Button btnCheckOut;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imglogobook)
    ImageView imglogobook;
    @BindView(R.id.linearlayoutbtnCheckout)
    LinearLayout linearlayoutbtnCheckout;
    @BindView(R.id.imgBackshopCart)
    LinearLayout imgBackshopCart;

    Shared shared;
    boolean isFlagBackMaintain;
    ArrayList<ShoppingCartModelClass> mShoppingCart = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        shared = new Shared(this);
        isFlagBackMaintain = getIntent().getBooleanExtra("isFlagBackMaintain", false);

        listShoopingCart.setLayoutManager(new LinearLayoutManager(this));
        imgBackshopCart.setOnClickListener(v -> onBackPressed());
        showEmptyState(mShoppingCart.isEmpty());
    }

    /** Shows the empty-cart block and hides the list and checkout bar, or the reverse. */
    void showEmptyState(boolean empty) {
        lnr_empty_cart.setVisibility(empty ? View.VISIBLE : View.GONE);
        listShoopingCart.setVisibility(empty ? View.GONE : View.VISIBLE);
        linearlayoutbtnCheckout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Sends the cart to the shop's WhatsApp number. */
    @OnClick(R.id.wshatsapp_order)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.wshatsapp_order) return;
        StringBuilder msg = new StringBuilder();
        for (ShoppingCartModelClass item : mShoppingCart) {
            msg.append("*URL* : ").append(item.getProduct_link()).append("<br>")
                    .append("*Name* : ").append(item.getName()).append("<br>")
                    .append("*Quantity* :").append(item.getQty()).append("<br>")
                    .append("*Price* : ₹ ").append(item.getPrice()).append("<br><br>");
        }
        String text = "" + Html.fromHtml(msg.toString());
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + Uri.encode(shared.getPhoneNo())
                + "&text=" + Uri.encode(text)));
        if (sendIntent.resolveActivity(getPackageManager()) != null) startActivity(sendIntent);
    }

    @Override
    public void onBackPressed() {
        if (isFlagBackMaintain) {
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
