/*
 * Groups, for one house, the paid and payable amounts as strings and a pay flag, plus two arrays
 * of PayInfoModel items. The constructor fills the first four through their setters. The arrays
 * stay null until setPaies or setPaied is called.
 */
package com.eltador.aplan.activity.entity;

/**
 * 
 * @ClassName PPayModel    
 * @Description 应缴费用
 *
 */
public class PPayModel {

	private HouseModel house;
	private String sPaied;
	private String sPay;
	private boolean pay = true;
	
	/**
	 * Both arrays are null until set, so callers must handle null as well as empty.
	 */
	private PayInfoModel[] paies,paied;
	
	public PPayModel(HouseModel house,String sPaied,String sPay,boolean pay){
		setHouse(house);
		setsPaied(sPaied);
		setsPay(sPay);
		setPay(pay);
	}

	public HouseModel getHouse() {
		return house;
	}

	public void setHouse(HouseModel house) {
		this.house = house;
	}

	public String getsPaied() {
		return sPaied;
	}

	public void setsPaied(String sPaied) {
		this.sPaied = sPaied;
	}

	public String getsPay() {
		return sPay;
	}

	public void setsPay(String sPay) {
		this.sPay = sPay;
	}

	public PayInfoModel[] getPaies() {
		return paies;
	}

	public void setPaies(PayInfoModel[] paies) {
		this.paies = paies;
	}

	public boolean isPay() {
		return pay;
	}

	public void setPay(boolean pay) {
		this.pay = pay;
	}

	public PayInfoModel[] getPaied() {
		return paied;
	}

	public void setPaied(PayInfoModel[] paied) {
		this.paied = paied;
	}
	
}
