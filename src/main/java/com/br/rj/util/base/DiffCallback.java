package com.br.rj.util.base;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Compares the rows an adapter shows (oldList) with the rows it is to show (newList) and sends
 * the inserts, removes, moves and changes to the adapter. Rows are the same when equal.
 */
public class DiffCallback extends DiffUtil.Callback {
    private final List<?> mOldList;
    private final List<?> mNewList;

    private DiffCallback(List<?> oldList, List<?> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    public static void create(List<?> oldList, List<?> newList, RecyclerView.Adapter<?> adapter) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(oldList, newList), true);
        result.dispatchUpdatesTo(adapter);
    }

    @Override
    public int getOldListSize() {
        return mOldList == null ? 0 : mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = mOldList.get(oldItemPosition);
        Object newItem = mNewList.get(newItemPosition);
        return oldItem == null ? newItem == null
                : newItem != null && oldItem.getClass() == newItem.getClass() && oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = mOldList.get(oldItemPosition);
        Object newItem = mNewList.get(newItemPosition);
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }
}
