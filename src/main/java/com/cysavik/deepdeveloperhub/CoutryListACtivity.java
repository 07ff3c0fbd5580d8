/*
 * Shows a list of countries with their emergency numbers. onCreate loads the entries from
 * EmergencyContactUtil and hands them to a private BaseAdapter. The adapter renders one two-line
 * text row per entry: the country name, then its police, ambulance, fire and general numbers.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import com.cysavik.deepdeveloperhub.fragments.EmergencyContact;
import com.cysavik.deepdeveloperhub.fragments.EmergencyContactUtil;

import java.util.ArrayList;
import java.util.List;

public class CoutryListACtivity extends AppCompatActivity {
    ListView lv;
    List<EmergencyContact> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coutry_list);
        list = EmergencyContactUtil.getEmergencyContacts();
        lv = findViewById(R.id.lv);
        Customadopter customadopter = new Customadopter(CoutryListACtivity.this,list);
        lv.setAdapter(customadopter);


    }
    /**
     * The adapter's row count follows the list size. getItem and getItemId both return the
     * position itself, not the entry stored there.
     */
    private  class Customadopter extends BaseAdapter{
        Context ctx;
        LayoutInflater inflater;
        List<EmergencyContact> list;
        public Customadopter(Activity act, List<EmergencyContact> list) {
            this.list = list;
            ctx = act;
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // A fresh row view is inflated on every call. Example text: "CountryName\nPolice 100 |
            // Ambulance 102 | Fire 101 | General 112", with each number taken from the entry's
            // getters.
            View view = inflater.inflate(R.layout.counrty_llts,null);
            TextView txt = view.findViewById(R.id.txt);
            EmergencyContact emergencyContact = list.get(position);
            txt.setText(emergencyContact.getCountryName() + "\nPolice " + emergencyContact.getPolice()
                    + " | Ambulance " + emergencyContact.getAmbulance() + " | Fire " + emergencyContact.getFire()
                    + " | General " + emergencyContact.getGeneral());

            return view;
        }


    }
}
