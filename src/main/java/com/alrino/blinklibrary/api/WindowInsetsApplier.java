package com.alrino.blinklibrary.api;

import android.view.View;

/**
 * Applies window insets to a {@link View}.
 */
public interface WindowInsetsApplier {

  /**
   * @param view View to which the insets are applied.
   * @param insets Insets to be applied.
   * @return Resulting insets.
   */
  WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
