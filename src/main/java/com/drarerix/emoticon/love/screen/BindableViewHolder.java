/*
 * ViewHolder that keeps its item view typed as a Bindable, so the adapter can call bindData on it
 * without a cast. Bindable declares the single bindData call that receives one item.
 */
package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class BindableViewHolder<T, V extends View & BindableViewHolder.Bindable<T>> extends RecyclerView.ViewHolder {
    V itemView;

    public BindableViewHolder(V v) {
        super(v);
        this.itemView = v;
    }

    public interface Bindable<T> {
        void bindData(T t);
    }
}
