package com.belnevia.wisedu.campus.mvp.model.bean;

import java.util.List;

/**
 * The circles shown at the top of the school circle page.
 */
public class TopCircle {
    public List<Circle> circles;
}
