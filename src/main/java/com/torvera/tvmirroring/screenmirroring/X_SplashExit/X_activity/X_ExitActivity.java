/*
 * finishAffinity closes this activity and those below it in the same task, while finish closes
 * only this one.
 */
package com.torvera.tvmirroring.screenmirroring.X_SplashExit.X_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvera.tvmirroring.screenmirroring.R;

/**
 * The exit screen: "Exit" closes the app, "No" (or Back) returns to the home screen.
 */
public class X_ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_yes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.exit_no).setOnClickListener(v -> finish());
    }
}
