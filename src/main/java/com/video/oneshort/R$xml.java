package com.video.oneshort;

/**
 * IDs for XML resources. 2132082694 is skipped between file_paths and network_security_config, so
 * these values are not a packed sequence.
 */
public final class R$xml {
  public static int data_extraction_rules = 2132082692;

  public static int file_paths = 2132082693;

  public static int network_security_config = 2132082695;

  private R$xml() {}
}
