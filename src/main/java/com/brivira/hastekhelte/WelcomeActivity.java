package com.brivira.hastekhelte;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivira.hastekhelte.common.RegisterationActivity;
import com.brivira.hastekhelte.common.SharedPreferences;

/**
 * The start and the home screen: with no saved login it opens registration instead, otherwise it
 * hosts HomeFragment.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = new SharedPreferences();
        // Checked before setContentView, so a start without a saved login never inflates the home
        // layout or its fragment.
        if (sharedPreferences.loadLogin(this).equals("")) {
            startActivity(new Intent(this, RegisterationActivity.class));
            // Finished so that Back from registration does not return to this screen.
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
    }
}
