/*
 * One slide of the main banner: it shows an image and, on tap, opens either a category's product
 * list or a product's detail screen. getInstance packs the values into the arguments bundle.
 * onCreate unpacks image, type and redirection_id into fields. onCreateView loads the image and
 * installs the click handler that reads those fields.
 */
package com.rentevel.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rentevel.Activity.ProductDetailActivity;
import com.rentevel.Activity.ProductListActivity;
import com.rentevel.R;
import com.rentevel.Utils.Shared;

public class SlideMainFragment extends Fragment {
    private Context context;
    private ImageView image_slide_for_main_banner;
    private String imgurl, data_type, data_redirection_id;
    private Shared shared;

    /**
     * title and id are stored under "name" and "id", but onCreate never reads them back.
     */
    public static SlideMainFragment getInstance(String title, String id, String image,
                                                String type, String redirection_id) {
        SlideMainFragment fragment = new SlideMainFragment();
        Bundle args = new Bundle();
        args.putString("name", title);
        args.putString("id", id);
        args.putString("image", image);
        args.putString("type", type);
        args.putString("redirection_id", redirection_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_slide_main, container, false);
        context = getActivity();
        shared = new Shared(context);
        image_slide_for_main_banner = (ImageView) rootView.findViewById(R.id.image_slide_for_main_banner);
        // Spaces become %20 so that Glide receives a URL without literal spaces; for example,
        // "img/summer sale.jpg" becomes "img/summer%20sale.jpg".
        imgurl = imgurl.replaceAll(" ", "%20");
        Glide.with(context).load(imgurl).thumbnail(Glide.with(context)
                .load(R.drawable.placeholder_02)).into(image_slide_for_main_banner);


        image_slide_for_main_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" opens the product list for the category in redirection_id, and type "2"
                // opens that product's detail screen. With any other type, a tap does nothing.
                if (data_type.equalsIgnoreCase("1")) {
                    Intent intent = new Intent(context, ProductListActivity.class);
                    intent.putExtra("cat_id", data_redirection_id);
                    // The category id is saved in Shared as well as in the extra, so screens that
                    // read the saved category see the same value.
                    shared.setCatID(data_redirection_id);
                    context.startActivity(intent);
                } else if (data_type.equalsIgnoreCase("2")) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("prod_id", data_redirection_id);
                    context.startActivity(intent);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // onCreate runs before onCreateView, so these fields are filled before imgurl is rewritten
        // and before the click handler can read them.
        imgurl = getArguments().getString("image");
        data_type = getArguments().getString("type");
        data_redirection_id = getArguments().getString("redirection_id");


    }

}
