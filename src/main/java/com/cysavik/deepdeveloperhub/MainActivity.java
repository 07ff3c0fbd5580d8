package com.cysavik.deepdeveloperhub;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cysavik.deepdeveloperhub.appupdate.AppUpdates;
import com.cysavik.deepdeveloperhub.appupdate.SOSService;
import com.cysavik.deepdeveloperhub.fragments.AppFragments;
import com.cysavik.deepdeveloperhub.fragments.CallerInterface;
import com.cysavik.deepdeveloperhub.fragments.Memberslist;

import java.util.ArrayList;
import java.util.List;

/**
 * Start screen: the groups (tap one for its SOS countdown, then the SOS SMS), the members (tap to
 * edit, long-press to delete), and buttons to add a member, see the emergency numbers and open the
 * settings.
 */
public class MainActivity extends Baseactivity implements CallerInterface {
    static final int REQUEST_MEMBER = 1, REQUEST_SOS = 2;
    ListView groups_lv, members_lv;
    List<Memberslist> groups = new ArrayList<>(), members = new ArrayList<>();
    Dbadopter.DatabaseHelper database_helper;
    AppUpdates appUpdates;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        titles(getString(R.string.app_name), false);
        database_helper = new Dbadopter.DatabaseHelper(MainActivity.this);
        groups_lv = findViewById(R.id.groups_lv);
        members_lv = findViewById(R.id.members_lv);
        findViewById(R.id.add_btn).setOnClickListener(v ->
                startActivityForResult(new Intent(MainActivity.this, AddMembersActivity.class), REQUEST_MEMBER));
        findViewById(R.id.country_btn).setOnClickListener(v ->
                startActivity(new Intent(MainActivity.this, CoutryListACtivity.class)));
        findViewById(R.id.settings_btn).setOnClickListener(v -> openfragment("settings"));
        groups_lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(MainActivity.this, CounterActivity.class);
            intent.putExtra("position", groups.get(position).getType());
            startActivityForResult(intent, REQUEST_SOS);
        });
        members_lv.setOnItemClickListener((parent, view, position, id) -> {
            Memberslist member = members.get(position);
            Intent intent = new Intent(MainActivity.this, AddMembersActivity.class);
            intent.putExtra("isEdit", "1");
            intent.putExtra("ids", member.getId());
            intent.putExtra("name", member.getName());
            intent.putExtra("number", member.number);
            intent.putExtra("messages", member.getMessage());
            intent.putExtra("type", member.getType());
            startActivityForResult(intent, REQUEST_MEMBER);
        });
        members_lv.setOnItemLongClickListener((parent, view, position, id) -> {
            database_helper.delete(members.get(position).getId());
            refresh();
            return true;
        });
        refresh();
        appUpdates = new AppUpdates(MainActivity.this);
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.SEND_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }

    void refresh() {
        groups = database_helper.getMemberslist_groupBy();
        members = database_helper.getMemberslist();
        groups_lv.setAdapter(new Customadopter(MainActivity.this, groups, true));
        members_lv.setAdapter(new Customadopter(MainActivity.this, members, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_SOS) {
            Intent intent = new Intent(MainActivity.this, SOSService.class);
            intent.putExtra("link", data.getStringExtra("getlink"));
            intent.putExtra("type", data.getStringExtra("position"));
            startService(intent);
        } else {
            refresh();
        }
    }

    @Override
    public void openfragment(String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new AppFragments(), tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appUpdates.onDestroy();
    }

    /**
     * Group rows show the type and its count; member rows show the name, number and type.
     */
    private class Customadopter extends BaseAdapter {
        LayoutInflater inflater;
        List<Memberslist> list;
        boolean groups;

        public Customadopter(Activity act, List<Memberslist> list, boolean groups) {
            this.list = list;
            this.groups = groups;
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
            Memberslist item = list.get(position);
            TextView text1 = view.findViewById(android.R.id.text1);
            TextView text2 = view.findViewById(android.R.id.text2);
            if (groups) {
                text1.setText(item.getType());
                text2.setText(item.getId() + " members");
            } else {
                text1.setText(item.getName());
                text2.setText(item.number + " | " + item.getType());
            }
            return view;
        }
    }
}
