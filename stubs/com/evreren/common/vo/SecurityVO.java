// Stand-in for SoftSuite's SecurityVO: the rights of one menuVar, set by the page or the test.
package com.evreren.common.vo;

public class SecurityVO
{
	public boolean display, modify, add, delete, print, export, required;

	public SecurityVO(boolean all)
	{
		display = modify = add = delete = print = export = all;
	}

	public boolean canDisplay()
	{
		return display;
	}

	public boolean canModify()
	{
		return modify;
	}

	public boolean canAdd()
	{
		return add;
	}

	public boolean canDelete()
	{
		return delete;
	}

	public boolean canPrint()
	{
		return print;
	}

	public boolean canExport()
	{
		return export;
	}

	public boolean isRequired()
	{
		return required;
	}
}
