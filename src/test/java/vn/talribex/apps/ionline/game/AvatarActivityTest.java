/*
 * Drives the app end to end through AppDriver, from the Home screen to a local game server. It
 * covers the player's own profile and, through the ranking, another player's profile. Each test
 * opens a screen by tapping, acts on it, then checks two things: the request the server received,
 * read with app.request and arg, and what the screen shows afterwards. Media feeds the gallery a
 * single picture so that the avatar upload path can run, and stop ends the driver that each test
 * started.
 */
package vn.talribex.apps.ionline.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.talribex.apps.ionline.AppDriver.arg;

import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import taltenor.ivg.com.AchieveActivity;
import taltenor.ivg.com.CustomGalleryActivity;
import taltenor.ivg.com.ListCategoryActivity;
import vn.talribex.apps.ionline.AppDriver;
import vn.talribex.apps.ionline.crop.CropImage;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.support.StringCodec;

/** Issue 13: the own profile (birthday, password, avatar) and another player's from the ranking. */
@RunWith(RobolectricTestRunner.class)
public class AvatarActivityTest {
    private AppDriver app;

    @After
    public void stop() {
        // app is set by each test, through openProfile, openPlayer2sProfile or AppDriver.atHome.
        app.stop();
    }

    /** The device's media store: one picture in the album "Holiday". */
    public static final class Media extends ContentProvider {
        /**
         * The field is static so that a test can set the file before Robolectric creates the
         * provider instance.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query returns the same single row, whatever its uri, selection or order: the
            // picture's path, id 1 and the album name.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, BaseColumns._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME });
            cursor.addRow(new Object[] { picture.getPath(), 1, "Holiday" });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private AvatarActivity openProfile() throws Exception {
        app = AppDriver.atHome();
        AvatarActivity profile = app.open(R.id.profile_info_frame, AvatarActivity.class);
        // The profile counts as loaded once the account's birthday text, 01-01-1970, appears.
        app.waitForText("01-01-1970");
        return profile;
    }

    @Test
    public void anEditedBirthdayShowsAfterReopening() throws Exception {
        openProfile();
        app.tap(R.id.edit_info);
        app.tap(R.id.edit_birthday_layout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May, which the save request and the screen
        // show as 17-05-1990.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.pump(0);
        app.tap(R.id.edit_compleate);
        // The save request carries the date as day-month-year with dashes.
        assertEquals("17-05-1990", arg(app.request(62), 113));
        app.waitForText("Profile saved");
        app.back();
        // Home's button takes one tap a second
        final long next = System.currentTimeMillis() + 1000;
        // waitFor serves as a delay here and spins until a second has passed.
        app.waitFor(() -> System.currentTimeMillis() > next);
        app.open(R.id.profile_info_frame, AvatarActivity.class);
        app.waitForText("17-05-1990");
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheNewOneLogsIn() throws Exception {
        openProfile();
        // The wrong old password goes first and the correct one second. Each try waits a second
        // before its tap, and each one's request is checked.
        for (String old : new String[] { "wrong1", "pass1" }) {
            final long next = System.currentTimeMillis() + 1000;
            app.waitFor(() -> System.currentTimeMillis() > next);
            app.tap(R.id.change_password);
            ((TextView) app.find(R.id.edit_old_password)).setText(old);
            ((TextView) app.find(R.id.edit_new_password)).setText("newpass1");
            ((TextView) app.find(R.id.edit_confirm_password)).setText("newpass1");
            app.tap(app.find(R.id.btn_ok));
            // The old password is sent encoded by StringCodec, not as typed.
            assertEquals(StringCodec.encode(old), arg(app.request(75), 104));
        }
        app.waitForText("Password changed");
        // A relaunch followed by a login with the new password shows that the server kept it.
        app.relaunch();
        app.logIn("player1", "newpass1");
    }

    @Test
    public void aPictureFromAnAlbumIsCroppedUploadedAndShownAsTheAvatar() throws Exception {
        // The file sits in external storage under the album's folder, which matches the Holiday
        // row that Media returns.
        Media.picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Holiday/beach.png");
        Media.picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", Media.picture);
        // Registering Media under the MediaStore authority makes the gallery's queries reach it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);

        final AvatarActivity profile = openProfile();
        final String url = "avatar/player1";
        app.waitFor(() -> profile.getBitmapCache().get(url) != null);
        // The avatar has to be cached first, so that a different cached object later shows it was
        // fetched again.
        final Bitmap before = profile.getBitmapCache().get(url);
        // Clearing the received requests means the request checked below comes from the upload
        // flow.
        app.server.received.clear();
        app.tap(R.id.change_avatar);
        app.tapText(profile.getString(R.string.load_photo_label));
        app.waitFor(() -> app.top() instanceof CustomGalleryActivity);
        app.tapRow((AbsListView) app.find(R.id.album_listview), 0);
        app.tapRow((AbsListView) app.find(R.id.gridGallery), 0);
        app.waitFor(() -> app.top() instanceof CropImage);
        app.pump(100);
        app.tap(R.id.crop_save);
        app.waitFor(() -> app.top() == profile);
        // the server keeps the picture, and the profile asks for its avatar again and shows the new one
        app.waitFor(() -> app.server.accounts.get("player1").avatarVersion == 1);
        assertEquals(url, arg(app.request(54), 6));
        // The bitmaps are compared by identity, so a new Bitmap object means the avatar was
        // reloaded.
        app.waitFor(() -> profile.getBitmapCache().get(url) != before);
        assertTrue(((ImageView) profile.findViewById(R.id.img_avatar)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void anAvatarBoughtInTheShopLowersTheMoneyAndIsAmongThePlayersAvatars() throws Exception {
        final AvatarActivity profile = openProfile();
        app.tap(R.id.change_avatar);
        app.tapText(profile.getString(R.string.buy_avatar_label));
        // no avatar of the player's own yet: the avatar shop lists its first category
        app.waitFor(() -> app.top() instanceof ListCategoryActivity && app.grid() != null && app.grid().getCount() == 2);
        assertEquals("1", arg(app.request(59), 115));
        // The first avatar in the grid is the one the buy request names fox.
        app.grid().performItemClick(app.grid().getChildAt(0), 0, 0);
        app.tap(app.find(R.id.btn_buy));
        assertEquals("fox", arg(app.request(60), 81));
        app.top().onBackPressed();
        app.waitFor(() -> app.top() == profile);
        // The profile shows the lowered money once the shop is closed.
        app.waitForText("97.000");
        final long next = System.currentTimeMillis() + 1000;
        // The test waits a second before tapping change_avatar again, as it does between the
        // earlier taps.
        app.waitFor(() -> System.currentTimeMillis() > next);
        app.tap(R.id.change_avatar);
        app.tapText(profile.getString(R.string.buy_avatar_label));
        // Now that the player owns an avatar, the pager of owned avatars opens, and it lists Fox.
        app.waitFor(() -> app.find(R.id.avatar_pager) != null);
        app.waitForText("Fox");
        app.tap(app.find(R.id.cancel_button));
    }

    @Test
    public void theGiftTabHandsAnSmsNamingThePlayerToTheMessagingApp() throws Exception {
        final AvatarActivity profile = openProfile();
        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(3);
        app.waitFor(() -> app.find(R.id.gift_phone_number) != null);
        ((TextView) app.find(R.id.gift_phone_number)).setText("0912345678");
        app.tap(app.find(R.id.send_button));
        assertEquals("0912345678", arg(app.request(74), 71));
        // handedOut collects the intents the app starts outside itself, and the SMS is the first
        // of them.
        app.waitFor(() -> !app.handedOut.isEmpty());
        Intent sms = app.handedOut.get(0);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:0912345678", sms.getDataString());
        // The message body names the logged-in player.
        assertEquals("Gift from player1", sms.getStringExtra("sms_body"));
    }

    @Test
    public void theRankingOpensAnotherPlayersProfile() throws Exception {
        openPlayer2sProfile();
    }

    @Test
    public void theProfileTabShowsNoSpinnerWhenThePagerComesBackToIt() throws Exception {
        ProfileTabsActivity other = openPlayer2sProfile();
        ViewPager pager = (ViewPager) other.findViewById(R.id.pager);
        // The test jumps to the last tab and back without animation, pumping in between so that
        // each page can react.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        app.pump(100);
        pager.setCurrentItem(0, false);
        app.pump(100);
        View page = other.adapter.getItem(0).getView();
        assertTrue(page.isShown());
        // Back on the first page, its loading spinner must be gone.
        assertEquals(View.GONE, page.findViewById(R.id.loading_progressbar).getVisibility());
    }

    /** From Home, the ranking's player2: the profile, once it shows the name. */
    private ProfileTabsActivity openPlayer2sProfile() throws Exception {
        app = AppDriver.atHome();
        final RankingActivity ranking = app.open(R.id.victory_button, RankingActivity.class);
        assertEquals("0", arg(app.request(120), 94));
        // The first tab's fragment needs a view that is on screen before its list can be read.
        app.waitFor(() -> ranking.adapter.getItem(0).getView() != null && ranking.adapter.getItem(0).getView().isShown());
        final AbsListView top = (AbsListView) ranking.adapter.getItem(0).getView().findViewById(R.id.list_view_id);
        app.waitFor(() -> top.getCount() >= 2);
        int row = 0;
        // The row is found by title because the ranking decides the row order; the loop relies on
        // player2 being listed.
        while (!"player2".equals(((CardDetails) top.getItemAtPosition(row)).title)) {
            row++;
        }
        app.tapRow(top, row);
        app.waitFor(() -> app.top() instanceof AchieveActivity);
        final AchieveActivity other = (AchieveActivity) app.top();
        assertEquals("player2", arg(app.request(56), 35));
        // The other profile is ready once its account-info view shows the name.
        app.waitFor(() -> other.findViewById(R.id.v_account_info) != null
                && "player2".equals(((TextView) other.findViewById(R.id.v_account_info)).getText().toString()));
        return other;
    }

