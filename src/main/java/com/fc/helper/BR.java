package com.fc.helper;

/**
 * Data binding variable ids. viewModel and viewmodel are distinct ids, so a layout must use the
 * exact spelling.
 */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int listener = 2;

  public static final int viewModel = 3;

  public static final int viewmodel = 4;
}
