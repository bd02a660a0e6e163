package com.lbs.cp.webcontroller;

import com.nordano.odin.framework.sys.auth.LicenseValidateSafetyFilter;

/**
 * Stand-in for the CP platform's safety filter com.lbs.cp.webcontroller.Sicp3SafetyFilter (outside
 * code, not served by any registry), the superclass of webcontroller.SafetyFilter. The project
 * carries the same filter as sys.auth.LicenseValidateSafetyFilter: the platform's licence check on
 * every request, login (captcha, scene, authentication, user, functions, menu), logoff, relogon,
 * session cleaning and the access check against the user's functions. Sicp3SafetyFilter is that
 * filter.
 */
public class Sicp3SafetyFilter extends LicenseValidateSafetyFilter {
}
