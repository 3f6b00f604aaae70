/*
 * Checks how SQAAvatarMngr maps a point in the avatar frame to a body part for each sex and
 * facing. The shared singleton is initialised from the application before every test.
 * getAvatorBodyPart is then asked about points inside a region, outside all regions, and where
 * regions differ or overlap.
 */
package com.valbeno.mobile.smartqa;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.valbeno.mobile.smartqa.SQAAvatarMngr.AVT_BODY_PART;
import com.valbeno.mobile.smartqa.SQAAvatarMngr.AVT_BODY_SEX;
import com.valbeno.mobile.smartqa.SQAAvatarMngr.AVT_BODY_STATUS;

/** The body map's regions, read from the R.raw.map_* resources in the avatar's 271x494 frame. */
@RunWith(RobolectricTestRunner.class)
public class SQAAvatarMngrTest {
	private final SQAAvatarMngr mngr = SQAAvatarMngr.getSingleton();

	@Before
	public void load() {
		mngr.initAvatorMngr(RuntimeEnvironment.getApplication());
	}

	/**
	 * x and y are in the avatar frame, not screen pixels.
	 */
	private AVT_BODY_PART at(AVT_BODY_SEX sex, AVT_BODY_STATUS status, float x, float y) {
		return mngr.getAvatorBodyPart(sex, status, x, y);
	}

	@Test
	public void pointsFallInTheirPartAndNowhereElse() {
		// Point 135,30 sits at the horizontal middle near the top of the frame.
		assertEquals(AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_HEAD,
				at(AVT_BODY_SEX.AVT_BODY_SEX_MALE, AVT_BODY_STATUS.AVT_BODY_STATUS_FRONT, 135, 30));
		assertEquals(AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_ARMS,
				at(AVT_BODY_SEX.AVT_BODY_SEX_MALE, AVT_BODY_STATUS.AVT_BODY_STATUS_FRONT, 200, 150));
		assertEquals(AVT_BODY_PART.AVT_BODY_PART_FEMALE_BACK_FEET,
				at(AVT_BODY_SEX.AVT_BODY_SEX_FEMALE, AVT_BODY_STATUS.AVT_BODY_STATUS_BACK, 100, 480));
		// A corner point lies outside every region and gives AVT_BODY_PAR_UNDEFINE.
		assertEquals(AVT_BODY_PART.AVT_BODY_PAR_UNDEFINE,
				at(AVT_BODY_SEX.AVT_BODY_SEX_MALE, AVT_BODY_STATUS.AVT_BODY_STATUS_FRONT, 5, 5));
	}

	@Test
	public void femaleArmsUseTheFemaleMapOnBothSides() {
		// The female figure is narrower: x=62 is in the male left arm only.
		assertEquals(AVT_BODY_PART.AVT_BODY_PART_MALE_FRONT_ARMS,
				at(AVT_BODY_SEX.AVT_BODY_SEX_MALE, AVT_BODY_STATUS.AVT_BODY_STATUS_FRONT, 62, 150));
		// The female lookup gives no part at x=62 instead of falling back to the male arm region.
		assertEquals(AVT_BODY_PART.AVT_BODY_PAR_UNDEFINE,
				at(AVT_BODY_SEX.AVT_BODY_SEX_FEMALE, AVT_BODY_STATUS.AVT_BODY_STATUS_FRONT, 62, 150));
		assertEquals(AVT_BODY_PART.AVT_BODY_PART_FEMALE_FRONT_ARMS,
				at(AVT_BODY_SEX.AVT_BODY_SEX_FEMALE, AVT_BODY_STATUS.AVT_BODY_STATUS_FRONT, 80, 150));
	}

	@Test
	public void whereBackAndLowerBackMeetTheBackWins() {
		// y=195 lies in both regions and the back is returned, while y=220 lies only in the lower
		// back.
		assertEquals(AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_BACK,
				at(AVT_BODY_SEX.AVT_BODY_SEX_MALE, AVT_BODY_STATUS.AVT_BODY_STATUS_BACK, 135, 195));
		assertEquals(AVT_BODY_PART.AVT_BODY_PART_MALE_BACK_LOWER_BACK,
				at(AVT_BODY_SEX.AVT_BODY_SEX_MALE, AVT_BODY_STATUS.AVT_BODY_STATUS_BACK, 135, 220));
	}
}
