/*
 * Checks NoticeAdapter on a live RecyclerView inside an activity. It covers how rows show a label,
 * a title and a time, that a double tap opens only one WebViewActivity, and how status changes and
 * removal find entries by id. The first and last of the three entries share id 7, so the tests can
 * see lookups that match more than one entry.
 */
package com.telrotia.hsdk;

import static com.telrotia.hsdk.WalletTest.shown;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrotia.a452wan.R;
import com.telrotia.hsdk.activity.WebViewActivity;
import com.telrotia.hsdk.adapter.NoticeAdapter;
import com.telrotia.hsdk.model.NoticeEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeAdapterTest {
    /**
     * Fields missing from an entry stay null or 0 after Gson parses it, so the second entry has no
     * title and the third has only an id.
     */
    private final List<NoticeEntry.ListBean> list = new Gson().fromJson(
            "[{'id':7,'title':'停服维护','url':'u7','releaseTime':'12-01'},{'id':8,'url':'u8'},{'id':7}]",
            new TypeToken<List<NoticeEntry.ListBean>>() {}.getType());
    private Activity act;
    private RecyclerView recyclerView;
    private NoticeAdapter adapter;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(act);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        adapter = new NoticeAdapter(act, list);
        recyclerView.setAdapter(adapter);
        act.setContentView(recyclerView);
        // Idling lets layout run, so the rows exist as children before each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowTitleTimeAndLabelAndOnlyTheFirstShowsA() {
        View first = recyclerView.getChildAt(0), second = recyclerView.getChildAt(1);
        // The row's label comes first, then the entry's title and release time.
        assertEquals("公告|停服维护|12-01|", shown(first));
        // The visibility of a and of line is swapped between the first row and the second.
        assertEquals(View.VISIBLE, first.findViewById(R.id.a).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.a).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.line).getVisibility());
        // setNews changes the label. notifyDataSetChanged plus an idle rebinds the rows so the new
        // label appears.
        adapter.setNews(true);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("资讯|停服维护|12-01|", shown(recyclerView.getChildAt(0)));
    }

    @Test
    public void tappingARowOpensItsPageOnceForADoubleTap() {
        // Two quick taps on the same row must start only one activity.
        recyclerView.getChildAt(1).performClick();
        recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        // Finding no second start shows that the repeated tap was dropped.
        assertNull(shadowOf(act).getNextStartedActivity());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page title is the label rather than the entry's title, which is null for this row.
        assertEquals("公告", page.getTitle().toString());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("u8", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void statusGoesToEveryEntryOfAnIdAndRemovalToTheLast() {
        int[] removed = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Records the first position of the removal the adapter reports.
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = positionStart;
            }
        });
        adapter.setStatus(7, 2);
        for (int i = 0; i < 3; i++) {
            // status has no getter, so it is read through Gson. Entries 0 and 2 share id 7 and
            // both become 2, while entry 1 stays at 0.
            assertEquals(i == 1 ? 0 : 2, new Gson().toJsonTree(list.get(i)).getAsJsonObject().get("status").getAsInt());
        }
        // Removal by id 7 takes only the last matching entry, at position 2, which leaves two
        // rows.
        adapter.setStatus2(7);
        assertEquals(2, removed[0]);
        assertEquals(2, adapter.getItemCount());
    }
}
