package com.mobile.androidapprecharge;

public interface DownloadCallback {

    void onSuccess(String result);

    void onError();
}
