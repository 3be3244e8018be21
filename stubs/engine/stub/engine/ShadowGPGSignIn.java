// Stand-in for the raz0r native engine: GPGSignIn's native methods.
package stub.engine;

import com.tordeno.dev.raz0r.GPGSignIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPGSignIn.class)
public class ShadowGPGSignIn {
    @Implementation protected static void Native_GPGS_LocalPlayerCallback(String id, String displayName) { Engine.record("Native_GPGS_LocalPlayerCallback", id, displayName); }
    @Implementation protected static void Native_GPGS_SignInStateCallback(int state) { Engine.record("Native_GPGS_SignInStateCallback", state); }
}
