package com.valbeno.mobile.findmedicine;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drug and doctor search's SOAP calls against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RemoteEngineTest {
	@Test
	public void findAHospitalByNameAndReadItsInfo() {
		List<HospitalBriefInfo> found = new ArrayList<HospitalBriefInfo>();
		assertEquals(RemoteEngine.RESULT_CODE.RESULT_CODE_OK, RemoteEngine.getHospitalListByName("鼓楼", found));
		assertEquals(1, found.size());
		assertEquals("南京市鼓楼中心医院", found.get(0).m_hospitalname);

		HospitalBriefInfo info = new HospitalBriefInfo();
		assertEquals(RemoteEngine.RESULT_CODE.RESULT_CODE_OK, RemoteEngine.getHospitalInfo(found.get(0).m_hospitalcode, info));
		assertEquals("南京市鼓楼区中山路321号", info.m_address);
		assertEquals("025-84400002", info.m_telephone);
	}

	@Test
	public void aNameThatMatchesNothing() {
		List<HospitalBriefInfo> found = new ArrayList<HospitalBriefInfo>();
		assertEquals(RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR, RemoteEngine.getHospitalListByName("北京", found));
		assertEquals(0, found.size());
	}

	@Test
	public void drugDetailWithEmptyFields() {
		DrugDetailInfo info = new DrugDetailInfo();
		assertEquals(RemoteEngine.RESULT_CODE.RESULT_CODE_OK, RemoteEngine.getDrugDetail("D001", info));
		assertEquals("布洛芬缓释胶囊", info.m_str_drugname);
		assertEquals("", info.m_str_forold);
		assertEquals(RemoteEngine.RESULT_CODE.RESULT_CODE_NETWORK_ERROR, RemoteEngine.getDrugDetail("D999", new DrugDetailInfo()));
	}
}
