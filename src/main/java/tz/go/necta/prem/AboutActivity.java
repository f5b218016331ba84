package tz.go.necta.prem;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Static screen about the app, opened from the dashboard drawer.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
