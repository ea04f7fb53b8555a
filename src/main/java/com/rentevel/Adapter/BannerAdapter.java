/*
 * Feeds a pager with one SlideMainFragment per MainBannerClass entry. Each page is built from that
 * banner's name, id, image, type and redirection id. FragmentStatePagerAdapter may destroy
 * off-screen pages and call getItem again, so each page is rebuilt from the list on demand.
 */
package com.rentevel.Adapter;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.rentevel.Fragment.SlideMainFragment;
import com.rentevel.Pojo.MainBannerClass;

import java.util.ArrayList;

public class BannerAdapter extends FragmentStatePagerAdapter {

    private TextView cardtitle;
    private NetworkImageView imageView;
    private TextView imglink;
    private TextView des;
    private ArrayList<MainBannerClass> data;

    public BannerAdapter(FragmentManager fm, ArrayList<MainBannerClass> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(final int position) {

        return SlideMainFragment.getInstance(data.get(position).getName(), data.get(position).getId(), data.get(position).getImage(), data.get(position).getType(), data.get(position).getRedirection_id());
    }


    @Override
    public int getCount() {
        return data.size();
    }
}
