/*
 * Publishes one permission name string through a nested holder class.
 */
package com.bravabex.photo.maskapp;

public final class Manifest {
   public final static class permission {
      /**
       * Being a static final String literal, its value is inlined into code that reads it.
       */
      public final static String C2D_MESSAGE = "com.bravabex.photo.maskapp.permission.C2D_MESSAGE";
   }
}
