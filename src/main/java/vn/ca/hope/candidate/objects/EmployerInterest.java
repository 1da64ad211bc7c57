/*
 * Holds the name, description and image string of one employer interest, with a getter and setter
 * per field and no parsing or checks of its own.
 */
package vn.ca.hope.candidate.objects;

public class EmployerInterest
{
	/**
	 * Fields are package-private, so code in this package can read and write them without going
	 * through the setters.
	 */
	String interest_name;
	String interest_description;
	String interest_image;

	public String getInterest_description()
	{
		return interest_description;
	}

	public String getInterest_image()
	{
		return interest_image;
	}

	public String getInterest_name()
	{
		return interest_name;
	}

	public void setInterest_description(String interest_description)
	{
		this.interest_description = interest_description;
	}

	public void setInterest_image(String interest_image)
	{
		this.interest_image = interest_image;
	}

	public void setInterest_name(String interest_name)
	{
		this.interest_name = interest_name;
	}
}
