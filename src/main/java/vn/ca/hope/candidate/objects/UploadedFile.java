/*
 * Plain holder for one uploaded file record: ids, title, description, URL and filt_type, with
 * getters and setters and no parsing or validation.
 */
package vn.ca.hope.candidate.objects;

public class UploadedFile {
	/**
	 * No constructor sets these package-private fields, so each one is null until its setter runs
	 * or same-package code assigns it.
	 */
	String candidate_file_upload_id;
	String candidate_id;
	String description;
	String file_url;
	String filt_type;
	String title;

	/**
	 * Public constant holding the string image; this class stores filt_type without comparing it
	 * to this value.
	 */
	public static final String TYPE_IMAGE = "image";

	public String getCandidate_file_upload_id() {
		return candidate_file_upload_id;
	}

	public String getCandidate_id() {
		return candidate_id;
	}

	public String getDescription() {
		return description;
	}

	public String getFile_url() {
		return file_url;
	}

	public String getFilt_type() {
		return filt_type;
	}

	public String getTitle() {
		return title;
	}

	public void setCandidate_file_upload_id(String candidate_file_upload_id) {
		this.candidate_file_upload_id = candidate_file_upload_id;
	}

	public void setCandidate_id(String candidate_id) {
		this.candidate_id = candidate_id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	/**
	 * Stores the value as given, with no check against TYPE_IMAGE or any other type string.
	 */
	public void setFilt_type(String filt_type) {
		this.filt_type = filt_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
