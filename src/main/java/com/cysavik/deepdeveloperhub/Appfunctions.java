package com.cysavik.deepdeveloperhub;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store actions of the settings screen: share this app, rate it on its store page, and open the
 * developer's page with their other apps.
 */
public class Appfunctions {
    public Appfunctions(Context ctx) {

    }

    public void share_app(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Stay safe with " + ctx.getString(R.string.app_name) + ": " + store_page(ctx));
        ctx.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void feedback(Context ctx) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store_page(ctx))));
    }

    public void open_developer(Context ctx) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Lumen+Softworks")));
    }

    String store_page(Context ctx) {
        return "https://play.google.com/store/apps/details?id=" + ctx.getPackageName();
    }
}
