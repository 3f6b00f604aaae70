/*
 * Groups a response's status, list metadata and item list, with no behaviour beyond getters and
 * setters.
 */
package com.valbeno.mobile.jkzc.bean;

import java.util.ArrayList;
import java.util.List;

public class QwzcTestResp {

	private ResultStatus resultStatus;
	private ListInfo listInfo;
	/**
	 * Starts empty so a fresh response returns no items rather than null; the setter may still
	 * replace it with null.
	 */
	private List<QwzcTestBean> QwzcTestBeanList = new ArrayList<QwzcTestBean>();
	
	public ResultStatus getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(ResultStatus resultStatus) {
		this.resultStatus = resultStatus;
	}
	public ListInfo getListInfo() {
		return listInfo;
	}
	public void setListInfo(ListInfo listInfo) {
		this.listInfo = listInfo;
	}
	public List<QwzcTestBean> getQwzcTestBeanList() {
		return QwzcTestBeanList;
	}
	public void setQwzcTestBeanList(List<QwzcTestBean> qwzcTestBeanList) {
		QwzcTestBeanList = qwzcTestBeanList;
	}
	
	
}
