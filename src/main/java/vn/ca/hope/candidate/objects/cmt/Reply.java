/*
 * Carries one reply under a Comment, with the same seventeen string fields as Comment in the same
 * order but without a nested reply list, so replies cannot nest further through this type. It is
 * created only through the 17-argument constructor and changed through plain setters; no parsing
 * or value conversion happens here.
 */
package vn.ca.hope.candidate.objects.cmt;

import vn.ca.hope.candidate.base.JsonModel;

/**
 * Not a subclass of Comment, so code written for Comment cannot take a Reply, and the two must be
 * handled separately even though their fields match.
 */
public class Reply extends JsonModel {
    private String id;              // ID bình luận
    private String job_id;          // Id công việc
    private String employer_id;     // Id nhà tuyển dụng
    private String candidate_id;    // ID ứng viên
    /**
     * This class does not check that parent_id matches the id of any Comment; keeping the two
     * consistent is up to the code that builds replies.
     */
    private String parent_id;       // ID bình luận cha
    private String user_name;       // Tên người bình luận
    private String user_phone;      // Số điện thoại người bình luận
    private String user_email;      // Email người bình luận
    private String content;         // Nội dung bình luận
    private String updated;         // Ngày cập nhật bình luận
    private String created;         // Ngày tạo bình luận
    /**
     * checked and is_employer are stored as raw text; callers compare strings to decide the
     * status.
     */
    private String checked;         // Trạng thái kiểm tra
    private String is_employer;     // Trạng thái nhà tuyển dụng đang bình luận
    private String employer_relied;
    private String subemployer_id;  // ID NTD phụ
    private String ip_cmt;          // IP người bình luận
    private String avatar;          // Avatar người bình luận

    /**
     * Java supplies no default constructor once this one is declared, so every Reply needs all
     * seventeen values, with null allowed for unknown ones. The order matches Comment's
     * constructor, so a Comment's getters can be passed across in the same sequence to copy its
     * fields into a Reply.
     */
    public Reply(String id, String job_id, String employer_id, String candidate_id, String parent_id, String user_name, String user_phone, String user_email, String content, String updated, String created, String checked, String is_employer, String employer_relied, String subemployer_id, String ip_cmt, String avatar) {
        this.id = id;
        this.job_id = job_id;
        this.employer_id = employer_id;
        this.candidate_id = candidate_id;
        this.parent_id = parent_id;
        this.user_name = user_name;
        this.user_phone = user_phone;
        this.user_email = user_email;
        this.content = content;
        this.updated = updated;
        this.created = created;
        this.checked = checked;
        this.is_employer = is_employer;
        this.employer_relied = employer_relied;
        this.subemployer_id = subemployer_id;
        this.ip_cmt = ip_cmt;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCandidate_id() {
        return candidate_id;
    }

    public String getChecked() {
        return checked;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public String getEmployer_relied() {
        return employer_relied;
    }

    public String getId() {
        return id;
    }

    public String getIp_cmt() {
        return ip_cmt;
    }

    public String getIs_employer() {
        return is_employer;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getSubemployer_id() {
        return subemployer_id;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCandidate_id(String candidate_id) {
        this.candidate_id = candidate_id;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setEmployer_relied(String employer_relied) {
        this.employer_relied = employer_relied;
    }

    /**
     * Each setter overwrites a single field and touches no other, so a Reply can be edited after
     * construction; nothing keeps id or parent_id in step with the owning Comment's list.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIp_cmt(String ip_cmt) {
        this.ip_cmt = ip_cmt;
    }

    public void setIs_employer(String is_employer) {
        this.is_employer = is_employer;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setSubemployer_id(String subemployer_id) {
        this.subemployer_id = subemployer_id;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
