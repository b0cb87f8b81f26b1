/*
 * Forwards each letter touched on the side index bar to scrollToLetter, which jumps to that
 * letter's group if it has any friends.
 */
package com.valsavia.model.ballfriends.callback;

import com.valsavia.widget.MyLetterListView;

class LetterChangeListener implements MyLetterListView.OnLetterChangedListener {
	final InviteFriendsFragment fragment;

	LetterChangeListener(InviteFriendsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLetterChanged(String letter) {
		fragment.scrollToLetter(letter);
	}
}
