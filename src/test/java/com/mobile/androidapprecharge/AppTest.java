package com.mobile.androidapprecharge;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.remartpayments.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import recharge.RechargeServer;

/** Runs the app with both stand-ins from stubs/: the recharge server, and a Firestore document pointing at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static RechargeServer server;
    static String serverUrl;

    @BeforeClass
    public static void startStandIns() throws IOException {
        server = new RechargeServer(0, Paths.get("stubs/recharge/data.txt"));
        serverUrl = "http://localhost:" + server.getPort() + "/";
        Path store = Files.createTempDirectory("firestore");
        Files.createDirectory(store.resolve("Users"));
        Files.writeString(store.resolve("Users/Url.properties"),
                "remartpaymentsinUrl=" + serverUrl + "\nremartpaymentin=" + serverUrl + "upi/\n");
        System.setProperty("firestore.dir", store.toString());
    }

    @AfterClass
    public static void stopStandIns() {
        server.stop();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A later start: consent given, StartActivity reads the document and routes. */
    static StartActivity start() {
        prefs("MyPrefs2").edit().putString("Privacy", "on").commit();
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static ActivityLogin login(String username, String password, boolean remember) {
        ActivityLogin activity = Robolectric.setupActivity(ActivityLogin.class);
        ((EditText) activity.findViewById(R.id.etUsername)).setText(username);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        ((CheckBox) activity.findViewById(R.id.chkRemember)).setChecked(remember);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    /** Lets the main looper run until the condition holds, while a download goes on in the background. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
    }
}
