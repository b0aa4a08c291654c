/*
 * Profile screen that shows a user's details and lets an editable instance change them. setModes
 * has to run before initViews, because initViews reads editable and openAvatarMenu to wire or hide
 * the action buttons. Server data arrives through onCommand: type 56 fills both the read-only
 * labels and the edit inputs, and it keeps a trimmed copy in profile that later checks compare
 * against. The edit form sends changes with sendPost. On leaving, checkUnsavedChanges works with
 * the small listener classes in this package to decide whether to prompt, save or just finish the
 * activity.
 */
package vn.talribex.apps.ionline.chat;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.UserInfo;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.support.ResourceCache;
import vn.talribex.apps.ionline.dialog.ChangePasswordDialog;
import vn.talribex.apps.ionline.dialog.ConnectionManager;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;
import vn.talribex.apps.ionline.widget.ProgressWheel;

/**
 * Serves as the click listener for its buttons and picker rows, and as the listener of the avatar
 * option menu.
 */
public final class ProfileInfoFragment extends BaseFragment implements View.OnClickListener, vn.talribex.apps.ionline.ui.popup.menu.MenuActionListener {

    private RelativeLayout rootLayout;
    private EditText statusInput;
    private TextView fullNameText, genderText, birthdayText, addressText, phoneText, moneyText, levelText;
    private Button changePasswordButton, editInfoButton, cancelButton, completeButton;
    /**
     * Package-visible so AvatarMenuTask can anchor the avatar menu on it.
     */
    Button changeAvatarButton;
    private ImageView avatarImage;
    /**
     * Edit-form inputs; collectProfile reads their current text.
     */
    EditText usernameInput, addressInput;
    EditText phoneInput;
    /**
     * Its tag holds the gender code as a string, such as "1", which collectProfile parses;
     * initViews starts it at "0".
     */
    TextView genderValue;
    /**
     * BirthdayPickListener writes picked dates here in day-month-year form, and collectProfile
     * reads this text as the birthday.
     */
    TextView birthdayValue;
    /**
     * The tag of birthdayRow holds the Calendar that seeds the date picker and receives each pick.
     */
    private View infoLayout, editInfoLayout, genderRow, birthdayRow;
    /**
     * Set through setModes and read once in initViews.
     */
    private boolean editable = false, openAvatarMenu = false;
    /**
     * Gender labels indexed by gender code and loaded in initViews; onCommand and the gender menu
     * use the code directly as the index.
     */
    String[] genderNames = null;
    /**
     * Trimmed copy of the last loaded profile. It is the baseline for unsaved-change checks and
     * the source of name and status when saving.
     */
    UserInfo profile = new UserInfo();
    public boolean modified = false;
    private EditRequestListener editListener;
    private AvatarOptionListener optionListener;
    /**
     * Avatar bitmaps keyed by avatar key; while unset, onCommand neither shows nor requests an
     * avatar.
     */
    private Map<String, Bitmap> bitmapCache;
    ProgressWheel progressWheel;

    private ImageView vipIcon;
    private ImageView goldStar;
    private TextView vipPointText, vipPointLabel;
    private TextView vipTypeText, accountInfoText;

    @Override
    public int getLayoutId() {
        return R.layout.profile_info;
    }

