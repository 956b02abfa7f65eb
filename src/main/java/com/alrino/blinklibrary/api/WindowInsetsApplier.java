package com.alrino.blinklibrary.api;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Applies window insets to a {@link View}.
 */
public interface WindowInsetsApplier {

  /**
   * @param view View to which the insets are applied.
   * @param insets Insets to be applied.
   * @return Resulting insets.
   */
  WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
