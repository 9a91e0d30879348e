/*
 * Reuses BaseBean's code and message unchanged and adds no fields.
 */
package com.ixsalio.http.model;

public class DeleteFocusBean extends BaseBean {
}
