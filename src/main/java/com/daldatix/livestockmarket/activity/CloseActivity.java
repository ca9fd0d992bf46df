package com.daldatix.livestockmarket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.daldatix.livestockmarket.R;

/**
 * Exit screen started by MainActivity after the exit interstitial is dismissed: shows a short
 * goodbye and closes itself after 1500 ms.
 */
public class CloseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 1500);
    }
}