    @Override
    public void initViews(View view) {
        // genderNames must be loaded before any command or menu indexes it.
        genderNames = getResources().getStringArray(R.array.gender_str_arry);
        rootLayout = (RelativeLayout) view.findViewById(R.id.info_root_layout);
        infoLayout = view.findViewById(R.id.view_info_layout);
        statusInput = (EditText) view.findViewById(R.id.txt_status);
        moneyText = (TextView) view.findViewById(R.id.txt_money);
        levelText = (TextView) view.findViewById(R.id.txt_typeOf_level);
        avatarImage = (ImageView) view.findViewById(R.id.img_avatar);
        vipIcon = (ImageView) view.findViewById(R.id.v_vip);
        vipPointText = (TextView) view.findViewById(R.id.v_vippoint);
        vipPointLabel = (TextView) view.findViewById(R.id.v_vippoint_label);
        vipTypeText = (TextView) view.findViewById(R.id.v_viptype_info);
        accountInfoText = (TextView) view.findViewById(R.id.v_account_info);
        goldStar = (ImageView) view.findViewById(R.id.v_gold_star);
        fullNameText = (TextView) view.findViewById(R.id.txt_fullname);
        genderText = (TextView) view.findViewById(R.id.txt_gender);
        birthdayText = (TextView) view.findViewById(R.id.txt_birthday);
        phoneText = (TextView) view.findViewById(R.id.txt_phone);
        addressText = (TextView) view.findViewById(R.id.txt_address);
        progressWheel = (ProgressWheel) view.findViewById(R.id.cycel_progress);
        changePasswordButton = (Button) view.findViewById(R.id.change_password);
        editInfoButton = (Button) view.findViewById(R.id.edit_info);
        changeAvatarButton = (Button) view.findViewById(R.id.change_avatar);

        // Editable mode wires the buttons; password change stays hidden when AppState.user has a
        // nonzero loginType.
        if (editable) {
            if (AppState.user != null && AppState.user.loginType != 0) {
                changePasswordButton.setVisibility(View.GONE);
            } else {
                ClickAnimUtil.setClickListener(changePasswordButton, this);
            }
            ClickAnimUtil.setClickListener(editInfoButton, this);
            ClickAnimUtil.setClickListener(changeAvatarButton, this);

        } else {
            // Read-only mode hides every action button and locks the status field against typing.
            changePasswordButton.setVisibility(View.GONE);
            editInfoButton.setVisibility(View.GONE);
            changeAvatarButton.setVisibility(View.GONE);

            statusInput.setEnabled(false);
            statusInput.setFocusable(false);
        }

        selectAllOnFocus(statusInput);

        // Posting delays opening the menu to a later pass of the UI thread, after this setup has
        // returned.
        if (openAvatarMenu) {
            changeAvatarButton.post(new AvatarMenuTask(this));
        }

        usernameInput = (EditText) view.findViewById(R.id.edit_input_uname);
        addressInput = (EditText) view.findViewById(R.id.edit_input_address);
        phoneInput = (EditText) view.findViewById(R.id.edit_input_phone);

        genderRow = view.findViewById(R.id.edit_gender_layout);
        birthdayRow = view.findViewById(R.id.edit_birthday_layout);
        genderValue = (TextView) view.findViewById(R.id.edit_input_gender);
        // Default gender code 0 until a profile arrives or the user picks a gender.
        genderValue.setTag(String.valueOf(0));

        birthdayValue = (TextView) view.findViewById(R.id.edit_input_birthday);
        cancelButton = (Button) view.findViewById(R.id.change_cancel);
        completeButton = (Button) view.findViewById(R.id.edit_compleate);
        editInfoLayout = view.findViewById(R.id.edit_info_layout);

        // Cancel, complete and the two picker rows are wired in both modes.
        ClickAnimUtil.setClickListener(cancelButton, this);
        ClickAnimUtil.setClickListener(completeButton, this);
        genderRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);

