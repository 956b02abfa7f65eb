/*
 * Marks the clicked thumbnail as the single selected one and passes its sub-option id to the
 * owner's listener.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

public class ThumbnailClickListener implements View.OnClickListener {
  public final ThumbnailAdapter owner;
  public final ThumbnailAdapter.ThumbnailHolder viewHolder;
  public final String selectedSubOptionId;

  public ThumbnailClickListener(ThumbnailAdapter owner, ThumbnailAdapter.ThumbnailHolder viewHolder, String selectedSubOptionId) {
    this.owner = owner;
    this.viewHolder = viewHolder;
    this.selectedSubOptionId = selectedSubOptionId;
  }

  @Override
  public void onClick(View v) {
    // selectedView is static, so every adapter instance shares it; the previous selection is
    // hidden before the new one is shown.
    if (ThumbnailAdapter.selectedView != null) {
      ThumbnailAdapter.selectedView.setVisibility(View.INVISIBLE);
    }
    ThumbnailAdapter.selectedView = viewHolder.thumbnail;
    ThumbnailAdapter.selectedView.setVisibility(View.VISIBLE);
    if (owner.listener != null) ((ThumbnailSelectionListener) owner.listener).selectedSubOptionId = selectedSubOptionId;
  }
}
