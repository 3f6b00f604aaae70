package com.valbeno.mobile.yygh;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks resident ID numbers: 18 characters (17 digits, a real birth date at 7-14, and the
 * check character of GB 11643) or the older 15 digits (birth date yyMMdd at 7-12, born 19yy).
 */
public class IDcardVerifyUtil {
	/**
	 * The weighted sum of the first 17 digits, mod 11, indexes CHECK_CHARS. A remainder of 0 gives
	 * '1' and 2 gives 'X'.
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CHARS = "10X98765432";

	public boolean Verify(String idNumber) {
		if (idNumber == null) {
			return false;
		}
		if (idNumber.length() == 15) {
			// yyMMdd always gets the century 19.
			return idNumber.matches("\\d{15}") && isDate("19" + idNumber.substring(6, 12));
		}
		// Only an upper-case X is accepted. The regex runs before checkChar, which therefore only
		// sees digits.
		return idNumber.length() == 18 && idNumber.matches("\\d{17}[0-9X]") && isDate(idNumber.substring(6, 14))
				&& checkChar(idNumber.substring(0, 17)) == idNumber.charAt(17);
	}

	/**
	 * The 18-character form of a 15-digit number: the century 19 goes before the birth year and
	 * the check character after.
	 */
	public String uptoeighteen(String idNumber) {
		// Expects the 15-digit form. The length is not checked here.
		String body = idNumber.substring(0, 6) + "19" + idNumber.substring(6);
		return body + checkChar(body);
	}

	private static char checkChar(String first17) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (first17.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CHARS.charAt(sum % 11);
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient, so an impossible date like 19990230 fails instead of rolling over into
		// March.
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
