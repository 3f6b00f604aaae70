package com.valbeno.mobile.smartqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valbeno.mobile.Waits;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The symptom checker's calls against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SQARemoteEngineTest implements SQARemoteEngineListener {
	private SQAResponseGetSymptomListResult symptoms;
	private SQAResponseGetSymptomDetailResult guide;
	private boolean answered;

	private void await() throws Exception {
		assertTrue("no answer", Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return answered;
			}
		}));
	}

	@Test
	public void symptomsOfAPartForOneSexAndSide() throws Exception {
		SQARemoteEngine engine = new SQARemoteEngine();
		engine.listener = this;
		SQARequestGetSymptomListParam param = new SQARequestGetSymptomListParam();
		param.partsId = "5";
		param.gendar = "1";
		param.side = "1";
		engine.getSymptomList(param);
		await();
		assertEquals(1, symptoms.symptomList.size());
		assertEquals("腹痛", symptoms.symptomList.get(0).name);
		assertEquals("401", symptoms.symptomList.get(0).guideId);
	}

	@Test
	public void aGuideNodeAndAnUnknownOne() throws Exception {
		SQARemoteEngine engine = new SQARemoteEngine();
		engine.listener = this;
		SQARequestGetSymptomDetailParam param = new SQARequestGetSymptomDetailParam();
		param.guideId = "101";
		engine.getGuide(param);
		await();
		assertTrue(guide.symptomGuid.hasChild);
		assertEquals("头痛是否伴有发热？", guide.symptomGuid.content);
		assertEquals("102", guide.symptomGuid.trueId);

		answered = false;
		param.guideId = "999";
		engine.getGuide(param);
		await();
		assertNull(guide);
	}

	public void onGetSymptomListOK(SQAResponseGetSymptomListResult result) {
		symptoms = result;
		answered = true;
	}

	public void onGetSymptomListFalied(SQAError error) {
		answered = true;
	}

	public void onGetGuideOK(SQAResponseGetSymptomDetailResult result) {
		guide = result;
		answered = true;
	}

	public void onGetGuideFalied(SQAError error) {
		answered = true;
	}

	public void OnGetDoctorListOK(SQAResponseGetDoctorResult result) {
		answered = true;
	}

	public void OnGetDoctorListFalied(SQAError error) {
		answered = true;
	}
}
