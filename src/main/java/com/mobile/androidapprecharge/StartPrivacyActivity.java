/*
 * Privacy consent screen that StartActivity opens for a result. It shows the terms text with two
 * clickable phrases that open the terms page, and tracks the checkbox state. It returns RESULT_OK
 * only when the start button is pressed with the box checked.
 */
package com.mobile.androidapprecharge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.remartpayments.app.R;

public class StartPrivacyActivity extends AppCompatActivity {

    boolean termsChecked = false;

    /**
     * Both spans open the same screen.
     */
    ClickableSpan termsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            Intent intent = new Intent(StartPrivacyActivity.this, ActivityTermAndPrivacy.class);
            startActivity(intent);
        }
    };
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(StartPrivacyActivity.this, ActivityTermAndPrivacy.class);
            startActivity(intent);
        }
    };

    public void linkifyText( String wholeValue, TextView textView, String[] clickableValue, ClickableSpan[] clickableSpans) {

        SpannableString spannableString = new SpannableString(wholeValue);

        for (int i = 0; i < clickableValue.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = clickableValue[i];
            int startIndexOfLink = wholeValue.indexOf(link);
            int endIndexOfLink = startIndexOfLink + link.length();

            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase out of the
            // span.
            spannableString.setSpan(clickableSpan, startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what makes the spans respond to taps; the transparent highlight
        // hides the tint on a pressed phrase.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.start_privacy_layout);

        CheckBox start_checkbox1 = findViewById(R.id.start_checkbox1);
        TextView startbtn = findViewById(R.id.startbtn);
        TextView tvtandc = findViewById(R.id.tvtandc);

        linkifyText(getString(R.string.terms_and_policy), tvtandc,
                new String[]{"Terms of Service", "Privacy Policy"}, new ClickableSpan[]{termsSpan, privacySpan});

        // Mirrors the checkbox into termsChecked, which the start button reads.
        start_checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    termsChecked = true;
                } else {
                    termsChecked = false;
                }
            }
        });

        // With the box unchecked the button does nothing. The screen stays until the box is
        // checked or the user leaves, which StartActivity treats as refusal.
        startbtn.setOnClickListener(v -> {
            if (termsChecked){
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
