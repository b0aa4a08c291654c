/*
 * Draws a 2-pixel anti-aliased rounded outline, inset by one pixel so the stroke stays inside the
 * bounds.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class RoundBorderView extends View {

  private Paint borderPaint = new Paint();

  public RoundBorderView(Context context) {
    super(context);
  }

  /**
   * Draws a rounded border around the view.
   *
   * @param canvas
   */
  @Override
  public final void onDraw(Canvas canvas) {
    borderPaint.setColor(Color.WHITE);
    borderPaint.setStrokeWidth(2.0f);
    borderPaint.setAntiAlias(true);

    borderPaint.setStyle(Paint.Style.STROKE);
    // setARGB replaces the white set above, so the stroke is drawn light grey.
    borderPaint.setARGB(255, 230, 230, 230);

    RectF rectF = new RectF(1, 1, this.getWidth() - 1, this.getHeight() - 1);

    // The corner radius is half the height, found by integer division: height 41 gives 20, which
    // makes the ends fully round.
    canvas.drawRoundRect(rectF, this.getHeight() / 2, this.getHeight() / 2, borderPaint);
  }
}
