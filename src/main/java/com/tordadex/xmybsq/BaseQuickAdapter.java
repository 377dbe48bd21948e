/*
 * Binds a list to RecyclerView rows. Subclasses fill each data row in convert. The adapter adds an
 * optional footer row after the data, or a single empty row in place of everything when the data
 * is empty and an empty view is set. The row type decides the handling: only data rows get click,
 * long-click, drag-handle and fade-in handling, and in a grid only data rows take a single span.
 * The footer always comes last, so the adapter position of a data row equals its index in data,
 * and the listeners and DragCallback rely on that.
 */
package com.tordadex.xmybsq;

import android.animation.ObjectAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one row layout, with an optional footer row and an empty row shown
 * while the data is empty. Listeners get data positions; footer and empty rows take no clicks.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * TYPE_FOOTER and TYPE_EMPTY only need to differ from TYPE_ITEM and from each other; isDataRow
     * and the span lookup test for TYPE_ITEM only.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 0x111;
    private static final int TYPE_EMPTY = 0x222;

    private final int layoutResId;
    /**
     * The caller's list is stored by reference, so changes made to it need a notify call; a null
     * list becomes a new empty list.
     */
    private final List<T> data;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean loadAnimation;
    /**
     * Highest layout position faded in so far; a row at or below it appears without animation.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Package-private so that BaseViewHolder and DragCallback can reach the listeners directly.
     */
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    OnItemChildClickListener onItemChildClickListener;
    OnItemDragListener onItemDragListener;
    private ItemTouchHelper touchHelper;
    private int dragHandleId;
    private boolean dragByLongPress;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * Every footer view goes into one vertical LinearLayout, so several footers stack inside a
     * single footer row.
     */
    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Unlike footers, a new empty view replaces the previous one.
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Data rows fade in the first time they appear. */
    public void openLoadAnimation() {
        loadAnimation = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        onItemDragListener = listener;
    }

    /** Drags start from the view handleViewId of each data row: on touch, or on long press. */
    public void enableDrag(ItemTouchHelper helper, int handleViewId, boolean byLongPress) {
        touchHelper = helper;
        dragHandleId = handleViewId;
        dragByLongPress = byLongPress;
    }

    private boolean isEmptyShown() {
        return emptyLayout != null && data.isEmpty();
    }

    /** True for a holder that shows a data item (not the footer or the empty row). */
    public boolean isDataRow(RecyclerView.ViewHolder holder) {
        return holder.getItemViewType() == TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        // Example: 5 items and a footer view give 6 rows; 0 items with an empty view give 1; 0
        // items with only a footer give 1, the footer row. A footer container with no children
        // adds no row.
        return data.size() + (footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return TYPE_EMPTY;
        }
        // The position equal to data.size() is the footer row, which exists only when getItemCount
        // counted it.
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY || viewType == TYPE_FOOTER) {
            // Footer and empty rows reuse the single container views and get no listeners, so a
            // click on them never reaches the item listeners.
            return createBaseViewHolder(viewType == TYPE_EMPTY ? emptyLayout : footerLayout);
        }
        final K holder = createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row moved by a drag or an insertion
                // reports where it is now; NO_POSITION means the row is being removed, and the
                // click is dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        // Footer and empty rows already hold their views and have no item to convert.
        if (holder.getItemViewType() != TYPE_ITEM) {
            return;
        }
        convert(holder, data.get(position));
        // Without enableDrag, or when the row layout has no view with the handle id, the row binds
        // without drag support.
        View handle = touchHelper == null ? null : holder.itemView.findViewById(dragHandleId);
        if (handle == null) {
            return;
        }
        // These listeners are set again on every bind and replace the ones left from the holder's
        // previous item.
        if (dragByLongPress) {
            handle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    touchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            handle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        touchHelper.startDrag(holder);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Example: rows 0 to 7 fade in when first shown and scrolling down fades in 8 onward, but
        // scrolling back shows 0 to 7 without fading because the mark only rises.
        if (loadAnimation && isDataRow(holder) && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
        }
    }

    /** In a grid, the footer and empty rows take the whole width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read once here, so it must be set on the RecyclerView before this
        // adapter is.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
