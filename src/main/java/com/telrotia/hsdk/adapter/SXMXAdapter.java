/*
 * Renders withdrawal records from TXJL.ListBean, colouring each row's status text and showing
 * action buttons according to the status code. Rows in status 0 or 2 offer a cancel action, and
 * rows in status 5 or 6 offer conversion to platform coins. Both actions first show a confirmation
 * dialog with the coin amount, then post the record id to the server and broadcast Evnet(12) on
 * EventBus when the request succeeds. The host context must be a WalletAct, because the dialogs
 * use its fragment manager and the edit view starts an activity for result.
 */
package com.telrotia.hsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrotia.a452wan.R;
import com.telrotia.hsdk.activity.BindAliPayAct;
import com.telrotia.hsdk.activity.WalletAct;
import com.telrotia.hsdk.model.Evnet;
import com.telrotia.hsdk.model.TXJL;
import com.telrotia.hsdk.util.PostUtil;
import com.telrotia.hsdk.view.MessageDialogFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SXMXAdapter extends BaseQuickAdapter<TXJL.ListBean, BaseViewHolder> {

    public SXMXAdapter(@Nullable List<TXJL.ListBean> data) {
        super(R.layout.li_szmx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TXJL.ListBean item) {
        String zt=item.getOpera_name();
        int color=0;
        // Rows are recycled, so visibility and the button label are reset to their defaults before
        // the status switch overrides them.
        helper.setVisible(R.id.ll_btns,false)
                .setVisible(R.id.error,false)
                .setVisible(R.id.xgxx,true)
                .setText(R.id.dhptb,"兑换平台币");
        // Status 0 or 2 gives orange text, shows the buttons, hides the edit view and labels the
        // button as cancel. Status 3 gives green. Status 4 gives red. Status 5 or 6 gives red,
        // shows the buttons and shows the server remark. Any other status keeps color 0 and the
        // default views.
        switch (item.getStatus()){
            case 0:
            case 2:
                color= Color.parseColor("#FFAC37");
                helper.setVisible(R.id.ll_btns,true)
                        .setVisible(R.id.xgxx,false)
                        .setText(R.id.dhptb,"取消");
                break;
            case 3:
                color= Color.parseColor("#88BD5D");
                break;
            case 4:
                color= Color.parseColor("#ED1C24");
                break;
            case 5:
            case 6:
                color= Color.parseColor("#ED1C24");
                helper.setVisible(R.id.ll_btns,true)
                        .setText(R.id.error,item.getRemark())
                        .setVisible(R.id.error,true);
                break;

        }
        helper.setText(R.id.name,item.getReal_name())
                .setText(R.id.status,zt)
                .setText(R.id.money,item.getMoney()+"元")
                .setText(R.id.alinum,"支付宝账号: "+item.getAccount())
                .setText(com.base.oaid.R.id.time,item.getCreate_time())
                .setTextColor(R.id.status,color);
        // Starts BindAliPayAct with request code 11 and the record id as a string extra, so the
        // result is delivered to the host activity's onActivityResult.
        helper.getView(R.id.xgxx).setOnClickListener(v -> ((Activity)mContext)
                .startActivityForResult(new Intent(mContext, BindAliPayAct.class)
                .putExtra("wallet_to_cash_record_id",item.getId()+""),11));
        helper.getView(R.id.dhptb).setOnClickListener(v -> {
            // The two checks never both match, so one tap sends at most one request, and statuses
            // 3 and 4 do nothing.
            if(item.getStatus()==5||item.getStatus()==6){
                refuseToPTB(item.getId()+"",item.getMoney());
            }
            if(item.getStatus()==0||item.getStatus()==2){
                cancelToPTB(item.getId()+"",item.getMoney());
            }
        });

    }


    private void cancelToPTB(String id,String number) {
        DecimalFormat df=new DecimalFormat("##0");
        // The number must be numeric text. Coins are the amount times 1.5, rounded to a whole
        // number by DecimalFormat's default half-even rounding: "10" gives "15", and "3" gives
        // 4.5, which is shown as "4".
        String str = "取消提现,将兑换为 <font color='#FFAC37'>"+df.format(new BigDecimal(number).multiply(new BigDecimal(1.5)))+"</font> 平台币，您确定要取消吗？";
        MessageDialogFragment.show(((WalletAct)mContext).getSupportFragmentManager(), () -> {
            PostUtil.Builder(mContext)
                    .add("wallet_to_cash_record_id",id)
                    .url("/?ct=azmember&ac=withdrawToCancel")
                    .post(result -> {
                        ToastUtils.showShort("兑换成功");
                        EventBus.getDefault().post(new Evnet(12));

                    });

        }, str);
    }


    private void refuseToPTB(String id,String number) {
        DecimalFormat df=new DecimalFormat("##0");
        // Uses the same coin calculation and confirm-then-post flow as cancelToPTB, but posts to
        // the withdrawToCoin action, for records in status 5 or 6.
        String str = "将兑换为 <font color='#FFAC37'>"+df.format(new BigDecimal(number).multiply(new BigDecimal(1.5)))+"</font> 平台币，您确定要继续吗？";
        MessageDialogFragment.show(((WalletAct)mContext).getSupportFragmentManager(), () -> {
            PostUtil.Builder(mContext)
                    .add("wallet_to_cash_record_id",id)
                    .url("/?ct=azmember&ac=withdrawToCoin")
                    .post(result -> {
                        ToastUtils.showShort("兑换成功");
                        EventBus.getDefault().post(new Evnet(12));
                    });

        }, str);
    }

}
