/*
 * One deal: a description, a link and an active flag kept as a string; the flag has only a setter.
 */
package com.normeria.carclub.beans;

public class Dealsbean {
	private String Description;
	private String Link;
	private String ActiveFlag;

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public void setActiveFlag(String activeFlag) {
		ActiveFlag = activeFlag;
	}

}
