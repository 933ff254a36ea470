package com.brivira.hastekhelte.common;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class Common {

    /**
     * Shows the message in a dialog that the user closes with OK.
     */
    public static void alertDialog(Context context, String message) {
        // The button has no listener, so OK only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
