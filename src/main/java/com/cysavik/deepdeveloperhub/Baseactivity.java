/*
 * Gives screens a shared look. onCreate inflates a default layout and colours the status bar;
 * subclasses call super and then set their own content view. titles puts a bold custom title into
 * a white action bar and can add a back arrow. The Up button is routed to onBackPressed.
 */
package com.cysavik.deepdeveloperhub;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

public class Baseactivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseactivity);
        setLightStatusBarIcons(getWindow());
    }

    /**
     * The first line sets light-icon flags, but the last line resets system UI visibility to 0 and
     * clears them again. Only the green status bar colour stays in effect.
     */
    private void setLightStatusBarIcons(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        window.setStatusBarColor(Color.parseColor("#52BE80"));
        getWindow().getDecorView().setSystemUiVisibility(0);
    }
    /**
     * Always shows the back arrow; call titles with false to leave it out.
     */
    public void settitle(String title){
        titles(title,true);
    }
    /**
     * DISPLAY_SHOW_CUSTOM on its own hides the standard title, so the text shows only through the
     * custom view. When show_arrow is true, the Up arrow is also shown.
     */
    public void titles(String title,Boolean show_arrow){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.custom_action_bar_title);
            TextView titleTextView = actionBar.getCustomView().findViewById(R.id.custom_action_bar_title);
            // The bold font is loaded from resources each time a title is set and applied only to
            // the custom title view.
            Typeface title_bold_font = ResourcesCompat.getFont(Baseactivity.this, R.font.rob_bold);
            titleTextView.setTypeface(title_bold_font);
            titleTextView.setPadding(0, 0, 0, 0);
            titleTextView.setCompoundDrawablePadding(0);
            titleTextView.setText(title);
        }
        if(show_arrow) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.baseline_arrow_back_ios_24);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home id is handled here, and it behaves like a back press; every other item
        // goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
