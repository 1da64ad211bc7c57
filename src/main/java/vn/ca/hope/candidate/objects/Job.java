/*
 * Holds one job posting as seen by a candidate: its texts, salary range, places, categories,
 * languages, employer, share data and the candidate's own state toward it, such as applied, loved
 * and introduced. It is a plain holder with a getter and setter per field and no parsing or
 * checks; salaries, counts and distance are kept as strings. Lists and nested objects are stored
 * by reference, so the setters do not copy them.
 */
package vn.ca.hope.candidate.objects;

import com.vn.nm.networking.objects.search.result.ShareInfo;
import java.util.List;

public class Job
{

	/**
	 * apply_date and apply_status are separate from the is_job_applied flag, and nothing in this
	 * class keeps them in step.
	 */
	private String apply_date;
	private String apply_status;
	private String created;
	private String deadline;
	private String degree;
	/**
	 * Distance is a string, so sorting or comparing jobs by distance needs parsing first.
	 */
	private String distance_from_candidate;
	private String employer_id;
	private String granted_employer;
	/**
	 * introduce_by, introduce_status and introduce_time are independent strings; setting one does
	 * not touch the others.
	 */
	private String introduce_by;
	private String introduce_status;

	private String introduce_time;
	/**
	 * Primitive flags default to false on a new Job, so an unset is_job_applied reads as not
	 * applied.
	 */
	private boolean is_allow_chat;
	private boolean is_job_applied;

	/**
	 * Boxed Boolean, unlike the two flags above: it starts null, so code that unboxes
	 * getIs_job_love() must check for null first or it throws NullPointerException.
	 */
	private Boolean is_job_love;
	private String job_benefit;
	/**
	 * job_category, job_language and job_place are lists that start null; callers must check
	 * before iterating them.
	 */
	private List<JobCategory> job_category;
	private String job_description;
	private JobEmployer job_employer;
	private String job_exp_des;
	private String job_id;
	private String job_image;
	private List<JobLanguage> job_language;
	private String job_other_requirement;
	private List<JobPlace> job_place;
	private String job_position;
	private String job_requirement;
	/**
	 * Five numbered short-description slots, each read and written on its own with no list form.
	 */
	private String job_short_description_1;
	private String job_short_description_2;
	private String job_short_description_3;
	private String job_short_description_4;
	private String job_short_description_5;
	private String job_title;
	private String job_type;
	private String love_time;

	private String marker_active_icon;
	private String marker_icon;
	/**
	 * The salary range is two strings with no check that min is below max; salary_description is a
	 * third, separate text field.
	 */
	private String max_expect_salary;

	private String min_expect_salary;
	private String salary_description;
	private ShareInfo share_info;

	/**
	 * An int rather than a boolean; it starts at 0 and is stored exactly as set.
	 */
	private int show_comment;

	private String status;

	private String updated;

	/**
	 * Count fields start as the string "0" rather than null, e.g. getCount_job_view() returns "0"
	 * until setCount_job_view runs.
	 */
	private String count_job_applied = "0";

	public String getApply_date()
	{
		return apply_date;
	}

	public String getApply_status()
	{
		return apply_status;
	}

	public String getCount_job_applied()
	{
		return count_job_applied;
	}

	public String getCount_job_view()
	{
		return count_job_view;
	}

	/**
	 * Declared between the getters but still initialised with the other fields when a Job is
	 * constructed.
	 */
	private String count_job_view = "0";

	public String getCreated()
	{
		return created;
	}

	/**
	 * Also defaults to "0"; as a string it must be compared with equals, not ==.
	 */
	private String expired = "0";

	public String getDeadline()
	{
		return deadline;
	}

	public String getDegree()
	{
		return degree;
	}

	public String getDistance_from_candidate()
	{
		return distance_from_candidate;
	}

	public String getEmployer_id()
	{
		return employer_id;
	}

	public String getExpired()
	{
		return expired;
	}

	public String getGranted_employer()
	{
		return granted_employer;
	}

