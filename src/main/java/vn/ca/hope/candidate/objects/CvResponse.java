/*
 * Holds one CV entry (id, thumbnail, name, view URL, update text) plus a selection flag. Because
 * it implements Serializable, it can travel through Java serialization, for example in an Android
 * Bundle.
 */
package vn.ca.hope.candidate.objects;

import java.io.Serializable;

public class CvResponse implements Serializable {
	private String id, thumbnail, cv_name, view_url, updated;
	/**
	 * The only field given an explicit starting value, so a new entry is unselected until
	 * setSelected(true) is called.
	 */
	private boolean isSelected=false;

	public String getCv_name() {
		return cv_name;
	}

	public String getId() {
		return id;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getUpdated() {
		return updated;
	}

	public String getView_url() {
		return view_url;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setCv_name(String cv_name) {
		this.cv_name = cv_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public void setView_url(String view_url) {
		this.view_url = view_url;
	}

}
