/*
 * Claims the RecyclerView's touch stream only between startDragSelection and the next finger lift
 * or cancel, which the active field tracks. While active, each move maps to the adapter position
 * under the finger. moveTo then compares the start-to-finger range with the stored
 * rangeStart..rangeEnd and reports only the edges that changed. Without a listener the ranges are
 * still tracked.
 */
package selection;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection on a RecyclerView: after startDragSelection (a long press), moving the finger
 * over the rows extends or shrinks one range that always holds the start row, and the listener
 * hears which positions entered or left it. Lifting the finger ends the drag.
 */
public class SelectionTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnDragSelectListener {
        void onSelectionStarted(int start);

        /**
         * start and end are adapter positions, and both are inclusive.
         */
        void onSelectChange(int start, int end, boolean isSelected);

        void onSelectionFinished(int end);
    }

    private OnDragSelectListener selectListener;
    private boolean active;
    private int start;
    private int rangeStart;
    private int rangeEnd;

    public SelectionTouchListener withSelectListener(OnDragSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public void startDragSelection(int position) {
        // A row with no adapter position, such as one being removed, starts no drag.
        if (position == RecyclerView.NO_POSITION) return;
        active = true;
        start = position;
        rangeStart = position;
        rangeEnd = position;
        if (selectListener != null) selectListener.onSelectionStarted(position);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) return false;
        if (isEnd(e)) {
            finish();
            return false;
        }
        // Taking the gesture keeps the RecyclerView from scrolling on it and routes the moves that
        // follow to onTouchEvent.
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) return;
        if (isEnd(e)) {
            finish();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
            // A finger over a gap, or outside every row, leaves the range as it was.
            if (position != RecyclerView.NO_POSITION) moveTo(position);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private static boolean isEnd(MotionEvent e) {
        int action = e.getActionMasked();
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    /** Both ranges hold the start row, so they overlap: only their edges move. */
    private void moveTo(int position) {
        // Example: start 5, range 5..8, and the finger reaches row 3. The new range is 3..5, so
        // rows 6..8 are reported as left and rows 3..4 as entered, while row 5 is never reported.
        int newStart = Math.min(start, position);
        int newEnd = Math.max(start, position);
        if (selectListener != null) {
            if (rangeStart < newStart) selectListener.onSelectChange(rangeStart, newStart - 1, false);
            if (rangeEnd > newEnd) selectListener.onSelectChange(newEnd + 1, rangeEnd, false);
            if (newStart < rangeStart) selectListener.onSelectChange(newStart, rangeStart - 1, true);
            if (newEnd > rangeEnd) selectListener.onSelectChange(rangeEnd + 1, newEnd, true);
        }
        rangeStart = newStart;
        rangeEnd = newEnd;
    }

    private void finish() {
        active = false;
        // rangeEnd is the larger edge, which is the finger's row only when the drag ended at or
        // below the start row.
        if (selectListener != null) selectListener.onSelectionFinished(rangeEnd);
    }
}
