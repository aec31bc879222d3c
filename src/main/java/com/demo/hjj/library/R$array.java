package com.demo.hjj.library;

/**
 * Resource ID of an array resource; read its items through the resources.
 */
public final class R$array {
   public static int db_tb = 2130903040;

   private R$array() {}
}
