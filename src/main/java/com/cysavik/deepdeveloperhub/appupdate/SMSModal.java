package com.cysavik.deepdeveloperhub.appupdate;

/**
 * An sms row: one SOS message sent to one member, with its send date, time and status.
 */
public class SMSModal {
    String id, name, number, body, date, time, status, locations;

    public SMSModal(String id, String name, String number, String body, String date, String time, String status, String locations) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.body = body;
        this.date = date;
        this.time = time;
        this.status = status;
        this.locations = locations;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
