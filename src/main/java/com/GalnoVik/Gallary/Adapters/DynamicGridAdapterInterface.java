/*
 * Contract for grid adapters that report a column count and move an item between positions.
 */
package com.GalnoVik.Gallary.Adapters;

public interface DynamicGridAdapterInterface {
    int getColumnCount();

    void reorderItems(int originalPosition, int newPosition);
}
