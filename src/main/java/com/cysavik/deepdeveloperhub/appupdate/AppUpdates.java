/*
 * Checks for an available flexible in-app update as soon as it is constructed and, if one is
 * allowed, starts the update flow on the given activity. An install-state listener registered in
 * the constructor watches the download, and when it finishes it shows a dialog that can apply the
 * update. The listener stays registered until onDestroy is called, so the owner must call it when
 * the activity goes away.
 */
package com.cysavik.deepdeveloperhub.appupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdates {

    private AppUpdateManager appUpdateManager;
    private static final int MY_REQUEST_CODE = 1000;
    Activity act;

    /**
     * The listener field is initialised before this body runs, so it is non-null when registered.
     */
    public AppUpdates(Activity activity) {
        act = activity;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        // On API 34 and above a registration exception is logged and swallowed, so construction
        // still reaches the update check. On older versions the exception propagates to the
        // caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                appUpdateManager.registerListener(installStateUpdatedListener);
            } catch (Exception e) {
                Log.d("ererre", e.getLocalizedMessage());
            }
        } else {
            appUpdateManager.registerListener(installStateUpdatedListener);
        }
        checkForUpdates();
    }


    private InstallStateUpdatedListener installStateUpdatedListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showCompleteUpdateConfirmation();
        }
    };

    public void checkForUpdates() {
        // The info request is asynchronous. The flow starts only when an update exists and the
        // flexible type is allowed; otherwise nothing happens.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, act, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so a button must be chosen. "Later"
     * leaves the downloaded update pending.
     */
    private void showCompleteUpdateConfirmation() {
        new AlertDialog.Builder(act)
                .setTitle("Update Available")
                .setMessage("A new version of the app has been downloaded. Would you like to install it now?")
                .setPositiveButton("Install", (dialog, which) -> {
                    try {
                        // completeUpdate triggers the install of the downloaded update, which
                        // restarts the app.
                        appUpdateManager.completeUpdate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("Later", (dialog, which) -> {
                })
                .setCancelable(false)
                .create()
                .show();
    }


    public void onDestroy() {
        appUpdateManager.unregisterListener(installStateUpdatedListener);
    }
}
