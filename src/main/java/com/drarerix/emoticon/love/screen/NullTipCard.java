/*
 * A permission guide view built with a null argument that always reports it cannot be dismissed.
 */
package com.drarerix.emoticon.love.screen;

public final class NullTipCard extends PermissionGuideView {

  protected NullTipCard() {
    super(null);
  }

  @Override
  protected final boolean isDismissable() {
    return false;
  }
}
