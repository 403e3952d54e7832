// Stand-in for the gms dynamic object wrapper, the binder handle that the dead dynamite loader
// proxies pass to and get from the remote loader.
package remote;

import android.os.IInterface;

public interface ObjectHandle extends IInterface {
}
