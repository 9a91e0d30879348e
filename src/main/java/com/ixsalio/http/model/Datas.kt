/*
 * Declares an empty class with no properties or members.
 */
package com.ixsalio.http.model

class Datas
