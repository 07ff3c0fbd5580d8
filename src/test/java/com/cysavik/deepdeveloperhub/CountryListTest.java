/*
 * Drives the emergency-numbers screen from the start screen's button and checks how its rows are
 * formatted. It also tests EmergencyContactUtil.findByCountryCode on its own.
 */
package com.cysavik.deepdeveloperhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.deepdeveloperhub.fragments.EmergencyContact;
import com.cysavik.deepdeveloperhub.fragments.EmergencyContactUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountryListTest {
    @Test
    public void listsEveryCountryWithItsNumbers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button starts CoutryListACtivity with a plain startActivity call, so its intent is
        // taken from the started-activity queue, not the for-result one.
        main.findViewById(R.id.country_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CoutryListACtivity countries = Robolectric.buildActivity(CoutryListACtivity.class, intent).setup().get();
        ListView lv = countries.findViewById(R.id.lv);
        // There is one row per table entry, 238 in all, with Afghanistan first.
        assertEquals(238, lv.getCount());
        assertEquals("Afghanistan\nPolice 119 | Ambulance 102 | Fire 119 | General 112",
                ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.txt)).getText().toString());
        // India is found by its code rather than a fixed index, so the test still holds if entries
        // are added before it.
        int india = countries.list.indexOf(EmergencyContactUtil.findByCountryCode(countries.list, "IN"));
        assertEquals("India\nPolice 100 | Ambulance 102 | Fire 101 | General 112",
                ((TextView) lv.getAdapter().getView(india, null, lv).findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void findByCountryCodeIgnoresCaseAndGivesNullForUnknownCodes() {
        List<EmergencyContact> list = EmergencyContactUtil.getEmergencyContacts();
        // Codes match without regard to case: "us" and "Us" both find the "US" entry.
        assertEquals("United States", EmergencyContactUtil.findByCountryCode(list, "us").getCountryName());
        assertEquals("US", EmergencyContactUtil.findByCountryCode(list, "Us").getCountryCode());
        assertNull(EmergencyContactUtil.findByCountryCode(list, "XX"));
        // A null code gives null rather than throwing.
        assertNull(EmergencyContactUtil.findByCountryCode(list, null));
    }
}
