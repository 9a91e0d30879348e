/*
 * Has no fields or methods, so an instance holds no data.
 */
package zzxx.bean;

public class UpdateNoteItemBean {
}
