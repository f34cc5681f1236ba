package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

import okio.Okio;
import okio.Source;

class b_2 extends RequestHandler {
  private static final int ASSET_PREFIX_LENGTH = ("file:///android_asset/").length();

  private final Context context;
  private AssetManager assetManager;
  private final Object lock = new Object();

  b_2(Context context) {
    this.context = context;
  }

  @Override
  public boolean canHandleRequest(Request data) {
    return "file".equals(data.uri.getScheme())
        && !data.uri.getPathSegments().isEmpty()
        && ("android_asset".equals(data.uri.getPathSegments().get(0)));
  }

  @Override
  public Result load(Request data, int networkPolicy) throws IOException {
    // The asset manager is obtained lazily on the first load.
    if (assetManager == null) {
      synchronized (lock) {
        if (assetManager == null) {
          assetManager = context.getAssets();
        }
      }
    }
    Source source = Okio.source(assetManager.open(assetPath(data)));
    return new Result(source, Picasso.LoadedFrom.DISK);
  }

  static String assetPath(Request data) {
    return data.uri.toString().substring(ASSET_PREFIX_LENGTH);
  }
}