        // The birthday Calendar starts at 1 January 1970 (month 0 is January), and onCommand sets
        // it to the parsed birthday.
        Calendar c = Calendar.getInstance();
        c.set(1970, 0, 1);
        birthdayRow.setTag(c);
    }

    /**
     * Builds a menu item whose id matches its position in the avatar menu.
     */
    private vn.talribex.apps.ionline.ui.popup.menu.MenuItem createOption(int id, int titleRes) {
        return new vn.talribex.apps.ionline.ui.popup.menu.MenuItem(id, getResources().getString(titleRes));
    }

    /**
     * Dispatches by position in the order showAvatarMenu adds items: 0 capture, 1 load photo, 2
     * buy avatar; with no option listener set, a pick does nothing.
     */
    @Override
    public void onMenuAction(vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder menu, int position) {
        switch (position) {
            case 0:
                if (optionListener != null) {
                    optionListener.onCaptureImageSelected();
                }
                break;
            case 1:
                if (optionListener != null) {
                    optionListener.onLoadPhotoSelected();
                }
                break;
            case 2:
                if (optionListener != null) {
                    optionListener.onBuyAvatarSelected();
                }
                break;
        }
    }

    /**
     * Builds the three-entry avatar menu with this fragment as its listener and shows it at
     * anchor; the change-avatar click and AvatarMenuTask both call it.
     */
    void showAvatarMenu(View anchor) {
        vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder menu = new vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder(getActivity(), 1);
        menu.setListener(this);
        menu.addItem(createOption(0, R.string.capture_image_label));
        menu.addItem(createOption(1, R.string.load_photo_label));
        menu.addItem(createOption(2, R.string.buy_avatar_label));
        menu.show(anchor, true);
    }

    public void setBitmapCache(Map<String, Bitmap> cache) {
        this.bitmapCache = cache;
    }

    public void setOptionListener(AvatarOptionListener listener) {
        this.optionListener = listener;
    }

    public void setEditListener(EditRequestListener listener) {
        this.editListener = listener;
    }

    /**
     * Applies a downloaded image only when its key matches AppState.appVersion, which onCommand
     * sets to the avatar key before requesting the load, so images for other keys are ignored.
     */
    @Override
    public void onImageUpdated(int i, String cacheKey, String imageUrl, Bitmap bitmap) {
        if (bitmap != null && cacheKey.equals(AppState.appVersion)) {
            setAvatar(ParseUtils.processAvatarBitmap(bitmap), AppState.appVersion);
        }
    }

    /**
     * Handles server replies by type: 56 carries profile data, and 62 returns to the info view and
     * sends a logout.
     */
    @Override
    public void onCommand(TypedValue value) {
        switch (value.type) {
            case 56: {
                // The whole command is parsed into u, while the copy below keeps only the fields
                // the edit flow needs.
                Command cmd = (Command) value.data;
                UserInfo u = new UserInfo();
                getActivity();
                u.fromCommand(cmd);

                // update vars
                AppState.appVersion = u.avatar;
                // Copies the same seven fields that collectProfile fills, so promptSaveChanges
                // compares like with like when it checks toString output.
                UserInfo copy = new UserInfo();
                copy.username = u.username;
                copy.phone = u.phone;
                copy.birthday = u.birthday;
                copy.gender = u.gender;
                copy.address = u.address;
                copy.name = u.name;
                copy.status = u.status;
                this.profile = copy;

                // Each labeled row shows the label alone when the value is empty, and fills the
                // matching edit input only when the value is non-empty.
                if (!TextUtils.isEmpty(u.username)) {
                    // Label and value are built as HTML so each part can carry its own font color.
                    String nameFullText = "<font color=\"#ffffffcc\">" + getText(R.string.info_username) + "</font><font color=\"#ffffff\">" + u.username + "</font>";
                    fullNameText.setText(Html.fromHtml(nameFullText));
                    usernameInput.setText(u.username);
                } else {
                    String nameText = "<font color=\"#ffffffcc\">" + getText(R.string.info_username) + "</font>";
                    fullNameText.setText(Html.fromHtml(nameText));
                }

                // show money
                long moneyValue = ParseUtils.parseLong(u.timestamp);
                showMoney(moneyValue);

                // The gender code indexes genderNames and also becomes the edit field's tag, so
                // collectProfile returns the same code unless the user picks another.
                String genderString = "<font color=\"#ffffffcc\">" + getText(R.string.info_genderer) + "</font>" +
                        "<font color=\"#ffffff\">" + genderNames[u.gender] + "</font>";
                genderText.setText(Html.fromHtml(genderString));
                genderValue.setText(genderNames[u.gender]);
                genderValue.setTag(String.valueOf(u.gender));

                if (!TextUtils.isEmpty(u.address)) {
                    String addressString = "<font color=\"#ffffffcc\">" + getText(R.string.info_address) + "</font>" +
                            "<font color=\"#ffffff\">" + u.address + "</font>";
                    addressText.setText(Html.fromHtml(addressString));
                    addressInput.setText(u.address);
                } else {
                    String addressString = "<font color=\"#ffffffcc\">" + getText(R.string.info_address) + "</font>";
                    addressText.setText(Html.fromHtml(addressString));
                }

                // A non-empty birthday is shown, and the picker Calendar is moved to the parsed
                // date; if parsing fails, the Calendar keeps its previous date.
                if (!TextUtils.isEmpty(u.birthday)) {
                    String birthdatString = "<font color=\"#ffffffcc\">" + getText(R.string.info_birthday) + "</font>" +
                            "<font color=\"#ffffff\">" + u.birthday + "</font>";
                    birthdayText.setText(Html.fromHtml(birthdatString));
                    birthdayValue.setText(u.birthday);

                    try {
                        Date date = ParseUtils.parseDate(u.birthday);
                        ((Calendar) birthdayRow.getTag()).setTime(date);
                    } catch (Exception ignored) {
                    }
                }

                if (!TextUtils.isEmpty(u.phone)) {
                    String phoneString = "<font color=\"#ffffffcc\">" + getText(R.string.info_phone_number) + "</font>" +
                            "<font color=\"#ffffff\">" + u.phone + "</font>";
                    phoneText.setText(Html.fromHtml(phoneString));
                    phoneInput.setText(u.phone);
                } else {
                    String phoneString = "<font color=\"#ffffffcc\">" + getText(R.string.info_phone_number) + "</font>";
                    phoneText.setText(Html.fromHtml(phoneString));
                }

                levelText.setText(u.level + " - " + u.extra1);

                // An empty status leaves whatever the field already shows.
                if (!TextUtils.isEmpty(u.status)) {
                    statusInput.setText(u.status);
                }

                // show avatar
                if (bitmapCache != null) {
                    Bitmap bitmap = bitmapCache.get(u.avatar);
                    if (bitmap != null) {
                        setAvatar(bitmap, u.avatar);
                    } else {
                        ResourceCache.getInstance().loadImage(u.avatar);
                    }
                }

                showVipInfo(u);
                break;
            }

            // Type 62 closes the edit form, shows the info view and then sends a logout command.
            case 62:
                editInfoLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                CommandSender.takePacket().sendLogout();
                break;
        }
    }

    /**
     * Fills the VIP block: the wheel from u.points, the icon and label from u.balance, the stars
     * from the parsed level, then the point and account texts.
     */
    private void showVipInfo(UserInfo u) {
        // vip progress wheel
        int vipProgress = u.points;
        // The wheel update is posted to run later on the UI thread, and WheelProgressTask scales
        // u.points as a percentage of a full circle.
        if (progressWheel != null)
            progressWheel.post(new WheelProgressTask(this, vipProgress));

        // get vip drawable
        int iconResId = -1;
        int vipText = R.string.point_vip;
        // A balance of 1, 2 or 3 picks the silver, gold or diamond icon and label; any other value
        // hides the icon and keeps the generic point label.
        switch (u.balance) {
            case 1: { // bac
                iconResId = R.drawable.vip_bac2;
                vipText = R.string.silver_vip;
                break;
            }
            case 2: {
                iconResId = R.drawable.vip_vang2;
                vipText = R.string.gold_vip;
                break;
            }
            case 3: {
                iconResId = R.drawable.vip_kim_cuong2;
                vipText = R.string.diamond_vip;
                break;
            }
            default: {
                iconResId = -1;
                break;
            }
        }

        if (iconResId == -1) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setImageResource(iconResId);
            vipIcon.setVisibility(View.VISIBLE);
        }

        vipPointLabel.setText(vipText);
        vipPointLabel.setVisibility(View.VISIBLE);

        // level
        int lvId = ParseUtils.parseInt(u.level, 0);
        if (goldStar != null) {
            int stars = ParseUtils.getStarDrawable(lvId);
            // The zero-star drawable is shown as an empty image rather than set as a resource.
            if (stars == R.drawable.large_star_0) {
                goldStar.setImageBitmap(null);
            } else {
                goldStar.setImageResource(stars);
            }
        }

        // vip point
        if (!TextUtils.isEmpty(u.extra2))
            vipPointText.setText(u.extra2);

        // vip type
        if (accountInfoText != null)
            accountInfoText.setText(u.name);
        vipTypeText.setText(u.email);
    }

    /**
     * Records the key as AppState.appVersion before showing the bitmap, so later image updates are
     * matched against this key.
     */
    public void setAvatar(Bitmap bitmap, String cacheKey) {
        AppState.appVersion = cacheKey;
        if (avatarImage != null) {
            avatarImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Adds to the amount kept in the money view's tag rather than the displayed text: with the tag
     * "1000", addMoney(500) shows and stores 1500.
     */
    public void addMoney(long add) {
        if (moneyText != null) {
            long number = ParseUtils.parseLong((String) moneyText.getTag()) + add;
            showMoney(number);
        }
    }

    /**
     * Stores the raw number as the tag for addMoney, then displays it formatted with moneyLabel.
     */
    private void showMoney(long number) {
        moneyText.setTag(String.valueOf(number));
        String value = ParseUtils.formatMoney(number, false, moneyLabel);
        moneyText.setText(value);
    }

    /**
     * Must run before initViews, which reads both flags only once.
     */
    public void setModes(boolean editable, boolean showAvatarMenu) {
        this.editable = editable;
        this.openAvatarMenu = showAvatarMenu;
    }

    /**
     * Returns true when it has shown a prompt and false when there is nothing to ask; any
     * exception raised during the check also gives false.
     */
    public boolean checkUnsavedChanges() {
        try {
            boolean isInfoLayoutVisible = infoLayout.getVisibility() == View.VISIBLE;

            // In the info view only the status can differ; it is compared with the loaded status,
            // and a mismatch shows a save-or-discard prompt.
            if (isInfoLayoutVisible) {
                String status = statusInput.getText().toString();
                if (profile != null
                        && !profile.status.equals(status)) {
                    getString(R.string.update_info);
                    String message = getString(R.string.qst_save_info);
                    DialogFactory.showConfirm(message, new ConfirmSaveListener(this, status), new DismissExitListener(this), popupHost);
                    return true;
                }
            } else {
                // edit
                // 1. phone can't be empty
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    getString(R.string.update_info);
                    String msg = getString(R.string.qst_update_phone_numer);
                    msg = ParseUtils.formatMessage(msg, new String[]{"\n"});
                    DialogFactory.showConfirm(msg, new FocusPhoneListener(this), new RetryOrExitListener(this), popupHost);
                    return true;
                }

                return promptSaveChanges();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Compares the edit form with profile through toString, so it detects only differences that
     * UserInfo.toString reflects; on a difference it shows a save prompt and returns true.
     */
    final boolean promptSaveChanges() {
        UserInfo newInfo = collectProfile();
        if (!newInfo.toString().equals(profile.toString())) {
            getString(R.string.update_info);
            String message = getString(R.string.qst_save_info);
            DialogFactory.showConfirm(message, new SaveAndExitListener(this), new ExitWithoutSaveListener(this), popupHost);
            return true;
        }

        return false;
    }

    /**
     * Name and status are copied from profile, so the result can differ from profile only in the
     * five edited fields; the gender tag is parsed with 0 passed as the fallback.
     */
    final UserInfo collectProfile() {
        UserInfo newInfo = new UserInfo();
        newInfo.username = usernameInput.getText().toString();
        newInfo.phone = phoneInput.getText().toString();
        newInfo.gender = ParseUtils.parseInt((String)genderValue.getTag(), 0);
        newInfo.address = addressInput.getText().toString();
        newInfo.birthday = birthdayValue.getText().toString();
        newInfo.name = profile.name;
        newInfo.status = profile.status;
        return newInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password:
                new ChangePasswordDialog(popupHost).show();
                break;
            // Swaps to the edit form and notifies editListener if one is set.
            case R.id.edit_info:
                infoLayout.setVisibility(View.GONE);
                editInfoLayout.setVisibility(View.VISIBLE);

                if (editListener != null)
                    editListener.onEditRequested();
                break;
            // Cancel only swaps the views back; the edit inputs keep their text.
            case R.id.change_cancel:
                editInfoLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                break;
            // Sends the form with the loaded name and status and marks the connection busy; the
            // views are not switched here, since type 62 in onCommand switches them.
            case R.id.edit_compleate:
                UserInfo newInfo = collectProfile();
                ConnectionManager.getInstance().setBusy(true);
                CommandSender.takePacket().sendPost(profile.name, newInfo.gender, newInfo.address, newInfo.birthday, profile.status, newInfo.username, newInfo.phone);
                break;
            case R.id.change_avatar:
                showAvatarMenu(v);
                break;
            case R.id.edit_gender_layout:
                // The gender menu lists the first three genderNames in code order, so
                // GenderPickListener can use the position as the code.
                vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder menu = new vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder(getActivity(), 1);
                menu.setListener(new GenderPickListener(this));
                menu.addItem(new vn.talribex.apps.ionline.ui.popup.menu.MenuItem(0, genderNames[0]));
                menu.addItem(new vn.talribex.apps.ionline.ui.popup.menu.MenuItem(1, genderNames[1]));
                menu.addItem(new vn.talribex.apps.ionline.ui.popup.menu.MenuItem(2, genderNames[2]));
                menu.show(v);
                break;
            // The picker opens on the Calendar kept in birthdayRow's tag, and BirthdayPickListener
            // writes the pick back into that same Calendar, so reopening the picker shows the last
            // pick.
            case R.id.edit_birthday_layout:
                try {
                    Calendar c = (Calendar) birthdayRow.getTag();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dialog = new DatePickerDialog(v.getContext(),
                            new BirthdayPickListener(this, c),
                            year, month, day);
                    dialog.show();
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
