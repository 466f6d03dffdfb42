/*
 * draw paints the arrow, then the badge over it; setText stores the text and redraws, and a null
 * or empty text shows no badge.
 */
package pe.selriza.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * Drawer toggle icon with a red badge and its text (e.g. the count of new notifications) in the
 * top right corner.
 */
public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {

    private final Paint backgroundPaint;
    private final Paint textPaint;
    private String text;

    public BadgeDrawerArrowDrawable(Context context) {
        super(context);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.RED);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Nine density-independent pixels, e.g. 27 px at density 3.
        textPaint.setTextSize(context.getResources().getDisplayMetrics().density * 9);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (text == null || text.length() == 0)
            return;
        Rect bounds = getBounds();
        // The circle's diameter is half the icon width; a 96 px wide icon gets radius 24, centred
        // 24 px in from the right and top.
        float radius = bounds.width() / 4f;
        float x = bounds.right - radius;
        float y = bounds.top + radius;
        canvas.drawCircle(x, y, radius, backgroundPaint);
        // ascent is negative, so subtracting half of descent + ascent lowers the baseline until
        // the text's middle sits on the circle's centre.
        canvas.drawText(text, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }
}
