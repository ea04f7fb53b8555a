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
 * Forgot password: the user gives the registered mobile number; the flow ends in
 * ChangePasswordActivity (extras "mobile", "isForget"=true). Started by MainActivity with no
 * extras.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    ImageView imglogobook;
    EditText edt_mobile;
    Button btnSubmit;
    TextView txtBackToLogin;
    LottieAnimationView animationView;

    Shared shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        shared = new Shared(this);

        imglogobook = findViewById(R.id.imglogobook);
        edt_mobile = findViewById(R.id.edt_mobile);
        btnSubmit = findViewById(R.id.btnSubmit);
        txtBackToLogin = findViewById(R.id.txtBackToLogin);
        animationView = findViewById(R.id.animationView);

        txtBackToLogin.setOnClickListener(v -> finish());
    }
}