	public String getIntroduce_by()
	{
		return introduce_by;
	}

	public String getIntroduce_status()
	{
		return introduce_status;
	}

	public String getIntroduce_time()
	{
		return introduce_time;
	}

	/**
	 * Can return null, since is_job_love has no default.
	 */
	public Boolean getIs_job_love()
	{
		return is_job_love;
	}

	public String getJob_benefit()
	{
		return job_benefit;
	}

	public List<JobCategory> getJob_category()
	{
		return job_category;
	}

	public String getJob_description()
	{
		return job_description;
	}

	public JobEmployer getJob_employer()
	{
		return job_employer;
	}

	public String getJob_exp_des()
	{
		return job_exp_des;
	}

	public String getJob_id()
	{
		return job_id;
	}

	public String getJob_image()
	{
		return job_image;
	}

	public List<JobLanguage> getJob_language()
	{
		return job_language;
	}

	public String getJob_other_requirement()
	{
		return job_other_requirement;
	}

	public List<JobPlace> getJob_place()
	{
		return job_place;
	}

	public String getJob_position()
	{
		return job_position;
	}

	public String getJob_requirement()
	{
		return job_requirement;
	}

	public String getJob_short_description_1()
	{
		return job_short_description_1;
	}

	public String getJob_short_description_2()
	{
		return job_short_description_2;
	}

	public String getJob_short_description_3()
	{
		return job_short_description_3;
	}

	public String getJob_short_description_4()
	{
		return job_short_description_4;
	}

	public String getJob_short_description_5()
	{
		return job_short_description_5;
	}

	public String getJob_title()
	{
		return job_title;
	}

	public String getJob_type()
	{
		return job_type;
	}

	public String getLove_time()
	{
		return love_time;
	}

	public String getMarker_active_icon()
	{
		return marker_active_icon;
	}

	public String getMarker_icon()
	{
		return marker_icon;
	}

	public String getMax_expect_salary()
	{
		return max_expect_salary;
	}

	public String getMin_expect_salary()
	{
		return min_expect_salary;
	}

	public String getSalary_description()
	{
		return salary_description;
	}

	public ShareInfo getShare_info()
	{
		return share_info;
	}

	public int getShow_comment()
	{
		return show_comment;
	}

	public String getStatus()
	{
		return status;
	}

	public String getUpdated()
	{
		return updated;
	}

	/**
	 * The getter keeps the field's is_ prefix, giving the name isIs_allow_chat.
	 */
	public boolean isIs_allow_chat()
	{
		return is_allow_chat;
	}

	/**
	 * <p>
	 * Kiem tra cong viec nay co duoc apply chua
	 * </p>
	 * 
	 * @return <br>
	 *         true: Da apply cong viec nay <br>
	 *         false: Chua apply cong viec nay
	 */
	public boolean is_job_applied()
	{
		return is_job_applied;
	}

	public void setApply_date(String apply_date)
	{
		this.apply_date = apply_date;
	}

	public void setApply_status(String apply_status)
	{
		this.apply_status = apply_status;
	}

	public void setCount_job_applied(String count_job_applied)
	{
		this.count_job_applied = count_job_applied;
	}

	public void setCount_job_view(String count_job_view)
	{
		this.count_job_view = count_job_view;
	}

	public void setCreated(String created)
	{
		this.created = created;
	}

	public void setDeadline(String deadline)
	{
		this.deadline = deadline;
	}

	public void setDegree(String degree)
	{
		this.degree = degree;
	}

	public void setDistance_from_candidate(String distance_from_candidate)
	{
		this.distance_from_candidate = distance_from_candidate;
	}

	public void setEmployer_id(String employer_id)
	{
		this.employer_id = employer_id;
	}

	public void setExpired(String expired)
	{
		this.expired = expired;
	}

	public void setGranted_employer(String granted_employer)
	{
		this.granted_employer = granted_employer;
	}

	public void setIntroduce_by(String introduce_by)
	{
		this.introduce_by = introduce_by;
	}

