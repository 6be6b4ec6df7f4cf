/*
 * Non-instantiable holder whose only method takes an ExtensionRegistryLite and does nothing with
 * it.
 */
package com.cyvodex.ad;

public final class ProtoHelper {
  private ProtoHelper() {
  }

  public static void consume(com.google.protobuf.ExtensionRegistryLite message) {}
}
