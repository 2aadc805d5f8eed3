/*
 * Draws a progress bar as a translucent block that rises from the bottom edge, with the percentage
 * label drawn at the bottom center. setProgress turns a value into a fill height and label through
 * setTopCoor, then invalidates so onDraw paints both. markComplete makes the label show even with
 * zero fill, and reset clears that flag and sets the progress back to 0.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.cyrovio.mailapp.ColorResources;

public class MyProgressBarView extends ProgressBar
{
    Paint backgroundPaint;

    Paint textPaint;

    String text;

    /**
     * Pixel height of the fill, measured up from the bottom edge; only setTopCoor changes it.
     */
    int fillHeight = 0;

    boolean complete = false;

    Context context;
    
    public MyProgressBarView(Context context)
    {
        super(context);
        this.context = context;
        initPaints();
    }

    public MyProgressBarView(Context context, AttributeSet attributes)
    {
        super(context, attributes);
        this.context = context;
        initPaints();
    }

    public MyProgressBarView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)<br>
     * 
     * @param context 相关的 Activity 或 Service Context
     * @param dipValue 待处理的dip数值
     * @return 取得换算单位为px的整数
     */
    public static int dipToPx(Context context, float dipValue)
    {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 1.75 is 17.5,
        // plus 0.5 is 18.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Every constructor calls this after storing context, because the text size conversion reads
     * that field. Alpha 200 of 255 leaves the background fill partly see-through.
     */
    private void initPaints()
    {
        backgroundPaint = new Paint();
        backgroundPaint
                .setColor(getResources().getColor(ColorResources.attachment_download_progress_view_bg));
        backgroundPaint.setAlpha(200);
        backgroundPaint.setStyle(Paint.Style.FILL);
        
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(ColorResources.attachment_download_progress_text));
        textPaint.setTextSize(MyProgressBarView.dipToPx(context, 18));
    }

    /**
     * The fill is the progress share of the current view height: progress 30 of max 100 on a 200
     * px view gives 60 px. Before layout getHeight() is 0, so the fill stays 0 until the next call
     * after layout.
     */
    private void setTopCoor(int curProgress)
    {
        text = curProgress + "%";
        float precent = (float) curProgress / (float) getMax();
        float progressHeight = getHeight() * precent;
        fillHeight = (int) progressHeight;
    }
    
    /**
     * The flag is cleared first so that, once setProgress(0) sets the fill to 0, the label is
     * hidden again.
     */
    public void reset()
    {
        complete = false;
        setProgress(0);
    }

    public void markComplete()
    {
        complete = true;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        // The rectangle runs from height minus fillHeight down to the bottom, so the block grows
        // upward as progress rises.
        canvas.drawRect(0, getHeight()-fillHeight, getWidth(), getHeight(), backgroundPaint);
        // The label is drawn when any fill exists or after markComplete; with y equal to the view
        // height, its baseline sits on the bottom edge.
        if(fillHeight != 0||complete)
        {
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            int width = bounds.width();
            // Centers the label horizontally using the measured width of its text bounds.
            int x = getWidth()/2-width/2;
            int y = getHeight();
            canvas.drawText(text, x, y, textPaint);
        }
    }

    @Override
    public synchronized void setProgress(int progress)
    {
        // A value above max becomes 0 rather than being clamped. This override does not call the
        // superclass, so only this view's fill and label change.
        if (progress > getMax())
        {
            progress = 0;
        }

        setTopCoor(progress);
        
        invalidate();
    }
}
