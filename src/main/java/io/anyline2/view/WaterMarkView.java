/*
 * The watermark the licence asks for (or that shows when the licence can't be read): the SDK's
 * name drawn below the cutout of a single plug-in, or at the flash alignment's corner otherwise.
 */
package io.anyline2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import at.bravalia.anyline.R;
import io.anyline.plugin.config.FlashConfig;
import io.anyline2.util.DimensUtil;

public class WaterMarkView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    /**
     * The gap inside the box around the text, and also the gap to the view's edges and below the
     * cutout.
     */
    private final int padding;
    /**
     * When set, this takes precedence over the alignment.
     */
    private RectF cutoutRect;
    private FlashConfig.Alignment alignment = FlashConfig.Alignment.BOTTOM_RIGHT;

    public WaterMarkView(Context context) {
        super(context);
        text = context.getString(R.string.anyline_watermark);
        padding = DimensUtil.getPixFromDp(context, 8);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DimensUtil.getPixFromDp(context, 14));
        // A black background at alpha 160 of 255, so the preview shows through.
        backgroundPaint.setColor(Color.argb(160, 0, 0, 0));
    }

    /** Places the watermark below this cutout. */
    public void setCutoutRect(RectF cutoutRect) {
        this.cutoutRect = cutoutRect;
        invalidate();
    }

    /** Places the watermark in this corner or edge when there is no cutout. */
    public void setAlignment(FlashConfig.Alignment alignment) {
        this.alignment = alignment;
        // The cutout is cleared, otherwise it would still take precedence over the new alignment.
        this.cutoutRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        // The text is measured on each draw, and the box is sized from it plus the padding on
        // every side.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        float boxWidth = bounds.width() + 2f * padding;
        float boxHeight = bounds.height() + 2f * padding;
        float left;
        float top;
        if (cutoutRect != null) {
            // The box's right edge lines up with the cutout's right edge, one padding below its
            // bottom.
            left = cutoutRect.right - boxWidth;
            top = cutoutRect.bottom + padding;
        } else {
            int gravity = FlashView.gravityOf(alignment);
            // Whole masks are compared because START and END share bits with each other and with
            // LEFT and RIGHT, so testing for any set bit would not separate them.
            boolean isTop = (gravity & android.view.Gravity.TOP) == android.view.Gravity.TOP;
            boolean isStart = (gravity & android.view.Gravity.START) == android.view.Gravity.START;
            boolean isEnd = (gravity & android.view.Gravity.END) == android.view.Gravity.END;
            // For example, with a width of 1080, a box width of 200 and a padding of 16, END gives
            // left 864, and centre gives (1080 - 200) / 2 = 440.
            left = isStart ? padding : isEnd ? getWidth() - boxWidth - padding : (getWidth() - boxWidth) / 2f;
            top = isTop ? padding : getHeight() - boxHeight - padding;
        }
        canvas.drawRect(left, top, left + boxWidth, top + boxHeight, backgroundPaint);
        // drawText places the baseline at the given y, so the text sits one padding plus its
        // measured height below the box's top.
        canvas.drawText(text, left + padding, top + padding + bounds.height(), textPaint);
    }
}
