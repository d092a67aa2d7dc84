/*
 * Builds its WebView in code and points it at the app's assets folder; the name is only encoded
 * and given a suffix, never checked against the assets.
 */
package com.evvino;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the HTML asset named by the strHtml extra, with that name as title. Back leads home.
 */
public class ShowHtml extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String strHtml = getIntent().getStringExtra("strHtml");
        setTitle(strHtml);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Uri.encode escapes spaces, so "Stations Of The Cross" loads
        // Stations%20Of%20The%20Cross.html; a missing extra makes the name null.html.
        webView.loadUrl("file:///android_asset/" + Uri.encode(strHtml + ".html"));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
