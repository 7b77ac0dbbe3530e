// Replacement for Anko (org.jetbrains.anko), which no registry serves; written from the app's calls.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** Collects the dialog's parts; [show] builds and shows it. Each button's handler runs with the dialog as receiver. */
class AlertDialogBuilder(private val ctx: Context, message: CharSequence, title: CharSequence?) {
    private val builder = AlertDialog.Builder(ctx).setMessage(message).setTitle(title)

    fun positiveButton(title: String, callback: DialogInterface.() -> Unit) {
        builder.setPositiveButton(title) { dialog, _ -> dialog.callback() }
    }

    fun positiveButton(titleResource: Int, callback: DialogInterface.() -> Unit) = positiveButton(ctx.getString(titleResource), callback)

    fun okButton(callback: DialogInterface.() -> Unit) = positiveButton(android.R.string.ok, callback)

    fun negativeButton(title: String, callback: DialogInterface.() -> Unit) {
        builder.setNegativeButton(title) { dialog, _ -> dialog.callback() }
    }

    fun negativeButton(titleResource: Int, callback: DialogInterface.() -> Unit) = negativeButton(ctx.getString(titleResource), callback)

    fun neutralButton(title: String, callback: DialogInterface.() -> Unit) {
        builder.setNeutralButton(title) { dialog, _ -> dialog.callback() }
    }

    fun cancellable(value: Boolean) {
        builder.setCancelable(value)
    }

    fun show(): AlertDialog = builder.show()
}

fun Context.alert(message: String, title: String? = null, init: AlertDialogBuilder.() -> Unit): AlertDialogBuilder =
    AlertDialogBuilder(this, message, title).apply(init)

fun Context.alert(messageResource: Int, init: AlertDialogBuilder.() -> Unit): AlertDialogBuilder =
    alert(getString(messageResource), init = init)
