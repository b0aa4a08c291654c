/*
 * Caches server images on external storage, one file per resource, named key_version where the key
 * is the URL's hash code. loadVersionsFromDisk sets the folder and rebuilds the key-to-version map
 * from the file names. loadImage then serves any cached bitmap to the listener and sends one
 * request per URL, carrying the cached version or "0". handleResponse reads the server reply and
 * passes the data to the listener. If the version changed, it replaces the old file: directly for
 * raw bytes, or through SaveBitmapTask for bitmaps.
 */
package vn.talribex.apps.ionline.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.command.Packet;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

public final class ResourceCache {
	/**
	 * Created lazily by getInstance and then shared.
	 */
	private static ResourceCache instance;
	/**
	 * Set by loadVersionsFromDisk; openFile returns null while it is unset.
	 */
	private String cacheFolder;
	/**
	 * Image URLs already requested; loadImage sends one request per URL until handleResponse
	 * removes the URL on its bitmap path.
	 */
	private Set<String> cachedKeys = new HashSet<String>();
	/**
	 * Maps a resource key to its cached version and is created on the first putVersion; null means
	 * no versions are known.
	 */
	private Map<String, String> versions = null;
	private CacheListener listener = null;

	/**
	 * Deletes the key's old file, records newVersion and creates the cache folder, returning the
	 * folder, or null when storage is not mounted or a step throws. A null oldVersion counts as
	 * "0", so the file targeted is key_0.
	 */
	File prepareCacheDir(String key, String oldVersion, String newVersion) {
		File cacheDir = null;
		try {
			if (oldVersion == null)
				oldVersion = "0";
			if (Environment.getExternalStorageState().equals("mounted")) {
				String str1 = buildFileName(key, oldVersion);
				deleteFile(str1);
				putVersion(key, newVersion);
				String str2 = Environment.getExternalStorageDirectory() + this.cacheFolder;
				cacheDir = new File(str2);
				cacheDir.mkdirs();
			}
		} catch (Exception e) {
			cacheDir = null;
		}
		return cacheDir;
	}

	private String putVersion(String key, String version) {
		if (this.versions == null)
			this.versions = new ConcurrentHashMap<String, String>();
		String message = "reskey: " + key + ",new version: " + version;
		return this.versions.put(key, version);
	}

	public static ResourceCache getInstance() {
		if (instance == null)
			instance = new ResourceCache();
		return instance;
	}

	/**
	 * For example, key 12345 with version 3 gives "12345_3"; loadVersionsFromDisk and openFile
	 * split on '_' to reverse this.
	 */
	private static String buildFileName(String key, String version) {
		return key + "_" + version;
	}

	private void removeVersion(String key) {
		if (this.versions != null)
			this.versions.remove(key);
	}

	private String getVersion(String key) {
		String result;
		if (this.versions == null)
			result = null;
		else
			result = this.versions.get(key);
		return result;
	}

	/**
	 * Returns a stream over the cached file, which the caller closes, or null when the folder is
	 * unset, missing or unreadable, or the file is absent. If opening fails, the file is deleted
	 * and its key's version is dropped.
	 */
	private InputStream openFile(String fileName) {
		FileInputStream input = null;
		if (this.cacheFolder != null) {
			File cacheDir = new File(Environment.getExternalStorageDirectory(), this.cacheFolder);
			if ((cacheDir.exists()) && (cacheDir.canRead())) {
				File file = new File(cacheDir, fileName);
				if ((file.exists()) && (file.canRead())) {
					try {
						input = new FileInputStream(file);
					} catch (Exception e) {
						deleteFile(fileName);
						String[] arrayOfString = fileName.split("_");
						String str = null;
						// Only a name with exactly two parts is a key_version pair.
						if ((arrayOfString != null) && (arrayOfString.length == 2))
							str = arrayOfString[0];
						if (str != null)
							removeVersion(str);
					}
				}
			}
		}
		return input;
	}

	private void deleteFile(String fileName) {
		String str1 = Environment.getExternalStorageState();
		String str2 = Environment.getExternalStorageDirectory() + this.cacheFolder;
		File cacheDir = new File(str2);
		File file = new File(cacheDir, fileName);
		if ("mounted".equals(str1)) {
			boolean deleted = file.delete();
			if (deleted) {
				String str3 = "Deleting file : " + str2 + fileName;
			}
		}
	}

