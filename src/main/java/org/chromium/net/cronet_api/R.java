package org.chromium.net.cronet_api;

public final class R {

  private R() {} // prevent instantiation

  public static final class raw {

    private raw() {} // prevent instantiation

    public static final int keep_cronet_api = 0x7f130004; // ID of the raw resource.
  }
}
