/*
 * Shows the bank list returned by the server and hands the tapped bank back to AddBankActivity.
 * onCreate wires an adapter to bankItems, starts the request, and leaves BankListCallback to fill
 * the list.
 */
package com.valsavia.model.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valsavia.account.UserSession;
import com.valsavia.beans.OnlineCountAllBankBean;
import com.valsavia.beans.OnlineCountAllBankItems;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.bank.adapter.OnlineBankAdapter;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AllBankListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView bankListView;
    List<OnlineCountAllBankItems> bankItems;
    OnlineCountAllBankBean bankBean;
    OnlineBankAdapter bankAdapter;
    private OnlineCountAllBankItems selectedBank;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list_allbank);
        initViews();
        bankItems = new ArrayList<OnlineCountAllBankItems>();
        // The adapter is given bankItems itself, so BankListCallback can append to that list and
        // then only has to notify the adapter.
        bankAdapter = new OnlineBankAdapter(bankItems, this);
        bankListView.setAdapter(bankAdapter);
        bankListView.setOnItemClickListener(this);
        loadBankList();
    }

    private void initViews() {
        bankListView = (ListView) findViewById(R.id.lv_allbank);
    }

    private void loadBankList() {
        BankListCallback callback = new BankListCallback(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String tokenKey = session.getTokenKey();
        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", tokenKey);
        // Sends an empty keyword with a page index and page size of "0"; which banks come back for
        // these values is decided by the server.
        reqMap.put("keyword", "");
        reqMap.put("pageindex", "0");
        reqMap.put("pagesize", "0");
        HttpHelper.sendRequest("banklist", callback, reqMap);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectedBank = bankAdapter.getBankItem(i);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bank", selectedBank);
        intent.putExtras(bundle);
        // Result code 110 equals the request code AddBankActivity uses, although that screen
        // checks only the request code.
        setResult(110, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also answers with code 110 and sends an empty item rather than no extras, so
        // AddBankActivity's read of "bank" finds an object. The result is set before
        // super.onBackPressed() finishes the screen.
        selectedBank = new OnlineCountAllBankItems();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bank", selectedBank);
        intent.putExtras(bundle);
        setResult(110, intent);
        super.onBackPressed();
    }
}
