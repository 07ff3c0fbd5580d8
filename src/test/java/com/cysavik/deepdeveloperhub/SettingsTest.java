/*
 * Robolectric tests for the settings list that the main screen's settings button opens. Before
 * each test, openSettings builds MainActivity, clears its pending start, opens the settings
 * fragment and keeps its ListView. The row and tap helpers let each test click a row by position
 * and read the intent it starts, if any. Tests then check the dialog or activity behind each row,
 * and shared preferences or database rows where a choice is saved or listed.
 */
package com.cysavik.deepdeveloperhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Rebuilt for every test by openSettings, so no test sees another's activity or list.
     */
    MainActivity main;
    ListView settings;

    @Before
    public void openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drained here so that the next started activity read in tap comes only from the tapped
        // row.
        shadowOf(main).getNextStartedActivity(); // the permission request
        main.findViewById(R.id.settings_btn).performClick();
        MainActivityTest.idle(100);
        // Looked up by the "settings" tag once the click has been idled, since the fragment is
        // only attached after the transaction runs.
        settings = main.getSupportFragmentManager().findFragmentByTag("settings").getView().findViewById(R.id.lv);
    }

    /**
     * Passing null as the recycled view makes the adapter build a fresh row each call, with its
     * own click listener bound for that position.
     */
    View row(int position) {
        return settings.getAdapter().getView(position, null, settings);
    }

    /**
     * Returns null when the row starts no activity, as the language row does.
     */
    Intent tap(int position) {
        row(position).performClick();
        MainActivityTest.idle(100);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsNineRowsWithSubtitles() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < settings.getCount(); i++) {
            // Each row's title and subtitle are joined as "title: subtitle" so that whole rows can
            // be compared as one string.
            rows.add(((TextView) row(i).findViewById(R.id.txt)).getText() + ": " + ((TextView) row(i).findViewById(R.id.details)).getText());
        }
        assertEquals(9, rows.size());
        assertEquals("Language: English (Default)", rows.get(0));
        assertEquals("More Apps: Explore more apps developed by this developer", rows.get(8));
        // The fragment's view is made again, as when it comes back from the back stack.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("settings");
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(9, ((ListView) fragment.getView().findViewById(R.id.lv)).getCount());
        // Back press pops the fragment, so the tag no longer resolves afterwards.
        main.getOnBackPressedDispatcher().onBackPressed();
        MainActivityTest.idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("settings"));
    }

    @Test
    public void languageDoesNothingAndAppSettingsOpensThisAppsPage() {
        // Row 0 must start nothing and open no dialog.
        assertNull(tap(0));
        assertNull(ShadowDialog.getLatestDialog());
        Intent intent = tap(1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.cysavik.deepdeveloperhub", intent.getDataString());
    }

    @Test
    public void smsStatusListsNewestFirst() {
        Dbadopter.DatabaseHelper db = new Dbadopter.DatabaseHelper(main);
        // The later date goes in second, so a list ordered by insertion would fail the
        // newest-first check below.
        db.add_sms("Asha", "111", "Help", "2026-12-01", "10:00: AM", "Sent", "link");
        db.add_sms("Ravi", "222", "Help", "2026-12-02", "11:30: AM", "Delivered", "link");
        Intent intent = tap(2);
        SmsmStatusActivity status = Robolectric.buildActivity(SmsmStatusActivity.class, intent).setup().get();
        assertEquals("SMS Status", MainActivityTest.title(status));
        assertEquals(List.of("Ravi (222)\nDelivered  2026-12-02 11:30: AM", "Asha (111)\nSent  2026-12-01 10:00: AM"),
                MainActivityTest.rows(status.findViewById(R.id.lv)));
    }

    /**
     * Opens the timer dialog from row 3 and picks a spinner entry; entry 2 is the one that saves
     * 15 seconds, as checked below.
     */
    AlertDialog timerDialog(int entry) {
        tap(3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.filled_exposed_dropdown)).setSelection(entry);
        MainActivityTest.idle(100);
        return dialog;
    }

    @Test
    public void sosTimerSavesTheChosenSecondsForTheNextCountdown() throws Exception {
        AlertDialog dialog = timerDialog(2);
        // Cancel must leave the "timer" key absent, so the dialog is reopened before confirming.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        MainActivityTest.idle(100);
        assertFalse(main.getSharedPreferences("prefs", Context.MODE_PRIVATE).contains("timer"));
        dialog = timerDialog(2);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        MainActivityTest.idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(15, main.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("timer", 0));

        // A member in the "Family" group is needed because the counter is started with that name
        // as its position extra.
        new Dbadopter.DatabaseHelper(main).add_members("Family", "Asha", "111", "Help me");
        Intent intent = new Intent(main, CounterActivity.class).putExtra("position", "Family");
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class, intent).setup().get();
        assertEquals("15", ((TextView) counter.findViewById(R.id.circular_view)).getText().toString());
        MainActivityTest.deliverFix(counter, 1, 2);
        // With 15 seconds saved, the screen has not finished after 14000 more, and only the last
        // 1000 bring it to RESULT_OK.
        MainActivityTest.idle(14000);
        assertFalse(counter.isFinishing());
        MainActivityTest.idle(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(counter).getResultCode());
    }

    @Test
    public void storeRowsOpenThisAppsAndTheDevelopersPages() {
        Intent chooser = tap(4);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the share text is read from
        // the inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.cysavik.deepdeveloperhub"));
        Intent rate = tap(5);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cysavik.deepdeveloperhub", rate.getDataString());
        // Row 8 is More Apps; rows 6 and 7 open the policy and the disclaimer and are checked
        // separately.
        Intent more = tap(8);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Lumen+Softworks", more.getDataString());
    }

    @Test
    public void privacyPolicyShowsItsText() {
        Intent intent = tap(6);
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        assertEquals("Privacy Policy", MainActivityTest.title(policy));
        // The shown text must equal the whole privacy_policy string resource, not just start with
        // it.
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) policy.findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void disclaimerShowsAndCancelCloses() {
        tap(7);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The disclaimer is matched only by its opening words, so the rest of its text can change
        // without breaking the test.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("This application, SOS Alert"));
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        MainActivityTest.idle(100);
        assertFalse(dialog.isShowing());
    }
}
