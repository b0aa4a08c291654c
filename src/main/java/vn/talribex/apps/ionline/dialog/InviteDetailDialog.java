/*
 * Shows a game invitation read from a server Command. bindViews pulls a user name, money, avatar,
 * star, room level, bet and seat counts out of the command's parameters, fills the layout, and
 * wires up cancel, a checkbox that sets popup blocking and a join button. The avatar comes from a
 * shared bitmap map or, failing that, from a posted AvatarLoadTask, and setAvatar applies a bitmap
 * supplied later. Joining goes through InviteJoinListener, which may open an InviteDialog that has
 * this dialog registered as its listener.
 */
package vn.talribex.apps.ionline.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.listener.ValueListener;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;
import vn.talribex.apps.ionline.widget.ItemMenu;

public final class InviteDetailDialog extends BaseDialog3 implements ValueListener {

	private ImageView avatarView;
	/**
	 * Package-visible so AvatarLoadTask can read it; setAvatar only applies a bitmap whose URL
	 * equals it.
	 */
	String avatarUrl;
	private Map<String, Bitmap> bitmaps;
	private Command command;
	GameBaseActivity activity;

    public InviteDetailDialog(GameBaseActivity activity, Command command,
                              PopupHost host,
                              Map<String, Bitmap> bitmaps) {
        super(activity);
        this.command = command;
        this.host = host;
        this.activity = activity;
        this.bitmaps = bitmaps;
    }

    @Override
	public final void bindViews(View contentView) {
		// Any exception during binding is caught and ignored, so the views and listeners after the
		// failing step stay as the layout left them.
		try {
			Button cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
            cancelButton.setVisibility(View.VISIBLE);
			ClickAnimUtil.setClickListener(cancelButton, new InviteCancelListener(this));


			Map<String, String> params = this.command.getParams();
			String welcome = translate(params, 2);
			// Numeric fields pass -1 as the parseInt fallback, and the star type passes 0.
			int betLevel = ParseUtils.parseInt(translate(params, 18), -1);
			int minBet = ParseUtils.parseInt(translate(params, 24), -1);
			int gameId = ParseUtils.parseInt(translate(params, 12), -1);
			int roomLevel = ParseUtils.parseInt(translate(params, 27), -1);
			int tableId = ParseUtils.parseInt(translate(params, 23), -1);
			String encodeUsername = translate(params, 168);
			this.avatarUrl = translate(params, 6);
			String username = translate(params, 35);
			long money = ParseUtils.parseLong(translate(params, 90));
			long requireBet = ParseUtils.parseLong(translate(params, 20));
			String totalInBoard = translate(params, 16);
			String numInBoard = translate(params, 15);
			int starType = ParseUtils.parseInt(translate(params, 28), 0);
			// Entry 168 is Base64-decoded into the name used for the join confirmation; when it is
			// absent the name stays null, and InviteJoinListener then sends the join without
			// asking.
			String decodeName = encodeUsername != null ? new String(Base64Codec.decode(encodeUsername)) : encodeUsername;

			ImageView starIcon = (ImageView) contentView.findViewById(R.id.v_invi_star);
			avatarView = (ImageView) contentView.findViewById(R.id.v_invi_avatar);
			TextView usernameText = (TextView) contentView.findViewById(R.id.v_invi_uname);
			TextView goldText = (TextView) contentView.findViewById(R.id.v_invi_money);
			TextView welcomeText = (TextView) contentView.findViewById(R.id.v_invi_msg);
			TextView roomLevelText = (TextView) contentView.findViewById(R.id.v_invi_room_level);
			TextView boardLevelText = (TextView) contentView.findViewById(R.id.v_invi_board_money);
			TextView numInBoardText = (TextView) contentView.findViewById(R.id.v_invi_num_player);


			int rid = ParseUtils.getStarDrawable(starType);
			// When the star type maps to small_star_0, the icon is cleared rather than drawn.
			if (rid == R.drawable.small_star_0) {
				starIcon.setImageBitmap(null);
			} else {
				starIcon.setImageResource(rid);
			}
			usernameText.setText(username);
			goldText.setText(ParseUtils.formatMoney(money, false, pointUnit));
			welcomeText.setText(welcome);
			// The room label and level name are joined with ": ", the bet label is followed
			// directly by the formatted bet, and seats read as numInBoard/totalInBoard, e.g.
			// "3/4".
			roomLevelText.setText(new StringBuilder(
					contentView
							.getContext()
							.getResources()
							.getString(R.string.room_qat_label))
					.append(": ")
					.append(ParseUtils.getRoomLevelName(roomLevel, contentView.getContext()))
					.toString());
			boardLevelText.setText(new StringBuilder(
					contentView
							.getContext()
							.getResources()
							.getString(R.string.bet_level))
					.append(ParseUtils.formatMoney(requireBet, true, pointUnit))
					.toString());
			numInBoardText.setText(new StringBuilder(this.getString2(R.string.num_in_board_label))
					.append(numInBoard)
					.append("/")
					.append(totalInBoard)
					.toString());


			Bitmap bitmap = this.bitmaps.get(this.avatarUrl);
			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
            } else {
                // Posting runs AvatarLoadTask on the UI thread after bindViews returns instead of
                // loading inline.
                avatarView.post(new AvatarLoadTask(this));
            }


			ItemMenu checkBoxMenu = (ItemMenu) contentView.findViewById(R.id.check_box);
			checkBoxMenu.setCheckListener(new InviteCheckListener(this));


			View button = contentView.findViewById(R.id.ok_button);
			// The join parameters are captured now, so the button sends the values parsed at bind
			// time.
			ClickAnimUtil.setClickListener(button, new InviteJoinListener(this,
					decodeName, tableId, gameId, minBet, roomLevel, betLevel));
		} catch (Exception e) {
		}
	}

	@Override
	public final void onValueChanged(Object data) {
		// Non-null data must be ConfirmParams, since both confirm listeners cast it. The yes
		// callback sets AppState.musicOn to false and the no callback sets it to true, and either
		// one then sends the join.
		if (data == null) {
			return;
		}
		String message = this.getString2(R.string.qst_repeat_show_rules);
		PopupCallback yes = new MusicOffConfirmListener(this, data);

		PopupCallback no = new MusicOnConfirmListener(this, data);

		DialogFactory.showConfirm(message, yes, no, this.host);
	}

	public final void setAvatar(String url, Bitmap avt) {
		// The URL check drops bitmaps for an avatar this dialog isn't showing, and the null check
		// covers calls before bindViews; url itself must not be null.
		if (url.equals(this.avatarUrl) && avatarView != null) {
			avatarView.setImageBitmap(avt);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.invite_dialog_layout;
	}
}
