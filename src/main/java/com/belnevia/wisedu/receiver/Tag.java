package com.belnevia.wisedu.receiver;

import java.util.List;

/**
 * The result of XgTagBean: the push tags that are set for the user.
 */
public class Tag {
    public List<String> tags;
}
