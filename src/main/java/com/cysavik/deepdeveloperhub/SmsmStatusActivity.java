package com.cysavik.deepdeveloperhub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
        list = new Dbadopter.DatabaseHelper(SmsmStatusActivity.this).get_sms_list();
        lv = findViewById(R.id.lv);
        lv.setAdapter(new Customadopter(SmsmStatusActivity.this, list));
    }
    private class Customadopter extends BaseAdapter {
        LayoutInflater inflater;
        List<SMSModal> list;

        public Customadopter(Activity act, List<SMSModal> list) {
            this.list = list;
            inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(android.R.layout.simple_list_item_2, null);
            SMSModal smsModal = list.get(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(smsModal.getName() + " (" + smsModal.getNumber() + ")");
            ((TextView) view.findViewById(android.R.id.text2)).setText(smsModal.getStatus() + "  " + smsModal.getDate() + " " + smsModal.getTime());
            return view;
        }
    }
}
