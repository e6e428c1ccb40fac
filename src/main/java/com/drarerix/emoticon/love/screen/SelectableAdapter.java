package com.drarerix.emoticon.love.screen;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of FlexibleItems, each under its header when headers are shown. A tap on a row goes to the
 * ClickListener, a row swiped away goes to the LongClickListener.
 */
public class SelectableAdapter<T extends FlexibleItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static boolean DEBUG = false;
    public static final String TAG = SelectableAdapter.class.getSimpleName();

    public interface ClickListener {
        /** A row was tapped; true when the tap is used up. */
        boolean openNotificationAt(int position);
    }

    public interface LongClickListener {
        /** A row was swiped away. */
        void removeItem(int position);
    }

    /** What the rows' touch helper allows: swiping rows away, dragging by a handle. */
    public final class TouchCallback extends ItemTouchHelper.Callback {
        private boolean swipe;
        private boolean handleDrag;

        public void enableSwipe() {
            swipe = true;
        }

        public void enableHandleDrag() {
            handleDrag = true;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || !getItem(position).isSwipeable()) {
                return 0;
            }
            return makeMovementFlags(0, swipe ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                              @NonNull RecyclerView.ViewHolder to) {
            return handleDrag;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && listener instanceof LongClickListener) {
                ((LongClickListener) listener).removeItem(position);
            }
        }
    }

    /** The rows as shown, headers included. */
    public List<T> items = new ArrayList<>();
    public boolean removeOrphanHeaders;
    public boolean headersShown;
    public TouchCallback itemTouchHelperCallback;
    private final Object listener;
    private ItemTouchHelper itemTouchHelper;
    private RecyclerView recyclerView;

    public SelectableAdapter(List<T> items, Object listener) {
        this.listener = listener;
        if (items != null) {
            setItems(items);
        }
    }

    public void initializeItemTouchHelper() {
        if (itemTouchHelper == null) {
            itemTouchHelperCallback = new TouchCallback();
            itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
            if (recyclerView != null) {
                itemTouchHelper.attachToRecyclerView(recyclerView);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    /** Shows the given rows (a null list shows none), each under its header when headers show. */
    @SuppressWarnings("unchecked")
    public void setItems(List<T> newItems) {
        List<T> rows = new ArrayList<>();
        if (newItems != null) {
            for (T item : newItems) {
                if (item instanceof Header) {
                    continue;
                }
                if (headersShown && item instanceof HeaderAware) {
                    Header header = ((HeaderAware) item).getHeader();
                    if (header instanceof FlexibleItem && !rows.contains(header)) {
                        rows.add((T) header);
                    }
                }
                rows.add(item);
            }
        }
        items = rows;
        notifyDataSetChanged();
    }

    public void showHeaders(boolean show) {
        headersShown = show;
        setItems(new ArrayList<>(items));
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** No row but headers. */
    public boolean isEmpty() {
        for (T item : items) {
            if (!(item instanceof Header)) {
                return false;
            }
        }
        return true;
    }

    public void removeItemAt(int position) {
        T removed = items.remove(position);
        notifyItemRemoved(position);
        if (removeOrphanHeaders && removed instanceof HeaderAware) {
            Header header = ((HeaderAware) removed).getHeader();
            for (T item : items) {
                if (item instanceof HeaderAware && ((HeaderAware) item).getHeader() == header) {
                    return;
                }
            }
            int headerPosition = items.indexOf(header);
            if (headerPosition >= 0) {
                items.remove(headerPosition);
                notifyItemRemoved(headerPosition);
            }
        }
    }

    void onItemClick(int position) {
        T item = getItem(position);
        if (item != null && !item.isSticky() && listener instanceof ClickListener) {
            ((ClickListener) listener).openNotificationAt(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutRes();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (T item : items) {
            if (item.getLayoutRes() == viewType) {
                return item.createViewHolder(this, LayoutInflater.from(parent.getContext()), parent);
            }
        }
        throw new IllegalStateException("No item with layout " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        items.get(position).bindViewHolder(this, holder, position);
    }
}
