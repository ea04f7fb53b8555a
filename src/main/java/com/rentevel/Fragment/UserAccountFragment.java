package com.rentevel.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.rentevel.Activity.DashboardActivity;
import com.rentevel.Activity.ReferEarnActivity;
import com.rentevel.MainActivity;
import com.rentevel.R;
import com.rentevel.Utils.Shared;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The Account tab. Logged out it offers a Login button; logged in it shows the user's name, mobile
 * and e-mail with a Log out button. Refer &amp; Earn and Shop by Pincode rows are bound through
 * UserAccountFragment_ViewBinding.
 */
public class UserAccountFragment extends Fragment {

    SpinKitView spinKit;
    LottieAnimationView animationView;

    private Unbinder unbinder;
    private Context mContext;
    private Shared shared;
    private TextView txtShopByValue;

    public UserAccountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_account, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        shared = new Shared(mContext);

        LinearLayout layLoggedOut = view.findViewById(R.id.lay_logged_out);
        LinearLayout layLoggedIn = view.findViewById(R.id.lay_logged_in);
        Button btnLogin = view.findViewById(R.id.btnLogin);
        Button btnLogout = view.findViewById(R.id.btnLogout);
        View llReferEarn = view.findViewById(R.id.llReferEarn);
        View llShopByPincode = view.findViewById(R.id.llShopByPincode);
        TextView txtShopByTitle = view.findViewById(R.id.txtShopByTitle);
        txtShopByValue = view.findViewById(R.id.txtShopByValue);

        if (shared.isLoggedIn()) {
            layLoggedIn.setVisibility(View.VISIBLE);
            layLoggedOut.setVisibility(View.GONE);
            btnLogout.setVisibility(View.VISIBLE);
            llReferEarn.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txtUserName)).setText((shared.getFname() + " " + shared.getLname()).trim());
            ((TextView) view.findViewById(R.id.txtUserMobile)).setText(shared.getMobile());
            ((TextView) view.findViewById(R.id.txtUserEmail)).setText(shared.getKeyEmail());
        } else {
            layLoggedIn.setVisibility(View.GONE);
            layLoggedOut.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.GONE);
            llReferEarn.setVisibility(View.GONE);
        }

        // The location filter only matters when the shop works by city or by pincode.
        if (isCityWise() || shared.getPincodeWise().equalsIgnoreCase("1")) {
            llShopByPincode.setVisibility(View.VISIBLE);
            txtShopByTitle.setText(isCityWise() ? "Shop by City" : "Shop by Pincode");
            showLocation();
        } else {
            llShopByPincode.setVisibility(View.GONE);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MainActivity.class));
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        return view;
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.llReferEarn) {
            startActivity(new Intent(mContext, ReferEarnActivity.class));
        } else if (id == R.id.llShopByPincode) {
            askLocation();
        }
    }

    private boolean isCityWise() {
        return shared.getCityWise().equalsIgnoreCase("1");
    }

    private void showLocation() {
        String value = isCityWise() ? shared.getGlobleCity() : shared.getGloblePincode();
        txtShopByValue.setText(value.contentEquals("") ? "Not set" : value);
    }

    /**
     * Asks for the city or pincode the home and category lists are filtered by.
     */
    private void askLocation() {
        final boolean city = isCityWise();
        final EditText input = new EditText(mContext);
        input.setInputType(city ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
        input.setText(city ? shared.getGlobleCity() : shared.getGloblePincode());
        new AlertDialog.Builder(mContext)
                .setTitle(city ? "Shop by City" : "Shop by Pincode")
                .setView(input)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Save", (dialog, which) -> {
                    String value = input.getText().toString().trim();
                    if (city) {
                        shared.setgetGlobleCity(value);
                    } else {
                        shared.setgetGloblePincode(value);
                    }
                    if (txtShopByValue != null) {
                        showLocation();
                    }
                })
                .show();
    }

    private void logout() {
        shared.setlogin(false);
        shared.setUserID("");
        shared.setFname("");
        shared.setLname("");
        shared.setMobile("");
        shared.setKeyEmail("");
        shared.setKeyUsername("");
        shared.setRole("");
        shared.setCode("");
        shared.setBalance("");
        shared.setCartTotalValue("0");
        Toast.makeText(mContext, "Logged out", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(mContext, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
