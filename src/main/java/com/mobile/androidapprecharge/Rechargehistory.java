package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

public class Rechargehistory extends AppCompatActivity {
}
