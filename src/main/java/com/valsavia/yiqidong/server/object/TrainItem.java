/*
 * Describes one training entry with its id, description and price as serializable strings, which
 * can be reached both through public fields and through accessors.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * 教练业务列表
 */
public class TrainItem implements Serializable {

	private static final long serialVersionUID = -7495069424764431248L;
	
	/**
	 * These fields are public, so callers can skip the setters; direct writes and setter calls
	 * change the same value.
	 */
	public String trainid;
	public String traindecribe;
	/**
	 * trainprice is text; parse it before summing or comparing prices.
	 */
	public String trainprice;	// 价格
	
	public String getTrainid() {
		return trainid;
	}
	public void setTrainid(String trainid) {
		this.trainid = trainid;
	}
	public String getTraindecribe() {
		return traindecribe;
	}
	public void setTraindecribe(String traindecribe) {
		this.traindecribe = traindecribe;
	}
	public String getTrainprice() {
		return trainprice;
	}
	public void setTrainprice(String trainprice) {
		this.trainprice = trainprice;
	}
}
