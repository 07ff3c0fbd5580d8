/*
 * Settings screen that builds a fixed list of titled rows, shows them through an inner adapter and
 * routes each tap by the row's title to an action. Taps can open the SMS status activity, this
 * app's page in system settings, the privacy policy activity or the disclaimer dialog. They can
 * also call the share, rate and more-apps helpers, or open a timer dialog that saves an int under
 * "timer" in the "prefs" shared preferences. The timer dialog's spinner and Save button share the
 * value_is field: the spinner writes it and Save stores it.
 */
package com.cysavik.deepdeveloperhub.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cysavik.deepdeveloperhub.Appfunctions;
import com.cysavik.deepdeveloperhub.PrivacyPolicy;
import com.cysavik.deepdeveloperhub.R;
import com.cysavik.deepdeveloperhub.SmsmStatusActivity;

import java.util.ArrayList;
import java.util.List;

public class AppFragments extends Fragment {


    public AppFragments() {

    }

    /**
     * Kept as a field and refilled in onCreateView; the adapter holds this same list reference.
     */
    List<SettingsModal> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_fragments, container, false);
        ListView lv = view.findViewById(R.id.lv);
        // Row titles are also the action keys matched in type_is, so renaming a title here needs
        // the same change there. The "0" status is not read by the adapter. The list is cleared
        // first, as the view is made again when the fragment comes back from the back stack.
        list.clear();
        list.add(new SettingsModal("Language", "English (Default)", "0"));
        list.add(new SettingsModal("App Settings", "Modify the app settings from the device settings", "0"));
        list.add(new SettingsModal("SMS Status", "Review all the sms sent by this app on the registered numbers", "0"));
        list.add(new SettingsModal("SOS Timer", "Set the sos progress timer to wait to send the sos message on the registered numbers", "0"));
        list.add(new SettingsModal("Share App", "Share this app with your friends and family", "0"));
        list.add(new SettingsModal("Rate App", "Rate This App...", "0"));
        list.add(new SettingsModal("Privacy Policy", "Read Privacy Policy...", "0"));
        list.add(new SettingsModal("Disclaimer", "Read Disclaimer...", "0"));
        list.add(new SettingsModal("More Apps", "Explore more apps developed by this developer", "0"));

        lv.setAdapter(new Customadopter(getActivity(), list));
        return view;
    }

    /**
     * Adapter that turns each SettingsModal into a row showing its title and subtitle, and sends
     * taps to type_is.
     */
    private class Customadopter extends BaseAdapter {
        List<SettingsModal> list;
        LayoutInflater inflater;
        Context ctx;

        public Customadopter(Activity activity, List<SettingsModal> l) {
            list = l;
            ctx = activity;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position as an Integer, not the row object.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a new row on every call, without reusing the recycled view. With a null
            // parent, the root layout_* attributes of the row layout are not applied.
            View vi = inflater.inflate(R.layout.settings, null);
            TextView txt = vi.findViewById(R.id.txt);
            TextView dets = vi.findViewById(R.id.details);
            txt.setText(list.get(position).getKey());
            dets.setText(list.get(position).getValue());
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's position and looks the title up only when
                    // the row is tapped.
                    type_is(list.get(position).getKey());
                }
            });

            return vi;
        }
    }

    /**
     * The comparison ignores case. The first three checks are independent ifs and the rest form an
     * else-if chain; because the titles are distinct, at most one branch runs. "Language" matches
     * no branch, so tapping it does nothing.
     */
    void type_is(String type) {
        Appfunctions appfunctions = new Appfunctions(getContext());
        if (type.equalsIgnoreCase("SMS Status")) {
            startActivity(new Intent(getContext(), SmsmStatusActivity.class));
        }
        if (type.equalsIgnoreCase("App Settings")) {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI with this app's package name makes the settings intent open this
            // app's details page.
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            i.setData(uri);
            startActivity(i);
        }
        if (type.equalsIgnoreCase("SOS Timer")) {
            timers();
        }

        if (type.equalsIgnoreCase("Share App")) {
            appfunctions.share_app(getContext());
        }
        else if (type.equalsIgnoreCase("Rate App")) {
            appfunctions.feedback(getContext());
        }
        else if (type.equalsIgnoreCase("Privacy Policy")) {
            startActivity(new Intent(getContext(), PrivacyPolicy.class));
        }
        else if (type.equalsIgnoreCase("Disclaimer")) {
            disclaimers();

        }
        else if (type.equalsIgnoreCase("More Apps")) {
            appfunctions.open_developer(getContext());
        }
    }

    /**
     * Shows the disclaimer text in a dialog whose only button closes it.
     */
    void disclaimers() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(getContext())
                .setTitle("Disclaimer")
                .setMessage("This application, SOS Alert | Emergency & Safety App, is developed by Lumen Softworks as a security app. The performance and functionality of this application are fully dependent upon your device model and the services provided by your mobile operator.\n You may incur service charges from your mobile operator when using this application, especially for sending SMS alerts to your emergency contacts. Ensure that your SIM card has sufficient balance to enable the app to function correctly.\n\nPlease note that this application is currently under development. As such, there may be instances where the app does not function as intended or expected. While we strive to provide a reliable service, there may be bugs, errors, or other issues that affect the app's performance.\n\nLimitations and Responsibilities\nThe developer (Lumen Softworks) is not responsible for any failure of the application to perform its intended function due to insufficient balance, device incompatibility, or any other issues related to your mobile operator or device.\nThe developer is not responsible for any harm, damage, or loss caused by the use or misuse of this application.\nThe app ensures the maximum possible security of your information stored on your device, but the developer is not responsible for any breach or theft of your Personal Information caused by any other application on your device or by any kind of cyber-attack.\nBy using this application, you agree to these terms and conditions. If you have any questions or suggestions about this disclaimer, please contact us at support@lumensoftworks.example.")
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        materialAlertDialogBuilder.show();

    }

    void timers() {

        // The same preferences file and "timer" key must be used by whatever reads the saved SOS
        // wait.
        final SharedPreferences prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        View v = getLayoutInflater().inflate(R.layout.timer_llts, null);

        AppCompatSpinner simpleSpinner = v.findViewById(R.id.filled_exposed_dropdown);
        // Each entry must be a number followed by " Sec"; for example, "15 Sec" parses to 15. Any
        // other form throws NumberFormatException in the listener.
        final String[] timerEntries = getResources().getStringArray(R.array.timer_array);
        ArrayAdapter ad = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, timerEntries);
        simpleSpinner.setAdapter(ad);

        // The spinner reports its initial selection once it is laid out, so value_is takes the
        // first entry's number even if the user picks nothing.
        simpleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                value_is = Integer.parseInt(timerEntries[position].replace(" Sec", ""));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getContext())
                .setView(v)
                .setPositiveButton("Save", (dialog, which) -> {
                    SharedPreferences.Editor settingsEditor = prefs.edit();
                    // apply writes asynchronously. The saved value is whatever value_is held when
                    // Save was tapped.
                    settingsEditor.putInt("timer", value_is);
                    settingsEditor.apply();
                    dialog.dismiss();
                    Toast.makeText(getContext(), "Timer updated successfully", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        alertDialogBuilder.show();


    }


    /**
     * Default used only if Save is tapped before the spinner reports a selection. It persists
     * across dialogs for this fragment instance.
     */
    int value_is = 10;

    /**
     * One settings row: the key is the title and also the action name, the value is the subtitle
     * and the status is carried along.
     */
    public class SettingsModal {
        String key, value, status;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public SettingsModal(String key, String value, String status) {
            this.key = key;
            this.value = value;
            this.status = status;
        }

    }
}
