/*
 * Wraps one QueryPageRows of ProcessTrace; the field is named queryProcessTrack, not Trace.
 */
package com.belnevia.wisedu.plus.model;

public class DataQueryProcessTrace {

    private QueryPageRows<ProcessTrace> queryProcessTrack;

    public QueryPageRows<ProcessTrace> getQueryProcessTrack() {
        return queryProcessTrack;
    }
}
