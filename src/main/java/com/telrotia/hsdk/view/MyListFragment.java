/*
 * Picks its kind from the container it was added to and builds a RecyclerView with the matching
 * adapter. It then fetches its records from the platform server and hands the parsed list to that
 * adapter. From view creation to view destruction it listens on the default EventBus and fetches
 * again on Evnet code 12, which is how other screens make both lists reload.
 */
package com.telrotia.hsdk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telrotia.a452wan.R;
import com.telrotia.hsdk.activity.WalletAct;
import com.telrotia.hsdk.adapter.SXMXAdapter;
import com.telrotia.hsdk.adapter.SZMXAdapter;
import com.telrotia.hsdk.model.Evnet;
import com.telrotia.hsdk.model.SZMX;
import com.telrotia.hsdk.model.TXJL;
import com.telrotia.hsdk.util.PostUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** One list from the platform server: withdrawal records in WalletAct's cash_list, else reward records. */
public class MyListFragment extends Fragment {
    private boolean cash;
    private BaseQuickAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getId returns the id of the container the fragment was added to, and WalletAct adds one
        // fragment each to cash_list and prize_list.
        cash = getId() == R.id.cash_list;
        // Both adapters start with no data. The reward adapter also receives this fragment and the
        // activity cast to WalletAct, so any list that is not in cash_list must be hosted by
        // WalletAct.
        adapter = cash ? new SXMXAdapter(null) : new SZMXAdapter(null, this, (WalletAct) getActivity());
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Pairs with the unregister in onDestroyView. Without that pairing, the default EventBus
        // would keep this fragment and reload it after its view is gone.
        EventBus.getDefault().register(this);
        initData();
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(Evnet evnet) {
        // Other codes are ignored.
        if (evnet.getCode() == 12) {
            initData();
        }
    }

    @SuppressWarnings("unchecked")
    public void initData() {
        // The same cash flag picks both the endpoint and the model: withdrawRecord replies parse
        // as TXJL and prizeRecord replies as SZMX. Each reply replaces the adapter's whole list.
        PostUtil.Builder(getActivity())
                .url(cash ? "/?ct=azmember&ac=withdrawRecord" : "/?ct=azmember&ac=prizeRecord")
                .post(result -> adapter.setNewData(cash ? new Gson().fromJson(result, TXJL.class).getList()
                        : new Gson().fromJson(result, SZMX.class).getList()));
    }
}
