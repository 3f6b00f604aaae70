package com.valbeno.mobile.findmedicine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drug detail's SOAP call against the stand-in server: empty fields and an unknown drug. */
@RunWith(RobolectricTestRunner.class)
public class RemoteEngineTest {
	@Test
	public void drugDetailWithEmptyFields() {
		DrugDetailInfo info = new DrugDetailInfo();
		// A field the response leaves empty comes back as "", not null.
		assertEquals(RemoteEngine.RESULT_CODE.RESULT_CODE_OK, RemoteEngine.getDrugDetail("D001", info));
		assertEquals("布洛芬缓释胶囊", info.m_str_drugname);
		assertEquals("", info.m_str_forold);
		// An unknown drug id reports a network error rather than an empty result.
		assertEquals(RemoteEngine.RESULT_CODE.RESULT_CODE_NETWORK_ERROR, RemoteEngine.getDrugDetail("D999", new DrugDetailInfo()));
	}
}
