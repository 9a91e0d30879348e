/*
 * Declares an empty class with no members or behaviour.
 */
package com.belnevia.wisedu.plus.ui.teacher.work;

public class WorkDetailActivity {
}
