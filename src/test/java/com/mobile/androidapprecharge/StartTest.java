package com.mobile.androidapprecharge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.remartpayments.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void firstStartSavesUrlsAndAsksForConsentOnce() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        shadowOf(getMainLooper()).idle();
        assertEquals(serverUrl, prefs("MyPrefsUrl").getString("Url", null));
        assertEquals(serverUrl + "upi/", prefs("MyPrefsUrl").getString("Url2", null));

        ShadowActivity shadow = shadowOf(activity);
        Intent consent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(StartPrivacyActivity.class.getName(), consent.getComponent().getClassName());
        shadow.receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals("on", prefs("MyPrefs2").getString("Privacy", ""));
        assertEquals(ActivityLogin.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        StartActivity later = Robolectric.setupActivity(StartActivity.class);
        shadowOf(getMainLooper()).idle();
        assertEquals(ActivityLogin.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentLeftWithoutTickClosesTheApp() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals("", prefs("MyPrefs2").getString("Privacy", ""));
    }

    @Test
    public void consentNeedsTheTickAndLinksOpenTheTerms() {
        StartPrivacyActivity activity = Robolectric.setupActivity(StartPrivacyActivity.class);
        activity.findViewById(R.id.startbtn).performClick();
        assertFalse(activity.isFinishing());

        TextView tvtandc = activity.findViewById(R.id.tvtandc);
        ClickableSpan[] links = ((Spanned) tvtandc.getText()).getSpans(0, tvtandc.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(tvtandc);
            assertEquals(ActivityTermAndPrivacy.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        ((CheckBox) activity.findViewById(R.id.start_checkbox1)).setChecked(true);
        activity.findViewById(R.id.startbtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        ActivityTermAndPrivacy terms = Robolectric.setupActivity(ActivityTermAndPrivacy.class);
        assertTrue(terms.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void unreadableStoreShowsItsErrorAndStops() {
        String store = System.getProperty("firestore.dir");
        System.setProperty("firestore.dir", store + "/missing");
        try {
            StartActivity activity = start();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Url.properties"));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        } finally {
            System.setProperty("firestore.dir", store);
        }
    }
}
