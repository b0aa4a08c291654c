/*
 * Loads startup resources on a background thread while the login splash is shown. onPreExecute
 * shows the splash and prepares login on the UI thread. doInBackground then restores chat data,
 * loads the tables and a font set for the screen size, unpacks the encrypted card atlas into
 * AppState.bitmapCache and runs CardLoader. It returns 0 on success, or 1 for any Throwable the
 * atlas step's own catch does not absorb. onPostExecute starts sound, then continues through
 * onResourcesLoaded or finishes the activity.
 */
package vn.talribex.apps.ionline.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;

import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.CardLoader;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.font.FontManager;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.support.ResourceCache;
import vn.talribex.apps.ionline.support.StreamUtil;
import vn.talribex.apps.ionline.crypto.Xxtea;

final class ResourceLoadTask extends AsyncTask {

    final LoginActivity activity;

    ResourceLoadTask(LoginActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            AppState.lastValue = Integer.MIN_VALUE;
            Context context = activity;

            // Khởi tạo Chat Repository
            ChatRepository.init(context);
            ChatRepository.getInstance().restore(context);

            // Nạp cache rồi các bảng dữ liệu.
            ResourceCache.getInstance().loadVersionsFromDisk();
            ExtTable.getInstance().load(context);
            AttrTable.getInstance().load(context);

            // Chọn bộ tài nguyên theo cạnh dài nhất của màn hình.
            Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            // A 854x480 screen gives 854 and picks "1280x768"; a long edge of exactly 800 or 480
            // picks "800x480", and 320 picks "320x240".
            int maxSize = Math.max(display.getWidth(), display.getHeight());
            String pathName;
            if (maxSize > 800) {
                pathName = "1280x768";
            } else {
                if (maxSize < 480) {
                    pathName = "320x240";
                } else {
                    pathName = "800x480";
                }
            }
            // The same folder name prefixes the atlas path below, so the font and the cards come
            // from one resolution set.
            FontManager.getInstance().loadFont(context, pathName);

            // Nạp bộ card atlas
            ResourceCache.getInstance();
            // Decoded bitmaps go into this shared map under their entry names; a repeated name
            // replaces the earlier bitmap.
            Map<String, Bitmap> bitmaps = AppState.bitmapCache;
            // Exceptions here are swallowed, so a missing or corrupt atlas keeps any bitmaps
            // decoded so far and still lets CardLoader run and the task return 0.
            try {
                DataInputStream dataIn = new DataInputStream(context.getAssets().open(
                        (new StringBuilder(String.valueOf(pathName))).append("/cards/cards.io").toString()));
                // 16 byte đầu là khoá giải mã.
                byte[] zipHeader = new byte[16];
                // Phần còn lại được mã hoá; sau khi giải mã là chuỗi các mục (tên, độ dài, dữ liệu).
                byte[] encrypted = StreamUtil.readKeyed(dataIn, zipHeader);
                byte[] decrypted = (new Xxtea(zipHeader)).decrypt(encrypted);
                DataInputStream dataIn0 = new DataInputStream(new ByteArrayInputStream(decrypted));
                // Đọc tuần tự từng file trong atlas cho đến khi hết luồng.
                while (dataIn0.available() > 0) {
                    // available() on a ByteArrayInputStream is the exact count of unread bytes, so
                    // the loop stops at the end of the decrypted data; a truncated entry makes
                    // readUTF or readInt throw into the catch below.
                    String name = dataIn0.readUTF();
                    int length = dataIn0.readInt();
                    byte[] data = new byte[length];
                    int read;
                    // read can return fewer bytes than asked, so it repeats until length bytes are
                    // copied; -1 before that means the entry is short.
                    for (int j = 0; j < length; j += read) {
                        read = dataIn0.read(data, j, length - j);
                        if (read == -1) {
                            throw new IOException(
                                    "====== ERROR READ DATA FROM INPUTSTREAM ======");
                        }
                    }

                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Entries BitmapFactory cannot decode come back null and are skipped.
                    if (bitmap != null) {
                        bitmaps.put(name, bitmap);
                    }
                }
                dataIn0.close();
            } catch (Exception e) {
                // Bỏ qua nếu không nạp được bộ card.
            }

            new CardLoader().loadAll(context);
            return 0;
        } catch (OutOfMemoryError e1) {
            // OutOfMemoryError is not an Exception, so the atlas catch does not absorb it, and the
            // whole load ends with 1.
            return 1;
        } catch (Throwable t) {
            return 1;
        }
    }

    @Override
    protected final void onPostExecute(Object task) {
        // doInBackground returns only 0 or 1, both as Integers.
        Integer result = (Integer) task;
        super.onPostExecute(result);
        // Bắt đầu âm thanh
        SoundEffects.init(activity);
        // Sound is initialised in both outcomes, just before the activity may be finished.
        if (result == 0) {
            activity.onResourcesLoaded();
        } else {
            activity.finish();
        }
    }
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the splash is up for the whole load.
        activity.showSplash();
        activity.prepareLogin();
    }
}
