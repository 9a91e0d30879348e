/*
 * Holds the tool version packed as one int, two digits per dotted part, so versions compare
 * numerically.
 */
package com.dalralia.plug;

/**
 * 容器化工具版本，各段之间补0：5.6.5 --> 50605
 */
public class ToolVersions {
	public static final int TOOL_VERSION = 50605;
}
