/*
 * Lists score or prize records from SZMX.ListBean, and lets rows whose prize type is "4" claim or
 * copy a CDK code. An unclaimed row (status 0) posts a claim request. On success the returned code
 * goes to the clipboard and the owning MyListFragment reloads its data, while a 403 failure opens
 * a CDKListDialog built from the failure data. A claimed row copies its remark straight to the
 * clipboard.
 */
package com.telrotia.hsdk.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrotia.a452wan.R;
import com.telrotia.hsdk.activity.WalletAct;
import com.telrotia.hsdk.model.CDK;
import com.telrotia.hsdk.model.CDKEntry;
import com.telrotia.hsdk.model.SZMX;
import com.telrotia.hsdk.util.PostUtil;
import com.telrotia.hsdk.view.CDKListDialog;
import com.telrotia.hsdk.view.MyListFragment;

import java.util.List;

public class SZMXAdapter extends BaseQuickAdapter<SZMX.ListBean, BaseViewHolder> {
    private MyListFragment myListFragment;
    /**
     * Created on the first 403 response and reused for later ones.
     */
    private CDKListDialog cdkListDialog;
   WalletAct walletAct;
    public SZMXAdapter(@Nullable List<SZMX.ListBean> data, MyListFragment myListFragment, WalletAct walletAct) {
        super(R.layout.list_item_score_record, data);
        this.myListFragment=myListFragment;
        this.walletAct=walletAct;
    }

    @Override
    protected void convert(BaseViewHolder helper, SZMX.ListBean item) {

        // The copy button appears only for prize type "4", so clicks reach only rows of that type.
        // The code text appears only once such a row has status 1, and is blanked otherwise
        // because views are recycled.
        helper.setText(R.id.name, item.getType_name())
                .setVisible(R.id.copy,"4".equals(item.getPrize_type()))
                .setVisible(R.id.code,"4".equals(item.getPrize_type())&&item.getStatus()==1)
                .setText(com.base.oaid.R.id.time,item.getCreate_time())
                .setText(R.id.code,"4".equals(item.getPrize_type())&&item.getStatus()==1?item.getRemark():"")
                .setText(R.id.copy,item.getStatus()==0?"领取":"复制")
                .setText(R.id.score,item.getMoney()+"元");
        // Any status other than 0 is treated as claimed and copies the remark.
        helper.getView(R.id.copy).setOnClickListener(v -> {
            if(item.getStatus()==0){
                get(item.getId()+"");
            }else {
                ToastUtils.showShort("CDK码复制成功");
                copy(item.getRemark());
            }
        });
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "Label".
     */
    private void copy(String item) {
        // 获取ClipboardManager实例
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个ClipData对象
        ClipData clipData = ClipData.newPlainText("Label", item);
        // 将ClipData对象设置为剪贴板内容
        clipboardManager.setPrimaryClip(clipData);
    }

    private void get(String id) {
        PostUtil.Builder(mContext)
                .url("/?ct=azmember&ac=receiveCDKCards").add("id",id)
                .setFailedCallBack(new PostUtil.FailedCallBack() {
                    @Override
                    public void onFailed(String status , String msg, String data) {
                        // A 403 status carries a JSON array of CDKEntry in data, which is shown in
                        // a dialog the user cannot cancel, together with the message and the
                        // record id. Any other status only shows the message.
                        if(status.equals("403")){
                            if(cdkListDialog==null)
                            cdkListDialog=new CDKListDialog();
                            List<CDKEntry> list=new Gson().fromJson(data,new TypeToken<List<CDKEntry>>(){}.getType());
                            cdkListDialog.setCancelable(false);
                            LogUtils.e("11111");
                            cdkListDialog.showDia(walletAct.getSupportFragmentManager(),"cdk",list,msg,id);
                        }else {
                            ToastUtils.showShort(msg);
                        }
                    }
                })
                .post(result -> {
                    ToastUtils.showShort("CDK码已复制，领取成功");
                    // The result is parsed as a CDK whose code is copied, and then the fragment
                    // reloads its data.
                    CDK cdk=new Gson().fromJson(result,CDK.class);
                    copy(cdk.getCdkCode());
                    myListFragment.initData();
                });
    }
}
