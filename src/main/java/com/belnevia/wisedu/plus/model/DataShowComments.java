/*
 * Wraps one QueryPageRows of Comment under the showComments field.
 */
package com.belnevia.wisedu.plus.model;

public class DataShowComments {

    private QueryPageRows<Comment> showComments;

    public QueryPageRows<Comment> getShowComments() {
        return showComments;
    }
}
