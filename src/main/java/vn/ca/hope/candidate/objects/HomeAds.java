/*
 * Holds the settings for one ad: an on/off flag, a delay, a display type, a size, a url and an
 * action, each with a getter and setter and no parsing or checks.
 */
package vn.ca.hope.candidate.objects;

public class HomeAds
{
	private String action;
	/**
	 * Kept as a long; a new instance has 0 here and false in show_ads until the setters run.
	 */
	private long delay_second;
	/**
	 * Height and width are strings, so any numeric use must parse them first.
	 */
	private String height;
	private boolean show_ads;
	private String show_type;
	private String url;
	private String width;

	public String getAction()
	{
		return action;
	}

	public long getDelay_second()
	{
		return delay_second;
	}

	public String getHeight()
	{
		return height;
	}

	public String getShow_type()
	{
		return show_type;
	}

	public String getUrl()
	{
		return url;
	}

	public String getWidth()
	{
		return width;
	}

	public boolean isShow_ads()
	{
		return show_ads;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public void setDelay_second(long delay_second)
	{
		this.delay_second = delay_second;
	}

	public void setHeight(String height)
	{
		this.height = height;
	}

	public void setShow_ads(boolean show_ads)
	{
		this.show_ads = show_ads;
	}

	public void setShow_type(String show_type)
	{
		this.show_type = show_type;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setWidth(String width)
	{
		this.width = width;
	}

}
