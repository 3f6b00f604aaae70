/*
 * Splits a float into its integer part, truncated toward zero, and the digits after the dot in
 * Float.toString.
 */
package com.valbeno.mobile.yypc;

public class YYPCApartFloat {
	static int returnIntegralPart(float value) {
		return (int) value;
	}
	
	static String returnDecimalPart(float value) {
		Float boxed = new Float(value);
		String text = boxed.toString();
		int dotIndex = text.indexOf(".");
		return text.substring(dotIndex + 1);
	}
}
