package com.lbs.commons;

/**
 * Stand-in for the Leaf/CP platform's marker interface com.lbs.commons.IPublished (outside code,
 * not served by any registry). Classes implementing it are the platform's published (public API)
 * classes; it has no members.
 */
public interface IPublished {
}
