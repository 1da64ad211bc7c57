/*
 * Holds one child job category: its own id, its parent's id, two name fields, an image, a status,
 * a group label and a nested list of ItemChildCategoryObj. It overrides nothing from JsonModel, so
 * no key-by-key parsing is done in this class.
 */
package vn.ca.hope.candidate.objects;

import java.util.List;

import vn.ca.hope.candidate.base.JsonModel;

public class ChildCategoryObj extends JsonModel {
	/**
	 * Every String starts as null and stays null until its setter is called.
	 */
	private String job_category_id, job_category_parent_id, job_category_name, job_category_name_vn, job_category_image, status, group;
	/**
	 * Starts as null, so getItem returns null until setItem has run.
	 */
	private List<ItemChildCategoryObj> item;

	public String getGroup() {
		return group;
	}

	public List<ItemChildCategoryObj> getItem() {
		return item;
	}

	public String getJob_category_id() {
		return job_category_id;
	}

	public String getJob_category_image() {
		return job_category_image;
	}

	public String getJob_category_name() {
		return job_category_name;
	}

	public String getJob_category_name_vn() {
		return job_category_name_vn;
	}

	public String getJob_category_parent_id() {
		return job_category_parent_id;
	}

	public String getStatus() {
		return status;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getItem.
	 */
	public void setItem(List<ItemChildCategoryObj> item) {
		this.item = item;
	}

	public void setJob_category_id(String job_category_id) {
		this.job_category_id = job_category_id;
	}

	public void setJob_category_image(String job_category_image) {
		this.job_category_image = job_category_image;
	}

	public void setJob_category_name(String job_category_name) {
		this.job_category_name = job_category_name;
	}

	public void setJob_category_name_vn(String job_category_name_vn) {
		this.job_category_name_vn = job_category_name_vn;
	}

	public void setJob_category_parent_id(String job_category_parent_id) {
		this.job_category_parent_id = job_category_parent_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
