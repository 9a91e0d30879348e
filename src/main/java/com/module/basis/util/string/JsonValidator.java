/*
 * Accepts text only when, after trimming, it starts with "{" or "[" and fastjson parses it as
 * valid JSON; null gives false.
 */
package com.module.basis.util.string;

import com.alibaba.fastjson.JSON;

/**
 * 判断一段文本是否为合法的 json 对象或数组
 */
public class JsonValidator {

    public boolean validate(String input) {
        if (input == null) {
            return false;
        }
        String text = input.trim();
        if (!(text.startsWith("{") || text.startsWith("["))) {
            return false;
        }
        return JSON.isValid(text);
    }
}
