/*
 * Collects a real name and an account for one withdrawal record and posts them to the platform
 * server. On success it returns RESULT_OK and closes, which lets the caller refresh its lists.
 */
package com.telrotia.hsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.telrotia.a452wan.R;
import com.telrotia.hsdk.util.PostUtil;

public class BindAliPayAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_alipay);
        EditText realName = findViewById(R.id.real_name);
        EditText account = findViewById(R.id.account);
        // The record id comes from the starting intent's extra. Both fields are read when submit
        // is tapped, so any edit made up to the tap is sent.
        findViewById(R.id.submit).setOnClickListener(v -> PostUtil.Builder(this)
                .add("wallet_to_cash_record_id", getIntent().getStringExtra("wallet_to_cash_record_id"))
                .add("real_name", realName.getText().toString())
                .add("account", account.getText().toString())
                .url("/?ct=azmember&ac=editWithdrawAccount")
                .post(result -> {
                    // Only a "200" reply reaches this line; any other reply is toasted by PostUtil
                    // and the screen stays open.
                    setResult(RESULT_OK);
                    finish();
                }));
    }
}
