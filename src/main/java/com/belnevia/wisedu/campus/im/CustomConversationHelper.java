package com.belnevia.wisedu.campus.im;

// SKELETON
public class CustomConversationHelper {
}
