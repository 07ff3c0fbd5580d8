/*
 * Runs the start screen: it loads groups and members from Dbadopter.DatabaseHelper into two lists
 * and hands taps off to other screens. Adding or editing a member goes to AddMembersActivity under
 * REQUEST_MEMBER, and an OK result reloads both lists. Tapping a group opens CounterActivity under
 * REQUEST_SOS, and an OK result starts SOSService with the returned link and type. The groups and
 * members fields must stay in step with the rows on screen, and refresh keeps them so by
 * rebuilding both from the same query results.
 */
package com.cysavik.deepdeveloperhub;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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
    /**
     * Request codes that onActivityResult uses to tell a member edit from an SOS countdown; any
     * code other than REQUEST_SOS is treated as a member change.
     */
    static final int REQUEST_MEMBER = 1, REQUEST_SOS = 2;
    ListView groups_lv, members_lv;
    /**
     * A list position maps straight to an index here, so these lists must be replaced only
     * together with the adapters, as refresh does.
     */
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
        // The group's type, such as "All" or "Family", goes out under the extra key "position",
        // and CounterActivity hands it back under that same key for SOSService.
        groups_lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(MainActivity.this, CounterActivity.class);
            intent.putExtra("position", groups.get(position).getType());
            startActivityForResult(intent, REQUEST_SOS);
        });
        // The extras carry the whole row, so AddMembersActivity can fill its fields without
        // reading the database; "isEdit" is the string "1", not a boolean.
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
        // The row is deleted at once, with no confirmation. Returning true consumes the long
        // press, so no item click (edit) follows it.
        members_lv.setOnItemLongClickListener((parent, view, position, id) -> {
            database_helper.delete(members.get(position).getId());
            refresh();
            return true;
        });
        // This first load happens before any result comes back, so a member added to the database
        // some other way appears only after the activity is created again.
        refresh();
        appUpdates = new AppUpdates(MainActivity.this);
        // Request code 1 here matches REQUEST_MEMBER, but permission answers go to
        // onRequestPermissionsResult, not onActivityResult, so no refresh follows them.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.SEND_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }

    /**
     * Rereads both lists and sets fresh adapters each time, so the rows and the groups and members
     * fields always come from the same query.
     */
    void refresh() {
        groups = database_helper.getMemberslist_groupBy();
        members = database_helper.getMemberslist();
        // Group rows show the type and its count; member rows show the name, number and type.
        List<String> group_rows = new ArrayList<>(), member_rows = new ArrayList<>();
        // In grouped rows the ID field holds the member count, so three members give "All (3)",
        // followed by one row per type, such as "Family (2)".
        for (Memberslist group : groups)
            group_rows.add(group.getType() + " (" + group.getId() + ")");
        for (Memberslist member : members)
            member_rows.add(member.getName() + "\n" + member.number + " | " + member.getType());
        groups_lv.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, group_rows));
        members_lv.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, member_rows));
    }

    /**
     * Cancelled or failed screens change nothing. For REQUEST_SOS, data carries "getlink" and
     * "position" from CounterActivity; any other OK result only reloads the lists.
     */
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

    /**
     * Each call puts a new AppFragments in the container under the given tag and adds it to the
     * back stack, so Back removes it and shows the start screen again.
     */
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
        // Gives AppUpdates its share of the activity's teardown; appUpdates is set in onCreate, so
        // it is not null here.
        appUpdates.onDestroy();
    }
}
