package com.nordano.odin.framework.radow;

import com.nordano.odin.framework.radow.test.PageModelParserTest;
import com.nordano.odin.framework.radow.test.Test;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the project's own radow tests (the package radow.test, compiled with the main classes) in
 * the build.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ PageModelParserTest.class, Test.class })
public class RadowOwnTests {
}
