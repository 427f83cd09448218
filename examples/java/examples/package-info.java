/** The examples read pictures under native graphics, as Android and the tests do. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package examples;

import org.robolectric.annotation.GraphicsMode;
