/*
 * Builds platform AlertDialog builders for plain message boxes and OK/Cancel confirmations, and
 * leaves creating and showing the dialog to the caller. Every text goes through text(), which
 * looks up an Integer as a string resource, turns -1 into null and passes a CharSequence or null
 * through as it is.
 */
package com.mimetra.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Message boxes. Texts are a string resource id or a CharSequence; -1 (or null) leaves a title
 * out, and a button given as -1 shows "OK".
 */
public class SnackbarUtil {

    /**
     * Same as the overload below, with no click listener on the button.
     */
    public static AlertDialog.Builder make(Context context, Object message, int title, int button) {
        return make(context, message, title, button, null);
    }

    public static AlertDialog.Builder make(Context context, Object message, int title, int button, DialogInterface.OnClickListener listener) {
        // Here title and button are ints, so this overload takes only resource ids for them; a
        // button of -1 falls back to the platform's own OK string.
        return new AlertDialog.Builder(context).setTitle(text(context, title)).setMessage(text(context, message))
                .setPositiveButton(button == -1 ? android.R.string.ok : button, listener);
    }

    /**
     * A confirmation: OK runs ok, Cancel runs cancel (either may be null); view, if any, is shown
     * below the message.
     */
    public static AlertDialog.Builder make(Context context, View view, Object message, Object title,
                                           DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        return new AlertDialog.Builder(context).setView(view).setTitle(text(context, title)).setMessage(text(context, message))
                .setPositiveButton(android.R.string.ok, ok).setNegativeButton(android.R.string.cancel, cancel);
    }

    private static CharSequence text(Context context, Object value) {
        if (value instanceof Integer) {
            // Only the Integer -1 means absent; any other Integer is looked up with getText, so an
            // id that is not a string resource throws. A value that is neither Integer nor
            // CharSequence fails the cast below with ClassCastException.
            return (Integer) value == -1 ? null : context.getText((Integer) value);
        }
        return (CharSequence) value;
    }
}
