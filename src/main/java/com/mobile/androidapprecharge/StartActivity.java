/*
 * Splash screen that fetches two base addresses from a Firestore document, stores them, then
 * routes the user onward. After a successful fetch it saves the addresses in MyPrefsUrl. Then
 * checkPrivacy either shows the privacy screen once or goes straight to openNextScreen, which
 * picks the dashboard or the login screen. If the fetch fails, only a toast is shown and the
 * splash stays open.
 */
package com.mobile.androidapprecharge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.remartpayments.app.R;

public class StartActivity extends AppCompatActivity {

    
    
    private ImageView logoImage;

    /**
     * prefs holds login data; prefs2 holds only the privacy acceptance flag.
     */
    SharedPreferences prefs,prefs2;
    SharedPreferences prefsUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        logoImage = findViewById(R.id.logo);

        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        prefs2 = getSharedPreferences("MyPrefs2", MODE_PRIVATE);

        prefsUrl = getSharedPreferences("MyPrefsUrl", MODE_PRIVATE);


      DocumentReference ref = FirebaseFirestore.getInstance().collection("Users")
                .document("Url");

        Task<DocumentSnapshot> task = ref.get();
        task.addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {

                    try {

                        DocumentSnapshot documentSnapshot = task.getResult();

                        // A missing field makes get return null, so toString throws and the catch
                        // shows the message instead of moving on.
                        String url = documentSnapshot.get("remartpaymentsinUrl").toString();
                        String url2 = documentSnapshot.get("remartpaymentin").toString();

                        SharedPreferences.Editor editor = prefsUrl.edit();
                        editor.putString("Url", url);
                        editor.putString("Url2", url2);
                        // commit writes synchronously, so both values are stored before the next
                        // screen opens.
                        editor.commit();


                        checkPrivacy();


                    } catch (Exception ex) {

                        Toast.makeText(StartActivity.this, "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                Toast.makeText(StartActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.mysplashanimation);
        logoImage.startAnimation(myanim);


    }

    public void checkPrivacy(){

        // An empty or absent Privacy value means acceptance has not been recorded yet.
        if("".equalsIgnoreCase(prefs2.getString("Privacy",""))){

            Intent intent = new Intent(StartActivity.this, StartPrivacyActivity.class);
            startActivityForResult(intent, privacyRequestCode);
        }else {
            openNextScreen();
        }
    }

    public void openNextScreen() {
        // The dashboard opens only when a username is saved and Remember is exactly "On"; every
        // other case goes to login.
        if (prefs.contains("Username")) {
            if (prefs.getString("Remember", "").equals("On")) {
                // The splash is finished before the next screen starts, so Back does not return to
                // it.
                finish();
                startActivity(new Intent(getApplicationContext(), Dashboard.class));
            } else {
                finish();
                startActivity(new Intent(getApplicationContext(), ActivityLogin.class));
            }
        } else {
            finish();
            startActivity(new Intent(getApplicationContext(), ActivityLogin.class));
        }
    }

    /**
     * Set when the activity is constructed, so it holds its value before checkPrivacy can run.
     */
    private int privacyRequestCode = 1234;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        // Any other result, such as leaving the privacy screen with Back, finishes the splash
        // without recording acceptance, so the privacy screen appears again on the next launch.
        if (requestCode == privacyRequestCode && resultCode == RESULT_OK) {
            SharedPreferences.Editor editor = prefs2.edit();
            editor.putString("Privacy", "on");
            editor.commit();

            openNextScreen();
        }else{
            finish();
        }

    }
}
