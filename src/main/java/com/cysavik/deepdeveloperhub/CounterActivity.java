/*
 * Runs a circular countdown whose length comes from the "timer" SharedPreferences value,
 * defaulting to 10 seconds. While it runs, the screen checks the device location settings and
 * requests high-accuracy fused location updates on the main looper. Each update overwrites the
 * latitude and longitude fields, and send reads those fields when the timer finishes. Pausing
 * stops the countdown and resuming restarts it. Location updates are removed in onDestroy.
 */
package com.cysavik.deepdeveloperhub;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import ticker.views.com.ticker.widgets.circular.timer.callbacks.CircularViewCallback;
import ticker.views.com.ticker.widgets.circular.timer.view.CircularView;

/**
 * Countdown screen. When the timer runs out, it returns a maps link built from the latest location
 * fix, plus the caller's "position" extra, or RESULT_CANCELED when no fix has arrived. Location
 * updates start alongside the countdown.
 */
public class CounterActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    CircularView circularViewWithTimer;
    int countBeep = 0;
    Button stop;
    int tempBeep = 0;
    /**
     * Countdown length in seconds; onCreate replaces it with the stored preference before the
     * timer is built.
     */
    int time = 10;

    Context context;
    LocationManager locationManager;
    LocationListener locationListener;

    SharedPreferences prefs;
    String result = "";
    Dbadopter.DatabaseHelper  database_helper;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Boxed Doubles, so null means no fix has arrived yet; send checks latitude for null to pick
     * the result code.
     */
    Double  latitude ,longitude;
    String address;
    private LocationCallback locationCallback;

    /**
     * Interval between updates in milliseconds: 5 × 1000 = 5000 ms, while FASTEST_INTERVAL allows
     * deliveries as often as every 2000 ms.
     */
    private long UPDATE_INTERVAL = 5 * 1000;
    private long FASTEST_INTERVAL = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter);
        getSupportActionBar().hide();
        // Requires the activity to be started with an extras bundle; without one this line throws.
        // The position value is passed back unchanged in the result intent.
        position = getIntent().getExtras().getString("position");
        database_helper =  new Dbadopter.DatabaseHelper(
                CounterActivity.this);
        stop = findViewById(R.id.stop_timer);
        circularViewWithTimer = findViewById(R.id.circular_view);
        prefs = getSharedPreferences(
                "prefs", Context.MODE_PRIVATE);

        // Example: a stored value of 30 gives a 30-second countdown; a missing key keeps the
        // default of 10.
        if (prefs.contains("timer")) {
            time = prefs.getInt("timer",10);
        }
        else
            time = 10;
        CircularView.OptionsBuilder builderWithTimer = new CircularView.OptionsBuilder()
                .shouldDisplayText(true)
                .setCounterInSeconds(time).setCircularViewCallback(new CircularViewCallback() {
                    @Override
                    public void onTimerFinish() {
                        // Hides the stop button just before send runs, so the user cannot tap it
                        // while the screen is finishing.
                        stop.setVisibility(View.INVISIBLE);
                        send();
                    }

                    @Override
                    public void onTimerCancelled() {

                    }
                });

        circularViewWithTimer.setOptions(builderWithTimer);
        circularViewWithTimer.startTimer();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        enableLocationSettings();
        locationCallback   = new LocationCallback(){
            @Override
            public void onLocationResult(LocationResult locationResult) {
              // Runs on the main looper passed to requestLocationUpdates. Each delivery keeps only
              // the newest location in the batch and overwrites both coordinates together.
              synchronized (CounterActivity.this){
                  super.onLocationResult(locationResult);
                  Location location = locationResult.getLastLocation();

                  Log.d( "testingvalue",String.valueOf(location));

                      latitude = location.getLatitude();
                      longitude = location.getLongitude();

              }
            }
        };

    }

    /**
     * Stops the countdown and finishes without setting a result, so the caller receives
     * RESULT_CANCELED and no link.
     */
    public void time_stop(View view){
        circularViewWithTimer.stopTimer();
        countBeep = time;
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        circularViewWithTimer.stopTimer();
        countBeep = time;

    }
    /**
     * The timer stops whenever the screen pauses and goes on in onResume, so the result is sent
     * only when the countdown completes while the screen is visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        circularViewWithTimer.stopTimer();
        countBeep = time;

    }

    @Override
    protected void onResume() {
        super.onResume();
        circularViewWithTimer.startTimer();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    String position = "";
    void send(){


        // Example: latitude 12.5 and longitude 77.25 give "...q=loc:12.5,77.25". Before any fix
        // has arrived there is no link, so the result is RESULT_CANCELED and nothing is sent.
        String link = "https://maps.google.com/maps?q=loc:"+latitude+","+longitude;
        Intent intent = new Intent();
        intent.putExtra("getlink",link);
        intent.putExtra("position",position);
        if (latitude == null)
            Toast.makeText(this, "Location not found yet, SOS not sent", Toast.LENGTH_LONG).show();
        // RESULT_OK only after at least one fix has arrived. The position extra goes back either
        // way, so the caller can tell which request this result answers.
        setResult(latitude == null ? RESULT_CANCELED : RESULT_OK,intent);

         finish();

    }


    /**
     * Checks the device location settings against a high-accuracy request. On success, and when
     * either location permission is granted, updates start flowing into locationCallback. Without
     * either permission it returns silently, and no fix ever arrives. When the settings fall short
     * but can be resolved, the system dialog opens with request code 123.
     */
    protected void enableLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create()
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);

        settingsClient.checkLocationSettings(builder.build())
                .addOnSuccessListener(this, locationSettingsResponse -> {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    // The same request object used for the settings check also drives the updates,
                    // so both use the same intervals and priority.
                    mFusedLocationClient.requestLocationUpdates(
                            locationRequest, locationCallback,
                            Looper.getMainLooper());


                })
                .addOnFailureListener(this, e -> {
                    if (e instanceof ResolvableApiException) {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog

                        try {
                            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                            // Show the dialog by calling startResolutionForResult() on the activity
                            resolvableApiException.startResolutionForResult(this, 123);
                        } catch (IntentSender.SendIntentException sendIntentException) {
                            // Ignore the error.
                        }
                    }
                });



    }
    /** Location turned on in the dialog opened with request code 123: ask for updates again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == RESULT_OK)
            enableLocationSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop listening for location updates when the activity is destroyed
        if (mFusedLocationClient != null && locationCallback != null) {
            // Both fields are assigned in onCreate; the check covers a destroy that happens before
            // they are set.
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }


}