    /** The row's text of this id while it shows on screen, else "". */
    private static String shown(View row, int id) {
        TextView text = (TextView) row.findViewById(id);
        // Text counts only if it is shown and some part of it is on screen; getGlobalVisibleRect
        // is false when the view is clipped out entirely.
        return text.isShown() && text.getGlobalVisibleRect(new Rect()) ? text.getText().toString() : "";
    }

    @Test
    public void eachRankingTabShowsEveryPlayersNameAndGold() throws Exception {
        app = AppDriver.atHome();
        RankingActivity ranking = app.open(R.id.victory_button, RankingActivity.class);
        for (int tab = 0; tab < ranking.adapter.getCount(); tab++) {
            ((ViewPager) ranking.findViewById(R.id.pager)).setCurrentItem(tab, false);
            final Fragment page = ranking.adapter.getItem(tab);
            // The test waits until the list has one child view per account that the server holds.
            app.waitFor(() -> page.getView() != null && ((AbsListView) page.getView().findViewById(R.id.list_view_id))
                    .getChildCount() == app.server.accounts.size());
            AbsListView list = (AbsListView) page.getView().findViewById(R.id.list_view_id);
            for (int row = 0; row < list.getChildCount(); row++) {
                View view = list.getChildAt(row);
                // Both sides are upper-cased, so the check ignores the letter case in which the
                // row displays the name.
                assertEquals(((CardDetails) list.getItemAtPosition(row)).title.toUpperCase(), shown(view, R.id.v_uname).toUpperCase());
                // The gold may show in either of two views, so both texts are joined, and a view
                // that is not shown adds an empty string.
                assertTrue((shown(view, R.id.v_level_gold) + shown(view, R.id.v_priority_level_gold)).contains("100K Gold"));
            }
        }
    }
}
