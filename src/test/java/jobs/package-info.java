/** The job tests: the app from its start against the API stand-in (see AppHarness), drawn natively. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package jobs;

import org.robolectric.annotation.GraphicsMode;
