/*
 * Carries no fields or methods, so an instance holds no data beyond its own type.
 */
package com.ixsalio.zzxx.event;

public class JumpZZXXFragmentEvent {
}
