/*
 * Tests Dbadopter.DatabaseHelper on its own, against the database in Robolectric's application.
 * Robolectric gives each test a fresh application, so both tests start with empty tables.
 */
package com.cysavik.deepdeveloperhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavik.deepdeveloperhub.appupdate.SMSModal;
import com.cysavik.deepdeveloperhub.fragments.Memberslist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    Dbadopter.DatabaseHelper db = new Dbadopter.DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Flattens each row to "id type name number message" so a whole list can be compared in one
     * assertEquals.
     */
    static List<String> members(List<Memberslist> list) {
        List<String> rows = new ArrayList<>();
        for (Memberslist m : list) {
            rows.add(m.getId() + " " + m.getType() + " " + m.getName() + " " + m.number + " " + m.getMessage());
        }
        return rows;
    }

    @Test
    public void membersRules() {
        // With no members, the grouped query returns no rows at all, not even an "All" row.
        assertTrue(db.getMemberslist_groupBy().isEmpty());
        db.add_members("Family", "Asha", "111", "Help");
        db.add_members("Friends", "Ravi", "222", "Come");
        db.add_members("Family", "Mina", "333", "SOS");
        // IDs follow insert order (1, 2, 3). The "All" row carries the total of 3, and in every
        // grouped row the unused fields come back as empty strings.
        assertEquals(List.of("3 All All  ", "2 Family   ", "1 Friends   "), members(db.getMemberslist_groupBy()));
        assertEquals(List.of("1 Family Asha 111 Help", "3 Family Mina 333 SOS"), members(db.getMemberslist_by_type("Family")));
        // The first argument names the column to change, here the name of ID 3; the delete then
        // drops ID 1, leaving rows in ID order.
        db.update_member("name", "Meena", "3");
        db.delete("1");
        assertEquals(List.of("2 Friends Ravi 222 Come", "3 Family Meena 333 SOS"), members(db.getMemberslist()));
    }

    @Test
    public void smsRules() {
        db.add_sms("Asha", "111", "Help", "2026-12-01", "10:00: AM", "Pending", "link");
        db.add_sms("Ravi", "222", "Come", "2026-12-01", "10:01: AM", "Pending", "link");
        db.add_sms("Asha", "111", "Help", "2026-12-02", "09:00: AM", "Failed", "link");
        // The status changes on every row for that number, both of Asha's, whatever their old
        // status was.
        db.update_sms_status("111", "Sent");
        List<String> rows = new ArrayList<>();
        for (SMSModal sms : db.get_sms_list()) {
            rows.add(sms.getName() + " " + sms.getDate() + " " + sms.getStatus());
        }
        // Rows come back in the reverse of the order they were added, which here is also newest
        // date first.
        assertEquals(List.of("Asha 2026-12-02 Sent", "Ravi 2026-12-01 Pending", "Asha 2026-12-01 Sent"), rows);
    }
}
