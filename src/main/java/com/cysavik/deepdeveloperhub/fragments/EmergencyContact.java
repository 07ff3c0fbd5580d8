/*
 * Holds one country's emergency numbers as strings. EmergencyContactUtil builds a table of these
 * rows and looks one up by country code.
 */
package com.cysavik.deepdeveloperhub.fragments;

/**
 * One row of EmergencyContactUtil's table: a country and its police, ambulance, fire and general
 * emergency numbers.
 */
public class EmergencyContact {
    /**
     * Numbers are kept as strings rather than numbers, since they are only shown and dialled,
     * never computed with.
     */
    String countryCode, countryName, police, ambulance, fire, general;

    public EmergencyContact(String countryCode, String countryName, String police, String ambulance, String fire, String general) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.police = police;
        this.ambulance = ambulance;
        this.fire = fire;
        this.general = general;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPolice() {
        return police;
    }

    public String getAmbulance() {
        return ambulance;
    }

    public String getFire() {
        return fire;
    }

    public String getGeneral() {
        return general;
    }
}
