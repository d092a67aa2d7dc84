/*
 * Drives the app's screens under Robolectric, with the ad stub standing in for real ads. Helpers
 * seed the stored launch count before each MainActivity start, press home buttons and advance the
 * main looper clock, so the delayed button actions, the loading dialog's dismissal and the close
 * dialog can be checked. Other tests build ShowHtml, ShonaHymns and RateApp straight from intents
 * and inspect the intents they start, their titles and their toasts.
 */
package com.evvino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Moves the paused main looper's clock forward by ms, running everything posted with a delay
     * up to that point.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Simulates a fresh start after countBefore earlier launches, then drains the looper so work
     * posted during startup, such as the stub ad load, has run.
     */
    private static MainActivity home(int countBefore) {
        MainActivity.launchCount = 0; // a new process: the count comes from the stored value
        // commit writes synchronously, so the value is stored before MainActivity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("countPref", 0).edit().putInt("countResume", countBefore).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds the activity with just the strHtml extra, as the screens receive it.
     */
    private static <T extends Activity> T open(Class<T> type, String strHtml) {
        return Robolectric.buildActivity(type, new Intent().putExtra("strHtml", strHtml)).setup().get();
    }

    /**
     * Clicks child index of the root layout's first child and checks that nothing starts at once.
     * After delay ms it expects MainActivity to be finishing and returns the intent that
     * MainActivity started.
     */
    private static Intent clickHomeButton(MainActivity activity, int index, int delay) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(delay);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeCountsLaunchesAndDismissesLoadingDialog() {
        home(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Wait!", shadowOf(loading).getTitle());
        assertTrue(loading.isShowing());
        home(1);
        // home resets the counter and seeds 1, so this second launch makes 2 in both the static
        // field and countResume.
        assertEquals(2, MainActivity.launchCount);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2, context.getSharedPreferences("countPref", 0).getInt("countResume", 0));
        // By 550 ms the loading dialog must be gone.
        idle(550);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialShowsEveryFourthLaunch() {
        home(2);
        // Only the loading dialog is a ProgressDialog, so any other shown dialog is the stub
        // interstitial's AlertDialog; none appears on launch 3.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> !(d instanceof ProgressDialog)));
        home(3);
        // The shown list still holds launch 3's dialogs, which had no such dialog, so a match here
        // comes from launch 4.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> !(d instanceof ProgressDialog)));
    }

    @Test
    public void stationsButtonOpensStations() throws Exception {
        Intent next = clickHomeButton(home(0), 0, 400);
        assertEquals(ShowHtml.class.getName(), next.getComponent().getClassName());
        ShowHtml stations = Robolectric.buildActivity(ShowHtml.class, next).setup().get();
        assertEquals("Stations Of The Cross", stations.getTitle());
        WebView page = (WebView) ((ViewGroup) stations.findViewById(android.R.id.content)).getChildAt(0);
        // Uri.encode turns each space into %20.
        assertEquals("file:///android_asset/Stations%20Of%20The%20Cross.html", shadowOf(page).getLastLoadedUrl());
        // open throws if the page is not bundled, so this checks that the asset exists.
        stations.getAssets().open("Stations Of The Cross.html").close();
    }

    @Test
    public void hymnButtonListsHymnsAndOpensOne() {
        Intent next = clickHomeButton(home(0), 1, 680);
        assertEquals("Shona Hymns", next.getStringExtra("strHtml"));
        ShonaHymns hymns = Robolectric.buildActivity(ShonaHymns.class, next).setup().get();
        assertEquals("Shona Hymns", hymns.getTitle());
        ListView list = (ListView) ((ViewGroup) hymns.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getCount());
        // Position 1 is the second row, hence Hymn 2.
        list.performItemClick(null, 1, 1);
        Intent hymn = shadowOf(hymns).getNextStartedActivity();
        assertEquals(ShowHtml.class.getName(), hymn.getComponent().getClassName());
        assertEquals("Hymn 2", hymn.getStringExtra("strHtml"));
        // The list finishes itself once it has started the hymn.
        assertTrue(hymns.isFinishing());
    }

    @Test
    public void backFromScreensGoesHome() {
        for (Activity screen : new Activity[] {open(ShowHtml.class, "Hymn 1"), open(ShonaHymns.class, "Shona Hymns")}) {
            screen.onBackPressed();
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        MainActivity activity = home(0);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the plain-text send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.evvino"));
        assertEquals("Thank You For \n Sharing This Work!", ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity close(int countBefore, int button) {
        MainActivity activity = home(countBefore);
        // 600 ms outlasts the loading dialog, so the latest AlertDialog after back is the close
        // prompt.
        idle(600);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Want To Close It?", shadowOf(dialog).getTitle());
        dialog.getButton(button).performClick();
        // Runs work posted by the button click before the caller checks finishing.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void closeDialogKeepsFinishesOrRates() {
        assertFalse(close(1, AlertDialog.BUTTON_NEGATIVE).isFinishing());
        // With 1 or 29 stored, the launch is number 2 or 30, and confirming also opens RateApp; at
        // launch 3 it only finishes.
        for (int count : new int[] {1, 29}) {
            MainActivity activity = close(count, AlertDialog.BUTTON_POSITIVE);
            assertTrue(activity.isFinishing());
            assertEquals(RateApp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        MainActivity activity = close(2, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateScreenHasTitleAndUp() {
        RateApp rate = Robolectric.buildActivity(RateApp.class).setup().get();
        ActionBar bar = rate.getSupportActionBar();
        // The expected title keeps its trailing space.
        assertEquals("RATE Shona HymnBook ", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        rate.onSupportNavigateUp();
        assertTrue(rate.isFinishing());
    }

    @Test
    public void ratingShowsMessageForEachRating() {
        RateApp rate = Robolectric.buildActivity(RateApp.class).setup().get();
        // Each rating pairs with the text at the same index; 4.5 reads like 4, and 0 clears the
        // text.
        float[] ratings = {1, 2, 3, 4, 5, 4.5f, 0};
        String[] texts = {"* Can't Encourage Me", "2* Can't Encourage Me", "3* Can't Encourage Me",
                "4* Better but 5* is Awesome!", "5* Awesome. I love it\n Thank You!!", "4* Better but 5* is Awesome!", ""};
        for (int i = 0; i < ratings.length; i++) {
            rate.ratingBar.setRating(ratings[i]);
            assertEquals(texts[i], rate.ratingScaleText.getText().toString());
        }
    }

    @Test
    public void submitNeedsFeedbackThenOpensStore() {
        RateApp rate = Robolectric.buildActivity(RateApp.class).setup().get();
        // With the feedback box empty, submit only toasts and stays open.
        rate.submitButton.performClick();
        assertEquals("Please fill in feedback text box", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());
        rate.feedbackText.setText("Good");
        rate.submitButton.performClick();
        // Sending clears the feedback box.
        assertEquals("", rate.feedbackText.getText().toString());
        assertEquals("market://details?id=com.evvino", shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());

        String web = "http://play.google.com/store/apps/details?id=com.evvino";
        android.app.Application app = RuntimeEnvironment.getApplication();
        // MainActivity's resolve info is registered as the handler for the web link only. With
        // checkActivities on, starting the market intent then fails for lack of a handler, and
        // RateApp must fall back to the web link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)),
                app.getPackageManager().resolveActivity(new Intent(app, MainActivity.class), 0));
        shadowOf(app).checkActivities(true);
        rate = Robolectric.buildActivity(RateApp.class).setup().get();
        rate.feedbackText.setText("Good");
        rate.submitButton.performClick();
        assertEquals(web, shadowOf(rate).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateWarnsOnlyWhenOffline() {
        Robolectric.buildActivity(RateApp.class).setup();
        // Robolectric's default connectivity has an active network, so no warning toast appears.
        assertNull(ShadowToast.getTextOfLatestToast());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes RateApp warn when it starts.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(RateApp.class).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PLS Switch"));
    }
}
