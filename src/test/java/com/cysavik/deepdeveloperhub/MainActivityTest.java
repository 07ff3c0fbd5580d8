/*
 * Runs the app end to end under Robolectric: it adds members through the real screens and runs the
 * SOS countdown on the main looper's clock. It then starts SOSService and checks the texts and
 * database rows it leaves behind. Screens are started from the intents MainActivity really sends;
 * open peeks at each one and returnToMain later consumes it and hands the result back. Location
 * fixes and update states are injected by reflection into the callbacks the app registered.
 */
package com.cysavik.deepdeveloperhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.cysavik.deepdeveloperhub.appupdate.AppUpdates;
import com.cysavik.deepdeveloperhub.appupdate.SMSModal;
import com.cysavik.deepdeveloperhub.appupdate.SOSService;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A phone with one SIM: SmsManager.divideMessage asks the SMS service, which Robolectric lacks, for
     * it. Set for every test in robolectric.properties, as SmsManager.getDefault() is made once.
     */
    @Implements(SmsManager.class)
    public static class SimSmsManager extends ShadowSmsManager {
        /**
         * Any nonzero SIM ID is enough for divideMessage to split long texts, which the SOS test
         * needs.
         */
        @Implementation
        protected int getSubscriptionId() {
            return 1;
        }
    }

    MainActivity main;
    /**
     * The controller of the screen open last opened, kept so a test can pause and resume it, as
     * the countdown test does.
     */
    ActivityController<? extends Activity> opened;

    @Before
    public void start() {
        // setup runs create, start and resume, so every test begins with the lists loaded and the
        // permission request made.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by the given time, running every posted message and timer
     * that falls due in that span; the countdown tests rely on it.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the screen that main last started for a result, from main's own intent. */
    <T extends Activity> T open(Class<T> type) {
        // Only peeks, leaving the intent queued so returnToMain can take the same one; calling
        // open twice without returnToMain in between would see the same intent again.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened = controller;
        return controller.get();
    }

    /** Hands the finished screen's result back to main, as the platform does. */
    void returnToMain(Activity finished) {
        // This consumes the queued request, so the code that receiveResult passes to
        // onActivityResult is the one the screen was started with.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(finished.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * The type is a spinner index, which the tests show as 0 = Family, 1 = Friends and 2 =
     * Relatives.
     */
    void addMember(int type, String name, String number, String message) {
        main.findViewById(R.id.add_btn).performClick();
        AddMembersActivity add = open(AddMembersActivity.class);
        ((Spinner) add.findViewById(R.id.filled_exposed_dropdown)).setSelection(type);
        // Gives the spinner's posted selection callback time to run before the form is filled and
        // sent.
        idle(100);
        ((EditText) add.findViewById(R.id.ContactPersonname)).setText(name);
        ((EditText) add.findViewById(R.id.ContactNumber)).setText(number);
        ((EditText) add.findViewById(R.id.message)).setText(message);
        add.findViewById(R.id.submit_btn).performClick();
        // AddMembersActivity marks a saved form with the extra "result" = "ok".
        assertEquals("ok", shadowOf(add).getResultIntent().getStringExtra("result"));
        returnToMain(add);
    }

    static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            // Each row is a bare TextView from simple_list_item_1; a null convertView makes the
            // adapter build the row fresh from its data.
            rows.add(((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString());
        }
        return rows;
    }

    static String title(Baseactivity activity) {
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.custom_action_bar_title)).getText().toString();
    }

    Dbadopter.DatabaseHelper db() {
        // A new helper on the same context opens the same database file the activity writes to.
        return new Dbadopter.DatabaseHelper(main);
    }

    @Test
    public void addsMembersAndShowsTheirGroups() {
        assertEquals(0, ((ListView) main.findViewById(R.id.groups_lv)).getCount());
        addMember(0, "Asha", "111", "Help me");
        addMember(1, "Ravi", "222", "Come fast");
        addMember(0, "Mina", "333", "SOS");
        // Groups come sorted by type after "All", while members keep the order they were added in.
        assertEquals(List.of("All (3)", "Family (2)", "Friends (1)"),
                rows(main.findViewById(R.id.groups_lv)));
        assertEquals(List.of("Asha\n111 | Family", "Ravi\n222 | Friends", "Mina\n333 | Family"),
                rows(main.findViewById(R.id.members_lv)));
        assertEquals("Help me", db().getMemberslist().get(0).getMessage());
    }

    @Test
    public void addScreenHasTheTitleBar() throws Exception {
        main.findViewById(R.id.add_btn).performClick();
        AddMembersActivity add = open(AddMembersActivity.class);
        assertEquals("Add New Member", title(add));
        View bar = add.findViewById(androidx.appcompat.R.id.action_bar_container);
        // The action bar container keeps its background in a private field, read here by
        // reflection to check that it is white.
        Field background = bar.getClass().getDeclaredField("mBackground");
        background.setAccessible(true);
        assertEquals(Color.WHITE, ((ColorDrawable) background.get(bar)).getColor());
        TextView title = add.getSupportActionBar().getCustomView().findViewById(R.id.custom_action_bar_title);
        // ResourcesCompat caches fonts, so the title must hold the very same Typeface object.
        assertSame(ResourcesCompat.getFont(add, R.font.rob_bold), title.getTypeface());
        assertTrue((add.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home button must finish the screen, since the up arrow is turned on.
        shadowOf(add).clickMenuItem(android.R.id.home);
        assertTrue(add.isFinishing());
    }

    @Test
    public void updatesTheTappedMember() {
        addMember(1, "Asha", "111", "Help me");
        ListView members = main.findViewById(R.id.members_lv);
        shadowOf(members).performItemClick(0);
        AddMembersActivity edit = open(AddMembersActivity.class);
        assertEquals("Update Record", title(edit));
        assertEquals("Asha", ((EditText) edit.findViewById(R.id.ContactPersonname)).getText().toString());
        assertEquals("Help me", ((EditText) edit.findViewById(R.id.message)).getText().toString());
        // The edit screen preselects the member's stored type, Friends, at index 1.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.filled_exposed_dropdown)).getSelectedItemPosition());
        ((Spinner) edit.findViewById(R.id.filled_exposed_dropdown)).setSelection(2);
        idle(100);
        ((EditText) edit.findViewById(R.id.ContactNumber)).setText("999");
        ((EditText) edit.findViewById(R.id.message)).setText("Now");
        edit.findViewById(R.id.submit_btn).performClick();
        returnToMain(edit);
        assertEquals(List.of("Asha\n999 | Relatives"), rows(members));
        assertEquals("Now", db().getMemberslist().get(0).getMessage());
    }

    @Test
    public void editOfAnUnknownTypeKeepsTheFirstEntry() {
        db().add_members("Neighbours", "Asha", "111", "Help me");
        // The first main loaded its lists before the insert at 671, so a new one is built to show
        // the row.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) main.findViewById(R.id.members_lv)).performItemClick(0);
        AddMembersActivity edit = open(AddMembersActivity.class);
        // "Neighbours" is not one of the spinner's entries, so it stays on index 0, and saving
        // without a change stores Family.
        assertEquals(0, ((Spinner) edit.findViewById(R.id.filled_exposed_dropdown)).getSelectedItemPosition());
        edit.findViewById(R.id.submit_btn).performClick();
        returnToMain(edit);
        assertEquals(List.of("Asha\n111 | Family"), rows(main.findViewById(R.id.members_lv)));
    }

    @Test
    public void longPressDeletesThatMemberOnly() {
        addMember(0, "Asha", "111", "Help me");
        addMember(1, "Ravi", "222", "Come fast");
        ListView members = main.findViewById(R.id.members_lv);
        // The listener is called directly with a null view; the handler uses only the position.
        members.getOnItemLongClickListener().onItemLongClick(members, null, 0, 0);
        assertEquals(List.of("Ravi\n222 | Friends"), rows(members));
        assertEquals(List.of("All (1)", "Friends (1)"), rows(main.findViewById(R.id.groups_lv)));
    }

    /**
     * Positions follow the group rows: 0 is "All", 1 is the first type after it, such as Family.
     */
    CounterActivity tapGroup(int position) {
        shadowOf((ListView) main.findViewById(R.id.groups_lv)).performItemClick(position);
        return open(CounterActivity.class);
    }

    static void deliverFix(CounterActivity counter, double latitude, double longitude) throws Exception {
        // Stands in for the location service by calling the callback CounterActivity registered,
        // as a real fix would.
        Field field = CounterActivity.class.getDeclaredField("locationCallback");
        field.setAccessible(true);
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        ((LocationCallback) field.get(counter)).onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    SOSService startedService() {
        Intent intent = shadowOf(main).getNextStartedService();
        assertEquals(SOSService.class.getName(), intent.getComponent().getClassName());
        // Runs onCreate and then onStartCommand with flags 0 and start ID 1, which sends the texts
        // at once.
        return Robolectric.buildService(SOSService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void sosCountsDownThenTextsEveryMemberOfTheGroup() throws Exception {
        addMember(0, "Asha", "111", "Help me");
        addMember(1, "Ravi", "222", "Come fast");
        String longMessage = "SOS " + "I am hurt and need help. ".repeat(8);
        addMember(0, "Mina", "333", longMessage);
        // Group 1 is Family, so only Asha and Mina are texted, not Ravi.
        CounterActivity counter = tapGroup(1);
        assertEquals("10", ((TextView) counter.findViewById(R.id.circular_view)).getText().toString());
        deliverFix(counter, 12.5, 77.25);
        // The countdown starts at 10, so after 9 seconds the screen is still open; the 10th second
        // finishes it with RESULT_OK.
        idle(9000);
        assertFalse(counter.isFinishing());
        idle(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(counter).getResultCode());
        assertEquals("https://maps.google.com/maps?q=loc:12.5,77.25", shadowOf(counter).getResultIntent().getStringExtra("getlink"));
        assertEquals("Family", shadowOf(counter).getResultIntent().getStringExtra("position"));
        returnToMain(counter);
        startedService();
        List<SMSModal> sms = db().get_sms_list();
        assertEquals(2, sms.size());
        // Mina comes first because the log lists the last added row first, and she was texted
        // after Asha.
        assertEquals("Mina", sms.get(0).getName());
        assertEquals("Asha", sms.get(1).getName());
        // With no send broadcast delivered, the row keeps the status it was written with,
        // "Pending".
        assertEquals("Pending", sms.get(1).getStatus());
        ShadowSmsManager.TextMultipartParams last = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("333", last.getDestinationAddress());
        // The long message is too long for one SMS, so it goes as a multipart text.
        assertTrue(last.getParts().size() > 1);
        String text = String.join("", last.getParts());
        // The text is the member's message, a newline and then the maps link built from the fix.
        assertTrue(text.startsWith(longMessage + "\n"));
        assertTrue(text.endsWith("https://maps.google.com/maps?q=loc:12.5,77.25"));
    }

    @Test
    public void sentAndDeliveredResultsReachEachMembersRows() throws Exception {
        addMember(0, "Asha", "111", "Help me");
        addMember(1, "Ravi", "222", "Come fast");
        CounterActivity counter = tapGroup(0);
        assertEquals("All", counter.position);
        // The countdown stops while the screen is paused: 4 seconds before the pause plus 6 after
        // resuming make the 10, and the 20 seconds paused do not count.
        idle(4000);
        opened.pause();
        idle(20000);
        opened.resume();
        deliverFix(counter, 1.5, 2.5);
        idle(6000);
        assertEquals("https://maps.google.com/maps?q=loc:1.5,2.5", shadowOf(counter).getResultIntent().getStringExtra("getlink"));
        returnToMain(counter);
        startedService();
        for (int code = 0; code < 2; code++) {
            // Each member's send has a PendingIntent with its send index as request code: 0 for
            // Asha, 1 for Ravi. FLAG_NO_CREATE returns only one that already exists, so send would
            // throw on null if the service had not made it.
            PendingIntent.getBroadcast(main, code, new Intent("SMS_SENT").setPackage(main.getPackageName()),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE).send(Activity.RESULT_OK);
        }
        // The delivery report for code 1 reaches Ravi's row, turning it from Sent to Delivered,
        // while Asha's stays Sent.
        PendingIntent.getBroadcast(main, 1, new Intent("SMS_DELIVERED").setPackage(main.getPackageName()),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE).send(Activity.RESULT_OK);
        // Broadcasts go to their receivers through the main looper, so it is run before the rows
        // are read.
        idle(100);
        List<SMSModal> sms = db().get_sms_list();
        assertEquals("Ravi", sms.get(0).getName());
        assertEquals("Delivered", sms.get(0).getStatus());
        assertEquals("Sent", sms.get(1).getStatus());
    }

    @Test
    public void sosToATypeWithNoMembersOrAfterARestartSendsNothing() {
        addMember(0, "Asha", "111", "Help me");
        // Clears any send recorded earlier, so the final null check covers only the two starts
        // below.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        Intent intent = new Intent(main, SOSService.class).putExtra("link", "https://maps.google.com/maps?q=loc:1.0,2.0").putExtra("type", "Colleagues");
        Robolectric.buildService(SOSService.class, intent).create().startCommand(0, 1);
        // A sticky service restarted by the system gets no intent.
        Robolectric.buildService(SOSService.class).create().get().onStartCommand(null, 0, 2);
        assertTrue(db().get_sms_list().isEmpty());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void stopButtonOrNoLocationFixSendsNothing() {
        addMember(0, "Asha", "111", "Help me");
        CounterActivity counter = tapGroup(0);
        // Stop must cancel the countdown: even after 20 more seconds the result stays
        // RESULT_CANCELED.
        counter.findViewById(R.id.stop_timer).performClick();
        idle(20000);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(counter).getResultCode());
        returnToMain(counter);
        counter = tapGroup(0);
        // With no location fix, the full 10 seconds end the screen cancelled, not with a link.
        idle(10000);
        assertTrue(counter.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(counter).getResultCode());
        returnToMain(counter);
        // Cancelled results return early in onActivityResult, so no SOSService is started and no
        // row is logged.
        assertNull(shadowOf(main).getNextStartedService());
        assertTrue(db().get_sms_list().isEmpty());
    }

    @Test
    public void asksForTheSmsAndLocationPermissions() {
        // The three permissions are asked for in one request, in this order.
        assertEquals(List.of(Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION), List.of(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void downloadedUpdateAsksToInstall() throws Exception {
        assertNotNull(main.appUpdates);
        Field field = AppUpdates.class.getDeclaredField("installStateUpdatedListener");
        field.setAccessible(true);
        ((InstallStateUpdatedListener) field.get(main.appUpdates)).onStateUpdate(new InstallState() {
            public int installErrorCode() { return 0; }
            public int installStatus() { return InstallStatus.DOWNLOADED; }
            public long bytesDownloaded() { return 1; }
            public long totalBytesToDownload() { return 1; }
            public String packageName() { return main.getPackageName(); }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A finished download must bring up a dialog with "Install" and "Later" buttons.
        assertEquals("Install", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
