/*
 * Holds one news post parsed from a JSON object: a numeric id and seven strings for title,
 * excerpt, date, link, image, author and tag. parseJsonToObject sets them one by one through the
 * setters, and the getters return them unchanged.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;

public class NewsObject extends JsonModel {
	
	public NewsObject() {
	}
	/**
	 * Stays 0 when parsing fails before post_id or when the key is absent.
	 */
	private int post_id;
	private String post_title;
	private String post_excerpt;
	private String post_date;
	private String post_link;
	private String post_image;
	private String post_author;
	private String post_tag;

	public String getPost_author() {
		return post_author;
	}
	public String getPost_date() {
		return post_date;
	}
	public String getPost_excerpt() {
		return post_excerpt;
	}
	public int getPost_id() {
		return post_id;
	}
	public String getPost_image() {
		return post_image;
	}
	public String getPost_link() {
		return post_link;
	}
	public String getPost_tag() {
		return post_tag;
	}
	public String getPost_title() {
		return post_title;
	}
	@Override
	public void parseJsonToObject(JSONObject jsonObj) {
		try {
			// org.json's getInt also accepts a number written as a string, so "12" gives 12.
			// Non-numeric text throws and stops parsing before any string field is set.
			this.setPost_id(jsonObj.getInt("post_id"));
			this.setPost_title(jsonObj.getString("post_title"));
			this.setPost_excerpt(jsonObj.getString("post_excerpt"));
			this.setPost_date(jsonObj.getString("post_date"));
			this.setPost_link(jsonObj.getString("post_link"));
			this.setPost_image(jsonObj.getString("post_image"));
			this.setPost_author(jsonObj.getString("post_author"));
			this.setPost_tag(jsonObj.getString("post_tag"));
		} catch (Exception e) {
		}
	}
	public void setPost_author(String post_author){this.post_author= post_author;}

	public void setPost_date(String post_date){this.post_date= post_date;}

	public void setPost_excerpt(String post_excerpt){this.post_excerpt= post_excerpt;}

	public void setPost_id(int post_id){this.post_id= post_id;}

	public void setPost_image(String post_image){this.post_image= post_image;}

	public void setPost_link(String post_link){this.post_link= post_link;}

	public void setPost_tag(String post_tag){this.post_tag= post_tag;}
	
	public void setPost_title(String post_title){this.post_title= post_title;}


}
