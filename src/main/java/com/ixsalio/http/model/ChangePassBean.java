/*
 * Reuses BaseBean's code and message as they are and adds no fields of its own.
 */
package com.ixsalio.http.model;

public class ChangePassBean extends BaseBean {
}
