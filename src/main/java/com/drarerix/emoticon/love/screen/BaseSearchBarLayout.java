/*
 * Base LinearLayout that places its content around a search bar whose bounds come from outside
 * through setSearchBarBounds. The bounds are stored and the layout is recomputed in a posted
 * runnable, so the math uses measured sizes from a later pass. updateLayoutBounds chooses an inset
 * rect and a content rect, caches them with the absolute padding, and passes them to the
 * subclass's applyContentBounds.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseSearchBarLayout extends LinearLayout
{
  private Rect searchBarRect = new Rect();
  private Rect lastContentRect = new Rect();
  protected Rect contentPadding = new Rect();
  private Rect lastPaddingRect = new Rect();
  protected boolean isTop;
  /**
   * Default margin from a dimension resource. It is the fallback inset on every side, and the
   * vertical inset when the search bar bounds are used.
   */
  private int margin = getResources().getDimensionPixelSize(R.dimen.i2);

  public BaseSearchBarLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public BaseSearchBarLayout(Context paramContext)
  {
    this(paramContext, null);
  }

  public BaseSearchBarLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  // Uses the search bar bounds when they fit inside this view, otherwise falls back to the default margins.
  protected final void updateLayoutBounds()
  {
    int i = 0;
    Rect localRect1 = new Rect();
    Rect localRect2 = this.searchBarRect;
    Rect localRect3;
    // The bounds are used only when they are non-empty and fit inside the measured size; a bar
    // whose right edge is 1100 in a 1080-wide view falls back to margins.
    if ((!localRect2.isEmpty()) && (localRect2.right <= getMeasuredWidth()) && (localRect2.bottom <= getMeasuredHeight()))
      i = 1;
    if (i == 0)
    {
      int m = this.margin;
      // Fallback case. The margin goes on the left, right and bottom, and on top only when isTop
      // is false. In localRect3, right and bottom hold inset amounts, not coordinates.
      localRect3 = new Rect(m, this.isTop ? 0 : m, m, m);
      localRect1.set(m, m, getMeasuredWidth() - m, 0);
    }
    else
    {
      // Search-bar case. The left inset matches the bar, the right inset is the distance from the
      // bar's right edge to the view's edge, and the top margin is kept only when isTop is false.
      localRect3 = new Rect(localRect2.left, !this.isTop ? this.margin : 0, getMeasuredWidth() - localRect2.right, this.margin);
      localRect1.set(localRect2);
    }
    // The cached rects change only when something differs. contentPadding turns the insets into
    // absolute edges: insets (16,0,16,16) in a 1080x200 view give (16,0,1064,184).
    if ((!localRect3.equals(this.lastPaddingRect)) || (!localRect1.equals(this.lastContentRect)))
    {
      this.lastPaddingRect.set(localRect3);
      this.contentPadding.set(localRect3.left, localRect3.top, getMeasuredWidth() - localRect3.right, getMeasuredHeight() - localRect3.bottom);
      this.lastContentRect.set(localRect1);
    }
    // Called on every pass, even when nothing changed.
    applyContentBounds(this.lastContentRect, localRect3);
  }

  protected abstract void applyContentBounds(Rect paramRect1, Rect paramRect2);

  public abstract View getContentView();

  public final void setSearchBarBounds(Rect paramRect)
  {
    AppConfig2.checkState();
    this.searchBarRect.set(paramRect);
    post(new Runnable()
    {
      public void run()
      {
        BaseSearchBarLayout.this.updateLayoutBounds();
      }
    });
  }
}
