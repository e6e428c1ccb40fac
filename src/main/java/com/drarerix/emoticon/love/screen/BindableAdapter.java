/*
 * RecyclerView adapter over a list of items whose item views bind themselves. onCreateViewHolder
 * wraps the view from the subclass's createItemView in a BindableViewHolder. onBindViewHolder
 * hands the item at that position to the view's bindData. setItems replaces the list and refreshes
 * everything; insertItem adds one item and notifies only that position.
 */
package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BindableAdapter<T, V extends View & BindableViewHolder.Bindable<T>> extends RecyclerView.Adapter {
    protected List<T> items = new ArrayList();

    protected abstract V createItemView(ViewGroup parent, int viewType);

    public void bindViewHolder(BindableViewHolder<T, V> bindableViewHolder, int i) {
        bindableViewHolder.itemView.bindData(getItem(i));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates BindableViewHolder
        // instances.
        bindViewHolder((BindableViewHolder) viewHolder, i);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BindableViewHolder<>(createItemView(viewGroup, i));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    public long getItemId(int i) {
        // Ids are positions, so an item's id changes when items are inserted before it.
        return (long) i;
    }

    public final T getItem(int i) {
        return this.items.get(i);
    }

    public final void setItems(List<T> list) {
        // The caller's list is kept by reference, so later insertItem calls change that list and
        // need it to be mutable.
        this.items = list;
        notifyDataSetChanged();
    }

    public final void insertItem(int i, T t) {
        // The index must be in 0..size, or List.add throws IndexOutOfBoundsException.
        this.items.add(i, t);
        notifyItemInserted(i);
    }
}
