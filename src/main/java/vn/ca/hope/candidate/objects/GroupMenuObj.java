/*
 * Pairs a menu group id with its list of MenuItem entries; setItem keeps the caller's list itself,
 * so later changes to it show through getItem.
 */
package vn.ca.hope.candidate.objects;

import java.util.ArrayList;

public class GroupMenuObj
{
	private ArrayList<MenuItem> item;
	private String menu_group_id;

	public ArrayList<MenuItem> getItem()
	{
		return item;
	}

	public String getMenu_group_id()
	{
		return menu_group_id;
	}

	public void setItem(ArrayList<MenuItem> item)
	{
		this.item = item;
	}

	public void setMenu_group_id(String menu_group_id)
	{
		this.menu_group_id = menu_group_id;
	}

}
