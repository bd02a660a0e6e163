/*
 * Common Struts ActionForm base type, adding no fields or behaviour of its own.
 */
package com.nordano.odin.framework;

import org.apache.struts.action.ActionForm;

public class ActionFormSupport extends ActionForm {
}
