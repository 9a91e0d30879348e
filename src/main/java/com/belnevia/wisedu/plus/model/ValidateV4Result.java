package com.belnevia.wisedu.plus.model;

public class ValidateV4Result {
}
