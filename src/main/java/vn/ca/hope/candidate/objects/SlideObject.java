/*
 * Carries one slide's id, image URL and two text lines, populated from a JSON object by
 * parseJsonToObject through the setters.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;

public class SlideObject extends JsonModel {
	private String description1;
	private String description2;
	private String image_url;
	private int slide_id;

	public String getDescription1() {
		return description1;
	}

	public String getDescription2() {
		return description2;
	}

	public String getImage_url() {
		return image_url;
	}

	public int getSlide_id() {
		return slide_id;
	}

	@Override
	public void parseJsonToObject(JSONObject json) {
		// The JSON key title feeds description1 and the key description feeds description2, while
		// slide_id is read with getInt. Any exception ends the parse at the failing key without
		// logging, so that field and those after it keep their earlier values.
		try {
			setSlide_id(json.getInt("slide_id"));
			setImage_url(json.getString("image_url"));
			setDescription1(json.getString("title"));
			setDescription2(json.getString("description"));
		} catch (Exception ex) {
		}
	}

	public void setDescription1(String description1) {
		this.description1 = description1;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setSlide_id(int slide_id) {
		this.slide_id = slide_id;
	}
}
