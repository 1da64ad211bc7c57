/*
 * Holds the four text fields for a video detail view: the video URL, a thumbnail image, thumbnail
 * text and detail text. It overrides nothing from JsonModel, so values arrive only through the
 * setters shown.
 */
package vn.ca.hope.candidate.objects;

import vn.ca.hope.candidate.base.JsonModel;

public class DetailVideo extends JsonModel {
	private String url_video_detail, img_thumbnail, text_thumbnail, text_detail;

	public String getImg_thumbnail() {
		return img_thumbnail;
	}

	public String getText_detail() {
		return text_detail;
	}

	public String getText_thumbnail() {
		return text_thumbnail;
	}

	public String getUrl_video_detail() {
		return url_video_detail;
	}

	public void setImg_thumbnail(String img_thumbnail) {
		this.img_thumbnail = img_thumbnail;
	}

	public void setText_detail(String text_detail) {
		this.text_detail = text_detail;
	}

	public void setText_thumbnail(String text_thumbnail) {
		this.text_thumbnail = text_thumbnail;
	}

	public void setUrl_video_detail(String url_video_detail) {
		this.url_video_detail = url_video_detail;
	}

}
