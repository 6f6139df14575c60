/*
 * Plain bean for one entry, with a level, time, level name, amount string, content and pay flag.
 * The level is stored inverted, as set below.
 */
package com.eltador.aplan.activity.entity;

public class SeeModel {
	
	private int level;
	private String time,levelName,sMoney;
	
	private String content;
	
	private boolean isPay;

	public int getLevel() {
		return level;
	}

	/**
	 * Stores 5 - level, so setLevel(1) makes getLevel() return 4, and setLevel(getLevel()) flips
	 * the value back.
	 */
	public void setLevel(int level) {
		this.level = 5-level;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isPay() {
		return isPay;
	}

	public void setPay(boolean isPay) {
		this.isPay = isPay;
	}

	public String getsMoney() {
		return sMoney;
	}

	public void setsMoney(String sMoney) {
		this.sMoney = sMoney;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
