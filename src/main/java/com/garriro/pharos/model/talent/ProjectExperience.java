/*
 * ProjectExperience extends Experience with product, product description and technology text, held
 * in plain fields with getters and setters. Its type is not set here, so callers assign it as for
 * any other Experience.
 */
package com.garriro.pharos.model.talent;

public class ProjectExperience extends Experience {
	
	protected String 	product;
	
	protected String 	productDesc;
	
	protected String 	technology;

	public String getProduct() {
		return product;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getTechnology() {
		return technology;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}
}
