package com.lbs.leaf.webcontroller;

/**
 * Stand-in for the Leaf platform's base safety filter com.lbs.leaf.webcontroller.AbstractSafetyFilter
 * (outside code, not served by any registry). The project carries the same filter base as
 * sys.auth.AbstractSafetyFilter (ignored URLs, free requests, doError, the static sysLog with
 * doLogonLog/doLogoffLog), so the platform's is that one.
 */
public abstract class AbstractSafetyFilter extends com.nordano.odin.framework.sys.auth.AbstractSafetyFilter {
}
