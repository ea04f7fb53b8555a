package com.rentevel.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.rentevel.Fragment.AttributeSpinnerFragment;
import com.rentevel.R;
import com.rentevel.Utils.Shared;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Product detail screen, opened with the String extra "prod_id" (plus "start_date"/"end_date" in
 * deal mode, and "isFlagBackMaintain" from a push). The statics are shared with the attribute,
 * quantity-discount and extra-product adapters; onCreate resets them for each product.
 */
public class ProductDetailActivity extends AppCompatActivity implements AttributeSpinnerFragment.OnDataPass {

    /** One "mainId_filterId" slot per attribute; "" while that attribute has no value chosen. */
    public static ArrayList<String> default_selection = new ArrayList<>();
    /** Chosen value name per attribute name. */
    public static JSONObject jsonObject = new JSONObject();
    /** {success, data:{"<ids>":{qty, price, sale_price}}} of the product. */
    public static JSONObject objAtribute_price_selection = new JSONObject();
    /** {success, data:{"<ids>":[{thumb, image}]}} of the product. */
    public static JSONObject objAtribute_image_selection = new JSONObject();
    public static boolean out_of_stock = false;
    public static TextView outOfStock;
    public static TextView stock_number;
    public static String default_price = "";
    public static String default_discount = "";
    /** Selling price that the quantity tiers are subtracted from. */
    public static String qtyBaseDiscountPrice = "0";
    /** Ids of the ticked extra products. */
    public static ArrayList<String> extra_product_list = new ArrayList<>();

    // Static so that the static price_setting can reach them.
    private static TextView txtSprice, txtprice, txtdiscount;

    ImageView imgBack;
    TextView txtProductName, txtDescription;
    ViewPager viewpagerProductImage;
    RecyclerView listAttribute, listQtyDiscount, listExtraProduct, listReview, listRelatedProduct;
    Button btnAddToCart;
    LottieAnimationView animationView;

    Shared shared;
    String prod_id, start_date, end_date;
    boolean isFlagBackMaintain;
    ArrayList<String> imageList = new ArrayList<>();
    int qtySelectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        shared = new Shared(this);

        default_selection = new ArrayList<>();
        jsonObject = new JSONObject();
        objAtribute_price_selection = new JSONObject();
        objAtribute_image_selection = new JSONObject();
        extra_product_list = new ArrayList<>();
        out_of_stock = false;
        default_price = "";
        default_discount = "";
        qtyBaseDiscountPrice = "0";

        prod_id = getIntent().getStringExtra("prod_id");
        start_date = getIntent().getStringExtra("start_date");
        end_date = getIntent().getStringExtra("end_date");
        isFlagBackMaintain = getIntent().getBooleanExtra("isFlagBackMaintain", false);

        imgBack = findViewById(R.id.imgBack);
        viewpagerProductImage = findViewById(R.id.viewpager_product_image);
        txtProductName = findViewById(R.id.txtProductName);
        txtSprice = findViewById(R.id.txtSprice);
        txtprice = findViewById(R.id.txtprice);
        txtdiscount = findViewById(R.id.txtdiscount);
        stock_number = findViewById(R.id.stock_number);
        outOfStock = findViewById(R.id.outOfStock);
        txtDescription = findViewById(R.id.txtDescription);
        listAttribute = findViewById(R.id.list_attribute);
        listQtyDiscount = findViewById(R.id.list_qty_discount);
        listExtraProduct = findViewById(R.id.list_extra_product);
        listReview = findViewById(R.id.list_review);
        listRelatedProduct = findViewById(R.id.list_related_product);
        btnAddToCart = findViewById(R.id.btnAddToCart);
        animationView = findViewById(R.id.animationView);

        listAttribute.setLayoutManager(new LinearLayoutManager(this));
        listQtyDiscount.setLayoutManager(new LinearLayoutManager(this));
        listExtraProduct.setLayoutManager(new LinearLayoutManager(this));
        listReview.setLayoutManager(new LinearLayoutManager(this));
        listRelatedProduct.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        outOfStock.setVisibility(View.GONE);
        txtprice.setPaintFlags(txtprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        imgBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Shows price and sale price; an empty sale price means no sale. Sets qtyBaseDiscountPrice to
     * the selling price.
     */
    public static void price_setting(String price, String salePrice) {
        if (txtSprice == null) return;
        String selling = (salePrice == null || salePrice.isEmpty()) ? price : salePrice;
        try {
            BigDecimal p = new BigDecimal(price);
            BigDecimal s = new BigDecimal(selling);
            txtSprice.setText("₹ " + s.setScale(2, RoundingMode.HALF_UP));
            txtprice.setText("₹ " + p.setScale(2, RoundingMode.HALF_UP));
            BigDecimal off = p.signum() == 0 ? BigDecimal.ZERO
                    : p.subtract(s).multiply(new BigDecimal("100")).divide(p, 0, RoundingMode.HALF_UP);
            txtdiscount.setText(off + "% off");
            txtdiscount.setVisibility(off.signum() > 0 ? View.VISIBLE : View.GONE);
            txtprice.setVisibility(off.signum() > 0 ? View.VISIBLE : View.GONE);
            qtyBaseDiscountPrice = s.toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            txtSprice.setText(selling == null ? "" : "₹ " + selling);
            txtprice.setVisibility(View.GONE);
            txtdiscount.setVisibility(View.GONE);
        }
    }

    /** Image URLs of the current variant (from SubAttributeValueAdapter) for the image pager. */
    public void AppImages(ArrayList<String> images) {
        imageList = new ArrayList<>(images);
    }

    /** Called by QtyDiscountSelecterAdapter when a quantity tier is tapped. */
    public void setQtySelecter(int position) {
        qtySelectedPosition = position;
    }

    /** A variant picked in AttributeSpinnerFragment (opened from the related-products strip). */
    @Override
    public void onDataPass(String attribute_name, String attribute_price, String attribute_sprice,
                           int attribute_position, String attribute_product_position, String home_position) {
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
