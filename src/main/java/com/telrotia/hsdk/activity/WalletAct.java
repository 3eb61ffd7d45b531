/*
 * Hosts two MyListFragment lists, one in cash_list and one in prize_list, and each fragment picks
 * its kind from its container id. When a screen started with request code 11 comes back with
 * RESULT_OK, it posts Evnet 12 on the default EventBus so every registered list fetches again.
 */
package com.telrotia.hsdk.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.telrotia.a452wan.R;
import com.telrotia.hsdk.model.Evnet;
import com.telrotia.hsdk.view.MyListFragment;

import org.greenrobot.eventbus.EventBus;

public class WalletAct extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wallet);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.cash_list, new MyListFragment())
                .add(R.id.prize_list, new MyListFragment())
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, changes nothing.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new Evnet(12));
        }
    }
}
