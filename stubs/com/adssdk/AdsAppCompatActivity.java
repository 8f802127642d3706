// Stand-in for the ads SDK's base activity: no ads here, a plain AppCompatActivity.
package com.adssdk;

import androidx.appcompat.app.AppCompatActivity;

public class AdsAppCompatActivity extends AppCompatActivity {
}
