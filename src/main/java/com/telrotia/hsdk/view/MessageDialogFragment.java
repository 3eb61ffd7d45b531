/*
 * Asks a yes-or-no question whose text is HTML. The given Runnable runs only when the positive
 * button is pressed, and the negative button just dismisses.
 */
package com.telrotia.hsdk.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class MessageDialogFragment extends DialogFragment {
    private Runnable onYes;
    private String html;

    /**
     * The Runnable and the HTML are set on a new fragment before it is shown under the tag
     * "message".
     */
    public static void show(FragmentManager fm, Runnable onYes, String html) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.onYes = onYes;
        dialog.html = html;
        dialog.show(fm, "message");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Html.fromHtml turns the markup into styled text; onYes is called only from the positive
        // button.
        return new AlertDialog.Builder(getActivity())
                .setMessage(Html.fromHtml(html))
                .setPositiveButton("确定", (d, which) -> onYes.run())
                .setNegativeButton("取消", null)
                .create();
    }
}
