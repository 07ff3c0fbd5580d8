package com.cysavik.deepdeveloperhub.fragments;

/**
 * A members row: ID, type, name, number and message. In getMemberslist_groupBy's rows the first
 * field holds the count of that type instead of an ID.
 */
public class Memberslist {
    String id, type, name, message;
    public String number;

    public Memberslist(String id, String type, String name, String number, String message) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.number = number;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
