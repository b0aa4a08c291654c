/*
 * Hosts a four-tab pager (profile, inventory, list, gift) and routes each numbered server command
 * to the tab fragment stored under its request id in tabs. Changing the avatar runs one chain: a
 * picked file or a camera capture sets imageUri, openCropper starts a square crop, and
 * onActivityResult decodes the bitmap and uploads it with uploadBitmap. Buying an avatar sets
 * awaitingCards, so the next command 58 opens an AvatarDialog instead of reaching the inventory
 * tab. The small listener classes hold a reference back to this activity and call its
 * package-private members.
 */
package vn.talribex.apps.ionline.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.chat.AvatarOptionListener;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.chat.ChatFragmentListener;
import vn.talribex.apps.ionline.chat.GiftFragment;
import vn.talribex.apps.ionline.chat.GiftListener;
import vn.talribex.apps.ionline.chat.InventoryGridFragment;
import vn.talribex.apps.ionline.chat.ProfileInfoFragment;
import vn.talribex.apps.ionline.chat.ListFragment;
import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.crop.CropImage;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ContentInfo;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.command.Packet;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.util.BaseUtils;
import vn.talribex.apps.ionline.support.ResourceCache;
import vn.talribex.apps.ionline.dialog.AvatarDialog;
import vn.talribex.apps.ionline.dialog.ConnectionManager;
import vn.talribex.apps.ionline.dialog.QuickFriendDialog;
import vn.talribex.apps.ionline.widget.CameraPreview;
import vn.talribex.apps.ionline.widget.MyTabPageIndicator;

