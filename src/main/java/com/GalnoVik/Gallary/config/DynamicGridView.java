/*
 * Extends GridView with a drag mode. While mEditMode is set, the view takes every touch from its
 * children and moves the dragged item one cell at a time through the adapter, which must implement
 * DynamicGridAdapterInterface. mDragPosition tracks where the dragged item sits now, so each move
 * reports the step from the previous cell, not from where the drag began.
 */
package com.GalnoVik.Gallary.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.GalnoVik.Gallary.Adapters.DynamicGridAdapterInterface;

/**
 * GridView whose items can be reordered by dragging. startEditMode picks the dragged item; while
 * the finger moves over another cell the adapter reorders and the drag listener hears the old and
 * new positions; lifting the finger reports a drop. Outside edit mode it is a plain GridView.
 */
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    private OnDragListener mDragListener;
    private OnDropListener mDropListener;
    private boolean mEditMode = false;
    /**
     * The dragged item's current cell; INVALID_POSITION outside edit mode.
     */
    private int mDragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDragListener(OnDragListener dragListener) {
        mDragListener = dragListener;
    }

    public void setOnDropListener(OnDropListener dropListener) {
        mDropListener = dropListener;
    }

    /**
     * Sets the drag state before notifying onDragStarted, so the listener already sees edit mode
     * on; position is not checked against the adapter.
     */
    public void startEditMode(int position) {
        mEditMode = true;
        mDragPosition = position;
        if (mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        mEditMode = false;
        mDragPosition = INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In edit mode every touch goes to this view's onTouchEvent instead of the cell views, so
        // cells do not react to taps during a drag.
        return mEditMode || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // pointToPosition gives INVALID_POSITION over gaps and outside cells; such moves
                // are ignored.
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != INVALID_POSITION && target != mDragPosition) {
                    ((DynamicGridAdapterInterface) getAdapter()).reorderItems(mDragPosition, target);
                    if (mDragListener != null) {
                        mDragListener.onDragPositionsChanged(mDragPosition, target);
                    }
                    // Updated after the callback so the listener gets each step as from and to.
                    // Example: dragging from 2 over 3 and then 4 reports 2 to 3, then 3 to 4.
                    mDragPosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a drop listener set, leaving edit mode is up to it, and edit mode stays on
                // until it calls stopEditMode; without one the view leaves edit mode itself.
                if (mDropListener != null) {
                    mDropListener.onActionDrop();
                } else {
                    stopEditMode();
                }
                break;
        }
        // Consumes every event in edit mode, ACTION_DOWN included, so the rest of the gesture
        // keeps arriving here.
        return true;
    }
}