	public void setIntroduce_status(String introduce_status)
	{
		this.introduce_status = introduce_status;
	}

	public void setIntroduce_time(String introduce_time)
	{
		this.introduce_time = introduce_time;
	}

	public void setIs_allow_chat(boolean is_allow_chat)
	{
		this.is_allow_chat = is_allow_chat;
	}

	/**
	 * @param is_job_applied
	 *            true: Da apply cong viec nay <br>
	 *            false: Chua apply cong viec nay
	 */
	public void setIs_job_applied(boolean is_job_applied)
	{
		this.is_job_applied = is_job_applied;
	}

	public void setIs_job_love(Boolean is_job_love)
	{
		this.is_job_love = is_job_love;
	}

	public void setJob_benefit(String job_benefit)
	{
		this.job_benefit = job_benefit;
	}

	public void setJob_category(List<JobCategory> job_category)
	{
		this.job_category = job_category;
	}

	public void setJob_description(String job_description)
	{
		this.job_description = job_description;
	}

	public void setJob_employer(JobEmployer job_employer)
	{
		this.job_employer = job_employer;
	}

	public void setJob_exp_des(String job_exp_des)
	{
		this.job_exp_des = job_exp_des;
	}

	public void setJob_id(String job_id)
	{
		this.job_id = job_id;
	}

	public void setJob_image(String job_image)
	{
		this.job_image = job_image;
	}

	public void setJob_language(List<JobLanguage> job_language)
	{
		this.job_language = job_language;
	}

	public void setJob_other_requirement(String job_other_requirement)
	{
		this.job_other_requirement = job_other_requirement;
	}

	public void setJob_place(List<JobPlace> job_place)
	{
		this.job_place = job_place;
	}

	public void setJob_position(String job_position)
	{
		this.job_position = job_position;
	}

	public void setJob_requirement(String job_requirement)
	{
		this.job_requirement = job_requirement;
	}

	/**
	 * This setter and setJob_short_description_3 assign without this. because their parameter
	 * names differ from the field names.
	 */
	public void setJob_short_description_1(String jobShortDescription1)
	{
		job_short_description_1 = jobShortDescription1;
	}

	public void setJob_short_description_2(String job_short_description_2)
	{
		this.job_short_description_2 = job_short_description_2;
	}

	public void setJob_short_description_3(String jobShortDescription3)
	{
		job_short_description_3 = jobShortDescription3;
	}

	public void setJob_short_description_4(String job_short_description_4)
	{
		this.job_short_description_4 = job_short_description_4;
	}

	public void setJob_short_description_5(String job_short_description_5)
	{
		this.job_short_description_5 = job_short_description_5;
	}

	public void setJob_title(String job_title)
	{
		this.job_title = job_title;
	}

	public void setJob_type(String job_type)
	{
		this.job_type = job_type;
	}

	/**
	 * Stored independently of is_job_love; setting one does not update the other.
	 */
	public void setLove_time(String love_time)
	{
		this.love_time = love_time;
	}

	public void setMarker_active_icon(String marker_active_icon)
	{
		this.marker_active_icon = marker_active_icon;
	}

	public void setMarker_icon(String marker_icon)
	{
		this.marker_icon = marker_icon;
	}

	public void setMax_expect_salary(String max_expect_salary)
	{
		this.max_expect_salary = max_expect_salary;
	}

	public void setMin_expect_salary(String min_expect_salary)
	{
		this.min_expect_salary = min_expect_salary;
	}

	public void setSalary_description(String salary_description)
	{
		this.salary_description = salary_description;
	}

	/**
	 * Keeps the caller's ShareInfo instance, so later changes to it show through getShare_info.
	 */
	public void setShare_info(ShareInfo share_info)
	{
		this.share_info = share_info;
	}

	/**
	 * Any int is accepted, including negatives.
	 */
	public void setShow_comment(int show_comment)
	{
		this.show_comment = show_comment;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setUpdated(String updated)
	{
		this.updated = updated;
	}

}
