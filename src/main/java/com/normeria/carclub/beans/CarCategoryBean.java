/*
 * Holds a car category code and name; only setters exist, so neither can be read back.
 */
package com.normeria.carclub.beans;

public class CarCategoryBean {
	private String CarCategoryCode;
	private String CarCategory;

	public void setCarCategoryCode(String carCategoryCode) {
		CarCategoryCode = carCategoryCode;
	}

	public void setCarCategory(String carCategory) {
		CarCategory = carCategory;
	}

}
