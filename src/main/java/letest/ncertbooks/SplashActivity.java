/*
 * Runs app setup, forwards any extras to the home screen and finishes, so going back from home
 * does not return here.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: initialises the app and opens the home screen, handing on the extras it was
 * started with (a notification's), which the home screen reads.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the home screen starts, so the config client and ad loader already exist
        // when it opens.
        McqApplication.getInstance().initializeApp();
        Intent intent = new Intent(this, HomeDashboard.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
