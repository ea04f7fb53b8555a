/*
 * Pages a list of image strings, building one ProductBannerFragment for the string at each index.
 * The page count is the list size, and FragmentStatePagerAdapter destroys off-screen fragments,
 * keeping only their saved state.
 */
package com.rentevel.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rentevel.Fragment.ProductBannerFragment;

import java.util.ArrayList;

public class ProductDetailImageBannerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> imgList;
    public ProductDetailImageBannerAdapter(@NonNull FragmentManager fm, ArrayList<String> imgList) {
        super(fm);
        this.imgList = imgList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ProductBannerFragment.getInstance(imgList.get(position));
    }

    @Override
    public int getCount() {
        return imgList.size();
    }
}
