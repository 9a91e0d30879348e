/*
 * Has no fields or members, so its instances carry no data.
 */
package com.belnevia.wisedu.todayschool.event

class RefreshServiceAppEvent {

}
