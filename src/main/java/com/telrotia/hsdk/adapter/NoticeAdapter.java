/*
 * Binds notice or news rows from a list of NoticeEntry.ListBean into a RecyclerView, and opens a
 * row's URL in WebViewActivity when it is tapped. One flag, set through setNews, picks both the
 * label on each row and the title of the opened page. setStatus edits row data in place, while
 * setStatus2 deletes a row and animates its removal.
 */
package com.telrotia.hsdk.adapter;

import android.content.Context;
import android.view.View;

import com.telrotia.a452wan.R;
import com.telrotia.hsdk.activity.WebViewActivity;
import com.telrotia.hsdk.model.NoticeEntry;
import com.telrotia.hsdk.util.APPUtils;

import java.util.List;

public class NoticeAdapter extends BaseRecyclerAdapter<NoticeEntry.ListBean> {

    private boolean isNews=false;

    public NoticeAdapter(Context context, List<NoticeEntry.ListBean> list) {
        super(context, list);
        setOnItemClickListener((view, position) -> {
            if(APPUtils.isFastClick()) {
                // The title is read from isNews when the tap happens, so calling setNews after
                // construction still changes it.
                WebViewActivity.load(context, list.get(position).getUrl(), true, isNews?"资讯":"公告");
            }
        });
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, NoticeEntry.ListBean item) {
        // The first row shows view a and hides the divider line; every other row does the reverse.
        holder.getView(R.id.a).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.ti_name, item.getTitle());
        holder.setText(R.id.tv_notice ,isNews?"资讯":"公告");
        holder.setText(R.id.tv_time ,item.getReleaseTime());
    }

    public void setNews(boolean news) {
        isNews = news;
    }

    /**
     * Updates every entry with a matching id but asks for no redraw, so visible rows change only
     * when they are next bound.
     */
    public void setStatus(int id,int status){
        for(NoticeEntry.ListBean data:mData){
            if(data.getId()==id){
                data.setStatus(status);
            }
        }
    }
    public void setStatus2(int id){
        int position=-1;
        for(int p=0;p<mData.size();p++){
            // There is no break, so with duplicate ids the last match wins: ids [3,5,3] and id 3
            // give position 2. No match leaves -1, and nothing is removed.
            if(mData.get(p).getId()==id){
                position=p;
            }
        }
        if(position!=-1){
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_notice;
    }
}