public class AvatarActivity extends GameBaseActivity implements
		AvatarOptionListener, ViewPager.OnPageChangeListener, GiftListener, ChatFragmentListener {
	/**
	 * File being cropped and uploaded, set by the picker result or by PictureSaver; openCropper
	 * and the crop result both read it.
	 */
	Uri imageUri;
	/**
	 * Non-null only while the capture preview is on screen; stopCamera uses it to decide whether
	 * there is anything to tear down.
	 */
	Camera camera;

	/**
	 * Handed to takePicture by CaptureClickListener, which hands the JPEG bytes to PictureSaver.
	 */
	Camera.PictureCallback pictureCallback = new PictureSaver(this);

	/**
	 * Request codes that onActivityResult switches on to tell the results apart.
	 */
	private static final int CHANGE_AVATAR_REQUEST = 2233;
	private static final int LOAD_AVATAR_REQUEST = 3344;
	private static final int CROP_AVATAR_REQUEST = 4455;

	/**
	 * Keyed by request id: 0 profile, 1 inventory, 2 list, 3 gift, as set in initViews. The
	 * handlers cast by key, so each key must keep its fragment type.
	 */
	SparseArray<BaseFragment> tabs = new SparseArray<BaseFragment>();
	private TabAdapter adapter;
	private ViewPager viewPager;
	private MyTabPageIndicator tabIndicator;
	private AvatarDialog dialog = null;
	/**
	 * Set by onBuyAvatarSelected and consumed by the next onCommand58.
	 */
	private boolean awaitingCards = false;
	/**
	 * Request id of the selected page; the back handlers check for unsaved profile edits only when
	 * it is 0.
	 */
	private int currentTab = 0;
	private boolean hasEventListener = false;
	private boolean showAvatarPopup = false;
	private QuickFriendDialog contactDialog = null;
	private boolean firstLoad = true;
	/**
	 * Set just before launching the picker so the resume that follows skips its resend.
	 */
	boolean pendingPick = false;
	/**
	 * True only for files written by PictureSaver, so a picked file is never deleted after upload.
	 */
	boolean deleteTempFile = false;

	@Override
	public void onCommand68(Command command) {
		// Forwards command 68 to the list tab, if it exists.
		BaseFragment rankFragment = tabs.get(2);
		if(rankFragment != null) {
			rankFragment.dispatchCommand(new TypedValue(68, command));
		}
	}

	/**
	 * Encodes the bitmap to bytes with BaseUtils and sends them as a packet of type 1 through the
	 * shared CommandSender.
	 */
	private static void uploadBitmap(Bitmap bitmap) {
		byte[] pictureBytes = BaseUtils.bitmapToBytes(bitmap);
		CommandSender commandSender = CommandSender.takePacket();

		if(pictureBytes != null) {
			String data = "size upload: " + pictureBytes.length;
		}

		commandSender.send(new Packet((byte) 1, pictureBytes, true, false));
	}

	private boolean isContactDialogShowing() {
		return contactDialog != null && contactDialog.isVisible();
	}

	@Override
	public void onCommand58(Command command) {
		// Clears the busy state that onBuyAvatarSelected set.
		ConnectionManager.getInstance().clearPending();
		if(awaitingCards) {
			// The flag is reset first, so a later command 58 goes to the inventory tab.
			awaitingCards = false;
			Vector<Command> children = command.getChildren();
			List<ContentInfo> cardList = new ArrayList<ContentInfo>();
			ContentInfo avatar;
			if(children != null) {
				for(Command child : children) {
					avatar = new ContentInfo();
					avatar.fromCommand(child);
					// only entries of type 2 are avatars
					if(avatar.type == 2) {
						cardList.add(avatar);
					}
				}
			}
			// When no entry has type 2, a rating request is sent instead of showing an empty
			// dialog.
			if(cardList.isEmpty()) {
				CommandSender sender = CommandSender.takePacket();
				sender.sendRating(2, 0, 150);
			} else {
				// The dialog shares bitmapCache so that onImageLoaded can refresh it as images
				// arrive. A pick goes through CardBitmapListener to the profile tab.
				dialog = new AvatarDialog();
				dialog.setListener(new CardBitmapListener(this));
				dialog.setBitmaps(bitmapCache);
				dialog.setPurchasable(AppState.iapEnabled);
				dialog.setAvatars(cardList);
				dialog.show(getSupportFragmentManager(), "tag");
			}
		} else {
			// Any command 58 that was not requested by a purchase goes to the inventory tab, which
			// is first switched to its alternate popup.
			BaseFragment inventoryFragment = tabs.get(1);

			if(inventoryFragment != null) {
				((InventoryGridFragment) inventoryFragment).enableAlternatePopup();
				inventoryFragment.dispatchCommand(new TypedValue(58, command));
			}
		}
	}

	@Override
	protected void onTutorialLoaded() {
		super.onTutorialLoaded();
	}

	@Override
	protected void setupOnResume() {
		super.setupOnResume();

		// Returning from the picker only consumes the flag; every other resume sends the logout
		// packet.
		if(pendingPick) {
			pendingPick = false;
		} else {
			CommandSender.takePacket().sendLogout();
		}
	}

	@Override
	protected void onPauseCore() {
		super.onPauseCore();
		// Releases the camera so the device is not held while the activity is paused.
		stopCamera();
	}

	/**
	 * The profile tab switched to its edit form: the tips shown over the info view no longer fit.
	 */
	void openEditProfile() {
		clearAnchors();
	}

	protected void initBackButton() {
		bindClick(R.id.v_back_button, new BackClickListener(this));
	}

	@Override
	public void onCommand60And61(Command command) {
		ConnectionManager.getInstance().clearPending();
		Map<String, String> params = command.getParams();
		// Param 2 is always shown as a toast. Param 1 is the item type and param 81 the item id,
		// and only type 0 removes that id from the inventory tab; with "1"→"0" and "81"→"abc",
		// item abc is removed.
		String errorMessage = getMapValue(params, 2);

		showToast(errorMessage);
		BaseFragment inventoryFragment = tabs.get(1);
		int itemType = ParseUtils.parseInt(getMapValue(params, 1));
		String itemId = getMapValue(params, 81);

		if (itemType == 0 && inventoryFragment != null) {
			((InventoryGridFragment) inventoryFragment).removeItem(itemId);
		}
	}

	@Override
	public void onBuyAvatarSelected() {
		// The refresh reply arrives as command 58, which sees this flag and builds the avatar
		// dialog.
		awaitingCards = true;
		final CommandSender sender = CommandSender.takePacket();
		sender.sendRefresh();
		ConnectionManager.getInstance().setBusy(true);
	}

	@Override
	public void onPageSelected(int position) {
		hideKeyboard();
		// The fragment's request id, not the page position, becomes currentTab.
		BaseFragment fragment = (BaseFragment) adapter.getItem(position);
		currentTab = fragment.getRequestId();
		// Reloads run only in event-listener mode or while the fragment shows progress. Tab 2
		// sends feedback with its extra, which initViews sets to the chat user name; tab 3 and
		// unknown ids send nothing.
		if(hasEventListener || fragment.isShowProgress()) {
			switch(currentTab) {
				case 0:
					final CommandSender sender = CommandSender.takePacket();
					sender.sendLogout();
					break;

				case 1:
					final CommandSender sender1 = CommandSender.takePacket();
					sender1.sendRefresh();
					break;

				case 2:
					if(fragment.isShowProgress()) {
						String feedbackCode = (String) fragment.getExtra();
						if(!TextUtils.isEmpty(feedbackCode)) {
							CommandSender feedbackSender = CommandSender.takePacket();
							feedbackSender.sendFeedback(feedbackCode);
						}
					}
					break;

				default:
					break;
			}
		}
		hideAnchors();
		firstLoad = false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	protected void onMoneyChanged(long currentMoney) {
		super.onMoneyChanged(currentMoney);
		// Passes the new balance to the profile tab.
		ProfileInfoFragment profileFragment = (ProfileInfoFragment) tabs.get(0);
		if(profileFragment != null) {
			profileFragment.addMoney(currentMoney);
		}
	}

	@Override
	protected void initViews(Bundle bundle) {
		super.initViews(bundle);
		// Keeps the soft keyboard closed when the pager first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		adapter = new TabAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);

		tabIndicator = (MyTabPageIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		Bundle extras = getIntent().getExtras();
		// Both modes default to false when the activity was started without extras.
		if(extras != null) {
			hasEventListener = extras.getBoolean("addEventListener", false);
			showAvatarPopup = extras.getBoolean("showPopupChangeAvatar", false);
		}
		tabIndicator.setOnPageChangeListener(this);
		// Profile tab: the edit listener is attached only in event-listener mode, and setModes
		// receives both intent flags.
		BaseFragment fragment = new ProfileInfoFragment();
		fragment.setPopupHost(this);
		fragment.setPresenter(this);
		((ProfileInfoFragment) fragment).setBitmapCache(getBitmapCache());
		if(hasEventListener) {
			((ProfileInfoFragment) fragment).setEditListener(new ProfileEventListener(this));
		}
		fragment.setTitle(getString(R.string.profile_name));
		fragment.setRequestId(0);
		((ProfileInfoFragment) fragment).setModes(hasEventListener, showAvatarPopup);

		adapter.addTab(fragment);
		tabs.put(0, fragment);
		((ProfileInfoFragment) fragment).setOptionListener(this);

		fragment = new InventoryGridFragment();
		((InventoryGridFragment) fragment).setBitmapCache(bitmapCache);
		((InventoryGridFragment) fragment).setPopupOwner(this);
		fragment.setTitle(getString(R.string.taisan_label));
		fragment.setRequestId(1);
		adapter.addTab(fragment);
		tabs.put(1, fragment);

		fragment = new ListFragment();
		fragment.setTitle(getString(R.string.victory_name_tab));
		fragment.setRequestId(2);
		fragment.setExtra(ChatRepository.getInstance().getUserName());
		adapter.addTab(fragment);
		tabs.put(2, fragment);

		// The gift tab's default text is the user's token decoded from Base64, set only when a
		// user with a non-empty token exists.
		fragment = new GiftFragment();
		if(AppState.user != null && !TextUtils.isEmpty(AppState.user.token)) {
			String content = new String(Base64Codec.decode(AppState.user.token));
			((GiftFragment) fragment).setDefaultContent(content);
		}
		fragment.setTitle(getString(R.string.send_gift_label));
		((GiftFragment) fragment).setListener(this);
		fragment.setRequestId(3);
		adapter.addTab(fragment);
		tabs.put(3, fragment);

		// Called after all four tabs are added so the indicator shows every title.
		tabIndicator.notifyDataSetChanged();

		initBackButton();
	}

	@Override
	public void onFragmentCreated(BaseFragment fragment) {
	}

	@Override
	public void onListLoaded(BaseFragment fragment, ListView listView) {
	}

	@Override
	public void onPhoneSelected(String number) {
		// A number chosen in the contact dialog fills the gift tab, then the dialog is closed.
		GiftFragment giftFragment = (GiftFragment) tabs.get(3);
		if(giftFragment != null) {
			giftFragment.fillPhone(number);
		}
		if(isContactDialogShowing()) {
			contactDialog.dismiss();
		}
	}

	@Override
	public void onCommand63(Command command) {
		super.onCommand63(command);
		// Marks the profile as modified and asks ResourceCache to load the image keyed by
		// AppState.appVersion.
		String current = AppState.appVersion;
		ProfileInfoFragment profileFragment = (ProfileInfoFragment) tabs.get(0);
		if(profileFragment != null) {
			profileFragment.modified = true;
			ResourceCache.getInstance().loadImage(current);
		}
	}

	@Override
	public void onCommand62(Command command) {
		ConnectionManager.getInstance().clearPending();
		Map<String, String> params = command.getParams();
		// The message in param 2 is always shown; the command reaches the profile tab only when
		// param 1 parses to 0.
		int resultCode = ParseUtils.parseInt(getMapValue(params, 1));
		String errorMessage = getMapValue(params, 2);
		showToast(errorMessage);
		if(resultCode == 0) {
			BaseFragment profileFragment = tabs.get(0);
			if(profileFragment != null) {
				profileFragment.dispatchCommand(new TypedValue(62, command));
			}
		}
	}

	@Override
	protected void loadTutorialState() {
		// The tutorial loads only in event-listener mode.
		if(hasEventListener) {
			super.loadTutorialState();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.global;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes a visible avatar dialog when the activity stops.
		if(dialog != null && dialog.isVisible()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onLoadPhotoSelected() {
		// The flag must be set before launching, because the resume after the picker returns reads
		// it.
		pendingPick = true;
		Intent imageIntent = new Intent("ivegas.ACTION_PICK");
		startActivityForResult(imageIntent, LOAD_AVATAR_REQUEST);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onImageLoaded(int requestId, String key, String filePath, Bitmap bitmap) {
		// Refreshes an open avatar dialog and passes the image to every tab, walking the
		// SparseArray by index with keyAt.
		super.onImageLoaded(requestId, key, filePath, bitmap);
		if(dialog != null && dialog.isVisible()) {
			dialog.refresh();
		}
		int tabCount = tabs.size();
		BaseFragment fragment;
		for(int i = 0; i < tabCount; i ++) {
			int tabRequestId = tabs.keyAt(i);
			fragment = tabs.get(tabRequestId);
			fragment.onImageUpdated(requestId, key, filePath, bitmap);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored. Exceptions in each case are swallowed, so a failed step
		// simply uploads nothing.
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
				case LOAD_AVATAR_REQUEST:
					try {
						// The picked file is kept after upload because deleteTempFile is cleared
						// here.
						String path = data.getStringExtra("single_path");
						File file = new File(path);
						imageUri = Uri.fromFile(file);
						deleteTempFile = false;
						openCropper();
					} catch(Exception e) {
					}
					break;
				case CROP_AVATAR_REQUEST:
					try {
						// The returned path only marks success; the bitmap is decoded from
						// imageUri, the path the cropper was given.
						String path = data.getStringExtra("image-path");
						if(path != null) {
							Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
							String msg = "bitmap width: " + bitmap.getWidth() + ", height: " + bitmap.getHeight();
							uploadBitmap(bitmap);

							// remove the temporary camera capture once uploaded
							if(deleteTempFile) {
								deleteTempFile = false;
								File file = new File(imageUri.getPath());
								if(file.exists()) {
									file.delete();
								}
								imageUri = null;
							}
						}
					} catch(Exception e) {
					}
					break;
				case CHANGE_AVATAR_REQUEST:
					try {
						Bundle extras = data.getExtras();
						if(extras != null) {
							Bitmap bitmap = extras.getParcelable("data");
							String msg = "bitmap width: " + bitmap.getWidth() + ", height: " + bitmap.getHeight();
							uploadBitmap(bitmap);
						}

						// Camera captures are deleted after upload here too, then imageUri is
						// cleared.
						if(deleteTempFile) {
							deleteTempFile = false;
							File file = new File(imageUri.getPath());
							if(file.exists()) {
								file.delete();
							}
							imageUri = null;
						}
					} catch(Exception e) {
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onBackClicked(View view) {
		// On the profile tab, unsaved changes keep the activity open.
		if(currentTab == 0) {
			ProfileInfoFragment profileFragment = (ProfileInfoFragment) tabs.get(currentTab);
			if(profileFragment != null && profileFragment.checkUnsavedChanges()) {
				return;
			}
		}

		finish();
	}

	@Override
	public void onContactButtonClicked(View view) {
		if(!isContactDialogShowing()) {
			// Create and show the dialog.
			contactDialog = new QuickFriendDialog();
			contactDialog.setItemListener(AvatarActivity.this);
			contactDialog.show(getSupportFragmentManager(), "QuickContactDialog");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open camera preview and returns false. On the profile tab with
		// unsaved changes it is consumed; otherwise it falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (stopCamera()) return false;

			if(currentTab == 0) {
				ProfileInfoFragment profileFragment = (ProfileInfoFragment) tabs.get(currentTab);
				if(profileFragment != null && profileFragment.checkUnsavedChanges()) {
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCommand56(Command command) {
		// Forwards command 56 to the profile tab.
		BaseFragment profileFragment = tabs.get(0);
		if(profileFragment != null) {
			profileFragment.dispatchCommand(new TypedValue(56, command));
		}
	}

	/**
	 * Stops the preview, detaches it, releases the camera and removes both overlay views. It
	 * returns true only when a camera was open, which lets the back key close the preview first.
	 */
	final boolean stopCamera() {
		boolean isStopped = false;
		// stop the camera if it is present
		if (camera != null)
		{
			camera.stopPreview();
			cameraPreview.setCamera(null);
			camera.release();
			camera = null;
			rootView.removeView(cameraPreview);
			rootView.removeView(takeButton);
			isStopped = true;
		}

		return isStopped;
	}

    /**
     * Requires imageUri to be set; asks for a scaled 1:1 crop whose result returns under
     * CROP_AVATAR_REQUEST.
     */
    final void openCropper() {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", imageUri.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, CROP_AVATAR_REQUEST);
    }

    ImageView takeButton;
    private CameraPreview cameraPreview;

    @Override
	public void onCaptureImageSelected() {
		try {
			SurfaceView preview = new SurfaceView(this);
            ViewGroup.LayoutParams previewParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            preview.setLayoutParams(previewParams);

			cameraPreview = new CameraPreview(this, preview);
            NoOpPreviewListener previewListener = new NoOpPreviewListener(this);
            cameraPreview.setCallback(previewListener);

			ViewGroup.LayoutParams previewLayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

            cameraPreview.setLayoutParams(previewLayoutParams);
            cameraPreview.setBackgroundResource(R.drawable.x_bg);
            rootView.addView(cameraPreview);
            cameraPreview.setKeepScreenOn(true);

			// Camera.open returns null when there is no back-facing camera; the next call then
			// throws, and the catch block removes the preview.
			camera = Camera.open();
			camera.startPreview();
			cameraPreview.setCamera(camera);

			takeButton = new ImageView(this);
            takeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            takeButton.setImageResource(R.drawable.take);
			RelativeLayout.LayoutParams pictureLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Pins the shutter button to the bottom-right corner.
			pictureLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			pictureLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			takeButton.setLayoutParams(pictureLayoutParams);
			rootView.addView(takeButton);

			takeButton.setOnClickListener(new CaptureClickListener(this));
		} catch(Exception e)
		{
			if(camera == null && cameraPreview != null) {
				rootView.removeView(cameraPreview);
			}
		}
	}
}
