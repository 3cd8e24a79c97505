/*
 * Holds the items of a draggable grid in its own list and serves them to the grid by position.
 * DynamicGridView calls reorderItems each time a drag crosses into another cell. Subclasses build
 * the cell views and can reach the context through getContext.
 */
package com.GalnoVik.Gallary.Adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for DynamicGridView. It keeps its own copy of the items, so reordering here does not
 * move the caller's list; the caller reorders its own list in onDragPositionsChanged.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

    private Context mContext;
    private ArrayList<Object> mItems = new ArrayList<Object>();
    private int mColumnCount;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.mContext = context;
        this.mColumnCount = columnCount;
        mItems.addAll(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after reorderItems the same id names whatever item now sits in
        // that slot.
        return position;
    }

    @Override
    public int getColumnCount() {
        return mColumnCount;
    }

    /**
     * Moves one item from originalPosition to newPosition, shifting the items in between.
     */
    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // A target at or past the end is ignored, and originalPosition is not checked, so it must
        // be a valid index. Example: with A,B,C,D, moving 0 to 2 removes A to leave B,C,D and then
        // inserts it at 2, giving B,C,A,D.
        if (newPosition < getCount()) {
            mItems.add(newPosition, mItems.remove(originalPosition));
            notifyDataSetChanged();
        }
    }

    public Context getContext() {
        return mContext;
    }
}
