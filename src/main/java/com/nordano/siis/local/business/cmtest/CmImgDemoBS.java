/*
 * Sets initial values for a form with an image field, and enables or disables that image depending
 * on which column raised the check.
 */
package com.nordano.siis.local.business.cmtest;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;

public class CmImgDemoBS extends SsBusinessBSSupport {

	
	@Override
	public void initForm() throws AppException 
	{
		this.div_1.set("taab301", "5");
		
		this.div_2.set("pic1", "/imgAction.do?method=loadPhotoById&id=8a8a8e9e3fef7b71013fef9460180005");
	}
	
	public void doCheck() throws AppException 
	{
		String currentDiv = commParams.getCurrentColumn();
		System.out.println(currentDiv);
		// indexOf matches any substring of "d1,d12", so "d", "1" or ",d" also disable the picture.
		// A null column throws NullPointerException.
		if("d1,d12".indexOf(currentDiv)>=0)
		{
			div_2.setOpItem("pic1", "disabled", "true");
		}
		else if(currentDiv.startsWith("msel"))
		{
			div_2.setOpItem("pic1", "disabled", "false");
		}
	}

}
