/*
 * Collects the application's custom permission names as string constants inside a nested
 * permission class, so code can refer to them by field rather than by literal.
 */
package com.belnevia.wisedu;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ixsalio.cpdaily.dxb.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.ixsalio.cpdaily.dxb.push.permission.MESSAGE";
    /**
     * Reached as Manifest.permission.permission, since the field shares its name with the
     * enclosing class.
     */
    public static final String permission = "com.ixsalio.cpdaily.dxb.custom.permission";
    public static final String MIPUSH_RECEIVE = "com.ixsalio.cpdaily.dxb.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "com.ixsalio.cpdaily.dxb.demo.permission.RECEIVE_MSG";
    public static final String PROCESS_PUSH_MSG = "com.ixsalio.cpdaily.dxb.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.ixsalio.cpdaily.dxb.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.ixsalio.cpdaily.dxb.permission.PUSH_WRITE_PROVIDER";
  }
}
