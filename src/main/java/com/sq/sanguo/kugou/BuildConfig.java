package com.sq.sanguo.kugou;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
