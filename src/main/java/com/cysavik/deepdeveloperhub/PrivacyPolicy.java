package com.cysavik.deepdeveloperhub;

import android.os.Bundle;

/**
 * Shows the privacy policy text from the privacy_policy string.
 */
public class PrivacyPolicy extends Baseactivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        settitle("Privacy Policy");
    }
}
