/*
 * Searches the contacts read once at creation for the typed keyword and hands the matches to the
 * list adapter. onCreate loads contacts and creates resultAdapter before any listener is attached,
 * and filterByKeyword reads both, so it must not run before they are set.
 */
package com.valsavia.model.ballfriends;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.valsavia.model.ballfriends.adapter.PhoneFriendsAdapter;
import com.valsavia.model.ballfriends.bean.PhoneFriendBean;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在通讯录好友中按姓名或手机号搜索
 */
public class PhoneSearchAct extends BaseActivity {

	EditText keywordEdit;
	private ListView resultList;

	PhoneFriendsAdapter resultAdapter;
	// 当前搜索的关键字
	String searchKeyword;
	// 0按姓名搜索 1按手机号搜索
	int searchType = 0;

	private List<PhoneFriendBean> contacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_search_layout);
		keywordEdit = (EditText) findViewById(R.id.keyword_edt);
		resultList = (ListView) findViewById(R.id.listview);
		findViewById(R.id.cancel_btn).setOnClickListener(new PhoneSearchBackListener(this));
		findViewById(R.id.del_btn).setOnClickListener(new PhoneSearchClearListener(this));

		contacts = PhoneFriendListAct.readContacts(this);
		resultAdapter = new PhoneFriendsAdapter(this);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new PhoneSearchItemClickListener(this));
		keywordEdit.addTextChangedListener(new PhoneSearchTextWatcher(this));
	}

	/**
	 * 关键字全为数字时按手机号搜索并显示号码，否则按姓名搜索
	 */
	void filterByKeyword(String keyword) {
		// searchKeyword keeps the raw, untrimmed text, while matching uses only the trimmed copy.
		searchKeyword = keyword;
		String key = keyword.trim();
		List<PhoneFriendBean> result = new ArrayList<PhoneFriendBean>();
		HashMap<String, String> numbers = new HashMap<String, String>();
		// A blank or whitespace-only keyword skips the loop, so the adapter receives an empty list
		// and an empty map.
		if (key.length() > 0) {
			// A digits-only keyword such as "138" sets phone matching, so a contact whose smobile
			// is "13800001111" matches through contains.
			if (key.matches("[0-9]+")) {
				searchType = 1;
			}
			for (PhoneFriendBean friend : contacts) {
				String value = searchType == 1 ? friend.smobile : friend.scustomername;
				if (value != null && value.contains(key)) {
					result.add(friend);
					if (searchType == 1) {
						// The map goes from number to name, so if two matched contacts share a
						// number, only the later name is kept.
						numbers.put(friend.smobile, friend.scustomername);
					}
				}
			}
		}
		resultAdapter.setData(result, numbers);
	}
}
