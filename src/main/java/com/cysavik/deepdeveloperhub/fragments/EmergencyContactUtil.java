/*
 * Builds a fixed, in-memory table of per-country entries and looks entries up by code.
 * getEmergencyContacts constructs a fresh ArrayList of EmergencyContact objects, each made from
 * six strings: a two-letter uppercase code, a display name and four digit strings.
 * findByCountryCode then scans such a list for the first element whose getCountryCode matches a
 * given code, ignoring case. No state is shared between calls, because the table is rebuilt on
 * every call to getEmergencyContacts. A caller therefore obtains the list first, passes it to
 * findByCountryCode, and can reuse that one list across many lookups.
 */
package com.cysavik.deepdeveloperhub.fragments;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and no fields, so every call depends solely on its arguments. The
 * table lives entirely in code, so changing a number means editing the matching list.add line and
 * rebuilding.
 */
public class EmergencyContactUtil {


    /**
     * Returns a new ArrayList of 238 entries in the order they are added, which follows the name
     * argument rather than the code. For example, "VG" British Virgin Islands sits between Brazil
     * and Brunei. Because a new list and new objects are created on each call, a caller may add
     * to, remove from or sort its copy without affecting later calls. Repeated calls repeat the
     * whole construction work.
     */
    public static List<EmergencyContact> getEmergencyContacts() {
        // Created with the default capacity, so it grows as the entries are appended, which costs
        // little at this size. Nothing else references the list until it is returned.
        List<EmergencyContact> list = new ArrayList<EmergencyContact>();


        // Each entry passes, in order, a two-letter uppercase code, a display name and four
        // numeric strings. In every entry in this method the last of those strings is "112", so an
        // edit that breaks that pattern stands out. Whether lookups match on the first argument
        // depends on EmergencyContact's getCountryCode, which findByCountryCode relies on.
        list.add(new EmergencyContact("AF", "Afghanistan", "119", "102", "119", "112"));

        list.add(new EmergencyContact("AL", "Albania", "129", "127", "128", "112"));

        list.add(new EmergencyContact("DZ", "Algeria", "17", "14", "14", "112"));

        list.add(new EmergencyContact("AS", "American Samoa", "911", "911", "911", "112"));

        list.add(new EmergencyContact("AD", "Andorra", "110", "118", "118", "112"));

        list.add(new EmergencyContact("AO", "Angola", "112", "112", "112", "112"));

        list.add(new EmergencyContact("AI", "Anguilla", "911", "911", "911", "112"));

        list.add(new EmergencyContact("AG", "Antigua and Barbuda", "911", "911", "911", "112"));

        list.add(new EmergencyContact("AR", "Argentina", "101", "107", "100", "112"));

        list.add(new EmergencyContact("AM", "Armenia", "102", "103", "101", "112"));

        list.add(new EmergencyContact("AW", "Aruba", "911", "911", "911", "112"));

        // The numbers are kept as strings rather than ints, which preserves leading zeros. "000"
        // stays three characters here, whereas Integer.parseInt("000") would give 0 and lose them.
        // The same holds for Norfolk Island and Papua New Guinea further down.
        list.add(new EmergencyContact("AU", "Australia", "000", "000", "000", "112"));

        list.add(new EmergencyContact("AT", "Austria", "133", "144", "122", "112"));

        list.add(new EmergencyContact("AZ", "Azerbaijan", "102", "103", "101", "112"));

        list.add(new EmergencyContact("BS", "Bahamas", "911", "911", "911", "112"));

        list.add(new EmergencyContact("BH", "Bahrain", "999", "999", "999", "112"));

        list.add(new EmergencyContact("BD", "Bangladesh", "999", "199", "199", "112"));

        list.add(new EmergencyContact("BB", "Barbados", "911", "511", "311", "112"));

        list.add(new EmergencyContact("BY", "Belarus", "102", "103", "101", "112"));

        list.add(new EmergencyContact("BE", "Belgium", "101", "112", "100", "112"));

        list.add(new EmergencyContact("BZ", "Belize", "911", "90", "90", "112"));

        list.add(new EmergencyContact("BJ", "Benin", "117", "118", "118", "112"));

        list.add(new EmergencyContact("BM", "Bermuda", "911", "911", "911", "112"));

        list.add(new EmergencyContact("BT", "Bhutan", "113", "112", "110", "112"));

        list.add(new EmergencyContact("BO", "Bolivia", "110", "118", "119", "112"));

        list.add(new EmergencyContact("BA", "Bosnia and Herzegovina", "122", "124", "123", "112"));

        list.add(new EmergencyContact("BW", "Botswana", "911", "997", "998", "112"));

        list.add(new EmergencyContact("BR", "Brazil", "190", "192", "193", "112"));

        list.add(new EmergencyContact("VG", "British Virgin Islands", "911", "911", "911", "112"));

        list.add(new EmergencyContact("BN", "Brunei", "993", "991", "995", "112"));

        list.add(new EmergencyContact("BG", "Bulgaria", "112", "112", "112", "112"));

        list.add(new EmergencyContact("BF", "Burkina Faso", "17", "17", "18", "112"));

        list.add(new EmergencyContact("BI", "Burundi", "117", "112", "118", "112"));

        list.add(new EmergencyContact("KH", "Cambodia", "117", "119", "118", "112"));

        list.add(new EmergencyContact("CM", "Cameroon", "117", "112", "113", "112"));

        list.add(new EmergencyContact("CA", "Canada", "911", "911", "911", "112"));

        list.add(new EmergencyContact("CV", "Cape Verde", "132", "130", "131", "112"));

        list.add(new EmergencyContact("KY", "Cayman Islands", "911", "911", "911", "112"));

        list.add(new EmergencyContact("CF", "Central African Republic", "117", "117", "118", "112"));

        // Numbers are not limited to three digits: this entry uses a four-digit string in three
        // slots. Any display or dialing code built on these values should not assume a fixed
        // length.
        list.add(new EmergencyContact("TD", "Chad", "2251", "2251", "2251", "112"));

        list.add(new EmergencyContact("CL", "Chile", "133", "131", "132", "112"));

        list.add(new EmergencyContact("CN", "China", "110", "120", "119", "112"));

        list.add(new EmergencyContact("CX", "Christmas Island", "911", "911", "911", "112"));

        list.add(new EmergencyContact("CC", "Cocos (Keeling) Islands", "911", "911", "911", "112"));

        list.add(new EmergencyContact("CO", "Colombia", "123", "125", "119", "112"));

        list.add(new EmergencyContact("KM", "Comoros", "17", "17", "18", "112"));

        list.add(new EmergencyContact("CK", "Cook Islands", "998", "998", "998", "112"));

        list.add(new EmergencyContact("CR", "Costa Rica", "911", "911", "911", "112"));

        list.add(new EmergencyContact("HR", "Croatia", "112", "112", "112", "112"));

        list.add(new EmergencyContact("CU", "Cuba", "106", "104", "105", "112"));

        list.add(new EmergencyContact("CW", "Curacao", "112", "112", "112", "112"));

        list.add(new EmergencyContact("CY", "Cyprus", "112", "112", "112", "112"));

        list.add(new EmergencyContact("CZ", "Czech Republic", "112", "155", "150", "112"));

        list.add(new EmergencyContact("CD", "Democratic Republic of the Congo", "112", "112", "112", "112"));

        list.add(new EmergencyContact("DK", "Denmark", "112", "112", "112", "112"));

        list.add(new EmergencyContact("DJ", "Djibouti", "17", "17", "18", "112"));

        list.add(new EmergencyContact("DM", "Dominica", "999", "999", "999", "112"));

        list.add(new EmergencyContact("DO", "Dominican Republic", "911", "911", "911", "112"));

        list.add(new EmergencyContact("TL", "East Timor", "112", "112", "112", "112"));

        list.add(new EmergencyContact("EC", "Ecuador", "911", "911", "911", "112"));

        list.add(new EmergencyContact("EG", "Egypt", "122", "123", "180", "112"));

        list.add(new EmergencyContact("SV", "El Salvador", "911", "911", "911", "112"));

        list.add(new EmergencyContact("GQ", "Equatorial Guinea", "112", "112", "112", "112"));

        list.add(new EmergencyContact("ER", "Eritrea", "127", "127", "127", "112"));

        list.add(new EmergencyContact("EE", "Estonia", "110", "112", "112", "112"));

        list.add(new EmergencyContact("ET", "Ethiopia", "911", "911", "911", "112"));

        list.add(new EmergencyContact("FK", "Falkland Islands", "112", "112", "112", "112"));

        list.add(new EmergencyContact("FO", "Faroe Islands", "112", "112", "112", "112"));

        list.add(new EmergencyContact("FJ", "Fiji", "911", "911", "911", "112"));

        list.add(new EmergencyContact("FI", "Finland", "112", "112", "112", "112"));

        list.add(new EmergencyContact("FR", "France", "112", "112", "112", "112"));

        list.add(new EmergencyContact("GF", "French Guiana", "112", "112", "112", "112"));

        list.add(new EmergencyContact("PF", "French Polynesia", "112", "112", "112", "112"));

        list.add(new EmergencyContact("GA", "Gabon", "17", "112", "18", "112"));

        list.add(new EmergencyContact("GM", "Gambia", "117", "117", "118", "112"));

        list.add(new EmergencyContact("GE", "Georgia", "112", "112", "112", "112"));

        list.add(new EmergencyContact("DE", "Germany", "110", "112", "112", "112"));

        list.add(new EmergencyContact("GH", "Ghana", "191", "193", "192", "112"));

        list.add(new EmergencyContact("GI", "Gibraltar", "199", "112", "190", "112"));

        list.add(new EmergencyContact("GR", "Greece", "100", "166", "199", "112"));

        list.add(new EmergencyContact("GL", "Greenland", "112", "112", "112", "112"));

        list.add(new EmergencyContact("GD", "Grenada", "911", "911", "911", "112"));

        list.add(new EmergencyContact("GP", "Guadeloupe", "17", "112", "18", "112"));

        list.add(new EmergencyContact("GU", "Guam", "911", "911", "911", "112"));

        list.add(new EmergencyContact("GT", "Guatemala", "110", "122", "123", "112"));

        list.add(new EmergencyContact("GG", "Guernsey", "999", "999", "999", "112"));

        list.add(new EmergencyContact("GN", "Guinea", "1717", "116", "18", "112"));

        list.add(new EmergencyContact("GW", "Guinea-Bissau", "117", "112", "118", "112"));

        list.add(new EmergencyContact("GY", "Guyana", "911", "913", "912", "112"));

        list.add(new EmergencyContact("HT", "Haiti", "114", "118", "115", "112"));

        list.add(new EmergencyContact("HN", "Honduras", "195", "195", "198", "112"));

        list.add(new EmergencyContact("HK", "Hong Kong", "999", "999", "999", "112"));

        list.add(new EmergencyContact("HU", "Hungary", "112", "104", "105", "112"));

        list.add(new EmergencyContact("IS", "Iceland", "112", "112", "112", "112"));

        list.add(new EmergencyContact("IN", "India", "100", "102", "101", "112"));

        list.add(new EmergencyContact("ID", "Indonesia", "110", "118", "113", "112"));

        list.add(new EmergencyContact("IR", "Iran", "110", "115", "125", "112"));

        list.add(new EmergencyContact("IQ", "Iraq", "104", "130", "115", "112"));

        list.add(new EmergencyContact("IE", "Ireland", "999", "112", "112", "112"));

        list.add(new EmergencyContact("IM", "Isle of Man", "999", "112", "999", "112"));

        list.add(new EmergencyContact("IL", "Israel", "100", "101", "102", "112"));

        list.add(new EmergencyContact("IT", "Italy", "113", "118", "115", "112"));

        list.add(new EmergencyContact("CI", "Ivory Coast", "111", "185", "180", "112"));

        list.add(new EmergencyContact("JM", "Jamaica", "119", "110", "110", "112"));

        list.add(new EmergencyContact("JP", "Japan", "110", "119", "119", "112"));

        list.add(new EmergencyContact("JE", "Jersey", "999", "999", "999", "112"));

        list.add(new EmergencyContact("JO", "Jordan", "911", "911", "911", "112"));

        list.add(new EmergencyContact("KZ", "Kazakhstan", "102", "103", "101", "112"));

        list.add(new EmergencyContact("KE", "Kenya", "999", "999", "999", "112"));

        list.add(new EmergencyContact("KI", "Kiribati", "911", "911", "911", "112"));

        list.add(new EmergencyContact("KW", "Kuwait", "112", "112", "112", "112"));

        list.add(new EmergencyContact("KG", "Kyrgyzstan", "102", "103", "101", "112"));

        list.add(new EmergencyContact("LA", "Laos", "191", "195", "190", "112"));

        list.add(new EmergencyContact("LV", "Latvia", "110", "113", "112", "112"));

        list.add(new EmergencyContact("LB", "Lebanon", "112", "140", "175", "112"));

        list.add(new EmergencyContact("LS", "Lesotho", "123", "121", "122", "112"));

        list.add(new EmergencyContact("LR", "Liberia", "911", "911", "911", "112"));

        list.add(new EmergencyContact("LY", "Libya", "1515", "1515", "1515", "112"));

        list.add(new EmergencyContact("LI", "Liechtenstein", "112", "144", "118", "112"));

        list.add(new EmergencyContact("LT", "Lithuania", "112", "112", "112", "112"));

        list.add(new EmergencyContact("LU", "Luxembourg", "113", "112", "112", "112"));

        list.add(new EmergencyContact("MO", "Macao", "999", "999", "999", "112"));

        list.add(new EmergencyContact("MK", "Macedonia", "192", "194", "193", "112"));

        list.add(new EmergencyContact("MG", "Madagascar", "117", "124", "118", "112"));

        list.add(new EmergencyContact("MW", "Malawi", "997", "998", "999", "112"));

        list.add(new EmergencyContact("MY", "Malaysia", "999", "999", "994", "112"));

        list.add(new EmergencyContact("MV", "Maldives", "119", "102", "118", "112"));

        list.add(new EmergencyContact("ML", "Mali", "17", "15", "18", "112"));

        list.add(new EmergencyContact("MT", "Malta", "112", "112", "112", "112"));

        list.add(new EmergencyContact("MH", "Marshall Islands", "911", "911", "911", "112"));

        list.add(new EmergencyContact("MQ", "Martinique", "17", "112", "18", "112"));

        list.add(new EmergencyContact("MR", "Mauritania", "117", "118", "118", "112"));

        list.add(new EmergencyContact("MU", "Mauritius", "999", "114", "115", "112"));

        list.add(new EmergencyContact("YT", "Mayotte", "17", "112", "18", "112"));

        list.add(new EmergencyContact("MX", "Mexico", "911", "911", "911", "112"));

        list.add(new EmergencyContact("FM", "Micronesia", "911", "911", "911", "112"));

        list.add(new EmergencyContact("MD", "Moldova", "902", "903", "901", "112"));

        list.add(new EmergencyContact("MC", "Monaco", "112", "112", "112", "112"));

        list.add(new EmergencyContact("MN", "Mongolia", "102", "103", "101", "112"));

        list.add(new EmergencyContact("ME", "Montenegro", "112", "112", "112", "112"));

        list.add(new EmergencyContact("MS", "Montserrat", "911", "911", "911", "112"));

        list.add(new EmergencyContact("MA", "Morocco", "19", "15", "15", "112"));

        list.add(new EmergencyContact("MZ", "Mozambique", "119", "117", "198", "112"));

        list.add(new EmergencyContact("MM", "Myanmar", "199", "192", "191", "112"));

        // Lengths range from two characters, as in the "17" entries, up to five, as in "10111"
        // here and the two five-digit values for South Africa.
        list.add(new EmergencyContact("NA", "Namibia", "10111", "112", "112", "112"));

        list.add(new EmergencyContact("NR", "Nauru", "110", "110", "110", "112"));

        list.add(new EmergencyContact("NP", "Nepal", "100", "102", "101", "112"));

        list.add(new EmergencyContact("NL", "Netherlands", "112", "112", "112", "112"));

        list.add(new EmergencyContact("NC", "New Caledonia", "17", "112", "18", "112"));

        list.add(new EmergencyContact("NZ", "New Zealand", "111", "111", "111", "112"));

        list.add(new EmergencyContact("NI", "Nicaragua", "118", "128", "115", "112"));

        list.add(new EmergencyContact("NE", "Niger", "17", "15", "18", "112"));

        list.add(new EmergencyContact("NG", "Nigeria", "112", "112", "112", "112"));

        list.add(new EmergencyContact("NU", "Niue", "999", "999", "999", "112"));

        list.add(new EmergencyContact("NF", "Norfolk Island", "000", "000", "000", "112"));

        list.add(new EmergencyContact("KP", "North Korea", "112", "119", "119", "112"));

        list.add(new EmergencyContact("MP", "Northern Mariana Islands", "911", "911", "911", "112"));

        list.add(new EmergencyContact("NO", "Norway", "112", "113", "110", "112"));

        list.add(new EmergencyContact("OM", "Oman", "999", "999", "999", "112"));

        list.add(new EmergencyContact("PK", "Pakistan", "15", "115", "16", "112"));

        list.add(new EmergencyContact("PW", "Palau", "911", "911", "911", "112"));

        list.add(new EmergencyContact("PS", "Palestine", "100", "101", "102", "112"));

        list.add(new EmergencyContact("PA", "Panama", "104", "911", "103", "112"));

        list.add(new EmergencyContact("PG", "Papua New Guinea", "000", "000", "000", "112"));

        list.add(new EmergencyContact("PY", "Paraguay", "911", "911", "911", "112"));

        list.add(new EmergencyContact("PE", "Peru", "105", "106", "116", "112"));

        list.add(new EmergencyContact("PH", "Philippines", "117", "117", "117", "112"));

        list.add(new EmergencyContact("PN", "Pitcairn Islands", "999", "999", "999", "112"));

        list.add(new EmergencyContact("PL", "Poland", "112", "112", "112", "112"));

        list.add(new EmergencyContact("PT", "Portugal", "112", "112", "112", "112"));

        list.add(new EmergencyContact("PR", "Puerto Rico", "911", "911", "911", "112"));

        list.add(new EmergencyContact("QA", "Qatar", "999", "999", "999", "112"));

        list.add(new EmergencyContact("CG", "Republic of the Congo", "112", "112", "112", "112"));

        list.add(new EmergencyContact("RE", "Reunion", "17", "112", "18", "112"));

        list.add(new EmergencyContact("RO", "Romania", "112", "112", "112", "112"));

        list.add(new EmergencyContact("RU", "Russia", "102", "103", "101", "112"));

        list.add(new EmergencyContact("RW", "Rwanda", "112", "912", "111", "112"));

        list.add(new EmergencyContact("BL", "Saint Barthelemy", "17", "112", "18", "112"));

        list.add(new EmergencyContact("SH", "Saint Helena", "999", "999", "999", "112"));

        list.add(new EmergencyContact("KN", "Saint Kitts and Nevis", "911", "911", "911", "112"));

        list.add(new EmergencyContact("LC", "Saint Lucia", "999", "911", "911", "112"));

        list.add(new EmergencyContact("MF", "Saint Martin", "17", "112", "18", "112"));

        list.add(new EmergencyContact("PM", "Saint Pierre and Miquelon", "17", "112", "18", "112"));

        list.add(new EmergencyContact("VC", "Saint Vincent and the Grenadines", "999", "999", "999", "112"));

        list.add(new EmergencyContact("WS", "Samoa", "999", "911", "911", "112"));

        list.add(new EmergencyContact("SM", "San Marino", "112", "118", "115", "112"));

        list.add(new EmergencyContact("ST", "Sao Tome and Principe", "112", "112", "112", "112"));

        list.add(new EmergencyContact("SA", "Saudi Arabia", "911", "997", "998", "112"));

        list.add(new EmergencyContact("SN", "Senegal", "17", "15", "18", "112"));

        list.add(new EmergencyContact("RS", "Serbia", "192", "194", "193", "112"));

        list.add(new EmergencyContact("SC", "Seychelles", "999", "999", "999", "112"));

        // Another leading zero: "019" appears in two slots, and converting it to a number would
        // shorten it to 19.
        list.add(new EmergencyContact("SL", "Sierra Leone", "019", "999", "019", "112"));

        list.add(new EmergencyContact("SG", "Singapore", "999", "995", "995", "112"));

        list.add(new EmergencyContact("SX", "Sint Maarten", "911", "911", "911", "112"));

        list.add(new EmergencyContact("SK", "Slovakia", "112", "155", "150", "112"));

        list.add(new EmergencyContact("SI", "Slovenia", "113", "112", "112", "112"));

        list.add(new EmergencyContact("SB", "Solomon Islands", "999", "977", "988", "112"));

        list.add(new EmergencyContact("SO", "Somalia", "888", "555", "555", "112"));

        list.add(new EmergencyContact("ZA", "South Africa", "10111", "10177", "10177", "112"));

        list.add(new EmergencyContact("KR", "South Korea", "112", "119", "119", "112"));

        list.add(new EmergencyContact("SS", "South Sudan", "777", "999", "999", "112"));

        list.add(new EmergencyContact("ES", "Spain", "112", "112", "112", "112"));

        // Slots within one entry can also differ in length from each other, here three, four and
        // three digits. Columns built from these strings should not be fixed-width by assumption.
        list.add(new EmergencyContact("LK", "Sri Lanka", "119", "1990", "110", "112"));

        list.add(new EmergencyContact("SD", "Sudan", "999", "999", "999", "112"));

        list.add(new EmergencyContact("SR", "Suriname", "115", "113", "110", "112"));

        list.add(new EmergencyContact("SJ", "Svalbard and Jan Mayen", "112", "112", "112", "112"));

        list.add(new EmergencyContact("SZ", "Swaziland", "999", "977", "933", "112"));

        list.add(new EmergencyContact("SE", "Sweden", "112", "112", "112", "112"));

        list.add(new EmergencyContact("CH", "Switzerland", "117", "144", "118", "112"));

        list.add(new EmergencyContact("SY", "Syria", "112", "110", "113", "112"));

        list.add(new EmergencyContact("TW", "Taiwan", "110", "119", "119", "112"));

        list.add(new EmergencyContact("TJ", "Tajikistan", "102", "103", "101", "112"));

        list.add(new EmergencyContact("TZ", "Tanzania", "111", "115", "114", "112"));

        list.add(new EmergencyContact("TH", "Thailand", "191", "1554", "199", "112"));

        list.add(new EmergencyContact("TG", "Togo", "117", "820", "118", "112"));

        list.add(new EmergencyContact("TK", "Tokelau", "999", "911", "977", "112"));

        list.add(new EmergencyContact("TO", "Tonga", "911", "911", "911", "112"));

        list.add(new EmergencyContact("TT", "Trinidad and Tobago", "999", "990", "990", "112"));

        list.add(new EmergencyContact("TN", "Tunisia", "197", "190", "198", "112"));

        list.add(new EmergencyContact("TR", "Turkey", "155", "112", "110", "112"));

        list.add(new EmergencyContact("TM", "Turkmenistan", "112", "112", "112", "112"));

        list.add(new EmergencyContact("TC", "Turks and Caicos Islands", "911", "911", "911", "112"));

        list.add(new EmergencyContact("TV", "Tuvalu", "911", "911", "911", "112"));

        list.add(new EmergencyContact("UG", "Uganda", "999", "112", "112", "112"));

        list.add(new EmergencyContact("UA", "Ukraine", "102", "103", "101", "112"));

        list.add(new EmergencyContact("AE", "United Arab Emirates", "999", "998", "997", "112"));

        list.add(new EmergencyContact("GB", "United Kingdom", "999", "999", "999", "112"));

        list.add(new EmergencyContact("US", "United States", "911", "911", "911", "112"));

        list.add(new EmergencyContact("UY", "Uruguay", "911", "911", "911", "112"));

        list.add(new EmergencyContact("UZ", "Uzbekistan", "102", "103", "101", "112"));

        list.add(new EmergencyContact("VU", "Vanuatu", "112", "112", "112", "112"));

        list.add(new EmergencyContact("VA", "Vatican", "113", "118", "115", "112"));

        list.add(new EmergencyContact("VE", "Venezuela", "171", "171", "171", "112"));

        list.add(new EmergencyContact("VN", "Vietnam", "113", "115", "114", "112"));

        list.add(new EmergencyContact("WF", "Wallis and Futuna", "17", "112", "18", "112"));

        list.add(new EmergencyContact("YE", "Yemen", "199", "191", "198", "112"));

        list.add(new EmergencyContact("ZM", "Zambia", "999", "991", "993", "112"));

        // Last entry. Within this code, list position matters only to findByCountryCode, and only
        // when a code repeats: the earlier entry is returned and any later one with the same code
        // is never found.
        list.add(new EmergencyContact("ZW", "Zimbabwe", "999", "999", "999", "112"));
        // The caller receives the only reference to this list, since it is never stored in a
        // field. Nothing in this class sees later changes made to it.
        return list;
    }

    /**
     * Walks the list from the front and returns the first element whose getCountryCode equals
     * countryCode ignoring case, or null when nothing matches, including on an empty list. Against
     * the 238-entry table, a miss checks every element. Example: querying "gb" compares against
     * each element's code in turn and returns the first whose code is "GB" in any case. A null
     * countryCode matches nothing, because String.equalsIgnoreCase(null) is false, so the result
     * is null. A null list throws NullPointerException at the loop.
     */
    public static EmergencyContact findByCountryCode(List<EmergencyContact> list, String countryCode) {
        for (EmergencyContact emergencyContact : list) {
            // The element's code is the receiver of the call. An element whose getCountryCode
            // returns null would therefore throw NullPointerException here instead of being
            // skipped, while a null argument is tolerated. equalsIgnoreCase compares the strings
            // character by character after case folding, so "us", "Us" and "US" all match the same
            // element.
            if (emergencyContact.getCountryCode().equalsIgnoreCase(countryCode)) {
                // Returns the element held in the list, not a new object. Any change made through
                // it is visible to everything else holding the same list.
                return emergencyContact;
            }
        }
        // Callers must check for null, since a missing or unrecognised code is reported only this
        // way and never by an exception.
        return null;
    }
}
