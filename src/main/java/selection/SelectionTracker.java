package selection;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns a drag of SelectionTouchListener into selection changes. In ToggleAndUndo mode each row
 * the drag covers takes the opposite of its state before the drag, and a row the drag leaves
 * again gets that state back.
 */
public class SelectionTracker implements SelectionTouchListener.OnDragSelectListener {

    public enum Mode {
        ToggleAndUndo
    }

    public interface Callbacks {
        /** start..end inclusive; calledFromOnStart is true for the pressed row. */
        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);

        boolean isSelected(int index);

        Set<Integer> getSelection();
    }

    private final Callbacks callbacks;
    private Mode mode = Mode.ToggleAndUndo;
    private Set<Integer> before = new HashSet<>();

    public SelectionTracker(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public SelectionTracker withMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        Set<Integer> selection = callbacks.getSelection();
        before = selection == null ? new HashSet<>() : new HashSet<>(selection);
        callbacks.updateSelection(start, start, !callbacks.isSelected(start), true);
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        for (int i = start; i <= end; i++) {
            boolean wasSelected = before.contains(i);
            callbacks.updateSelection(i, i, isSelected != wasSelected, false);
        }
    }

    @Override
    public void onSelectionFinished(int end) {
        before = new HashSet<>();
    }
}
