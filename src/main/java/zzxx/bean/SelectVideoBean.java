/*
 * Declares no fields or methods, so its instances carry no data.
 */
package zzxx.bean;

public class SelectVideoBean {
}
