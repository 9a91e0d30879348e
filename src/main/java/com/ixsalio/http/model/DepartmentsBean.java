/*
 * Declares no fields or methods, so an instance holds no data beyond its type.
 */
package com.ixsalio.http.model;

public class DepartmentsBean {
}
