/*
 * Composes a translation-help email prefilled with app and device details and opens it through a
 * chooser. sendFeedbackEmail calls buildReport, which gathers the app name, version and language
 * from this class's own getters plus OS build fields and the current time. It then puts the report
 * into a mailto URI and passes the intent to startChooser. The private constructor leaves INSTANCE
 * as the only instance.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import com.cyvodex.translate.R;

import java.util.Date;

import kotlin.text.StringsKt;

public final class TranslationHelper {
    public static final TranslationHelper INSTANCE = new TranslationHelper();

    private TranslationHelper() {
    }

    public final void sendFeedbackEmail(Context context) {
        String emailBody = buildReport(context);

        // ACTION_SENDTO with a mailto URI limits the matching apps to those that handle mailto
        // links.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(
                "mailto:" + "translations@mail.example" +
                        "?subject=" + "Help in translation" +
                        "&body=" + emailBody));


        startChooser(context, sendIntent);
    }

    public final void startChooser(Context context, Intent feedbackIntent) {
        // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and starting an
        // activity from a non-Activity context without it throws.
        Intent intent = Intent.createChooser(feedbackIntent, context.getString(R.string.B));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final String buildReport(Context context) {
        String emailBody = "Hi, I’d like to help you translate from English to ........ [fill in your language]. \n\n\n";
        emailBody += "*****\n";
        emailBody += "App name: " + getAppName(context) + "\n";
        emailBody = emailBody + "App ver: " + getAppVersion(context) + "\n";
        emailBody = emailBody + "Market: Google Play\n";
        emailBody = emailBody + "Language: " + getLanguage(context) + "\n";
        emailBody = emailBody + "Android build: " + Build.VERSION.RELEASE + " \n";
        emailBody = emailBody + "Manufacturer: " + Build.MANUFACTURER + "\n";
        emailBody = emailBody + "Model: " + Build.MODEL + "\n";
        Date now = new Date();
        now.setTime(System.currentTimeMillis());
        // Date's toString renders the time in the device's default time zone.
        emailBody = emailBody + "Date: " + now + "\n";
        return emailBody;
    }

    public final String getAppVersion(Context context) {
        String versionName;

        // Flags 0 request only the basic package info for this app's own package.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure leaves the report line as "App ver: " with nothing after it.
            versionName = "";
        }

        return versionName;
    }

    public final String getAppName(Context context) {
        String appName;
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getApplicationInfo();
            CharSequence label = applicationInfo.loadLabel(context.getPackageManager());
            appName = label.toString();
        } catch (Exception e) {
            appName = context.getPackageName();
        }

        return appName;
    }

    public final String getLanguage(Context context) {
        String lang;

        Resources res = context.getResources();

        Configuration config = res.getConfiguration();

        // Takes only the first, highest-priority locale; getLocales requires API 24 or later.
        lang = config.getLocales().get(0).toString();

        // Case-sensitive replace turning Locale's underscore form into a hyphen, e.g. "en_US"
        // becomes "en-US".
        return StringsKt.replace(lang, "_", "-", false);
    }
}
