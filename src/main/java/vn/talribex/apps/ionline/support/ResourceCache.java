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
	private static ResourceCache instance;
	private String cacheFolder;
	private Set<String> cachedKeys = new HashSet<String>();
	private Map<String, String> versions = null;
	private CacheListener listener = null;

	File prepareCacheDir(String paramString1, String paramString2, String paramString3) {
		File localFile = null;
		try {
			if (paramString2 == null)
				paramString2 = "0";
			if (Environment.getExternalStorageState().equals("mounted")) {
				String str1 = buildFileName(paramString1, paramString2);
				deleteFile(str1);
				putVersion(paramString1, paramString3);
				String str2 = Environment.getExternalStorageDirectory() + this.cacheFolder;
				localFile = new File(str2);
				localFile.mkdirs();
			}
		} catch (Exception localException) {
			localFile = null;
		}
		return localFile;
	}

	private String putVersion(String key, String version) {
		if (this.versions == null)
			this.versions = new ConcurrentHashMap<String, String>();
		String message = "reskey: " + key + ",new version: " + version;
		String result = this.versions.put(key, version);
		return result;
	}

	public static ResourceCache getInstance() {
		if (instance == null)
			instance = new ResourceCache();
		return instance;
	}

	private static String buildFileName(String key, String version) {
		StringBuilder localStringBuilder = new StringBuilder(String.valueOf(key));
		String str = localStringBuilder.append("_").append(version).toString();
		return str;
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
			result = (String) this.versions.get(key);
		return result;
	}

	private InputStream openFile(String fileName) {
		FileInputStream localFileInputStream = null;
		if (this.cacheFolder != null) {
			File localFile1 = new File(Environment.getExternalStorageDirectory(), this.cacheFolder);
			if ((localFile1.exists()) && (localFile1.canRead())) {
				File localFile2 = new File(localFile1, fileName);
				if ((localFile2.exists()) && (localFile2.canRead())) {
					try {
						localFileInputStream = new FileInputStream(localFile2);
					} catch (Exception localException) {
						deleteFile(fileName);
						String[] arrayOfString = fileName.split("_");
						String str = null;
						if ((arrayOfString != null) && (arrayOfString.length == 2))
							str = arrayOfString[0];
						if (str != null)
							removeVersion(str);
					}
				}
			}
		}
		return localFileInputStream;
	}

	private void deleteFile(String fileName) {
		String str1 = Environment.getExternalStorageState();
		String str2 = Environment.getExternalStorageDirectory() + this.cacheFolder;
		File localFile = new File(str2);
		File localFile2 = new File(localFile, fileName);
		if ("mounted".equals(str1)) {
			boolean deleted = localFile2.delete();
			if (deleted) {
				String str3 = "Deleting file : " + str2 + fileName;
			}
		}
	}

	public final void loadImage(String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			String key = String.valueOf(imageUrl.hashCode());
			String version = getVersion(key);
			if (version == null) {
				version = "0";
			} else {
				String fileName = buildFileName(key, version);
				InputStream localInputStream = openFile(fileName);
				Bitmap localBitmap = BitmapFactory.decodeStream(localInputStream);
				if (localInputStream != null) {
					try {
						localInputStream.close();
					} catch (IOException localIOException) {
					}
				}
				if (localBitmap == null) {
					deleteFile(fileName);
					removeVersion(key);
					version = "0";
				} else if (this.listener != null) {
					putVersion(key, version);
					this.listener.onResourceLoaded(2, imageUrl, version, localBitmap);
				}
			}
			if (!this.cachedKeys.contains(imageUrl)) {
				this.cachedKeys.add(imageUrl);
				CommandSender localCommandSender = CommandSender.takePacket();
				Map<String, String> localHashtable = new HashMap<String, String>();
				String str3 = AttrTable.getInstance().getName(22);
				String str4 = ExtTable.getInstance().nameAt(54);
				localHashtable.put(str3, str4);
				String str5 = AttrTable.getInstance().getName(6);
				localHashtable.put(str5, imageUrl);
				String str6 = AttrTable.getInstance().getName(83);
				localHashtable.put(str6, version);
				localCommandSender.sendMapNoCheck(localHashtable, false);
			}
		}
	}

	public final void handleResponse(Packet responsePacket) {
		DataInputStream localDataInputStream = new DataInputStream(new ByteArrayInputStream(responsePacket.getData()));
		try {
			localDataInputStream.readUTF();
			String key = localDataInputStream.readUTF();
			String imageUrl = localDataInputStream.readUTF();
			localDataInputStream.readByte();
			String reskey = String.valueOf(imageUrl.hashCode());
			String version = getVersion(reskey);
			String message = "current version: " + version + ", new version: " + key;
			boolean flag = false;
			if ((version != null) && (version.equals(key)))
				flag = true;
			if (NetworkState.getInstance().type != 2) {
				byte[] arrayOfByte = StreamUtil.readAll(localDataInputStream);
				if (this.listener != null) {
					int networkType = NetworkState.getInstance().type;
					this.listener.onResourceLoaded(networkType, imageUrl, key, arrayOfByte);
				}
				if (!flag) {
					String filename = buildFileName(reskey, key);
					try {
						File cacheDir = prepareCacheDir(reskey, version, key);
						if (cacheDir != null) {
							File file = new File(cacheDir, filename);
							FileOutputStream localFileOutputStream = new FileOutputStream(file);
							try {
								localFileOutputStream.write(arrayOfByte);
								localFileOutputStream.flush();
							} finally {
								localFileOutputStream.close();
							}
						}
					} catch (IOException localIOException1) {
					}
				}
			} else {
				Bitmap loadedImage = null;
				loadedImage = BitmapFactory.decodeStream(localDataInputStream);
				this.cachedKeys.remove(imageUrl);
				if (this.listener != null) {
					int img = NetworkState.getInstance().type;
					this.listener.onResourceLoaded(img, imageUrl, key, loadedImage);
				}
				if ((loadedImage != null) && (!flag)) {
					String filename = buildFileName(reskey, key);
					new SaveBitmapTask(this).execute(loadedImage, filename, reskey, version, key);
				}
			}
		} catch (Exception localException) {
		}
	}

	public final void setListener(CacheListener paramCacheVesionUpdateListener) {
		this.listener = paramCacheVesionUpdateListener;
	}

	public final void clearVersions() {
		if (this.versions != null)
			this.versions.clear();
	}

	public final void loadVersionsFromDisk() {
		try {
			String str1 = Environment.getExternalStorageState();
			this.cacheFolder = "/iVegas/.Resource/Cache/";
			if ("mounted".equals(str1)) {
				File localFile1 = new File(Environment.getExternalStorageDirectory() + this.cacheFolder);
				File[] localFile2 = localFile1.listFiles();
				if (localFile2 != null) {
					int i = localFile2.length;
					for (int j = 0; j < i; j++) {
						File fileName = localFile2[j];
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
		} catch (Exception localException) {
		}
	}
}
