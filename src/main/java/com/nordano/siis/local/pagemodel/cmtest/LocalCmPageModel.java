/*
 * Subclasses CmPageModel without adding or overriding anything, so it acts exactly like its
 * parent.
 */
package com.nordano.siis.local.pagemodel.cmtest;

import com.nordano.odin.framework.radow.adapter.CmPageModel;

public class LocalCmPageModel extends CmPageModel {

    /*  
     * 　　继承一个项目中通用的Cm
     * */
}
