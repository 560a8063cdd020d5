package com.alritix.android.view.wheel;

/**
 * Range for visible items.
 */
public final class ItemRange {
    /**
     * Immutable; first and count never change after construction.
     */
    private final int first;
    private final int count;

    /**
     * Default constructor. Creates an empty range
     */
    public ItemRange() {
        this(0, 0);
    }

    /**
     * Constructor
     * @param first the number of the first item
     * @param count the count of items
     */
    public ItemRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    /**
     * @return Gets the last index.
     */
    public int getLast() {
        // Example: first 3 and count 4 give 6. An empty range gives first - 1, so contains is
        // false for every index.
        return first + count - 1;
    }

    /**
     * Tests whether range contains given value or not.
     * @param index the value to test
     * @return true if value is in the range
     */
    public boolean contains(int index) {
        return index >= first && index <= getLast();
    }

    public int getFirst() {
        return first;
    }

    public int getCount() {
        return count;
    }
}
