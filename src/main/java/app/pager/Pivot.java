/*
 * Describes one axis of a scale pivot as two integer codes and writes it onto an Android View. The
 * nested enums are the readable way to build instances: each constant returns a new Pivot carrying
 * its axis and anchor codes. applyPivot turns the codes into pixels from the view's size at the
 * moment it runs, so while the view still measures zero the end and center cases also give 0.
 */
package app.pager;

import android.view.View;

/**
 * Represents scaling pivot point for scale animation.
 */
public class Pivot {

    // 0 = horizontal, 1 = vertical
    public int       axis;

    // -1 = center, -2 = end, any other value is the pivot offset
    public int       anchor;

    public Pivot(int axis, int anchor) {
        this.axis   = axis;
        this.anchor = anchor;
    }

    /**
     * Axis 0 sets only pivotX and axis 1 only pivotY; any other axis value leaves the view
     * untouched.
     */
    public void applyPivot(View view) {
        if(axis == 0) {
            switch(anchor) {
            case 0:
                view.setPivotX(0);
                break;
            case -2:
                view.setPivotX(view.getWidth());
                break;
            case -1:
                // For a view 300 pixels wide this sets pivotX to 150.
                view.setPivotX(0.5f * (float)view.getWidth());
                break;
            default:
                // Any other anchor is taken as a literal pixel offset, so -1 and -2 can never be
                // used as offsets.
                view.setPivotX(anchor);
            }
        }
        else if(axis == 1) {
            switch(anchor) {
            case 0:
                view.setPivotY(0);
                break;
            case -2:
                view.setPivotY(view.getHeight());
                break;
            case -1:
                view.setPivotY(0.5f * (float)view.getHeight());
                break;
            default:
                view.setPivotY(anchor);
            }
        }
    }

    public enum HorizontalAnchor {

        LEFT {
            @Override public Pivot toPivot() {
                return new Pivot(0, 0);
            }
        },
        CENTER {
            @Override public Pivot toPivot() {
                return new Pivot(0, -1);
            }
        },
        RIGHT {
            @Override public Pivot toPivot() {
                return new Pivot(0, -2);
            }
        };

        public abstract Pivot toPivot();
    }

    public enum VerticalAnchor {

        TOP {
            @Override public Pivot toPivot() {
                return new Pivot(1, 0);
            }
        },
        CENTER {
            @Override public Pivot toPivot() {
                return new Pivot(1, -1);
            }
        },
        BOTTOM {
            @Override public Pivot toPivot() {
                return new Pivot(1, -2);
            }
        };

        public abstract Pivot toPivot();
    }
}
