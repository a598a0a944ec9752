package com.mobile.androidapprecharge;

import android.content.Context;

public class ApiConfig {

    public static String getBaseUrl(Context context) {
        return context.getSharedPreferences("MyPrefsUrl", Context.MODE_PRIVATE).getString("Url", "");
    }
}
