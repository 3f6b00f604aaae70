/*
 * Checks IDcardVerifyUtil.Verify on 18-character and 15-digit ID numbers: a wrong check character,
 * an impossible birth date, non-digits and a wrong length are all rejected. It also checks that
 * uptoeighteen widens a 15-digit number to the valid 18-character form.
 */
package com.valbeno.mobile.yygh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID-number rule that booking and associates rest on. */
public class IDcardVerifyUtilTest {
	private final IDcardVerifyUtil check = new IDcardVerifyUtil();

	@Test
	public void eighteenCharactersNeedARealBirthDateAndTheRightCheckCharacter() {
		assertTrue(check.Verify("11010519491231002X"));
		assertFalse("wrong check character", check.Verify("110105194912310021"));
		assertFalse("no 31 February", check.Verify("110105194902310027"));
		assertFalse("letters", check.Verify("11010519491231A02X"));
		assertFalse("length", check.Verify("11010519491231002"));
	}

	@Test
	public void fifteenDigitsAreOfTheNineteenHundredsAndWidenToEighteen() {
		assertTrue(check.Verify("110105491231002"));
		// Month 13 is not a real date, so the number is refused.
		assertFalse(check.Verify("110105491331002"));
		// Widening puts 19 in front of the two-digit year and appends the check character, which
		// gives the same valid number accepted in the first test.
		assertEquals("11010519491231002X", check.uptoeighteen("110105491231002"));
	}
}
