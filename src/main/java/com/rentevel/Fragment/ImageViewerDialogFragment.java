/*
 * Shows a single image from a URL passed in the arguments, inside a dialog with a close button.
 * The image sits in a TouchImageView, which lets the user zoom and pan. onCreate reads the URL,
 * onCreateView binds the views and starts the Glide load, and the ButterKnife click handler
 * dismisses the dialog.
 */
package com.rentevel.Fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.bumptech.glide.Glide;
import com.rentevel.R;
import com.rentevel.Utils.Shared;
import com.ortiz.touchview.TouchImageView;

public class ImageViewerDialogFragment extends DialogFragment{
    @BindView(R.id.banner_image)
    TouchImageView bannerImage;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    Unbinder unbinder;

    private String device_ID, str_banner_iamge="";
    private Shared shared;
    @BindView(R.id.txtMessage)
    TextView txtMessage;

    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    @BindView(R.id.imgCancel)
    ImageView imgCancel;

    public ImageViewerDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null){
            // Arguments, when given, must contain banner_image, since a missing key makes toString
            // throw; without arguments the field stays empty.
            str_banner_iamge = args.get("banner_image").toString();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_viewer_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        shared = new Shared(getContext());
        device_ID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The placeholder drawable is loaded as a thumbnail request, so it shows until the image
        // at the URL arrives.
        Glide.with(getContext()).load(str_banner_iamge).thumbnail(Glide.with(getContext()).load(R.drawable.placeholder_01)).into(bannerImage);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.imgCancel)
    public void onViewClicked() {
        dismiss();
    }
}
