// Stand-in for the Kotlin runtime's charset constants.
package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Constants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
