/*
 * Carries one boolean, isPublish, given in the constructor and exposed through a getter and
 * setter.
 */
package com.belnevia.wisedu.todayschool.event;

public class PublishHomeworkEvent {
    private boolean isPublish;

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public PublishHomeworkEvent(boolean isPublish) {
        this.isPublish = isPublish;
    }
}
