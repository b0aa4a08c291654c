/*
 * Contract for a screen that shows friend cards: it takes a full list, single additions and
 * profile taps, and it inherits endless-scroll callbacks.
 */
package vn.talribex.apps.ionline.chat;

import java.util.ArrayList;

import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.widget.EndlessScrollListener;

public interface FriendView extends EndlessScrollListener {
	
	void setFriends(ArrayList<CardDetails> list);
	
	void addFriend(CardDetails details);
	
	void onProfileClicked(CardDetails details);

}