	/**
	 * Empty URLs are ignored; the resource key is the URL's hash code as text.
	 */
	public final void loadImage(String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			String key = String.valueOf(imageUrl.hashCode());
			String version = getVersion(key);
			// Version "0" tells the server that nothing is cached.
			if (version == null) {
				version = "0";
			} else {
				String fileName = buildFileName(key, version);
				InputStream input = openFile(fileName);
				// decodeStream returns null for a null stream, so a missing file takes the bitmap
				// == null branch.
				Bitmap bitmap = BitmapFactory.decodeStream(input);
				if (input != null) {
					try {
						input.close();
					} catch (IOException ignored) {
					}
				}
				// A missing or undecodable file clears its entry, so the request below asks with
				// version "0".
				if (bitmap == null) {
					deleteFile(fileName);
					removeVersion(key);
					version = "0";
				} else if (this.listener != null) {
					putVersion(key, version);
					this.listener.onResourceLoaded(2, imageUrl, version, bitmap);
				}
			}
			// The request map holds three entries whose names come from AttrTable and ExtTable by
			// index.
			if (!this.cachedKeys.contains(imageUrl)) {
				this.cachedKeys.add(imageUrl);
				CommandSender sender = CommandSender.takePacket();
				Map<String, String> request = new HashMap<String, String>();
				String str3 = AttrTable.getInstance().getName(22);
				String str4 = ExtTable.getInstance().nameAt(54);
				request.put(str3, str4);
				String str5 = AttrTable.getInstance().getName(6);
				request.put(str5, imageUrl);
				String str6 = AttrTable.getInstance().getName(83);
				request.put(str6, version);
				sender.sendMapNoCheck(request, false);
			}
		}
	}

	/**
	 * Reads the reply as UTF fields: one is skipped, then come the new version and the image URL,
	 * then a byte is skipped, and the rest is the image data. Any exception, including one from a
	 * malformed packet, is swallowed.
	 */
	public final void handleResponse(Packet responsePacket) {
		DataInputStream input = new DataInputStream(new ByteArrayInputStream(responsePacket.getData()));
		try {
			input.readUTF();
			String key = input.readUTF();
			String imageUrl = input.readUTF();
			input.readByte();
			String reskey = String.valueOf(imageUrl.hashCode());
			String version = getVersion(reskey);
			String message = "current version: " + version + ", new version: " + key;
			boolean flag = false;
			// flag is true when the cached version already equals the new one, and then no file is
			// written.
			if ((version != null) && (version.equals(key)))
				flag = true;
			// Network type 2 takes the bitmap path; any other type hands the raw bytes to the
			// listener and writes them unchanged.
			if (NetworkState.getInstance().type != 2) {
				byte[] arrayOfByte = StreamUtil.readAll(input);
				if (this.listener != null) {
					int networkType = NetworkState.getInstance().type;
					this.listener.onResourceLoaded(networkType, imageUrl, key, arrayOfByte);
				}
				if (!flag) {
					String filename = buildFileName(reskey, key);
					try {
						// Removes the old file and records the new version before the write.
						File cacheDir = prepareCacheDir(reskey, version, key);
						if (cacheDir != null) {
							File file = new File(cacheDir, filename);
							FileOutputStream output = new FileOutputStream(file);
							try {
								output.write(arrayOfByte);
								output.flush();
							} finally {
								output.close();
							}
						}
					} catch (IOException ignored) {
					}
				}
			} else {
				Bitmap loadedImage = BitmapFactory.decodeStream(input);
				// Only this path frees the URL for another request.
				this.cachedKeys.remove(imageUrl);
				if (this.listener != null) {
					int img = NetworkState.getInstance().type;
					this.listener.onResourceLoaded(img, imageUrl, key, loadedImage);
				}
				if ((loadedImage != null) && (!flag)) {
					String filename = buildFileName(reskey, key);
					// Arguments in the order SaveBitmapTask reads them: bitmap, file name, key,
					// old version, new version.
					new SaveBitmapTask(this).execute(loadedImage, filename, reskey, version, key);
				}
			}
		} catch (Exception ignored) {
		}
	}

	public final void setListener(CacheListener listener) {
		this.listener = listener;
	}

	public final void clearVersions() {
		if (this.versions != null)
			this.versions.clear();
	}

	/**
	 * Must run before any call that touches files, since it sets cacheFolder. It records the key
	 * and version from each readable file named key_version, and an empty name ends the scan.
	 */
	public final void loadVersionsFromDisk() {
		try {
			String str1 = Environment.getExternalStorageState();
			this.cacheFolder = "/iVegas/.Resource/Cache/";
			if ("mounted".equals(str1)) {
				File cacheDir = new File(Environment.getExternalStorageDirectory() + this.cacheFolder);
				File[] files = cacheDir.listFiles();
				if (files != null) {
					int i = files.length;
					for (int j = 0; j < i; j++) {
						File fileName = files[j];
						if ((fileName.canRead()) && (fileName.isFile())) {
							String str3 = fileName.getName();
							if (TextUtils.isEmpty(str3))
								break;
							String[] arrayOfString = str3.split("_");
							if ((arrayOfString != null) && (arrayOfString.length == 2))
								putVersion(arrayOfString[0], arrayOfString[1]);
						}
					}
				}
			}
		} catch (Exception ignored) {
		}
	}
}
