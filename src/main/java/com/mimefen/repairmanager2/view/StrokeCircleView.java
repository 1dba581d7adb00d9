/*
 * Draws one anti-aliased stroked circle centred in the view and sized to its smaller side; the
 * paint is set up once in the constructor the other two chain to.
 */
package com.mimefen.repairmanager2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 钱包页余额外的装饰圆环
 */
public class StrokeCircleView extends View {
    private Paint paint;

    public StrokeCircleView(Context context) {
        this(context, null);
    }

    public StrokeCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#fd6b07"));
        // Six density-independent pixels converted to pixels, e.g. 18 px at density 3.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting half the stroke keeps the stroke inside the bounds; a 100x80 view with an 18
        // px stroke gives radius 40 - 9 = 31.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth() / 2;
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
