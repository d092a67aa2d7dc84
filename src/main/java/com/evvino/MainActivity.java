package com.evvino;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Home screen. It counts launches, shows the loading dialog, loads an interstitial, and opens the
 * hymn or stations screens.
 */
public class MainActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    SharedPreferences prefs;
    Intent nextIntent;
    /**
     * Read from the stored count and raised once per onCreate, including when the activity is
     * recreated, so it goes on across starts.
     */
    protected static int launchCount;
    private static int startCount=1;
    private  InterstitialAd interstitialAd;
    private CountDownTimer loadingTimer;


    /**
     * Shows a spinner for about 550 ms and then dismisses it. It is called on every create, resume
     * and share.
     */
    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Wait!");
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(true);
        // The first tick fires at once and show() repeats every 50 ms. onFinish dismisses the
        // dialog after 550 ms. A timer still running from an earlier call is cancelled first.
        if (loadingTimer != null) loadingTimer.cancel();
        loadingTimer = new CountDownTimer(550, 50) {

            public void onTick(long millisUntilFinished) {
                progressDialog.show();
            }

            public void onFinish() {
                progressDialog.dismiss();
            }
        }.start();
    }
    //-----------exit app dialog dialog------------------------------
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.hymn);

        builder.setTitle("Want To Close It?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                interstitialAd = null;
                // The rate screen opens at count 2 and then at 30, 60, 90 and so on. The count is
                // at least 1 once onCreate has run, so the modulo test never sees zero.

                //Show rate option on the second launch and every 30 app launches
                if ((launchCount == 2) || ((launchCount % 30) == 0)) {
                    nextIntent = new Intent(MainActivity.this, RateApp.class);
                    startActivity(nextIntent);
                    finish();//2
                } else {
                   finish();
                }

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

// Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //this code line help counting the number of time this app has been launched
        prefs = getApplicationContext().getSharedPreferences("countPref", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // This starts from the stored value, so launches are counted across process restarts.
        launchCount = prefs.getInt("countResume", 0) + 1;
        editor.putInt("countResume", launchCount);
        // commit() writes synchronously, so the read below returns the value just stored, for
        // example 3 after the third create.
        editor.commit();
        launchCount = prefs.getInt("countResume", 0);


        showLoadingDialog();

        interstitialAd = new InterstitialAd(this);
        MobileAds.initialize(this, getString(R.string.Live_Shona_ADMOB_App_ID));
        interstitialAd.setAdUnitId(getString(R.string.Live_Shona_ADMOB_AdUnit_ID));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.items, menu);
        return true;
    }

    @Override
    protected void onDestroy() {

        // The ad listener and the exit button both rely on this reference being null-checked after
        // the activity ends.
        interstitialAd = null;
        loadingTimer.cancel();
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_share) {
            try {
                // The dialog and toast appear before the chooser opens.
                showLoadingDialog();
                Toast.makeText(this, "Thank You For \n Sharing This Work!", Toast.LENGTH_LONG).show();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.evvino");
                startActivity(Intent.createChooser(i, "Share This App via: "));
            } catch (Exception e) {

            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        showLoadingDialog();

        // A new listener replaces the previous one on every resume. The ad reference is set in
        // onCreate, which always runs before the first resume.
        interstitialAd.setAdListener( new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the interstitial every fourth launch
                // This passes at counts 4, 8, 12 and so on. The null check is needed because
                // onDestroy and the exit dialog clear the reference.
                if ((launchCount % 4) == 0) {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
            }
        });

    }

    public void openStation(View view) {

        // The view slides horizontally from x = -500 to x = 7000. Vertical movement is zero.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, -500, Animation.ABSOLUTE, 7000,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);

        animation.setDuration(450); // animation duration
        // A repeat count of 1 plays the slide twice, about 900 ms in total. The view snaps back
        // afterwards because fill-after is false.
        animation.setRepeatCount(1); // animation repeat count
        animation.setFillAfter(false);

        view.startAnimation(animation);

        nextIntent = new Intent(MainActivity.this, ShowHtml.class);
        nextIntent.putExtra("strHtml", "Stations Of The Cross");

        // The Runnable starts the intent of its own tap, even if a second tap replaces the field.
        final Intent next = nextIntent;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity(next);
                finish();
            }
        }, 400);
    }

    public void openhymn(View view) {

        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 2000,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);

        // Played twice, this lasts 1400 ms, but the switch happens at 680 ms, just before the
        // first pass ends.
        animation.setDuration(700); // animation duration
        animation.setRepeatCount(1); // animation repeat count
        animation.setFillAfter(false);

        view.startAnimation(animation);

        nextIntent = new Intent(MainActivity.this, ShonaHymns.class);
        nextIntent.putExtra("strHtml", "Shona Hymns");

        final Intent next = nextIntent;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity(next);
                finish();
            }
        }, 680);
    }
}
