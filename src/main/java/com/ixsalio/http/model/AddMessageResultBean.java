/*
 * Declares no fields or methods, so an instance carries no data from a reply.
 */
package com.ixsalio.http.model;

public class AddMessageResultBean {
}
