/*
 * Lets the user create or edit one row of the members table. onCreate fills the spinner from the
 * company_names_array resource. When the launching intent carries extras, it pre-fills the three
 * text fields and selects the spinner entry that equals the "type" extra. Pressing submit inserts
 * a new row, or rewrites the row whose ID came in the "ids" extra when "isEdit" is "1". Either way
 * the screen returns RESULT_OK with result "ok" and closes.
 */
package com.cysavik.deepdeveloperhub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputEditText;

public class AddMembersActivity extends Baseactivity {
    TextInputEditText ContactPersonname;
    TextInputEditText ContactNumber;
    TextInputEditText message;
    /**
     * Holds the "isEdit" extra; only "1", in any letter case, switches submit to update mode.
     */
    String isEdit = "";
    /**
     * Set only by the spinner listener, and starts empty until the spinner reports a selection.
     */
    String selected_type = "";
    String ids = "";
    String name = "", numbers = "", msgs = "", type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_members);
        AppCompatSpinner typeSpinner = findViewById(R.id.filled_exposed_dropdown);
        ContactPersonname = findViewById(R.id.ContactPersonname);
        ContactNumber = findViewById(R.id.ContactNumber);
        message = findViewById(R.id.message);
        String[] companyNames = getResources().getStringArray(R.array.company_names_array);
        AppCompatButton submitButton = findViewById(R.id.submit_btn);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, companyNames);
        typeSpinner.setAdapter(adapter);
        // With no extras at all, getExtras() returns null and the first call throws. The catch
        // then sets add mode and leaves every field empty.
        try {
            isEdit = getIntent().getExtras().getString("isEdit");
            ids = getIntent().getExtras().getString("ids");
            name = getIntent().getExtras().getString("name");
            numbers = getIntent().getExtras().getString("number");
            msgs = getIntent().getExtras().getString("messages");
            type = getIntent().getExtras().getString("type");
            ContactPersonname.setText(name);
            ContactNumber.setText(numbers);
            message.setText(msgs);
            // Linear search for the spinner position of the stored type. For example, names
            // {"A","B","C"} with type "B" give i = 1. A type missing from the array leaves i at -1
            // and the spinner on its default entry.
            int i = -1;
            for (int j = 0; j < companyNames.length; j++){
                if(companyNames[j].equals(type)){
                    i = j;
                    break;
                }
            }
            if(i != -1)
                typeSpinner.setSelection(i);
        }catch (Exception e){
            isEdit = "0";
        }
        if(isEdit.equalsIgnoreCase("1"))
            settitle("Update Record");
        else
            settitle("Add New Member");
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position can index companyNames directly because the adapter was built from
                // that same array.
                selected_type = companyNames[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isEdit.equalsIgnoreCase("1")){
                    update_member();
                }else{
                    add_record();
                }
            }
        });
    }
    /**
     * Reads all four values at click time and inserts them as a new row, so the row gets a fresh
     * ID.
     */
    void add_record(){
        Dbadopter.DatabaseHelper database_helper = new Dbadopter.DatabaseHelper(AddMembersActivity.this);
        database_helper.add_members(selected_type,ContactPersonname.getText().toString(),ContactNumber.getText().toString(),message.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("result","ok");
        setResult(RESULT_OK,intent);
        finish();
    }
    /**
     * Sends one update per column, and each update opens and closes the database on its own. Each
     * call catches its own errors, so a failure on one column does not stop the later ones.
     */
    void update_member(){

        Dbadopter.DatabaseHelper database_helper = new Dbadopter.DatabaseHelper(AddMembersActivity.this);
        database_helper.update_member("type",selected_type,ids);
        database_helper.update_member("name",ContactPersonname.getText().toString(),ids);
        database_helper.update_member("numbers",ContactNumber.getText().toString(),ids);
        database_helper.update_member("message",message.getText().toString(),ids);
        Intent intent = new Intent();
        intent.putExtra("result","ok");
        setResult(RESULT_OK,intent);
        finish();
    }
}
