/*
 * Empty bean with no fields or methods; instances carry no data.
 */
package zzxx.bean;

public class CourseListItemBean {
}
