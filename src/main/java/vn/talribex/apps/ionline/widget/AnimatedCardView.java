/*
 * Animates cards flying along paths, one step per drawn frame. While animating is true, each
 * FlyCardFrame in frames is drawn with the face or back bitmap, as its CardState says, at the
 * point and tangent of its PathMeasure, and then its step is advanced. As long as any frame drew,
 * the view invalidates itself to get the next frame. When none drew, animating is cleared, every
 * step goes back to 0 and the listener, if set, is told once. The frames, bitmaps and the
 * animating flag must be set up by the caller before drawing.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public final class AnimatedCardView extends View {
    private Vector<CardState> cardStates;
    private Bitmap cardBackBitmap;
    private Bitmap cardFaceBitmap;
    private Random random;
    private List<PointF> points;
    private boolean animating;
    private int lastIndex;
    private int currentIndex;
    private CardFlyListener listener;
    Vector<FlyCardFrame> frames;

    public AnimatedCardView(final Context context) {
        super(context);
        this.cardStates = new Vector<CardState>();
        this.random = new Random();
        this.points = new ArrayList<PointF>();
        this.animating = false;
        this.lastIndex = -1;
        this.currentIndex = -2;
        this.frames = new Vector<FlyCardFrame>();
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        if (this.animating) {
            boolean b = false;
            for (int i = 0; i < this.frames.size(); ++i) {
                final FlyCardFrame flyCardFrame = this.frames.get(i);
                Bitmap bitmap;
                // The bitmap is picked per frame, so face-up and face-down cards can fly in the
                // same animation.
                if (flyCardFrame.state.faceUp) {
                    bitmap = this.cardFaceBitmap;
                }
                else {
                    bitmap = this.cardBackBitmap;
                }
                // A fresh Paint per card keeps the fade alpha of one card from carrying over to
                // the next card drawn.
                final Matrix matrix = new Matrix();
                final Paint paint = new Paint();
                // Steps 0 through steps inclusive are drawn, so a frame with steps 20 appears 21
                // times before it counts as finished.
                if (flyCardFrame.step <= flyCardFrame.steps) {
                    // The distance along the path is length times step, so length is the distance
                    // per step; with length 10 and step 3 the card sits 30 units along the path,
                    // turned to the path's tangent there.
                    flyCardFrame.path.getMatrix(flyCardFrame.length * flyCardFrame.step, matrix, PathMeasure.POSITION_MATRIX_FLAG | PathMeasure.TANGENT_MATRIX_FLAG);
                    // Integer division shifts the bitmap up and left by an eighth of its size; an
                    // 80 by 120 bitmap moves 10 left and 15 up.
                    matrix.preTranslate((float)(-bitmap.getWidth() / 8), (float)(-bitmap.getHeight() / 8));
                    // fade out during the second half of the flight
                    if (flyCardFrame.step >= flyCardFrame.steps / 2) {
                        // The arithmetic is integer, left to right: with steps 20, step 10 gives
                        // 255*10/20*2 = 254, step 15 gives 126 and step 20 gives 0. The min keeps
                        // alpha within 255.
                        paint.setAlpha(Math.min(255, 255 * (flyCardFrame.steps - flyCardFrame.step) / flyCardFrame.steps * 2));
                    }
                    canvas.drawBitmap(bitmap, matrix, paint);
                    ++flyCardFrame.step;
                    b = true;
                }
                else {
                    // A finished frame waits here until every frame has finished; then all
                    // frames restart from step 0 if they are drawn again.
                }
            }
            // Invalidating schedules another onDraw, which is what drives the next step of every
            // unfinished frame.
            if (b) {
                this.invalidate();
            }
            else {
                // Steps are reset only after all frames finish, so drawing again with animating
                // set replays the same flight from the start.
                this.animating = false;
                for (final FlyCardFrame frame : this.frames) {
                    frame.step = 0;
                }
                if (this.listener != null) {
                    this.listener.onAnimationDone(this);
                }
            }
        }
    }
}
