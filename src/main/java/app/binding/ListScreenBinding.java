/*
 * Gives typed access to the views of the LayoutIds.listScreen layout. inflate builds the view
 * tree, optionally adds it to a parent, and passes the root to bind. bind finds each required
 * child by its ViewIds constant in a fixed order and hands them all to the constructor. A missing
 * child stops bind at once with a NullPointerException naming that resource, so a returned binding
 * has no null fields. getRoot returns the ConstraintLayout root that bind was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import res.LayoutIds;
import res.ViewIds;

/**
 * Offers only the three-argument inflate, so callers always pass a parent choice and an attach
 * flag.
 */
public final class ListScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayoutCompat linearLayoutCompat1;

    /**
     * From ViewIds.linearLayoutCompat2. The row fields map to linearLayoutCompat constants out of
     * numeric order: rowFive uses 3, rowThree 4, rowTwo 5, headerRow 6 and filterRow 7.
     */
    public final LinearLayoutCompat rowFour;

    /**
     * From ViewIds.appCompatTextView1; sectionLabel, footerLabel and emptyLabel use
     * appCompatTextView2, 3 and 4.
     */
    public final AppCompatTextView titleLabel;

    /**
     * From ViewIds.recyclerView1; listTwo, listThree and listFour use recyclerView2, 3 and 4.
     */
    public final RecyclerView listOne;

    public final AppCompatTextView sectionLabel;

    public final RecyclerView listTwo;

    public final AppCompatTextView footerLabel;

    public final RecyclerView listThree;

    public final RecyclerView listFour;

    public final AppCompatTextView emptyLabel;

    /**
     * Found with ViewIds.listToolbar, not a constant named toolbar.
     */
    public final MaterialToolbar toolbar;

    public final NestedScrollView nestedScrollView;

    public final ProgressBar progressBar;

    public final LinearLayoutCompat rowFive;

    public final LinearLayoutCompat rowThree;

    public final LinearLayoutCompat rowTwo;

    public final LinearLayoutCompat headerRow;

    public final LinearLayoutCompat filterRow;

    /**
     * Assigns arguments unchanged. Several parameters of one type sit in a row, so the order must
     * match the call in bind, or views land in the wrong fields without a compile error.
     */
    public ListScreenBinding(ConstraintLayout rootView, LinearLayoutCompat linearLayoutCompat1,
            LinearLayoutCompat rowFour, AppCompatTextView titleLabel,
            RecyclerView listOne, AppCompatTextView sectionLabel,
            RecyclerView listTwo, AppCompatTextView footerLabel,
            RecyclerView listThree, RecyclerView listFour,
            AppCompatTextView emptyLabel, MaterialToolbar toolbar,
            NestedScrollView nestedScrollView, ProgressBar progressBar,
            LinearLayoutCompat rowFive, LinearLayoutCompat rowThree,
            LinearLayoutCompat rowTwo, LinearLayoutCompat headerRow,
            LinearLayoutCompat filterRow) {
        this.rootView = rootView;
        this.linearLayoutCompat1 = linearLayoutCompat1;
        this.rowFour = rowFour;
        this.titleLabel = titleLabel;
        this.listOne = listOne;
        this.sectionLabel = sectionLabel;
        this.listTwo = listTwo;
        this.footerLabel = footerLabel;
        this.listThree = listThree;
        this.listFour = listFour;
        this.emptyLabel = emptyLabel;
        this.toolbar = toolbar;
        this.nestedScrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.rowFive = rowFive;
        this.rowThree = rowThree;
        this.rowTwo = rowTwo;
        this.headerRow = headerRow;
        this.filterRow = filterRow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated root, not parent, is returned and passed to bind;
        // a non-null parent still provides layout params.
        View root = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so a missing view throws with the root already added to parent.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding every required ID below. The binding is built
     * only after all eighteen lookups succeed.
     */
    public static ListScreenBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one ends in the throw below.
        int id;
        // Breaking out of the block skips the return and reaches the throw, with id still holding
        // the constant of the failed lookup. Example: if linearLayoutCompat1 and
        // linearLayoutCompat2 are found but appCompatTextView1 is not, the message names
        // appCompatTextView1.
        missingId: {
            id = ViewIds.linearLayoutCompat1;
            // The assignment casts the found view to its declared type, so a view of another type
            // under this ID throws ClassCastException here.
            LinearLayoutCompat linearLayoutCompat1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCompat1 == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat2;
            LinearLayoutCompat rowFour = ViewBindings.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }

            id = ViewIds.appCompatTextView1;
            AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = ViewIds.recyclerView1;
            RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
            if (listOne == null) {
                break missingId;
            }

            id = ViewIds.appCompatTextView2;
            AppCompatTextView sectionLabel = ViewBindings.findChildViewById(rootView, id);
            if (sectionLabel == null) {
                break missingId;
            }

            id = ViewIds.recyclerView2;
            RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
            if (listTwo == null) {
                break missingId;
            }

            id = ViewIds.appCompatTextView3;
            AppCompatTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            id = ViewIds.recyclerView3;
            RecyclerView listThree = ViewBindings.findChildViewById(rootView, id);
            if (listThree == null) {
                break missingId;
            }

            id = ViewIds.recyclerView4;
            RecyclerView listFour = ViewBindings.findChildViewById(rootView, id);
            if (listFour == null) {
                break missingId;
            }

            id = ViewIds.appCompatTextView4;
            AppCompatTextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
            if (emptyLabel == null) {
                break missingId;
            }

            id = ViewIds.listToolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat3;
            LinearLayoutCompat rowFive = ViewBindings.findChildViewById(rootView, id);
            if (rowFive == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat4;
            LinearLayoutCompat rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat5;
            LinearLayoutCompat rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat6;
            LinearLayoutCompat headerRow = ViewBindings.findChildViewById(rootView, id);
            if (headerRow == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat7;
            LinearLayoutCompat filterRow = ViewBindings.findChildViewById(rootView, id);
            if (filterRow == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ListScreenBinding((ConstraintLayout) rootView, linearLayoutCompat1,
                    rowFour, titleLabel, listOne, sectionLabel,
                    listTwo, footerLabel, listThree, listFour,
                    emptyLabel, toolbar, nestedScrollView, progressBar,
                    rowFive, rowThree, rowTwo,
                    headerRow, filterRow);
        }
        // Converts the failed numeric ID into its resource name for the exception message; that ID
        // must exist in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
