/*
 * Shows one product image in a zoomable PhotoView. getInstance stores the image URL in the
 * arguments bundle under "imageproductdetail", onCreate reads it into image, and onCreateView
 * passes it to Glide. Create the fragment through getInstance, because onCreate expects those
 * arguments to be set.
 */
package com.rentevel.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rentevel.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ProductBannerFragment extends Fragment {
    private Context context;

    private PhotoView image_slide_for_product_detail_display;
    private String image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_banner, container, false);
        context = getActivity();
        image_slide_for_product_detail_display = (PhotoView) rootView.findViewById(R.id.image_slide_for_product_detail_display);
        // The bundled placeholder is loaded as a thumbnail request, so it stays visible until the
        // full image at image has loaded.
        Glide.with(context).load(image).thumbnail(Glide.with(context)
                .load(R.drawable.placeholder_01)).into(image_slide_for_product_detail_display);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The URL is read from the arguments rather than kept only in a field, so it is restored
        // when the framework recreates the fragment.
        image = getArguments().getString("imageproductdetail");

    }

    public static ProductBannerFragment getInstance(String image) {
        ProductBannerFragment fragment = new ProductBannerFragment();
        Bundle args = new Bundle();
        args.putString("imageproductdetail", image);
        fragment.setArguments(args);
        return fragment;
    }
}
