/*
 * Fragment showing one user's profile card with chat, kick and add-friend buttons. The setters for
 * self, login user, avatar cache and listener are read in initViews and onCommand, so they only
 * take effect if called before those run. onCommand fills the views from a Command carried in a
 * TypedValue and records the shown user. onClick hands that user to the ProfileBoxListener
 * together with the clicked view id.
 */
package vn.talribex.apps.ionline.chat;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.StatusInfo;
import vn.talribex.apps.ionline.model.UserInfo;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.dialog.ProfileHelper;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class ProfileBox extends BaseFragment implements View.OnClickListener
{
	private TextView nameView = null;
	private TextView goldView = null;
	private TextView levelView = null;
	private TextView levelNameView = null;
	private TextView sexView = null;
	private TextView addressView = null;
	private TextView birthView = null;
	private TextView phoneView = null;
	private ImageView avatarView = null;
	private TextView statusView = null;

	private TextView chatButton;
	private TextView kickButton;
	private TextView addFriendButton;

	private StatusInfo loginUser;
	private ProfileBoxListener listener;
	private UserInfo currentUser;
	private Map<String, Bitmap> avatars;

	/**
	 * When true the card is the viewer's own, so chat, kick and add-friend stay disabled.
	 */
	private boolean self = false;
	private ImageView starIcon;

	@Override
	public int getLayoutId()
	{
		return R.layout.profile_box;
	}

	@Override
	public void initViews(View parent)
	{
		nameView = (TextView) parent.findViewById(R.id.box_name_name);
		goldView = (TextView) parent.findViewById(R.id.box_name_gold);
		levelView = (TextView) parent.findViewById(R.id.box_name_level);
		sexView = (TextView) parent.findViewById(R.id.box_name_sex);
		addressView = (TextView) parent.findViewById(R.id.box_name_adress);
		birthView = (TextView) parent.findViewById(R.id.box_name_birth);
		phoneView = (TextView) parent.findViewById(R.id.box_name_phone);
		avatarView = (ImageView) parent.findViewById(R.id.img_avatar);
		levelNameView = (TextView) parent.findViewById(R.id.box_level_name);
		statusView = (TextView) parent.findViewById(R.id.box_status_view);

		starIcon = (ImageView) parent.findViewById(R.id.star);

		chatButton = (TextView) parent.findViewById(R.id.block_chat_button);
		ClickAnimUtil.setClickListener(chatButton, this);
		chatButton.setOnClickListener(this);

		kickButton = (TextView) parent.findViewById(R.id.kick_button);
		ClickAnimUtil.setClickListener(kickButton, this);

		addFriendButton = (TextView) parent.findViewById(R.id.add_friend_button);
		// self is read here only once, so calling setSelf after initViews leaves the add-friend
		// button without a click listener.
		if(self) {
			addFriendButton.setEnabled(false);
		} else {
			ClickAnimUtil.setClickListener(addFriendButton, this);
		}

		// Chat and kick start disabled until a login user exists and reports ready.
		if(self || loginUser == null || !loginUser.isReady()) {
			chatButton.setEnabled(false);
			kickButton.setEnabled(false);
		}
	}

	public void setAvatars(Map<String, Bitmap> cache) {
		this.avatars = cache;
	}

	public void setLoginUser(StatusInfo info) {
		this.loginUser = info;
	}

	@Override
	public void onCommand(TypedValue tv)
	{
		Command cmd = (Command)tv.data;
		UserInfo user = new UserInfo();
		getActivity();
		user.fromCommand(cmd);
		// The shown user's name is published to ProfileHelper before any view is touched, so it is
		// set even if a later step throws.
		ProfileHelper.currentId = user.name;
		try
		{
			currentUser = user;
			if(!TextUtils.isEmpty(user.username)) {
				nameView.setText(user.username); 
			}
			// The timestamp field is parsed as a number and formatted as money with moneyLabel.
			goldView.setText(ParseUtils.formatMoney(ParseUtils.parseNumber(user.timestamp), false, moneyLabel));
			String[] genderArr = getActivity().getResources().getStringArray(R.array.gender_str_arry);
			// gender is used directly as an index into the gender string array.
			sexView.setText(genderArr[user.gender]);
			if(!TextUtils.isEmpty(user.address)) {
				addressView.setText(user.address);
			}
			if(!TextUtils.isEmpty(user.birthday)) {
				birthView.setText(user.birthday);
			}
			if(!TextUtils.isEmpty(user.phone)) {
				phoneView.setText(user.phone);
			}

			levelView.setText(user.level);
			levelNameView.setText(user.extra1);
			statusView.setText(user.status);

			// The level parses to 0 when it is not numeric. The level-0 star drawable means no
			// star, so the icon is cleared instead of set.
			int id = ParseUtils.getStarDrawable(ParseUtils.parseInt(user.level, 0));
			if(id == R.drawable.small_star_0) {
				starIcon.setImageBitmap(null);
			} else {
				starIcon.setImageResource(id);
			}

			// Avatars are looked up by label; a missing cache or entry leaves the current image in
			// place.
			Bitmap btm = avatars == null ? null : avatars.get(user.label);
			if(btm != null) {
				avatarView.setImageBitmap(btm);
			}

			// On one's own profile, whether from the flag or a matching login name, chat and kick
			// are disabled.
			if(self || 
				(loginUser != null && loginUser.getName().equals(user.name))) {
				chatButton.setEnabled(false);
				kickButton.setEnabled(false);
			}

			// Add friend is offered only for other users who are not verified.
			addFriendButton.setEnabled(!self && !user.verified);
		}
		catch(Exception ex) { } 

		// This sits outside the try block, so loading ends even when filling the views fails part
		// way.
		showProgress = false;
	}

	public void setListener(ProfileBoxListener listener) {
		this.listener = listener;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}

	@Override
	public void onClick(View view) {
		if(listener != null) {
			// The listener receives a null user if a button is clicked before the first onCommand.
			listener.onProfileAction(currentUser, view.getId());
		}
	}
}
