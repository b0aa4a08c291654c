/*
 * Hosts a SurfaceView as its first child, sends the camera preview into that surface, and centres
 * the child at the preview's aspect ratio. setCamera stores the camera, caches its supported
 * preview sizes and requests a layout pass. onMeasure then puts the largest-area size into
 * previewSize. onLayout uses previewSize to fit the child, and surfaceChanged writes it into the
 * camera parameters. surfaceCreated attaches the surface holder as the preview display, and
 * surfaceDestroyed stops the preview.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * Renders a centered camera preview inside the given SurfaceView.
 */
public final class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {

  SurfaceHolder holder;
  Camera camera;
  List<Camera.Size> supportedSizes;
  SurfaceView sview;
  /**
   * Chosen in onMeasure. It stays null until a camera is set and a measure pass runs, and while it
   * is null onLayout uses the view's own width and height as the ratio.
   */
  Camera.Size previewSize;

  private CameraPreviewCallback callback;

  public CameraPreview(Context context, SurfaceView sview) {
    super(context);

    this.sview = sview;
    addView(this.sview);

    // Install a SurfaceHolder.Callback so we get notified when the
    // underlying surface is created and destroyed.
    holder = this.sview.getHolder();
    holder.addCallback(this);
    // This setting is deprecated and ignored from Honeycomb on, but earlier platforms need it for
    // a camera preview surface.
    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
  }

  public final void setCamera(Camera camera) {
    this.camera = camera;
    if (this.camera != null) {
      // The requestLayout below leads to onMeasure, which reads this list to choose previewSize.
      supportedSizes = this.camera.getParameters().getSupportedPreviewSizes();
      requestLayout();

      // get Camera parameters
      Camera.Parameters params = this.camera.getParameters();

      List<String> focusModes = params.getSupportedFocusModes();
      // Auto focus is set only when the camera lists it; otherwise the camera parameters are not
      // written at all.
      if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
        // set the focus mode
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        // set Camera parameters
        this.camera.setParameters(params);
      }
    }
  }

  public final void setCallback(CameraPreviewCallback callback) {
    this.callback = callback;
  }

  @Override
  protected final void onLayout(boolean changed, int l, int t, int r, int b) {
    if (changed && getChildCount() > 0) {
      final View child = getChildAt(0);

      final int width = r - l;
      final int height = b - t;

      int previewWidth = width;
      int previewHeight = height;

      if (previewSize != null) {
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
      }

      // Center the child SurfaceView within the parent.
      if (width * previewHeight > height * previewWidth) {
        // The ratios are compared by cross-multiplying. A 1000x600 view with a 640x480 preview
        // gives 480000 > 384000, so the view is wider: scaleWidth = 640*600/480 = 800, and the
        // child spans x 100..900 at full height.
        final int scaleWidth = previewWidth * height / previewHeight;
        child.layout((width - scaleWidth) / 2, 0, (width + scaleWidth) / 2, height);
      } else {
        // Here the view is taller than the preview ratio, or equal to it. The child takes the full
        // width and a scaled height, centred vertically.
        final int scaleHeight = previewHeight * width / previewWidth;
        child.layout(0, (height - scaleHeight) / 2, width, (height + scaleHeight) / 2);
      }
    }
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    setMeasuredDimension(width, height);

    if (supportedSizes != null) {
      Camera.Size optimalSize = null;
      List<Camera.Size> sizes = supportedSizes;
      // The list must not be empty, because get(0) throws on an empty list.
      Camera.Size defaultSize = sizes.get(0);
      int sizeCount = sizes.size();
      // pick the supported preview size with the largest area
      if (sizeCount > 1) {
        for ( int i = 1; i < sizeCount; i++) {
          int temp = sizes.get(i).width;
          // Only a strictly larger area replaces the current pick, so a tie keeps the earlier
          // size.
          defaultSize = (temp * sizes.get(i).height > defaultSize.width * defaultSize.height) ?
              sizes.get(i) :
              defaultSize;
        }
      }
      optimalSize = defaultSize;

      previewSize = optimalSize;
    }
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    if (camera != null) {
      Camera.Parameters params = camera.getParameters();
      // Relies on onMeasure having set previewSize after setCamera, since it is read here without
      // a check.
      params.setPreviewSize(previewSize.width, previewSize.height);

      requestLayout();

      camera.setParameters(params);
    }
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    try {
      if (camera != null) {
        // An IOException is logged. The preview is only stopped on destroy.
        camera.setPreviewDisplay(holder);
      }
    } catch (IOException exception) {
      Log.e("CameraPreview", "Error setting camera preview display", exception);
    }
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    if (camera != null) {
      camera.stopPreview();
    }
  }
}
