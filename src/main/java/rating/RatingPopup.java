/*
 * Shows a two-button dialog in the permission-dialog style that asks the user to rate the app.
 */
package rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.cydevo.centralavenue.R;

/**
 * The rate-the-app dialog: "rate now" opens the app's store page, "later" closes it.
 */
public class RatingPopup {

    public static void show(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
        builder.setTitle(context.getString(R.string.rate_app_title));
        builder.setMessage(context.getString(R.string.rate_app_message));
        builder.setPositiveButton(context.getString(R.string.rate_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the store opens, so it is not still showing when the
                // user comes back.
                dialog.dismiss();
                // Without an app that handles market: links, startActivity throws
                // ActivityNotFoundException; the exception is only printed and the user stays on
                // the current screen.
                try {
                    // The link uses the running app's own package name, so it points at the page
                    // of whichever build is installed.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(context.getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
