/*
 * Shows a rating screen that warns by toast when no network is connected and relabels a text view
 * for each whole star value. Submitting needs non-empty feedback; it then clears the form, opens
 * the app's store listing and closes the screen.
 */
package com.evvino;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class RateApp extends AppCompatActivity {

    public RatingBar ratingBar;
    public TextView ratingScaleText;
    public TextView feedbackText;
    public Button submitButton;

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action bar's up arrow act like the back button; returning true marks the
        // navigation as handled.
        super.onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        // The check only warns; the screen still loads and the submit path runs without a network.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "PLS Switch \"ON!\" \n'a working Internet Network' \nand try Again", Toast.LENGTH_LONG).show();
        }

        ratingBar = findViewById(R.id.ratingBar);
        ratingScaleText = findViewById(R.id.tvRatingScale);
        feedbackText = findViewById(R.id.etFeedback);
        submitButton = findViewById(R.id.btnSubmit);
        getSupportActionBar().setTitle("RATE Shona HymnBook ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingScaleText.setText(String.valueOf(rating));
                // The cast truncates the float rating, so 3.5 stars shows the 3-star label and 0.5
                // falls to default, which clears the label.
                switch ((int) ratingBar.getRating()) {
                    case 1:
                        ratingScaleText.setText("* Can't Encourage Me");
                        break;
                    case 2:
                        ratingScaleText.setText("2* Can't Encourage Me");
                        break;

                    case 3:
                        ratingScaleText.setText("3* Can't Encourage Me");
                        break;
                    case 4:
                        ratingScaleText.setText("4* Better but 5* is Awesome!");
                        break;
                    case 5:
                        ratingScaleText.setText("5* Awesome. I love it\n Thank You!!");

                        break;
                    default:
                        ratingScaleText.setText("");
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getFeedback = feedbackText.getText().toString();
                // Only a truly empty box is rejected; text of spaces alone passes, since isEmpty
                // does not trim.
                if (getFeedback.isEmpty()) {
                    Toast.makeText(RateApp.this, "Please fill in feedback text box", Toast.LENGTH_LONG).show();
                } else {
                    feedbackText.setText("");//reset the edit text field
                    ratingBar.setRating(0);
                    Toast.makeText(RateApp.this, "Pls Rate App At Play Store Thank You", Toast.LENGTH_SHORT).show();

                    // The market scheme is tried first; if no app on the device handles it,
                    // ActivityNotFoundException sends the same listing to a browser through the
                    // web URL.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.evvino")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.evvino")));
                    }
                    Toast.makeText(RateApp.this, "Thank You So Much Dearie!!", Toast.LENGTH_SHORT).show();
                    // Finishing removes this screen from the back stack, so leaving the store does
                    // not return to the emptied form.
                    finish();
                }
            }
        });
    }
}
