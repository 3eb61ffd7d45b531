/*
 * Shows a message followed by a list of codes in a single alert that has only a close button.
 */
package com.telrotia.hsdk.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telrotia.hsdk.model.CDKEntry;

import java.util.List;

public class CDKListDialog extends DialogFragment {
    private List<CDKEntry> list;
    private String msg;

    /**
     * list and msg are stored on the fragment just before show, and onCreateDialog builds the text
     * from them.
     */
    public void showDia(FragmentManager fm, String tag, List<CDKEntry> list, String msg, String id) {
        this.list = list;
        this.msg = msg;
        show(fm, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // msg comes first and each code follows on its own line: msg "m" with codes A1 and B2
        // gives "m\nA1\nB2".
        StringBuilder text = new StringBuilder(msg);
        for (CDKEntry entry : list) {
            text.append('\n').append(entry.getCdkCode());
        }
        return new AlertDialog.Builder(getActivity()).setMessage(text).setPositiveButton("关闭", null).create();
    }
}
