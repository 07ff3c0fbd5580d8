/*
 * Started service that texts an alert containing a location link to the stored members, either all
 * of them or those matching a type. Each message is logged as a database row. Two receivers,
 * registered at runtime, take the sent and delivered broadcasts and update the row's status, keyed
 * by phone number. onStartCommand registers the receivers once per service instance, loads the
 * members and sends. onDestroy unregisters whatever was registered. A row moves from Pending or
 * Failed to Sent or Failed, and then to Delivered or Failed.
 */
package com.cysavik.deepdeveloperhub.appupdate;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cysavik.deepdeveloperhub.Dbadopter;
import com.cysavik.deepdeveloperhub.fragments.Memberslist;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SOSService extends Service {
    /**
     * Replaced on each start by the member query for that start's type.
     */
    List<Memberslist> list = new ArrayList<>();
    private static int ID_SERVICE = 1;
    private SmsSentReceiver smsSentReceiver;
    private SmsDeliveredReceiver smsDeliveredReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        smsSentReceiver = new SmsSentReceiver();
        smsDeliveredReceiver = new SmsDeliveredReceiver();
    }

    /**
     * These flags keep onStartCommand, which runs on every start, from registering a receiver
     * twice. onDestroy reads them to unregister only what was registered.
     */
    private boolean isSmsSentReceiverRegistered = false;
    private boolean isSmsDeliveredReceiverRegistered = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, so there is nothing to
        // send. The "type" extra is dereferenced without a null check, so every start intent must
        // carry it.
        if (intent == null)
            return START_NOT_STICKY;
        String link = intent.getStringExtra("link");
        String type = intent.getStringExtra("type");

        if (!isSmsSentReceiverRegistered) {
            // On API 33 and above the platform call takes the not-exported flag directly; below
            // that ContextCompat applies it. Either way, only broadcasts from this app reach the
            // receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(smsSentReceiver, new IntentFilter("SMS_SENT"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(this, smsSentReceiver, new IntentFilter("SMS_SENT"), ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            isSmsSentReceiverRegistered = true;
        }

        if (!isSmsDeliveredReceiverRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(smsDeliveredReceiver, new IntentFilter("SMS_DELIVERED"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(this, smsDeliveredReceiver, new IntentFilter("SMS_DELIVERED"), ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            isSmsDeliveredReceiverRegistered = true;
        }

        Dbadopter.DatabaseHelper dbhelper = new Dbadopter.DatabaseHelper(this);
        // The match on "all" ignores case; any other value is passed on as the type to filter by.
        if (type.equalsIgnoreCase("all")) {
            list = dbhelper.getMemberslist();
        } else {
            list = dbhelper.getMemberslist_by_type(type);
        }
        // Sending runs synchronously on the main thread, which is where service callbacks run.
        sendsms(link);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // An unregister failure is swallowed so that super.onDestroy still runs.
        try {
            if (isSmsSentReceiverRegistered) {
                unregisterReceiver(smsSentReceiver);
                isSmsSentReceiverRegistered = false;
            }
            if (isSmsDeliveredReceiverRegistered) {
                unregisterReceiver(smsDeliveredReceiver);
                isSmsDeliveredReceiverRegistered = false;
            }
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * Linkify adds URL spans, but toString drops them, so the text sent is the link string
     * unchanged. x is the member's position, for example 0, 1 and 2 for three members. It becomes
     * the request code for that member's PendingIntents.
     */
    void sendsms(String link) {
        SpannableString s = new SpannableString(link);
        Linkify.addLinks(s, Linkify.WEB_URLS);
        int x = 0;
        for (Memberslist member : list) {
            // Message body: the member's own message, a fixed request to come to the location,
            // then the link.
            sendSMS(member.getName(), member.number, member.getMessage() + "\n\n Please reach ASAP to the below location \n\n" + s.toString(), String.valueOf(x), s.toString());
            x++;
        }
    }

    /**
     * Stores one row per recipient. The row is "Pending" if sending returned and "Failed"
     * if it threw. The receivers later update the status, keyed by phone number.
     */
    private void sendSMS(String name, String phoneNumber, String message, String uniqueId, String link) {
        Dbadopter.DatabaseHelper dbhelper = new Dbadopter.DatabaseHelper(this);
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // The pattern gives the 24-hour time, a colon and the AM/PM marker, e.g. 14:05 becomes
        // "14:05: PM".
        String currentTime = new SimpleDateFormat("HH:mm: a", Locale.getDefault()).format(new Date());

        try {
            // The package is set so the broadcast reaches the non-exported receiver registered in
            // onStartCommand. uniqueId, the member's position, is the request code, so each message
            // gets PendingIntents of its own that carry its own number.
            Intent sentIntent = new Intent("SMS_SENT");
            sentIntent.setPackage(getPackageName());
            sentIntent.putExtra("phoneNumber", phoneNumber);
            PendingIntent sentPI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
                // same action and request code. A member at the same position in a later start
                // therefore reuses it, and it carries the newer number.
                sentPI = PendingIntent.getBroadcast(this, Integer.parseInt(uniqueId), sentIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                sentPI = PendingIntent.getBroadcast(this, Integer.parseInt(uniqueId), sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // The action differs from SMS_SENT, so reusing the same request code does not collide
            // with the sent PendingIntent.
            Intent deliveredIntent = new Intent("SMS_DELIVERED");
            deliveredIntent.setPackage(getPackageName());
            deliveredIntent.putExtra("phoneNumber", phoneNumber);
            PendingIntent deliveredPI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                deliveredPI = PendingIntent.getBroadcast(this, Integer.parseInt(uniqueId), deliveredIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                deliveredPI = PendingIntent.getBroadcast(this, Integer.parseInt(uniqueId), deliveredIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            SmsManager smsManager = SmsManager.getDefault();
            // Split into parts, as a message over one SMS segment fails when sent whole. Each part
            // reports through the same PendingIntents.
            ArrayList<String> parts = smsManager.divideMessage(message);
            smsManager.sendMultipartTextMessage(phoneNumber, null, parts, new ArrayList<>(Collections.nCopies(parts.size(), sentPI)),
                    new ArrayList<>(Collections.nCopies(parts.size(), deliveredPI)));
            // The receivers run on the main thread, which this code is occupying, so this row
            // exists before any status update for it arrives.
            dbhelper.add_sms(name, phoneNumber, message, currentDate, currentTime, "Pending", link);
            Toast.makeText(getApplicationContext(), "Sending SMS to " + phoneNumber, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.d("exexexexexexexex", e.getLocalizedMessage());
            Toast.makeText(getApplicationContext(), "Your sms has failed...",
                    Toast.LENGTH_LONG).show();
            dbhelper.add_sms(name, phoneNumber, message, currentDate, currentTime, "Failed", link);
            e.printStackTrace();
        }
    }

    /**
     * Handles the SMS_SENT broadcasts. Every part of a multipart message fires the same
     * PendingIntent, so the status is written once per part, and the last part's result remains.
     */
    public class SmsSentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Dbadopter.DatabaseHelper dbhelper = new Dbadopter.DatabaseHelper(context);
            String phoneNumber = intent.getStringExtra("phoneNumber");
            // Result codes not listed leave the row unchanged.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    dbhelper.update_sms_status(phoneNumber, "Sent");
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    dbhelper.update_sms_status(phoneNumber, "Failed");
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    dbhelper.update_sms_status(phoneNumber, "Failed");
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    dbhelper.update_sms_status(phoneNumber, "Failed");
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    dbhelper.update_sms_status(phoneNumber, "Failed");
                    break;
            }
        }

    }

    public class SmsDeliveredReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Dbadopter.DatabaseHelper dbhelper = new Dbadopter.DatabaseHelper(context);
            String phoneNumber = intent.getStringExtra("phoneNumber");
            // Only OK and CANCELED change the row; any other code leaves it as it was.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    dbhelper.update_sms_status(phoneNumber, "Delivered");
                    break;
                case Activity.RESULT_CANCELED:
                    dbhelper.update_sms_status(phoneNumber, "Failed");
                    break;
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service works only as a started
        // service.
        return null;
    }
}
