/*
 * A sample page model whose doInit handler is bound to the event pages.peopleadd.doinit and
 * returns 0; the class-level annotation names the generator class for the page's execute sequence.
 */
package com.nordano.odin.framework.radow.sample;

import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.annotation.PageEvent;
import com.nordano.odin.framework.radow.annotation.PageExecuteSeqGenarator;

@PageExecuteSeqGenarator("com.nordano.odin.framework.radow.ExecuteSeqGenerator")
public class SimplePageModel extends PageModel {
	@Override
	@PageEvent("pages.peopleadd.doinit")
	public int doInit() {
		return 0;
	}
}
