/*
 * Shows the device's images grouped by album, in an album list and an image grid. initViews
 * configures the shared ImageLoader with a disk cache in a hidden folder on external storage. It
 * binds both views to adapters that use that loader, then starts an AlbumLoadThread. loadAlbums
 * queries the MediaStore and fills the albumMap and imagesByAlbum fields as it builds the album
 * list. The grid gets a pick listener only for the pick action, and Back leaves the grid for the
 * album list.
 */
package taltenor.ivg.com;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.adapter.AlbumAdapter;
import vn.talribex.apps.ionline.adapter.ImageGridAdapter;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.model.SelectableItem;
import vn.talribex.apps.ionline.model.TagInfo;

public class CustomGalleryActivity extends GameBaseActivity {

	ImageGridAdapter gridAdapter;
	AlbumAdapter albumAdapter;
	ImageView noMediaView;

    GridView gridView;
    String action;
	private ImageLoader imageLoader;
	Handler handler;

	ListView albumList;
	/**
	 * Keyed by bucket name; lets loadAlbums find an album's TagInfo so it can raise that album's
	 * count.
	 */
	private Map<String, TagInfo> albumMap = new HashMap<>();

	/**
	 * Image items for each bucket name, in ascending _ID order within each album.
	 */
	Map<String, ArrayList<SelectableItem>> imagesByAlbum = new HashMap<>();

	View.OnClickListener clickListener = new GalleryClickListener(this);

	AdapterView.OnItemClickListener gridItemListener = new GridItemClickListener(this);
	AdapterView.OnItemClickListener pickItemListener = new PickItemClickListener(this);
	AdapterView.OnItemClickListener albumItemListener = new AlbumItemClickListener(this);

	/**
	 * Show the no-media image only while the album list is empty
	 */
	static void updateNoMediaVisibility(CustomGalleryActivity activity) {
		// Requires initViews to have set albumAdapter and noMediaView first.
		if (activity.albumAdapter.isEmpty()) {
			activity.noMediaView.setVisibility(View.VISIBLE);
		} else {
			activity.noMediaView.setVisibility(View.GONE);
		}
	}

	/**
	 * Load albums from device
	 *
	 * @return list of albums
	 */
	final ArrayList<TagInfo> loadAlbums() {
		ArrayList<TagInfo> album = new ArrayList<TagInfo>();

		try {
			final String[] columns = { MediaStore.Images.Media.DATA, BaseColumns._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
			final String orderBy = MediaStore.Images.Media._ID;
			// managedQuery leaves the cursor to the activity's lifecycle, and this method does not
			// close it.
			Cursor imagecursor = this.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					columns, null, null, orderBy);

			if (imagecursor != null && imagecursor.getCount() > 0) {
				while (imagecursor.moveToNext()) {
					SelectableItem item = new SelectableItem();
					int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
					int bucketDisplayViewColumn = imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

					String albumName = imagecursor.getString(bucketDisplayViewColumn);
					
					// text holds the image's file path from the DATA column.
					item.text = imagecursor.getString(dataColumnIndex);
					ArrayList<SelectableItem> albumImages = imagesByAlbum.get(albumName);

					// The first image seen for a bucket creates that bucket's TagInfo, using that
					// image's path as color, and adds it to the result.
					if (albumImages == null) {
						albumImages = new ArrayList<SelectableItem>();
						imagesByAlbum.put(albumName, albumImages);
						TagInfo ai = new TagInfo();
						ai.color = item.text;
						ai.name = albumName;

						album.add(ai);
						albumMap.put(albumName, ai);
						String desc = "album name: "+albumName;
					}

					TagInfo albumInfo = albumMap.get(albumName);
					if(albumInfo != null) {
						// Incremented once per image, including the image that created the album.
						albumInfo.count++;
					} 
					albumImages.add(item);
				}
			} 
		} catch (Exception e) {
			// Errors are logged, and any albums read before the failure are still returned.
			Log.e("CustomGalleryActivity", "Failed to load albums", e);
		}

		// Albums are in order of first appearance by ascending _ID, and reversing puts the
		// latest-seen album first: rows 1 A, 2 B, 3 A give [A, B], which is returned as [B, A].
		Collections.reverse(album);

		return album;
	}

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

        Intent intent = getIntent();
        action = intent.getAction();

        if (action == null) {
            finish();
        }

        try {
        	// Cache folder on external storage, created up front for StorageUtils to use.
        	String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
        	File dir = new File(path);
        	dir.mkdirs();
			File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(), path);

			// Initialize ImageLoader with configuration
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			// Images are decoded to the exact view size in RGB_565, two bytes per pixel. They are
			// kept on disk without limit and in memory through weak references.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext()).defaultDisplayImageOptions(options)
					.discCache(new UnlimitedDiskCache(cacheDir))
					.memoryCache(new WeakMemoryCache())
					.build();

			imageLoader = ImageLoader.getInstance();
			// Initialises the process-wide ImageLoader singleton that both adapters receive.
			imageLoader.init(config);
		} catch (Exception e) {
		}
                
        handler = new Handler();
        
        albumList = (ListView) findViewById(R.id.album_listview);
        albumList.setFastScrollEnabled(true);
        albumAdapter = new AlbumAdapter(getApplicationContext(), imageLoader);

        gridView = (GridView) findViewById(R.id.gridGallery);
        gridView.setFastScrollEnabled(true);
		gridAdapter = new ImageGridAdapter(getApplicationContext(), imageLoader);

		// Pauses image loading while the grid scrolls or flings.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
		gridView.setOnScrollListener(listener);

        // Only for the pick action, matched ignoring case, does the grid get an item listener
        // here.
        if ("ivegas.ACTION_PICK".equalsIgnoreCase(action)) {
        	gridView.setOnItemClickListener(pickItemListener);
        }

        albumList.setOnItemClickListener(albumItemListener);

		albumList.setAdapter(albumAdapter);
        gridView.setAdapter(gridAdapter);

		noMediaView = (ImageView) findViewById(R.id.imgNoMedia);

        // Started only after all the adapters and views above are assigned.
        AlbumLoadThread albumLoadThread = new AlbumLoadThread(this);
        albumLoadThread.start();

    }

	@Override
	protected final int getLayoutId() {
		return R.layout.gallery;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back while the grid is visible swaps back to the album list and is not passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && gridView.getVisibility() == View.VISIBLE) {
			gridView.setVisibility(View.GONE);
			albumList.setVisibility(View.VISIBLE);

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
