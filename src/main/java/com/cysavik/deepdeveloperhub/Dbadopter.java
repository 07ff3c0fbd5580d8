/*
 * Stores the app's data in an SQLite database named "sos_db" at version 1. It has two tables:
 * members, which holds contacts tagged with a type, and sms, which logs sent messages. Every
 * method opens the database through getWritableDatabase; write methods close it when done, while
 * read methods close only their cursor. Member rows come back as Memberslist objects built from
 * five columns in table order, and sms rows as SMSModal objects built from eight.
 */
package com.cysavik.deepdeveloperhub;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cysavik.deepdeveloperhub.appupdate.SMSModal;
import com.cysavik.deepdeveloperhub.fragments.Memberslist;

import java.util.ArrayList;
import java.util.List;

public class Dbadopter {
    /**
     * Takes a context but keeps nothing; all the work happens in the nested DatabaseHelper.
     */
    public Dbadopter(Context ctx){

    }
    public static class  DatabaseHelper  extends SQLiteOpenHelper {
        public static final int    DATABASE_VERSION = 1;
        public static final String DATABASE_NAME = "sos_db";

        /// table
        public static final String  TABLE_NAME_MEMBERS = "members";
        public static final String  TABLE_NAME_SMS = "sms";


        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        /**
         * Column order matters because get_sms_list reads columns 0 to 7 by index. ID, name,
         * number, body, date, time, status and locations map to the SMSModal arguments in that
         * order.
         */
        void create_sms_tbl(SQLiteDatabase db) {
            String CREATE_NUMBER_TABLE = "CREATE TABLE " + TABLE_NAME_SMS + "(" + "ID" + " INTEGER PRIMARY KEY, "
                    + "name" + " TEXT , "
                    + "number" + " TEXT, "
                    + "body" + " TEXT, "
                    + "date" + " TEXT, "
                    + "time" + " TEXT , "
                    + "status" + " TEXT , "
                    + "locations" + " TEXT)";
            db.execSQL(CREATE_NUMBER_TABLE);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            // ID is an INTEGER PRIMARY KEY, so SQLite assigns it on insert. The readers rely on
            // the column order ID, type, name, numbers, message.
            String CREATE_NUMBER_TABLE = "CREATE TABLE " + TABLE_NAME_MEMBERS  + "(" + "ID" + " INTEGER PRIMARY KEY, "
                    + "type" + " TEXT , "
                    + "name" + " TEXT, "
                    + "numbers" + " TEXT, "
                   + "message" + " TEXT)";





            db.execSQL(CREATE_NUMBER_TABLE);
            // Both tables are created together, the first time a fresh database is opened.
            create_sms_tbl(db);
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops both tables with all their rows before recreating them
            // empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEMBERS );
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SMS );

            onCreate(db);
        }
        /**
         * Inserts one members row; the new row gets a fresh ID.
         */
        public void add_members(String type,String name,String numbers,String message){
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("type",type);
            values.put("name",name);
            values.put("numbers",numbers);
            values.put("message",message);
           db.insert(TABLE_NAME_MEMBERS,null,values);
            db.close();
        }
        public void delete(String id){
            SQLiteDatabase db = this.getWritableDatabase();
            // The id is passed as a bound argument; an id that matches no row deletes nothing.
            db.delete(TABLE_NAME_MEMBERS, "ID = ?", new String[]{String.valueOf(id)});
            db.close();
        }
        /**
         * column must be one of the members columns. An unknown column or a null id throws, and
         * the catch below only prints the error, so the caller sees no failure.
         */
        public void update_member(String column,String value,String id) {
            SQLiteDatabase db = null;
            try {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(column, value);
                // The id binds to the ID column, so, for example, "7" changes only row 7, and an
                // id with no match changes nothing.
                db.update(TABLE_NAME_MEMBERS, values, "ID = ?", new String[]{id});

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }
        public List<Memberslist> getMemberslist() {
            List<Memberslist> membersList = new ArrayList<>();
            // Returns every row; an empty table gives an empty list because moveToFirst returns
            // false.
            String selectQuery = "SELECT *FROM " + TABLE_NAME_MEMBERS;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    membersList.add(new Memberslist(
                            cursor.getString(0),
                            cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)
                    ));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return membersList;
        }
        public List<Memberslist> getMemberslist_by_type(String type) {
            List<Memberslist> membersList = new ArrayList<>();
            String selectQuery = "SELECT * FROM " + TABLE_NAME_MEMBERS + " WHERE type = ?";
            Log.d("select_query",selectQuery);
            SQLiteDatabase db = this.getWritableDatabase();
            // The type is a bound argument. String.valueOf turns a null type into the text "null",
            // so it matches only rows whose type is that literal text.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});
            if (cursor.moveToFirst()) {
                do {
                    membersList.add(new Memberslist(
                            cursor.getString(0),
                            cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)
                    ));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return membersList;
        }
        public List<Memberslist> getMemberslist_groupBy() {
            List<Memberslist> membersList = new ArrayList<>();
            // Puts a summary row first: its first field holds the total row count and its type is
            // "All". For example, 5 members across two types give "5"/"All" followed by one row
            // per type. getMemberslist is called twice here, and each call reads the whole table.
            if(getMemberslist().size()>0)
                membersList.add(new Memberslist(""+getMemberslist().size(), "All", "All", "", ""));
            String selectQuery = "SELECT type, COUNT(*) as count FROM " + TABLE_NAME_MEMBERS  + " GROUP BY " + "type";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // In group rows the first field carries the count, where ordinary member rows
                    // carry the ID. Rows with a NULL type form one group of their own.
                    String type = cursor.getString(0);
                    int count = cursor.getInt(1);
                    membersList.add(new Memberslist(
                            String.valueOf(count),type, "", "", ""
                    ));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return membersList;
        }
        /// table sms///
        public  void  add_sms(String name,String number,String body,String date,String time,String status,String locations){
                // Inserts one log row. Date, time, status and locations are stored as the text
                // given, and the row gets a fresh ID.
                SQLiteDatabase db= this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("number", number);
                values.put("body", body);
                values.put("date", date);
                values.put("time", time);
                values.put("status", status);
                values.put("locations", locations);
                db.insert(TABLE_NAME_SMS, null, values);
                db.close();

        }
        public void update_sms_status(String numbers,String status){
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
             // Sets the status on every sms row sent to that number, not only the most recent one.
             db.update(TABLE_NAME_SMS, values, "number = ?", new String[]{numbers});
            db.close();

        }

        public List<SMSModal> get_sms_list() {
            List<SMSModal> sms_list = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            // Orders by ID descending, so rows with the highest ID come first; with SQLite's usual
            // rowid assignment that is the latest insert.
            String selectQuery = "SELECT *FROM " + TABLE_NAME_SMS + " order by ID desc";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    SMSModal smsModal = new SMSModal(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7));
                        sms_list.add(smsModal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return sms_list;
        }
    }
}
