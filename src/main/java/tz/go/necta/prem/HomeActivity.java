/*
 * Shows two tiles: one opens StudentsActivity and the other opens TransfersActivity. Each tap
 * starts the new screen on top of this one without finishing it.
 */
package tz.go.necta.prem;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {

    LinearLayout layoutStudents, layoutTransfers;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        layoutStudents = findViewById(R.id.icon_students);
        layoutTransfers = findViewById(R.id.icon_transfers);
        intent = getIntent();

        // A new StudentsActivity instance starts on every tap.
        layoutStudents.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, StudentsActivity.class));
        });

        layoutTransfers.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, TransfersActivity.class));
        });

    }

}
