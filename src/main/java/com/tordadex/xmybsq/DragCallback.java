/*
 * An ItemTouchHelper.Callback that lets data rows move only up and down and drop only onto other
 * data rows. It reorders the adapter's list as the row moves and reports the start, each move and
 * the end to the adapter's drag listener when one is set.
 */
package com.tordadex.xmybsq;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

/**
 * Vertical drag of a {@link BaseQuickAdapter}'s data rows: a move takes the data item to its new place, the drop
 * reports onItemDragEnd. Drags are started by the adapter from each row's handle.
 */
public class DragCallback extends ItemTouchHelper.Callback {
    private final BaseQuickAdapter adapter;

    public DragCallback(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return adapter.isDataRow(viewHolder) ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) : 0;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only from the handle set up by enableDrag, so a long press anywhere on the
        // row must not start one.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Keeps a data row from swapping places with the footer row or the empty row.
        return adapter.isDataRow(target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null && adapter.onItemDragListener != null) {
            // At the drop this runs again with ACTION_STATE_IDLE and a null holder, so only the
            // start of a drag is reported here.
            adapter.onItemDragListener.onItemDragStart(viewHolder, viewHolder.getAdapterPosition());
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        List data = adapter.getData();
        // Positions equal data indices because data rows come first. Example: moving from 1 to 3
        // in [A,B,C,D] removes B to give [A,C,D], then inserts it at 3 to give [A,C,D,B], which
        // matches notifyItemMoved(1, 3).
        data.add(to, data.remove(from));
        adapter.notifyItemMoved(from, to);
        if (adapter.onItemDragListener != null) {
            adapter.onItemDragListener.onItemDragMoving(source, from, target, to);
        }
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (adapter.isDataRow(viewHolder) && adapter.onItemDragListener != null) {
            adapter.onItemDragListener.onItemDragEnd(viewHolder, viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // swiping is off (isItemViewSwipeEnabled is false and no swipe flags are given)
    }
}
