/*
 * Builds and shows a titled AlertDialog at once from the given context, which must be able to host
 * a dialog.
 */
package com.rentevel.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a message to the user in a dialog with an OK button.
 */
public class MessageBox {

    public static void getmessage(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back presses and touches outside the dialog do not close it, so the message stays until
        // OK is pressed.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The OK button's only action is to close the dialog, and the caller is told
                // nothing.
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
