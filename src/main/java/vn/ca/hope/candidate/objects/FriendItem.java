/*
 * Holds one friend entry (avatar, candidate id, email, fb_name, name) plus a selection flag, with
 * a getter and setter per field.
 */
package vn.ca.hope.candidate.objects;

public class FriendItem
{
	String avatar;

	String candidate_id;

	String email;

	String fb_name;

	String name;

	/**
	 * Starts false so a new item reads as unselected; being a Boolean, setChecked(null) makes
	 * isChecked return null, and unboxing that to boolean throws NullPointerException.
	 */
	Boolean checked = false;

	public String getAvatar()
	{
		return avatar;
	}

	public String getCandidate_id()
	{
		return candidate_id;
	}

	public String getEmail()
	{
		return email;
	}

	public String getFb_name()
	{
		return fb_name;
	}

	public String getName()
	{
		return name;
	}

	public Boolean isChecked()
	{
		return checked;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public void setCandidate_id(String candidate_id)
	{
		this.candidate_id = candidate_id;
	}

	public void setChecked(Boolean checked)
	{
		this.checked = checked;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setFb_name(String fb_name)
	{
		this.fb_name = fb_name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
