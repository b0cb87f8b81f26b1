/*
 * Training detail response for a venue: its id, name, image and two remark texts. It also holds
 * five lists covering venue training items, training times, coach training items, coach
 * introductions and telephone entries. Each list field holds whatever reference its setter
 * received and stays null until set; no accessor copies or filters it. Callers must null-check
 * each list on its own, since setting one never fills another.
 */
package com.valsavia.yiqidong.server.object;

import java.util.List;

/**
 * 训练细节
 */
public class ResTraindetail extends ResBase {

	private static final long serialVersionUID = 7142477706678797817L;

	/**
	 * Venue id and name sit beside the lists but are set independently of them. Nothing ties list
	 * contents to this id.
	 */
	private String venuesid;
	private String venuesname;
	private String venuestrainremark;	// 场馆训练介绍
	private String coachtrainremark;	// 教练训练介绍
	private String simageurl;
	
	private List<VenuestrainItem> venuestrainitems;	// 场馆训练项目
	private List<TraintimeItem> venuestraintimes;	// 场馆启用时间
	private List<CoachtrainItem> coachtrainitems;	// 教练训练项目
	// 教练列表
	private List<CoachIntroduce> coachitems;
	// 电话号码列表
	private List<TrainTelephoneItem> telephoneitmes;
	
	/**
	 * Accessor names follow the field's spelling, telephoneitmes. Renaming either one changes the
	 * property name that bean-style tools derive from the getter.
	 */
	public List<TrainTelephoneItem> getTelephoneitmes() {
		return telephoneitmes;
	}

	public void setTelephoneitmes(List<TrainTelephoneItem> telephoneitmes) {
		this.telephoneitmes = telephoneitmes;
	}

	public List<CoachIntroduce> getCoachitems() {
		return coachitems;
	}

	public void setCoachitems(List<CoachIntroduce> coachitems) {
		this.coachitems = coachitems;
	}

	public String getSimageurl() {
		return simageurl;
	}

	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}

	public String getVenuesid() {
		return venuesid;
	}

	public void setVenuesid(String venuesid) {
		this.venuesid = venuesid;
	}

	public String getVenuesname() {
		return venuesname;
	}

	public void setVenuesname(String venuesname) {
		this.venuesname = venuesname;
	}

	public String getVenuestrainremark() {
		return venuestrainremark;
	}

	public void setVenuestrainremark(String venuestrainremark) {
		this.venuestrainremark = venuestrainremark;
	}

	public List<TraintimeItem> getVenuestraintimes() {
		return venuestraintimes;
	}

	public void setVenuestraintimes(List<TraintimeItem> venuestraintimes) {
		this.venuestraintimes = venuestraintimes;
	}

	public List<VenuestrainItem> getVenuestrainitems() {
		return venuestrainitems;
	}

	public void setVenuestrainitems(List<VenuestrainItem> venuestrainitems) {
		this.venuestrainitems = venuestrainitems;
	}

	public String getCoachtrainremark() {
		return coachtrainremark;
	}

	public void setCoachtrainremark(String coachtrainremark) {
		this.coachtrainremark = coachtrainremark;
	}

	public List<CoachtrainItem> getCoachtrainitems() {
		return coachtrainitems;
	}

	public void setCoachtrainitems(List<CoachtrainItem> coachtrainitems) {
		this.coachtrainitems = coachtrainitems;
	}
}
