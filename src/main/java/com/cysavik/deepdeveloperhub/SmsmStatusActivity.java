/*
 * Shows the log of SOS text messages read from the database as plain text rows, with the order
 * get_sms_list returns.
 */
package com.cysavik.deepdeveloperhub;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cysavik.deepdeveloperhub.appupdate.SMSModal;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every SOS SMS from get_sms_list, newest first: name, number, status, date and time.
 */
public class SmsmStatusActivity extends Baseactivity {
    ListView lv;
    List<SMSModal> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsm_status);
        settitle("SMS Status");
        // The list is read once in onCreate, so status changes that come in while the screen is
        // open show only after it is opened again.
        list = new Dbadopter.DatabaseHelper(SmsmStatusActivity.this).get_sms_list();
        List<String> rows = new ArrayList<>();
        // For example: "Asha (111)" on the first line, then the status, date and time, such as
        // "Sent  " followed by the date and time.
        for (SMSModal sms : list)
            rows.add(sms.getName() + " (" + sms.getNumber() + ")\n" + sms.getStatus() + "  " + sms.getDate() + " " + sms.getTime());
        lv = findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<>(SmsmStatusActivity.this, android.R.layout.simple_list_item_1, rows));
    }
}
