package vn.talribex.apps.ionline.crop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.io.FileOutputStream;

/**
 * Lets the user frame part of the picture at the "image-path" extra and writes that part back to
 * the same file. "aspectX"/"aspectY" fix the frame's shape; with "scale" the part is scaled to
 * "outputX" x "outputY" when those are given. The result is RESULT_OK with the "image-path" extra.
 */
public class CropImage extends LifecycleActivity implements View.OnClickListener {
	private static final int MAX_SIDE = 1024;
	private final Handler handler = new Handler();
	private CropImageView imageView;
	private Bitmap bitmap;
	private String imagePath;
	private int aspectX;
	private int aspectY;
	private int outputX;
	private int outputY;
	private boolean scale;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.crop_image);
		imageView = (CropImageView) findViewById(R.id.crop_image_view);
		findViewById(R.id.crop_save).setOnClickListener(this);
		findViewById(R.id.crop_discard).setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			imagePath = extras.getString("image-path");
			aspectX = extras.getInt("aspectX");
			aspectY = extras.getInt("aspectY");
			outputX = extras.getInt("outputX");
			outputY = extras.getInt("outputY");
			scale = extras.getBoolean("scale", true);
		}
		bitmap = imagePath == null ? null : decode(imagePath);
		if (bitmap == null) {
			finish();
			return;
		}
		imageView.setRotateBitmap(new RotateBitmap(bitmap), true);
		imageView.post(new Runnable() {
			@Override
			public void run() {
				showFrame();
			}
		});
	}

	/**
	 * Decodes the picture, halved until no side passes MAX_SIDE.
	 */
	private static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Puts a frame of four fifths of the picture's shorter side (or of the aspect ratio) in its
	 * centre.
	 */
	final void showFrame() {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int cropWidth = Math.min(width, height) * 4 / 5;
		int cropHeight = cropWidth;
		boolean keepAspect = aspectX != 0 && aspectY != 0;
		if (keepAspect) {
			if (aspectX > aspectY) {
				cropHeight = cropWidth * aspectY / aspectX;
			} else {
				cropWidth = cropHeight * aspectX / aspectY;
			}
		}
		float left = (width - cropWidth) / 2F;
		float top = (height - cropHeight) / 2F;
		HighlightView highlight = new HighlightView(imageView);
		highlight.setup(imageView.getImageViewMatrix(), new Rect(0, 0, width, height),
				new RectF(left, top, left + cropWidth, top + cropHeight), keepAspect);
		imageView.highlight = highlight;
		imageView.invalidate();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crop_discard) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (imageView.highlight != null) {
			Rect r = imageView.highlight.getCropRect();
			Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
			if (scale && outputX > 0 && outputY > 0) {
				cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
			}
			ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.crop_saving), true, false);
			new Thread(new ProgressTask(this, new SaveTask(this, cropped), dialog, handler)).start();
		}
	}

	/**
	 * Runs on the saving thread: writes the part over the source file and sets the result.
	 */
	final void save(Bitmap cropped) {
		try {
			FileOutputStream out = new FileOutputStream(imagePath);
			try {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			Intent result = new Intent();
			result.putExtra("image-path", imagePath);
			setResult(RESULT_OK, result);
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
	}
}
