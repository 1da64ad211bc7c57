/*
 * Describes one job category that points to a parent category through job_category_parent_id,
 * carrying its id, image, name, name_vn, group and status as strings. It declares no
 * parseJsonToObject of its own, so any filling comes from JsonModel or from callers using the
 * setters.
 */
package vn.ca.hope.candidate.objects;

import vn.ca.hope.candidate.base.JsonModel;

public class ItemChildCategoryObj extends JsonModel
{
	private String group;
	private String job_category_id;
	private String job_category_image;
	private String job_category_name;
	private String job_category_name_vn;
	/**
	 * Holds the parent's job_category_id as a plain string; nothing here ties it to an existing
	 * category.
	 */
	private String job_category_parent_id;
	private String status;

	public String getGroup()
	{
		return group;
	}

	public String getJob_category_id()
	{
		return job_category_id;
	}

	public String getJob_category_image()
	{
		return job_category_image;
	}

	public String getJob_category_name()
	{
		return job_category_name;
	}

	public String getJob_category_name_vn()
	{
		return job_category_name_vn;
	}

	public String getJob_category_parent_id()
	{
		return job_category_parent_id;
	}

	public String getStatus()
	{
		return status;
	}

	public void setGroup(String group)
	{
		this.group = group;
	}

	public void setJob_category_id(String job_category_id)
	{
		this.job_category_id = job_category_id;
	}

	public void setJob_category_image(String job_category_image)
	{
		this.job_category_image = job_category_image;
	}

	public void setJob_category_name(String job_category_name)
	{
		this.job_category_name = job_category_name;
	}

	public void setJob_category_name_vn(String job_category_name_vn)
	{
		this.job_category_name_vn = job_category_name_vn;
	}

	public void setJob_category_parent_id(String job_category_parent_id)
	{
		this.job_category_parent_id = job_category_parent_id;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}
