package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.remartpayments.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivity2Test extends AppTest {

    private WebViewActivity2 pay(String tId) {
        start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity2.class)
                .putExtra("url", serverUrl + "upi/pay").putExtra("tId", tId);
        WebViewActivity2 activity = Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
        assertEquals(serverUrl + "upi/pay", shadowOf(activity.webView).getLastLoadedUrl());
        ((WebViewActivity2.PaymentJsInterface) shadowOf(activity.webView).getJavascriptInterface("Interface"))
                .paymentResponse("SUCCESS", "order", tId);
        return activity;
    }

    @Test
    public void eachStatusEndsInItsDialog() throws InterruptedException {
        String[][] cases = {
                {"REQ1001", "Payment received", "UPI7001", "\u20B9 500.00", "2026-12-01 10:15:00"},
                {"REQ1002", "Payment declined by bank", "UPI7002", "\u20B9 250.00", "2026-12-01 11:20:00"},
                {"REQ1003", "Payment is being processed", "UPI7003", "\u20B9 120.00", "2026-12-01 12:05:00"}};
        int[] icons = {R.drawable.ic_success2, R.drawable.ic_fail_emp, R.drawable.ic_pending};
        for (int i = 0; i < cases.length; i++) {
            WebViewActivity2 activity = pay(cases[i][0]);
            waitFor(() -> activity.dialog != null);
            AlertDialog dialog = activity.dialog;
            assertEquals(cases[i][1], ((TextView) dialog.findViewById(R.id.message)).getText().toString());
            assertEquals(cases[i][2], ((TextView) dialog.findViewById(R.id.tv_transaction_id)).getText().toString());
            assertEquals(cases[i][3], ((TextView) dialog.findViewById(R.id.tv_amount)).getText().toString());
            assertEquals(cases[i][4], ((TextView) dialog.findViewById(R.id.tvDate)).getText().toString());
            ImageView icon = dialog.findViewById(R.id.imgLogo);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            dialog.findViewById(R.id.bttnOK).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void unknownRequestShowsTheServersMessage() throws InterruptedException {
        pay("REQ9999");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No transaction found for request id REQ9999", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestShowsError() throws InterruptedException {
        prefs("MyPrefsUrl").edit().putString("Url", serverUrl + "missing/").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity2.class).putExtra("tId", "REQ1001");
        WebViewActivity2 activity = Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
        ((WebViewActivity2.PaymentJsInterface) shadowOf(activity.webView).getJavascriptInterface("Interface"))
                .paymentError("cancelled");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
    }
}
