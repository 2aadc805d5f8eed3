package com.cyrovio.mailapp.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 grid the user draws a gesture on. A pattern is the list of cells passed in drawing order;
 * a cell skipped on a straight line between two others is taken in too.
 */
public class LockPatternView extends View {
    public enum DisplayMode { Correct, Animate, Wrong }

    private PatternListener listener;
    private final ArrayList<Cell> pattern = new ArrayList<Cell>();
    private final boolean[][] selected = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean drawing;
    private float touchX = -1, touchY = -1;
    private boolean hidePath;
    private boolean tactileFeedback = true;
    private static final int PATH_COLOR = 0x80FFFFFF;
    private int pathColorWrong = 0x80FF0000;
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable buttonDefault, buttonTouched, circleDefault, circleGreen, circleRed;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /** The drawables of a button untouched and touched, and of its ring untouched, right and wrong. */
    public void setCellResources(int btnDefault, int btnTouched, int circleDefault, int circleGreen, int circleRed) {
        this.buttonDefault = getResources().getDrawable(btnDefault);
        this.buttonTouched = getResources().getDrawable(btnTouched);
        this.circleDefault = getResources().getDrawable(circleDefault);
        this.circleGreen = getResources().getDrawable(circleGreen);
        this.circleRed = getResources().getDrawable(circleRed);
        invalidate();
    }

    /** With a hidden path only the touched buttons show, no lines. */
    public void sethidePath(boolean hidePath) {
        this.hidePath = hidePath;
    }

    public void setPathPaintColorWrong(int color) {
        this.pathColorWrong = color;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedback = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    /** May be called from any thread. */
    public synchronized void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        postInvalidate();
    }

    public void clearPatternDelayed(long delayMillis) {
        new Thread(new ClearPatternTask(this, delayMillis)).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side == 0) {
            side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float center(int index) {
        return cellSize() * (index + 0.5f);
    }

    private Cell hit(float x, float y) {
        float size = cellSize();
        if (size <= 0) {
            return null;
        }
        int row = (int) (y / size), column = (int) (x / size);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // Only the inner part of a cell counts, so a diagonal stroke does not catch its neighbours.
        float dx = x - center(column), dy = y - center(row);
        return dx * dx + dy * dy <= size * size * 0.16f ? Cell.of(row, column) : null;
    }

    private synchronized boolean add(Cell cell) {
        if (cell == null || selected[cell.getRow()][cell.getColumn()]) {
            return false;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dr = cell.getRow() - last.getRow(), dc = cell.getColumn() - last.getColumn();
            if (Math.abs(dr) != 1 && Math.abs(dc) != 1 && (dr % 2 == 0) && (dc % 2 == 0)) {
                Cell middle = Cell.of(last.getRow() + dr / 2, last.getColumn() + dc / 2);
                if (!selected[middle.getRow()][middle.getColumn()]) {
                    selected[middle.getRow()][middle.getColumn()] = true;
                    pattern.add(middle);
                }
            }
        }
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        return true;
    }

    private List<Cell> snapshot() {
        synchronized (this) {
            return new ArrayList<Cell>(pattern);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                if (add(hit(x, y)) && listener != null) {
                    listener.onPatternProgress(snapshot());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing && add(hit(x, y)) && listener != null) {
                    listener.onPatternProgress(snapshot());
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                List<Cell> done = snapshot();
                if (listener != null) {
                    if (done.isEmpty()) {
                        listener.onPatternCleared();
                    } else {
                        listener.onPatternDetected(done);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
            default:
                return false;
        }
        touchX = drawing ? x : -1;
        touchY = drawing ? y : -1;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Cell> cells = snapshot();
        float size = cellSize();
        boolean wrong = displayMode == DisplayMode.Wrong;
        if (!hidePath && !cells.isEmpty()) {
            Path path = new Path();
            for (int i = 0; i < cells.size(); i++) {
                float cx = center(cells.get(i).getColumn()), cy = center(cells.get(i).getRow());
                if (i == 0) {
                    path.moveTo(cx, cy);
                } else {
                    path.lineTo(cx, cy);
                }
            }
            if (drawing && touchX >= 0) {
                path.lineTo(touchX, touchY);
            }
            pathPaint.setColor(wrong ? pathColorWrong : PATH_COLOR);
            pathPaint.setStrokeWidth(size / 8f);
            canvas.drawPath(path, pathPaint);
        }
        int half = (int) (size * 0.4f);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                boolean on = selected[r][c];
                draw(canvas, on ? (wrong ? circleRed : circleGreen) : circleDefault, c, r, half);
                draw(canvas, on ? buttonTouched : buttonDefault, c, r, half / 2);
            }
        }
    }

    private void draw(Canvas canvas, Drawable d, int column, int row, int half) {
        if (d != null) {
            int cx = (int) center(column), cy = (int) center(row);
            d.setBounds(cx - half, cy - half, cx + half, cy + half);
            d.draw(canvas);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        StringBuilder sb = new StringBuilder();
        for (Cell cell : snapshot()) {
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        state.pattern = sb.toString();
        state.displayMode = displayMode.ordinal();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        SavedState state = (SavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        clearPattern();
        for (char ch : state.pattern.toCharArray()) {
            add(Cell.of((ch - '0') / 3, (ch - '0') % 3));
        }
        displayMode = DisplayMode.values()[state.displayMode];
    }

    /** The drawn cells (as grid indices) and the display mode across a configuration change. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        String pattern = "";
        int displayMode;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            pattern = in.readString();
            displayMode = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(pattern);
            out.writeInt(displayMode);
        }
    }
}
