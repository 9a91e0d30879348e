package com.belnevia.wisedu.campus.mvp.base.track.shence;

import org.json.JSONObject;

/**
 * Supplies an event's properties as a JSON object for analytics tracking.
 */
public interface ShenCeEventProperty {
    JSONObject toJsonObject();
}
