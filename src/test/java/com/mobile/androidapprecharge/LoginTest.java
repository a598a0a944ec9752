package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.remartpayments.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void emptyFieldIsRefused() {
        ActivityLogin activity = login("agent1", "", true);
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs("MyPrefs").contains("Username"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginIsRememberedAndDashboardOpensTheList() {
        ActivityLogin activity = login("agent1", "secret1", true);
        assertEquals("agent1", prefs("MyPrefs").getString("Username", null));
        assertEquals("secret1", prefs("MyPrefs").getString("Password", null));
        assertEquals("On", prefs("MyPrefs").getString("Remember", null));
        assertEquals(Dashboard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Dashboard.class.getName(), shadowOf(start()).getNextStartedActivity().getComponent().getClassName());

        login("agent1", "secret1", false);
        assertEquals("Off", prefs("MyPrefs").getString("Remember", null));
        assertEquals(ActivityLogin.class.getName(), shadowOf(start()).getNextStartedActivity().getComponent().getClassName());

        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        dashboard.findViewById(R.id.btnSdList).performClick();
        assertEquals(SdList.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
