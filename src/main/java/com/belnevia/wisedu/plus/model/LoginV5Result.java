package com.belnevia.wisedu.plus.model;

public class LoginV5Result {
}
