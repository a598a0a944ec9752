package com.mobile.androidapprecharge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.remartpayments.app.R;

public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Button btnSdList = findViewById(R.id.btnSdList);
        btnSdList.setOnClickListener(v -> startActivity(new Intent(Dashboard.this, SdList.class)));
    }
}
